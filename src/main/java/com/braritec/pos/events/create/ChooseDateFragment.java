/*
 * Runs a date-and-time picker screen that fills in a start date and, in range mode, an end date,
 * then sends both out as server-format strings. Callers set the mode, date type, flags and dates
 * before the view is built, because initViews reads them once. Calendar taps go through
 * onDateClicked and picker spins through onPickerValueChanged, and both write into startDate or
 * endDate depending on mode and select. The shared fields currentHour, currentMin and currentA
 * carry the picker's time into calendar taps. dateChanged then sets currentDay and rewrites
 * whichever label is active. Apply posts an EventDateTimeResult on EventBus.
 */
package com.braritec.pos.events.create;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.signup.addhour.HoursDialog;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.MonthYearDialog;
import com.braritec.pos.util.TimeFormatHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Choose Date Fragment
 */
public class ChooseDateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Values for dateType; they choose the titles, the label wording, the calendar limits and how
     * the range is highlighted, and they come back unchanged in the posted result.
     */
    public static final int CHOOSE_EVENT_DATE = 0;
    public static final int CHOOSE_REGISTRATION_TIME = 1;
    public static final int CHOOSE_FILTER_TIME = 2;
    public static final int CHOOSE_DISCOUNT_TIME = 3;
    public static final int CHOOSE_DISCOUNT_FILTER = 4;
    public static final int CHOOSE_TRANSACTION_TIME = 1234;


    //Select date single or range
    private final int SINGLE_DATE_SELECTION = 0;
    /**
     * Values for mode: the fragment starts in single-date mode and switches to
     * DOUBLE_DATE_SELECTION through setEndDate(String), activateRangeMode or setDateSelectionMode.
     */
    public final int DOUBLE_DATE_SELECTION = 1;

    /**
     * Values for select, which decides whether calendar taps and picker spins change startDate or
     * endDate once the fragment is in range mode.
     */
    protected final int SELECT_START_DATE = 0;
    protected final int SELECT_END_DATE = 1;

    protected MaterialCalendarView calendar;
    protected Calendar startDate;
    protected Calendar endDate;
    protected TextView tvDateTimeStart;
    protected TextView tvDateTimeEnd;
    protected TextView tvDeleteEnd;
    /**
     * mode is SINGLE_DATE_SELECTION or DOUBLE_DATE_SELECTION, and select is SELECT_START_DATE or
     * SELECT_END_DATE; select only matters when mode is DOUBLE_DATE_SELECTION.
     */
    protected int mode;
    protected int select;
    protected int dateType;
    private RelativeLayout rlEndTime;
    private RelativeLayout rlMonthYear;
    private TextView tvAddEndTime;
    private NumberPicker pickHours;
    private NumberPicker pickMin;
    private NumberPicker pickA;
    private TextView tvTitle;
    private TextView tvApply;
    private Calendar minDate;
    /**
     * The time currently shown by the pickers: hour as shown (1–12, or 0–23 in 24-hour mode),
     * minute as a two-digit string, and the AM/PM marker.
     */
    private int currentHour;
    private String currentMin;

    /**
     * Labels for the minute picker, whose values run from 1 to 12; picker value v shows min[v -
     * 1], so value 8 shows "35".
     */
    private String[] min = new String[]{"00", "05", "10", "15", "20", "25", "30", "35",
            "40", "45", "50", "55"};
    /**
     * currentA is only ever set to one of these two array elements, so the == comparisons against
     * data[0] and data[1] compare the same references.
     */
    private String[] data = new String[]{"AM", "PM"};
    private String currentA;
    /**
     * Day text written by dateChanged and read by both label builders, so each label shows the day
     * most recently passed to dateChanged.
     */
    private String currentDay = "";

    /**
     * When true and dateType is one of the two discount types, range mode edits the start date
     * instead of the end date.
     */
    protected boolean activeTabIsFromDate = false;
    private boolean enableMonthYearPicker = false;
    private boolean timePickerIn24H = false;
    private boolean hideTimePicker = false;
    private NumberPicker.OnValueChangeListener onValueChanged;

    public ChooseDateFragment() {
    }

    public static ChooseDateFragment newInstance() {
        ChooseDateFragment fragment = new ChooseDateFragment();
        return fragment;
    }

    public void setEnableMonthYearPicker(boolean enableMonthYearPicker) {
        this.enableMonthYearPicker = enableMonthYearPicker;
    }

    public void setActiveTabIsFromDate(boolean activeTabIsFromDate) {
        this.activeTabIsFromDate = activeTabIsFromDate;
    }

    public void setHideTimePicker(boolean hideTimePicker) {
        this.hideTimePicker = hideTimePicker;
    }

    public void setTimePickerIn24H(boolean timePickerIn24H) {
        this.timePickerIn24H = timePickerIn24H;
    }

    /**
     * @param modeSelection {@link ChooseDateFragment#SINGLE_DATE_SELECTION} {@link ChooseDateFragment#DOUBLE_DATE_SELECTION}
     */
    public void setDateSelectionMode(int modeSelection) {
        this.mode = modeSelection;
    }

    public void setDateType(int type) {
        this.dateType = type;
    }


    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_add_date_time;
    }

    @Override
    protected void initViews() {
        // Hides the container view when the caller asked for no time picker.
        if (hideTimePicker) {
            ((RelativeLayout) findViewById(R.id.container)).setVisibility(View.GONE);
        }

        tvDateTimeStart = (TextView) findViewById(R.id.tvDateTimeStart);
        tvDateTimeStart.setOnClickListener(this);

        tvDateTimeEnd = (TextView) findViewById(R.id.tvDateTimeEnd);
        tvDateTimeEnd.setOnClickListener(this);

        tvAddEndTime = (TextView) findViewById(R.id.tvAddEndTime);
        tvAddEndTime.setOnClickListener(this);

        tvDeleteEnd = (TextView) findViewById(R.id.tvClose);
        tvDeleteEnd.setOnClickListener(this);

        rlEndTime = (RelativeLayout) findViewById(R.id.llDateAndTimeEnd);
        rlMonthYear = (RelativeLayout) findViewById(R.id.rlMonthYear);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvApply = (TextView) findViewById(R.id.tvApply);

        rlMonthYear.setOnClickListener(this);
        tvApply.setOnClickListener(this);

        //change title if it is for registration time
        if (dateType == CHOOSE_REGISTRATION_TIME) {
            tvAddEndTime.setVisibility(View.GONE);
            mTvMenuTitle.setText(getString(R.string.RegistrationTimeTitle));
        } else if (dateType == CHOOSE_FILTER_TIME) {
            String text = "+ " + getString(R.string.To);
            tvAddEndTime.setText(text);
            mTvMenuTitle.setText(getString(R.string.ChooseDate));
        } else if (dateType == CHOOSE_TRANSACTION_TIME) {
            mTvMenuTitle.setText(getString(R.string.ChooseDate));
        }

        if (enableMonthYearPicker) {
            rlMonthYear.setVisibility(View.VISIBLE);
        } else {
            rlMonthYear.setVisibility(View.GONE);
        }
        // Order matters: the dates must exist before the pickers read endDate, and the pickers
        // must set currentHour, currentMin and currentA before setCalendar triggers the first
        // label update.
        initStartAndEndTime();
        setTimePickers();
        setCalendar();
        setStartDate();
        setupBackButtonAction();
        // mode can already be DOUBLE_DATE_SELECTION here if setEndDate(String) or
        // setDateSelectionMode ran before the view was built; in that case the screen opens
        // straight in range mode.
        if (mode == DOUBLE_DATE_SELECTION) {
            activateRangeMode(null);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Parses a server time string into startDate when one is given; endDate is only filled if it
     * is still unset, and it gets the same time.
     */
    public void setStartDate(String currentDate) {
        if (currentDate != null) {
            startDate = Calendar.getInstance();
            Date date = TimeFormatHelper.convertTimeServerToDate(currentDate);
            startDate.setTime(date);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            Date date = TimeFormatHelper.convertTimeServerToDate(currentDate);
            endDate.setTime(date);
        }
    }

    /**
     * Like setStartDate(String), except that for registration time the start is moved back one
     * day. Calendar is lenient, so moving back from day 1 of the year goes to the last day of the
     * year before.
     */
    public void setDefaultRegistrationDate(String currentDate) {
        if (currentDate != null) {
            startDate = Calendar.getInstance();
            Date date = TimeFormatHelper.convertTimeServerToDate(currentDate);
            startDate.setTime(date);
            if (dateType == CHOOSE_REGISTRATION_TIME) {
                startDate.set(Calendar.DAY_OF_YEAR, startDate.get(Calendar.DAY_OF_YEAR) - 1);
            }
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            Date date = TimeFormatHelper.convertTimeServerToDate(currentDate);
            endDate.setTime(date);
        }
    }

    /**
     * A non-null end string also switches the fragment into range mode, which initViews then turns
     * on.
     */
    public void setEndDate(String modelDateEnd) {
        if (modelDateEnd != null) {
            endDate = Calendar.getInstance();
            Date date = TimeFormatHelper.convertTimeServerToDate(modelDateEnd);
            endDate.setTime(date);
            mode = DOUBLE_DATE_SELECTION;
        }
    }

    /**
     * Default unset start and end dates to the next full hour
     */
    protected void initStartAndEndTime() {
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.setTime(new Date(System.currentTimeMillis()));
            startDate.add(Calendar.HOUR_OF_DAY, 1);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
        }

        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.setTime(new Date(System.currentTimeMillis()));
            endDate.add(Calendar.HOUR_OF_DAY, 1);
            endDate.set(Calendar.MINUTE, 0);
            endDate.set(Calendar.SECOND, 0);
            endDate.set(Calendar.MILLISECOND, 0);
        }
    }

    /**
     * Set calendar with initial settings
     */
    protected void setCalendar() {
        //init calendar
        calendar = (MaterialCalendarView) findViewById(R.id.vCalendar);

        if (enableMonthYearPicker) {
            calendar.setArrowColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }

        //Set Calendar selection mode
        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

        //Set calendar listener
        calendar.setOnDateChangedListener(listener);

        minDate = Calendar.getInstance();
        minDate.setTime(new Date(System.currentTimeMillis()));

        // minDate is now, or startDate if that is earlier.
        if (startDate.before(minDate)) {
            minDate.setTime(startDate.getTime());
        }

        //Clear min date limit
        calendar.state().edit().setMinimumDate((CalendarDay) null).commit();

        // The first selection needs the date label built by hand, and then the calendar moves to
        // the month that contains startDate.
        calendar.setSelectedDate(startDate);
        dateChanged(startDate);
        calendar.setCurrentDate(startDate);
    }

    private OnDateSelectedListener listener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
            onDateClicked(date);
        }
    };


    /**
     * Sets the tapped day on the date being edited and keeps the picker's time. In 12-hour mode
     * the hour is turned into a 24-hour value: 3 PM becomes 15, 12 AM becomes 0, and 12 PM stays
     * 12. In single mode endDate is made equal to the start. In range mode the highlighted days
     * are rebuilt afterwards.
     */
    protected void onDateClicked(CalendarDay date) {
        if (mode == SINGLE_DATE_SELECTION) {
            startDate.setTime(date.getDate());

            int hours = currentHour;
            if (!timePickerIn24H && currentA == data[1] && currentHour < 12) {
                hours += 12;
            } else if (!timePickerIn24H && currentA == data[0] && currentHour == 12) {
                hours = 0;
            }
            startDate.set(Calendar.HOUR_OF_DAY, hours);
            startDate.set(Calendar.MINUTE, Integer.parseInt(currentMin));
            dateChanged(startDate);
            endDate.setTime(startDate.getTime());
        } else {
            if (select == SELECT_END_DATE) {
                endDate.setTime(date.getDate());
                int hours = currentHour;

                if (!timePickerIn24H && currentA == data[1] && currentHour < 12) {
                    hours += 12;
                } else if (!timePickerIn24H && currentA == data[0] && currentHour == 12) {
                    hours = 0;
                }

                endDate.set(Calendar.HOUR_OF_DAY, hours);
                endDate.set(Calendar.MINUTE, Integer.parseInt(currentMin));
                dateChanged(endDate);
            } else {
                // When the start is edited in range mode, the time is taken from startDate itself
                // rather than from the pickers, so tapping a new day keeps the start's hour and
                // minute.
                currentHour = startDate.get(timePickerIn24H ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
                currentMin = getMinuteAsString(startDate.get(Calendar.MINUTE));
                currentA = data[startDate.get(Calendar.AM_PM)];

                startDate.setTime(date.getDate());
                int hours = currentHour;
                if (currentA == data[1] && currentHour < 12) {
                    hours += 12;
                }
                startDate.set(Calendar.HOUR_OF_DAY, hours);
                startDate.set(Calendar.MINUTE, Integer.parseInt(currentMin));
                dateChanged(startDate);
            }

            // The listener is removed while the range highlight is rebuilt and attached again when
            // it is done.
            calendar.setOnDateChangedListener(null);
            calendar.clearSelection();

            CalendarDay start = CalendarDay.from(startDate);
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(start.getDate());

            // Most types highlight every day from the start's day for as long as the running day
            // is not after endDate. The discount types highlight days only while they are before
            // endDate, or just the start day if the start lies after the end.
            if (dateType != CHOOSE_DISCOUNT_TIME && dateType != CHOOSE_DISCOUNT_FILTER) {
                while (!currentDate.after(endDate)) {
                    CalendarDay calday = CalendarDay.from(currentDate.getTime());
                    calendar.setDateSelected(calday, true);
                    currentDate.add(Calendar.DAY_OF_YEAR, 1);
                }
            } else {
                if (currentDate.after(endDate)) {
                    CalendarDay calday = CalendarDay.from(currentDate.getTime());
                    calendar.setDateSelected(calday, true);
                }

                while (currentDate.before(endDate)) {
                    CalendarDay calday = CalendarDay.from(currentDate.getTime());
                    calendar.setDateSelected(calday, true);
                    currentDate.add(Calendar.DAY_OF_YEAR, 1);
                }
            }

            //Set calendar listener
            calendar.setOnDateChangedListener(listener);
        }
    }


    /**
     * All three pickers share one listener that hands off to onPickerValueChanged. Their first
     * values come from endDate; in single mode endDate equals startDate once a date has been
     * picked.
     */
    protected void setTimePickers() {
        onValueChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPickerValueChanged(picker, oldVal, newVal);
            }
        };

        pickHours = (NumberPicker) findViewById(R.id.picker_hours);
        pickMin = (NumberPicker) findViewById(R.id.picker_mintues);
        pickA = (NumberPicker) findViewById(R.id.picker_pm);

        if (timePickerIn24H) {
            pickHours.setMinValue(0);
            pickHours.setMaxValue(23);
            pickA.setVisibility(View.GONE);
            pickHours.setValue(endDate.get(Calendar.HOUR_OF_DAY));
            currentHour = endDate.get(Calendar.HOUR_OF_DAY);
        } else {
            pickHours.setMinValue(1);
            pickHours.setMaxValue(12);
            pickHours.setValue(endDate.get(Calendar.HOUR));
            currentHour = endDate.get(Calendar.HOUR);
        }
        pickHours.setOnValueChangedListener(onValueChanged);


        pickMin.setMinValue(1);
        pickMin.setMaxValue(min.length);
        pickMin.setDisplayedValues(min);

        // The minute is rounded down to a 5-minute slot and shifted to the 1-based index: 37 min
        // gives 37 / 5 + 1 = 8, which shows "35". currentMin still keeps the exact "37".
        pickMin.setValue((endDate.get(Calendar.MINUTE) / 5) + 1);
        pickMin.setOnValueChangedListener(onValueChanged);
        currentMin = getMinuteAsString(endDate.get(Calendar.MINUTE));


        pickA.setMinValue(1);
        pickA.setMaxValue(data.length);
        pickA.setDisplayedValues(data);
        pickA.setValue(endDate.get(Calendar.AM_PM) + 1);
        pickA.setOnValueChangedListener(onValueChanged);
        currentA = data[endDate.get(Calendar.AM_PM)];
        setStartDate();
        setEndDate();
    }

    /**
     * Loads the pickers and the shared time fields from the given calendar when switching between
     * the start and the end date.
     */
    protected void changeValuesPickers(Calendar c) {
        if (timePickerIn24H) {
            pickHours.setValue(c.get(Calendar.HOUR_OF_DAY));
            currentHour = c.get(Calendar.HOUR_OF_DAY);
        } else {
            pickHours.setValue(c.get(Calendar.HOUR));
            currentHour = c.get(Calendar.HOUR);
        }

        pickMin.setValue((c.get(Calendar.MINUTE) / 5) + 1);
        currentMin = getMinuteAsString(c.get(Calendar.MINUTE));

        pickA.setValue(c.get(Calendar.AM_PM) + 1);
        currentA = data[c.get(Calendar.AM_PM)];
    }

    /**
     * Pad a minute value to two digits
     */
    private String getMinuteAsString(int min) {
        // Example: 5 becomes "05" and 30 stays "30"; the result is what Integer.parseInt reads
        // back when the time is set again.
        String currentMin = String.valueOf(min);
        if (currentMin.length() < 2) {
            currentMin = "0" + currentMin;
        }
        return currentMin;
    }

    /**
     * Change date from picker value change listener
     */
    private void onPickerValueChanged(NumberPicker picker, int oldVal, int newVal) {
        if (picker.getId() == pickHours.getId()) {
            currentHour = newVal;
        } else if (picker.getId() == pickMin.getId()) {
            // The minute and AM/PM pickers are 1-based, so their values are shifted down to index
            // the arrays.
            currentMin = min[newVal - 1];
        } else if (picker.getId() == pickA.getId()) {
            currentA = data[newVal - 1];
        }

        if (mode != SINGLE_DATE_SELECTION && select != SELECT_START_DATE) {
            int hours = currentHour;

            if (!timePickerIn24H) {
                if (hours < 12 && currentA == data[1]) {
                    hours = hours + 12;
                } else if (hours == 12 && currentA == data[0]) {
                    hours = 0;
                }
            }

            endDate.set(Calendar.HOUR_OF_DAY, hours);
            endDate.set(Calendar.MINUTE, Integer.parseInt(currentMin));
            setEndDate();
        } else {
            int hours = currentHour;
            if (!timePickerIn24H) {
                if (hours < 12 && currentA == data[1]) {
                    hours = hours + 12;
                } else if (hours == 12 && currentA == data[0]) {
                    hours = 0;
                }
            }

            startDate.set(Calendar.HOUR_OF_DAY, hours);
            startDate.set(Calendar.MINUTE, Integer.parseInt(currentMin));
            // In single mode the end follows the start, so a later switch to range mode starts
            // from the same moment.
            if (mode == SINGLE_DATE_SELECTION) {
                endDate.setTime(startDate.getTime());
            }
            setStartDate();
        }
    }

    /**
     * Works out the day text for the given date: "Today" when year and day-of-year match the
     * current date, otherwise a pattern such as "Mar 05". It then refreshes the start label in
     * single mode or while the start is being edited, and the end label otherwise.
     */
    protected void dateChanged(Calendar date) {
        long currentTime = System.currentTimeMillis();
        Date currentyDate = new Date(currentTime);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentyDate);

        if (currentCal.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && currentCal.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            currentDay = getContext().getString(R.string.Today);
        } else {
            DateFormat format = new SimpleDateFormat("MMM dd");
            currentDay = format.format(date.getTime());
        }

        if (mode == SINGLE_DATE_SELECTION || select == SELECT_START_DATE) {
            setStartDate();
        } else {
            setEndDate();
        }
    }

    /**
     * Filter dates show "From <day>" with no time; other types show "<day> At <hh:mm a>", for
     * example 15:05 as "03:05 PM".
     */
    protected void setStartDate() {
        DateFormat format = new SimpleDateFormat("hh:mm a");
        String hours = format.format(startDate.getTime());

        String dataTime;

        if (dateType == ChooseDateFragment.CHOOSE_FILTER_TIME) {
            dataTime = getString(R.string.From) + " " + currentDay;
        } else {
            dataTime = currentDay + " " + getString(R.string.At) + " " + hours;
        }
        tvDateTimeStart.setText(dataTime);
    }

    /**
     * The end label starts with "To" for filters or "Ends" for other types, then adds the shared
     * day; for types other than filters it also adds the time.
     */
    protected void setEndDate() {
        DateFormat format = new SimpleDateFormat("hh:mm a");
        String hours = format.format(endDate.getTime());

        String dataEndTime;

        if (dateType == ChooseDateFragment.CHOOSE_FILTER_TIME) {
            dataEndTime = getString(R.string.To);
        } else {
            dataEndTime = getString(R.string.Ends);
        }


        dataEndTime = dataEndTime + " " + currentDay;

        if (dateType != ChooseDateFragment.CHOOSE_FILTER_TIME) {
            dataEndTime = dataEndTime + " " + getString(R.string.At) + " " + hours;
        }
        tvDateTimeEnd.setText(dataEndTime);
    }

    /**
     * Change calendar selection mode
     */
    protected void activateRangeMode(CalendarDay limitDate) {
        if ((dateType == CHOOSE_DISCOUNT_TIME) && activeTabIsFromDate || (dateType == CHOOSE_DISCOUNT_FILTER) && activeTabIsFromDate) {
            select = SELECT_START_DATE;
        } else {
            select = SELECT_END_DATE;
        }

        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        // When already in range mode, the chosen date is run through onDateClicked so the range
        // highlight is drawn; coming from single mode, only the start day is selected.
        if (mode == DOUBLE_DATE_SELECTION) {
            if ((dateType == CHOOSE_DISCOUNT_TIME) && activeTabIsFromDate || (dateType == CHOOSE_DISCOUNT_FILTER) && activeTabIsFromDate) {
                calendar.setSelectedDate(startDate);
                onDateClicked(CalendarDay.from(startDate));
            } else {
                calendar.setSelectedDate(endDate);
                onDateClicked(CalendarDay.from(endDate));
            }
        } else {
            calendar.setSelectedDate(startDate);
        }
        mode = DOUBLE_DATE_SELECTION;

        calendar.state().edit().setMinimumDate(startDate).setMaximumDate(limitDate).commit();
        tvAddEndTime.setVisibility(View.GONE);
        rlEndTime.setVisibility(View.VISIBLE);

        // The pickers and shared time fields now show endDate's time, and the end label is
        // refreshed through dateChanged.
        pickHours.setValue(endDate.get(timePickerIn24H ? Calendar.HOUR_OF_DAY : Calendar.HOUR));

        currentHour = endDate.get(timePickerIn24H ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        pickMin.setValue((endDate.get(Calendar.MINUTE) / 5) + 1);
        currentMin = getMinuteAsString(endDate.get(Calendar.MINUTE));

        pickA.setValue(endDate.get(Calendar.AM_PM) + 1);
        currentA = data[endDate.get(Calendar.AM_PM)];

        tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.event_text_grey));
        dateChanged(endDate);
        calendar.setCurrentDate(endDate);
    }

    /**
     * Change Calendar selection mode
     */
    private void activateSingleMode() {
        select = SELECT_START_DATE;
        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

        Date date = new Date(System.currentTimeMillis());
        mode = SINGLE_DATE_SELECTION;

        rlEndTime.setVisibility(View.GONE);
        tvAddEndTime.setVisibility(View.VISIBLE);

        calendar.clearSelection();
        calendar.setSelectedDate(startDate);
        calendar.state().edit().setMinimumDate((CalendarDay) null).setMaximumDate((CalendarDay) null).commit();
        pickHours.setValue(startDate.get(timePickerIn24H ? Calendar.HOUR_OF_DAY : Calendar.HOUR));
        currentHour = startDate.get(timePickerIn24H ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        pickMin.setValue((startDate.get(Calendar.MINUTE) / 5) + 1);
        currentMin = getMinuteAsString(startDate.get(Calendar.MINUTE));

        pickA.setValue(startDate.get(Calendar.AM_PM) + 1);
        currentA = data[startDate.get(Calendar.AM_PM)];

        tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        endDate.setTime(startDate.getTime());
        calendar.setCurrentDate(startDate);
    }

    /**
     * The month/year jump only works while the start date is being edited.
     */
    protected void selectMonthYear() {
        if (select == SELECT_START_DATE) {
            openMonthYearSelectionDialog();
        }
    }

    /**
     * The start may not be later than endDate's day, except for the discount types, which have no
     * maximum; discount time also may not start before today.
     */
    protected void selectStartDate() {
        select = SELECT_START_DATE;

        CalendarDay min = null;
        if (dateType == CHOOSE_DISCOUNT_TIME) {
            min = CalendarDay.from(Calendar.getInstance());
        }

        CalendarDay max = null;
        if (dateType != CHOOSE_DISCOUNT_TIME && dateType != CHOOSE_DISCOUNT_FILTER) {
            max = CalendarDay.from(endDate);
        }

        calendar.state().edit().setMinimumDate(min).setMaximumDate(max).commit();

        changeValuesPickers(startDate);
        tvDateTimeEnd.setTextColor(getContext().getResources().getColor(R.color.event_text_grey));

        tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        dateChanged(startDate);
        calendar.setCurrentDate(startDate);
    }


    /**
     * The end has no maximum day but may not be earlier than startDate.
     */
    protected void selectEndDate() {
        select = SELECT_END_DATE;

        CalendarDay max = null;

        calendar.state().edit().setMinimumDate(startDate).setMaximumDate(max).commit();

        changeValuesPickers(endDate);
        tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.event_text_grey));
        tvDateTimeEnd.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        dateChanged(endDate);
        calendar.setCurrentDate(endDate);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tvDateTimeStart) {
            calendar.setCurrentDate(startDate);
            if (mode == DOUBLE_DATE_SELECTION) {
                selectStartDate();
            }
        } else if (id == R.id.tvDateTimeEnd) {
            selectEndDate();
        } else if (id == R.id.tvAddEndTime) {
            activateRangeMode(null);
        } else if (id == R.id.tvClose) {
            activateSingleMode();
        } else if (id == R.id.tvApply) {
            if (validateDates()) {
                onBackPressed();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String startTime = TimeFormatHelper.convertTimestampToTimeFormatServer(startDate.getTime().getTime());
                        String endTime = null;
                        if (mode == DOUBLE_DATE_SELECTION) {
                            endTime = TimeFormatHelper.convertTimestampToTimeFormatServer(endDate.getTime().getTime());
                        }
                        EventBus.getDefault().post(new EventDateTimeResult(startTime, endTime, dateType));
                    }
                }, 10L);
            }
        } else if (id == R.id.rlMonthYear) {
            selectMonthYear();
        }
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    /**
     * Always returns true; Apply uses it as its gate.
     */
    public boolean validateDates() {
        return true;
    }

    private void openMonthYearSelectionDialog() {
        MonthYearDialog dialog = MonthYearDialog.newInstance(getContext(),
                AppUtils.getViewWidth(getActivity()),
                new MonthYearDialog.ActionDone() {
                    @Override
                    public void actionSave(int month, int year) {
                        startDate.set(year, month - 1, 1);
                        selectStartDate();
                    }
                });
        dialog.setData(startDate);
        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

}
