/*
 * Lets the user pick a date range and any mix of event statuses, then opens
 * EventFilterResultFragment with them. The choice lives in the selected state of the buttons.
 * Dates are all, the next or last FILTER_DAYS days (those two may be on together), or a custom
 * range; statuses are all or any of six status buttons. A custom range comes back from
 * ChooseDateFragment as an EventDateTimeResult on the default EventBus, to which the fragment is
 * subscribed only between onStart and onStop, and fills from, to and the range label. showResult
 * turns the button states into a FilterEntity, closes this screen and replaces the shown fragment
 * with the result screen.
 */
package com.braritec.pos.events.filter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.events.create.ChooseDateFragment;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TimeFormatHelper;
import com.braritec.pos.view.OnSingleClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Date-filter types taken by showFilterDateTime. ALL_STATUS_EVENT_FILTER is the status value
     * meaning no restriction; it is -1, which keeps it apart from the status codes 0 to 5 that
     * showResult sends.
     */
    public static final int ALL_DATE_TIME_FILTER = 0;
    public static final int ONE_MONTH_FILTER = 1;
    public static final int TWO_MONTHS_FILTER = 2;
    public static final int CUSTOM_DATE_TIME_FILTER = 3;
    public static final int ALL_STATUS_EVENT_FILTER = -1;
    /**
     * Width in days of the next and last windows built by getDaysDiff in showResult; it is also
     * formatted into both window labels in initViews.
     */
    private static final int FILTER_DAYS = 30;
    /**
     * Custom range in yyyy-MM-dd form, written only by showCustomDate and read by showResult only
     * when the custom button is selected.
     */
    private String from;
    private String to;
    /**
     * Raw start and end strings from the last EventDateTimeResult. showChooseDate passes them back
     * so the picker opens on the previous choice, and initData does not clear them.
     */
    private String startDate, endDate;
    /**
     * Last type given to showFilterDateTime or showFilterStatus; showResult builds the filter from
     * the button states, not from these fields.
     */
    private int dateFilter = ALL_DATE_TIME_FILTER, statusFilter = ALL_STATUS_EVENT_FILTER;
    private TextView tvChooseCustomDateFilter;
    private Button btnResetEventFilter,
            btnShowResultEventFilter;
    private Button btnAllDateFilter, btn1MonthFilter,
            btn2MonthsFilter, btnCustomDateFilter;
    private Button btnAllStatusFilter, btnDraftFilter,
            btnUpComingFilter, btnCompleteFilter,
            btnOnGoingFilter, btnCloseRegistrationFilter,
            btnCancelFilter;
    private View llnDateAll, llnDate1Month, llnDate2Month, llnDateCustom;
    private TextView tvAllDateFilter, tv1MonthFilter,
            tv2MonthsFilter, tvCustomDateFilter;
    private View llnStatusAll, llnStatusDraft, llnStatusUpComing, llnStatusOnGoing,
            llnStatusRegistration, llnStatusCompleted, llnStatusCancel;
    private TextView tvAllStatusFilter, tvOnGoingFilter,
            tvCloseRegistrationFilter, tvUpComingFilter;

    /**
     * Every call returns a new object, so from, to, startDate and endDate start empty.
     */
    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    public void setDateFilter(int dateFilter) {
        this.dateFilter = dateFilter;
    }

    public void setStatusFilter(int statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setCustomDateFilter(String customDate) {
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.tvPageTitle)).setVisibility(View.GONE);
        llnDateAll = findViewById(R.id.llnDateAll);
        llnDate1Month = findViewById(R.id.llnDate1Month);
        llnDate2Month = findViewById(R.id.llnDate2Month);
        llnDateCustom = findViewById(R.id.llnDateCustom);
        llnDateAll.setOnClickListener(this);
        llnDate1Month.setOnClickListener(this);
        llnDate2Month.setOnClickListener(this);
        // Tapping the custom row both marks custom as the date choice and opens the picker; this
        // row has its own listener, so onClick has no case for it.
        llnDateCustom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFilterDateTime(CUSTOM_DATE_TIME_FILTER);
                showChooseDate();
            }
        });
        btnAllDateFilter = (Button) findViewById(R.id.btnAllDateFilter);
        btn1MonthFilter = (Button) findViewById(R.id.btn1MonthFilter);
        btn2MonthsFilter = (Button) findViewById(R.id.btn2MonthsFilter);
        btnCustomDateFilter = (Button) findViewById(R.id.btnCustomDateFilter);
        llnStatusAll = findViewById(R.id.llnStatusAll);
        llnStatusDraft = findViewById(R.id.llnStatusDraft);
        llnStatusUpComing = findViewById(R.id.llnStatusUpComing);
        llnStatusOnGoing = findViewById(R.id.llnStatusOnGoing);
        llnStatusRegistration = findViewById(R.id.llnStatusRegistration);
        llnStatusCompleted = findViewById(R.id.llnStatusComplete);
        llnStatusCancel = findViewById(R.id.llnStatusCancel);
        llnStatusAll.setOnClickListener(this);
        llnStatusDraft.setOnClickListener(this);
        llnStatusUpComing.setOnClickListener(this);
        llnStatusOnGoing.setOnClickListener(this);
        llnStatusRegistration.setOnClickListener(this);
        llnStatusCompleted.setOnClickListener(this);
        llnStatusCancel.setOnClickListener(this);
        btnAllStatusFilter = (Button) findViewById(R.id.btnAllStatusFilter);
        btnDraftFilter = (Button) findViewById(R.id.btnDraftFilter);
        btnCompleteFilter = (Button) findViewById(R.id.btnCompleteFilter);
        btnCompleteFilter = (Button) findViewById(R.id.btnCompleteFilter);
        btnOnGoingFilter = (Button) findViewById(R.id.btnOnGoingFilter);
        btnCloseRegistrationFilter = (Button) findViewById(R.id.btnCloseRegistrationFilter);
        btnUpComingFilter = (Button) findViewById(R.id.btnUpCommingFilter);
        btnCancelFilter = (Button) findViewById(R.id.btnCancelFilter);
        btnResetEventFilter = (Button) findViewById(R.id.btnResetEventFilter);
        btnShowResultEventFilter = (Button) findViewById(R.id.btnShowResultEventFilter);

        tvAllDateFilter = (TextView) findViewById(R.id.tvAllDateFilter);
        tv1MonthFilter = (TextView) findViewById(R.id.tv1MonthFilter);
        tv2MonthsFilter = (TextView) findViewById(R.id.tv2MonthsFilter);
        tvCustomDateFilter = (TextView) findViewById(R.id.tvCustomDateFilter);
        tvAllStatusFilter = (TextView) findViewById(R.id.tvAllStatusFilter);
        tvOnGoingFilter = (TextView) findViewById(R.id.tvOnGoingFilter);
        tvCloseRegistrationFilter = (TextView) findViewById(R.id.tvCloseRegistrationFilter);
        tvUpComingFilter = (TextView) findViewById(R.id.tvUpCommingFilter);
        tvChooseCustomDateFilter = (TextView) findViewById(R.id.tvChooseCustomDateFilter);
        tvChooseCustomDateFilter.setOnClickListener(this);

        btnResetEventFilter.setOnClickListener(this);
        btnShowResultEventFilter.setOnClickListener(this);
        tvChooseCustomDateFilter.setOnClickListener(this);

        setupBackButtonAction();

        // The one-month row is labelled as the next FILTER_DAYS days and the two-month row as the
        // last FILTER_DAYS days, matching the ranges showResult computes for them.
        tv1MonthFilter.setText(String.format(getString(R.string.FilterNextDays),FILTER_DAYS));
        tv2MonthsFilter.setText(String.format(getString(R.string.FilterLastDays),FILTER_DAYS));
    }

    @Override
    protected void initData() {
        // Also used by resetFilter: clears the custom range and selects all dates and all
        // statuses, which hides the custom label.
        from = null;
        to = null;
        showFilterDateTime(ALL_DATE_TIME_FILTER);
        showFilterStatus(ALL_STATUS_EVENT_FILTER);
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_filter_event;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the fragment is subscribed only while started, date results posted while it is
        // stopped are not delivered to onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Status codes: 0 draft, 1 upcoming, 2 ongoing, 3 registration closed, 4 completed, 5 cancelled
    @Override
    public void onClick(View v) {
        // Maps each tapped row to a date type or an Event status constant; the result, reset and
        // custom-label ids trigger actions instead.
        switch (v.getId()) {
            case R.id.llnDateAll:
                showFilterDateTime(FilterFragment.ALL_DATE_TIME_FILTER);
                break;
            case R.id.llnDate1Month:
                showFilterDateTime(FilterFragment.ONE_MONTH_FILTER);
                break;
            case R.id.llnDate2Month:
                showFilterDateTime(FilterFragment.TWO_MONTHS_FILTER);
                break;
            case R.id.llnStatusAll:
                showFilterStatus(FilterFragment.ALL_STATUS_EVENT_FILTER);
                break;
            case R.id.llnStatusDraft:
                showFilterStatus(Event.STATUS_DRAFT);
                break;
            case R.id.llnStatusUpComing:
                showFilterStatus(Event.STATUS_UP_COMING);
                break;
            case R.id.llnStatusOnGoing:
                showFilterStatus(Event.STATUS_ON_GOING);
                break;
            case R.id.llnStatusRegistration:
                showFilterStatus(Event.STATUS_REGISTRATION_CLOSED);
                break;
            case R.id.llnStatusComplete:
                showFilterStatus(Event.STATUS_COMPLETED);
                break;
            case R.id.llnStatusCancel:
                showFilterStatus(Event.STATUS_CANCELED);
                break;
            case R.id.btnShowResultEventFilter:
                showResult();
                break;
            case R.id.btnResetEventFilter:
                resetFilter();
                break;
            case R.id.tvChooseCustomDateFilter:
                showChooseDate();
                break;
        }
    }

    private void showChooseDate() {
        ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
        // onMessageEvent checks for this type, so only results from a picker opened here change
        // the filter; only dates are picked, no times.
        chooseDateFragment.setDateType(ChooseDateFragment.CHOOSE_FILTER_TIME);
        chooseDateFragment.setHideTimePicker(true);
        if (startDate != null)
            chooseDateFragment.setStartDate(startDate);
        if (endDate != null)
            chooseDateFragment.setEndDate(endDate);
        // In landscape the picker shows as a dialog over this screen; in portrait it is added to
        // the activity as a fragment.
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper dialogFragment = DialogFragmentHelper.newInstance(chooseDateFragment);
            dialogFragment.show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(chooseDateFragment, null, true);
        }
    }

    /**
     * initData alone would leave the old range text in the label, so the label is cleared here
     * too.
     */
    private void resetFilter() {
        initData();
        tvChooseCustomDateFilter.setText("");
    }


    /**
     * ALL and CUSTOM each select only their own button. The two window choices toggle, and turning
     * one on clears ALL and CUSTOM but keeps the other window, so both can be on at once. Example:
     * ALL, then one month, then two months leaves both window buttons selected, and showResult
     * sends today minus 30 days to today plus 30 days. Turning the only window off leaves no date
     * button selected, and showResult then sets no range.
     */
    public void showFilterDateTime(int type) {
        dateFilter = type;
        switch (type) {
            case ALL_DATE_TIME_FILTER:
                btnAllDateFilter.setSelected(true);
                btn1MonthFilter.setSelected(false);
                btn2MonthsFilter.setSelected(false);
                btnCustomDateFilter.setSelected(false);
                tvChooseCustomDateFilter.setVisibility(View.GONE);
                break;
            // Only the buttons change here; the custom label is shown later by showCustomDate when
            // the picker returns.
            case CUSTOM_DATE_TIME_FILTER:
                btnAllDateFilter.setSelected(false);
                btn1MonthFilter.setSelected(false);
                btn2MonthsFilter.setSelected(false);
                btnCustomDateFilter.setSelected(true);
                break;
            case ONE_MONTH_FILTER:
                if (btn1MonthFilter.isSelected()) {
                    btn1MonthFilter.setSelected(false);
                } else {
                    btnAllDateFilter.setSelected(false);
                    btn1MonthFilter.setSelected(true);
                    btnCustomDateFilter.setSelected(false);
                    tvChooseCustomDateFilter.setVisibility(View.GONE);
                }
                break;
            case TWO_MONTHS_FILTER:
                if (btn2MonthsFilter.isSelected()) {
                    btn2MonthsFilter.setSelected(false);
                } else {
                    btnAllDateFilter.setSelected(false);
                    btn2MonthsFilter.setSelected(true);
                    btnCustomDateFilter.setSelected(false);
                    tvChooseCustomDateFilter.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * ALL clears every status button; any single status toggles its own button and clears ALL, so
     * several statuses can be combined. Turning off the last one leaves nothing selected, and
     * showResult then sends an empty list [].
     */
    public void showFilterStatus(int type) {
        statusFilter = type;
        switch (type) {
            case ALL_STATUS_EVENT_FILTER:
                btnAllStatusFilter.setSelected(true);
                btnDraftFilter.setSelected(false);
                btnOnGoingFilter.setSelected(false);
                btnCloseRegistrationFilter.setSelected(false);
                btnUpComingFilter.setSelected(false);
                btnCloseRegistrationFilter.setSelected(false);
                btnCancelFilter.setSelected(false);
                btnCompleteFilter.setSelected(false);
                break;
            case Event.STATUS_DRAFT:
                btnAllStatusFilter.setSelected(false);
                btnDraftFilter.setSelected(!btnDraftFilter.isSelected());
                break;
            case Event.STATUS_UP_COMING:
                btnAllStatusFilter.setSelected(false);
                btnUpComingFilter.setSelected(!btnUpComingFilter.isSelected());
                break;
            case Event.STATUS_ON_GOING:
                btnAllStatusFilter.setSelected(false);
                btnOnGoingFilter.setSelected(!btnOnGoingFilter.isSelected());
                break;
            case Event.STATUS_REGISTRATION_CLOSED:
                btnAllStatusFilter.setSelected(false);
                btnCloseRegistrationFilter.setSelected(!btnCloseRegistrationFilter.isSelected());
                break;
            case Event.STATUS_COMPLETED:
                btnAllStatusFilter.setSelected(false);
                btnCompleteFilter.setSelected(!btnCompleteFilter.isSelected());
                break;
            case Event.STATUS_CANCELED:
                btnAllStatusFilter.setSelected(false);
                btnCancelFilter.setSelected(!btnCancelFilter.isSelected());
                break;
        }
    }


    /**
     * Both strings are parsed with TimeFormatHelper, then formatted once as MMM dd, yyyy for the
     * label and once as yyyy-MM-dd for the query; month names follow the default locale. An empty
     * or null end leaves to unchanged from any earlier pick, and the label then shows the start
     * alone. An empty or null start likewise leaves from unchanged.
     */
    public void showCustomDate(String startDate, String endDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        String customDate = "";
        String sDate = "", eDate = "";
        Date date;
        if (startDate != null && !startDate.isEmpty()) {
            date = TimeFormatHelper.convertTimeServerToDate(startDate);
            sDate = dateFormat.format(date);
            from = myFormat.format(date);
        }
        if (endDate != null && !endDate.isEmpty()) {
            date = TimeFormatHelper.convertTimeServerToDate(endDate);
            eDate = dateFormat.format(date);
            to = myFormat.format(date);
        }
        if (!eDate.isEmpty())
            customDate = sDate + " - " + eDate;
        else customDate = sDate;
        tvChooseCustomDateFilter.setText(customDate);
        tvChooseCustomDateFilter.setVisibility(View.VISIBLE);
    }


    @Subscribe
    public void onMessageEvent(EventDateTimeResult event) {
        // Results of other picker types are ignored; the strings are kept for reopening the picker
        // before being shown.
        if (event.getType() == ChooseDateFragment.CHOOSE_FILTER_TIME) {
            startDate = event.getStartTime();
            endDate = event.getEndTime();
            showCustomDate(startDate, endDate);
        }
    }

    /**
     * Closes this screen first, then builds the filter. Dates are checked in the order all,
     * custom, both windows, next window, last window, so all wins over any other selected button.
     * Both windows give today minus 30 days to today plus 30 days, next gives today to today plus
     * 30 days, and last gives today minus 30 days to today.
     */
    protected void showResult() {
        closeScreen();
        FilterEntity filterEntity = new FilterEntity();
        if (btnAllDateFilter.isSelected()) {
            filterEntity.setFrom(null);
            filterEntity.setTo(null);
        } else if (btnCustomDateFilter.isSelected()) {
            filterEntity.setFrom(this.from);
            filterEntity.setTo(this.to);
        } else if (btn1MonthFilter.isSelected() && btn2MonthsFilter.isSelected()) {
            filterEntity.setFrom(getDaysDiff(-FILTER_DAYS));
            filterEntity.setTo(getDaysDiff(FILTER_DAYS));
        } else if (btn1MonthFilter.isSelected()) {
            filterEntity.setFrom(getCurrentDateTime());
            filterEntity.setTo(getDaysDiff(FILTER_DAYS));
        } else if (btn2MonthsFilter.isSelected()) {
            filterEntity.setFrom(getDaysDiff(-FILTER_DAYS));
            filterEntity.setTo(getCurrentDateTime());
        }
        // Each selected status button adds its code, always in the fixed order 0 to 5 regardless
        // of the order in which the buttons were tapped.
        if (btnAllStatusFilter.isSelected()) {
            filterEntity.setStatus(null);
        } else {
            List<String> status = new ArrayList<>();
            if (btnDraftFilter.isSelected())
                status.add(String.valueOf(0));
            if (btnUpComingFilter.isSelected())
                status.add(String.valueOf(1));
            if (btnOnGoingFilter.isSelected())
                status.add(String.valueOf(2));
            if (btnCloseRegistrationFilter.isSelected())
                status.add(String.valueOf(3));
            if (btnCompleteFilter.isSelected())
                status.add(String.valueOf(4));
            if (btnCancelFilter.isSelected())
                status.add(String.valueOf(5));
            // Arrays.toString gives the bracketed form with a comma and a space between codes, so
            // draft plus completed becomes [0, 4].
            filterEntity.setStatus(Arrays.toString(status.toArray(new String[status.size()])));
        }

        // If a result screen is already showing, the new one replaces it without a back-stack
        // entry; otherwise the replacement is added to the back stack.
        boolean isAddToBackStack=!(((BaseActivity) getActivity()).getCurrentShowingFragment() instanceof EventFilterResultFragment);
        ((BaseActivity) getActivity()).replaceFragment(EventFilterResultFragment.newInstance(filterEntity),null,isAddToBackStack);
    }

    /**
     * Moves the current date and time, in the default time zone, by the given number of days and
     * keeps only yyyy-MM-dd; a negative count goes back, so -30 gives the date 30 days ago.
     */
    String getDaysDiff(int numberOfDays) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, numberOfDays);
        Date newDate = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(newDate);

    }

    String getMonthBefore(int numberOfMonth) {
        Calendar cal = Calendar.getInstance();
        // Calendar clamps the day to the last day of a shorter target month, so going a month back
        // from the 31st can land on the 30th or earlier.
        cal.add(Calendar.MONTH, -numberOfMonth);
        Date newDate = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(newDate);
    }

    /**
     * The yyyy-MM-dd pattern drops the time of day, so this returns only today's date in the
     * default time zone.
     */
    String getCurrentDateTime() {
        // get current date with Calendar
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }


}
