/*
 * A date picker for the sale dashboard that reuses the event-creation date chooser and changes how
 * it starts, how it labels dates and how it limits the end date. initViews chooses range mode for
 * most date types and opens on the start or end date, depending on dateType and
 * activeTabIsFromDate. selectEndDate then bounds the calendar between startDate and either today
 * or no upper limit.
 */
package com.braritec.pos.saledashboard.screen;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.saledashboard.model.DateInfo;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public class ChooseDateFragment extends com.braritec.pos.events.create.ChooseDateFragment{

    public static ChooseDateFragment newInstance() {
        return new ChooseDateFragment();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvDeleteEnd.setVisibility(View.INVISIBLE);
        // mode is set to 1 just before the checks below, so the range-mode and select calls always
        // run.
        mode = 1;
        if (dateType != 3 && dateType != 4){
            if (mode == 1)
                activateRangeMode(CalendarDay.today());
        }
        // Only date types 3 and 4 with the from tab active open on the start date; every other
        // case selects the end date.
        if ((dateType == 3 && activeTabIsFromDate) ||
                (dateType == 4 && activeTabIsFromDate)){
            calendar.setCurrentDate(startDate);
            if (mode == 1)
                selectStartDate();
        }else{
            calendar.setCurrentDate(startDate);
            if (mode == 1)
                selectEndDate();
        }
    }

    @Override
    protected void setStartDate() {
        String result = getString(R.string.From) + " : " +
                DateInfo.getDisplayFromDate(startDate);
        tvDateTimeStart.setText(result);
    }

    @Override
    protected void setEndDate() {
        String result = getString(R.string.To) + " : " +
                DateInfo.getDisplayFromDate(endDate);
        tvDateTimeEnd.setText(result);
    }

    @Override
    protected void selectEndDate() {
        select = 1;
        // The end date cannot come before startDate; for date types 3 and 4 the maximum is cleared
        // with null, otherwise it stops at today.
        calendar.state().edit()
                .setMinimumDate(startDate)
                .setMaximumDate((dateType == 3 || dateType == 4) ? null : CalendarDay.today())
                .commit();
        changeValuesPickers(endDate);
        tvDateTimeStart.setTextColor(getContext().getResources().getColor(R.color.event_text_grey));
        tvDateTimeEnd.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        dateChanged(endDate);
        calendar.setCurrentDate(endDate);
    }
}
