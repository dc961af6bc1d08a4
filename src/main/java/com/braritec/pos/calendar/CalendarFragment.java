/*
 * Lets the user pick a start and an end date and publishes them as an EventBus result. Tapping a
 * date label highlights it, sets isEndDate to match, and shows that label's DateDialogFragment.
 * The dialog reports back through onDateSet, which uses isEndDate to choose whether startDate or
 * endDate changes, then refreshes that label. Apply closes the screen and posts both dates in
 * server format. The screen opens with the end date selected and its dialog already shown.
 */
package com.braritec.pos.calendar;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.events.create.ChooseDateFragment;
import com.braritec.pos.saledashboard.model.DateInfo;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class CalendarFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private static final int DEFAULT_MIN_YEAR = 1900;
    protected TextView tvDateTimeStart, tvDateTimeEnd;
    protected TextView tvApply;

    /**
     * Null until initData or onDateSet creates them; each begins as the current moment.
     */
    protected Calendar startDate, endDate;
    Calendar today = Calendar.getInstance();
    DateDialogFragment startDateFragment, endDateFragment;
    /**
     * Tells onDateSet which date the next pick belongs to; it is set together with the dialog's
     * own flag just before that dialog is shown.
     */
    boolean isEndDate = false;

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    protected void initViews() {
        tvDateTimeStart = (TextView) findViewById(R.id.tvDateTimeStart);
        tvDateTimeEnd = (TextView) findViewById(R.id.tvDateTimeEnd);
        tvApply = (TextView) findViewById(R.id.tvApply);

        tvDateTimeStart.setOnClickListener(this);
        tvDateTimeEnd.setOnClickListener(this);
        tvApply.setOnClickListener(this);

        updateMenuType(1);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrentFragment();
            }
        });
    }

    @Override
    protected void initData() {

        // Both dialogs get this fragment as their listener, so each pick lands in onDateSet.
        startDateFragment = new DateDialogFragment(this);
        endDateFragment = new DateDialogFragment(this);
        tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.event_text_grey));
        tvDateTimeEnd.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        endDateFragment.isEndDate = true;
        isEndDate = true;
        endDateFragment.show(getChildFragmentManager(), "show");

        // Neither Calendar exists yet, so both labels start at today's date.
        setStartDate();
        setEndDate();

    }

    /**
     * Pads to two characters: 7 gives "07", while 12 is returned unchanged as "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * Asks the calendar for the year's last day number: 366 means leap, 365 does not. The current
     * month and day stay in cal but do not change that maximum.
     */
    public static boolean isLeapYear(int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        return cal.getActualMaximum(Calendar.DAY_OF_YEAR) > 365;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvApply:
                // Closes the screen first, then posts the result 10 ms later on the main thread,
                // so the event is sent after closeScreen has been called.
                if (validateDates()) {
                    onBackPressed();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both Calendars are non-null here because initData created them.
                            String startDateStr = TimeFormatHelper.convertTimestampToTimeFormatServer(startDate.getTime().getTime());
                            String endDateStr = TimeFormatHelper.convertTimestampToTimeFormatServer(endDate.getTime().getTime());
                            EventBus.getDefault().post(new EventDateTimeResult(startDateStr, endDateStr, ChooseDateFragment.CHOOSE_TRANSACTION_TIME));
                        }
                    }, 10);
                }


                break;

            // The start label takes the highlight and both flags are cleared, so the pick from
            // this dialog updates startDate.
            case R.id.tvDateTimeStart: {
                tvDateTimeEnd.setTextColor(getContext().getResources().getColor(R.color.event_text_grey));
                tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                startDateFragment.isEndDate = false;
                isEndDate = false;
                startDateFragment.show(getChildFragmentManager(), "show");
            }

            break;

            // Mirror of the start case: both flags are set, so the pick updates endDate.
            case R.id.tvDateTimeEnd: {

                tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.event_text_grey));
                tvDateTimeEnd.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                endDateFragment.isEndDate = true;
                isEndDate = true;
                endDateFragment.show(getChildFragmentManager(), "show");
            }

            break;

        }

    }


    void onDatePickCompleted(int year, int month, int dayOfMonth, String tag) {
        Toast.makeText(getActivity(), tag, Toast.LENGTH_SHORT).show();
    }


    /**
     * Creates startDate as now if it is missing, then shows it after the From label. onDateSet
     * calls this to refresh the text after a change.
     */
    protected void setStartDate() {
        if (startDate == null) {
            startDate = Calendar.getInstance();
        }
        String dateText = getString(R.string.From) + " : " + DateInfo.getDisplayFromDate(startDate);
        tvDateTimeStart.setText(dateText);
    }

    protected void setEndDate() {
        if (endDate == null) {
            this.endDate = Calendar.getInstance();
        }
        String dateText = getString(R.string.To) + " : " + DateInfo.getDisplayFromDate(endDate);
        tvDateTimeEnd.setText(dateText);
    }

    /**
     * Calendar.set changes only the year, the zero-based month and the day, so the time of day
     * stays as it was when the Calendar was created.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        try {
            if (isEndDate) {
                if (endDate == null) {
                    endDate = Calendar.getInstance();
                }
                endDate.set(year, monthOfYear, dayOfMonth);
                setEndDate();
            } else {
                if (startDate == null) {
                    startDate = Calendar.getInstance();
                }
                startDate.set(year, monthOfYear, dayOfMonth);
                setStartDate();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean validateDates() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }


}
