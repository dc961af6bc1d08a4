/*
 * Models opening hours as a list of open/close intervals plus a display flag, and turns the
 * server's weekly OpenHours response into a flat list of these entries. from walks the weekdays
 * from Monday through Sunday. convert turns each day into one or more entries, depending on
 * whether the day is closed, open all day, or has explicit hour ranges. The private helpers build
 * DayOpenCloseInfo.TimeDay values, turning a 24-hour server hour into a 12-hour value plus an AM
 * or PM label.
 */
package com.braritec.pos.signup.model;

import com.braritec.pos.signup.addhour.HoursDialog;
import com.braritec.pos.util.TimeFormatHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OperationHoursInfo implements Serializable {
    /**
     * Package-private, and read and written directly by OperationHoursInfo$$Parcelable; new
     * entries start with it set to true.
     */
    boolean isShowDay = true;
    /**
     * Null until set, and a null list stays null through parceling.
     */
    List<DayOpenCloseInfo> listDayOpenCloseInfo;

    public boolean isShowDay() {
        return isShowDay;
    }

    public void setShowDay(boolean showDay) {
        isShowDay = showDay;
    }

    public List<DayOpenCloseInfo> getListDayOpenCloseInfo() {
        return listDayOpenCloseInfo;
    }

    public void setListDayOpenCloseInfo(List<DayOpenCloseInfo> listDayOpenCloseInfo) {
        this.listDayOpenCloseInfo = listDayOpenCloseInfo;
    }



    /**
     * Days are numbered 1 for Monday through 6 for Saturday and 0 for Sunday, but Sunday's entries
     * are added last, so the result runs Monday to Sunday. A missing day adds nothing, and a null
     * argument gives an empty list.
     */
    public static List<OperationHoursInfo> from(OpenHoursRequest.OpenHours openHours) {
        List<OperationHoursInfo> listReturn = new ArrayList<>();
        if (openHours == null) return listReturn;

        if (openHours.getmONDAY() != null) {
            listReturn.addAll(convert(openHours.getmONDAY(), 1));
        }

        if (openHours.gettUESDAY() != null) {
            listReturn.addAll(convert(openHours.gettUESDAY(), 2));
        }
        if (openHours.getwEDNESDAY() != null) {
            listReturn.addAll(convert(openHours.getwEDNESDAY(), 3));
        }

        if (openHours.gettHURSDAY() != null) {
            listReturn.addAll(convert(openHours.gettHURSDAY(), 4));
        }

        if (openHours.getfRIDAY() != null) {
            listReturn.addAll(convert(openHours.getfRIDAY(), 5));
        }

        if (openHours.getsATURDAY() != null) {
            listReturn.addAll(convert(openHours.getsATURDAY(), 6));
        }

        if (openHours.getsUNDAY() != null) {
            listReturn.addAll(convert(openHours.getsUNDAY(), 0));
        }

        return listReturn;
    }

    private static List<OperationHoursInfo> convert(OpenHoursRequest.OpenHoursOfDay day, int dayOfWeek) {
        List<OperationHoursInfo> listInfo = new ArrayList<>();
        // A closed day gives one entry with open set to 0, still carrying the default all-day
        // times.
        if(day.getOpen() == 0){
            OperationHoursInfo info = new OperationHoursInfo();
            List<DayOpenCloseInfo> listDayOpenCloseInfo = new ArrayList<>();
            DayOpenCloseInfo dayNoOpen = new DayOpenCloseInfo();
            dayNoOpen.setOpen(0);
            dayNoOpen.setFrom(getDefaultOpen24hFrom(dayOfWeek));
            dayNoOpen.setTo(getDefaultOpen24hTo(dayOfWeek));
            listDayOpenCloseInfo.add(dayNoOpen);

            info.setListDayOpenCloseInfo(listDayOpenCloseInfo);
            listInfo.add(info);

        }else
        if (day.isOpen24h() == 1) {
            // A day open all day gives one entry flagged open24h, with the same default all-day
            // times.
            OperationHoursInfo info = new OperationHoursInfo();
            List<DayOpenCloseInfo> listDayOpenCloseInfo = new ArrayList<>();
            DayOpenCloseInfo dayOpen24h = new DayOpenCloseInfo();
            dayOpen24h.setOpen(1);
            dayOpen24h.setFrom(getDefaultOpen24hFrom(dayOfWeek));
            dayOpen24h.setTo(getDefaultOpen24hTo(dayOfWeek));
            dayOpen24h.setOpen24h(true);
            listDayOpenCloseInfo.add(dayOpen24h);
            info.setListDayOpenCloseInfo(listDayOpenCloseInfo);
            listInfo.add(info);
        } else {
            if (day != null && day.getHours() != null) {
                // Each hour range becomes its own entry, so a day with two ranges yields two
                // entries, each holding one interval. A range missing its from or to still
                // produces an entry, but with an empty interval list.
                for (OpenHoursRequest.Hour item : day.getHours()) {
                    OperationHoursInfo info = new OperationHoursInfo();
                    List<DayOpenCloseInfo> listDayOpenCloseInfo = new ArrayList<>();
                    if (item.getFrom() != null && item.getTo() != null) {
                        DayOpenCloseInfo dayOpenCloseInfo = new DayOpenCloseInfo();
                        dayOpenCloseInfo.setOpen(1);
                        dayOpenCloseInfo.setFrom(convertDayResponseToDayOpen(item.getFrom()));
                        dayOpenCloseInfo.setTo(convertDayResponseToDayClose(item.getTo()));
                        listDayOpenCloseInfo.add(dayOpenCloseInfo);
                    }

                    info.setListDayOpenCloseInfo(listDayOpenCloseInfo);
                    listInfo.add(info);
                }
            }
        }

        return listInfo;
    }

    private static DayOpenCloseInfo.TimeDay convertDayResponseToDayOpen(OpenHoursRequest.From from) {
        DayOpenCloseInfo.TimeDay dayOpen = new DayOpenCloseInfo.TimeDay();
        // The day index comes from the server numbering and is mapped to the local one. The hour
        // becomes a 12-hour value, while AM or PM is chosen from the original 24-hour hour; for
        // example, 14 gives a PM label.
        dayOpen.setDay(OpenHoursRequest.changeResponseToLocalDay(from.getDay()));
        dayOpen.setHour(TimeFormatHelper.convertHour24hToHoursAmPm(from.getHour()));
        dayOpen.setMinute(from.getMinute());
        dayOpen.setTime(getTimeFromResponse(from.getHour()));

        return dayOpen;
    }

    private static DayOpenCloseInfo.TimeDay getDefaultTodayOpen(int dayOfWeek) {
        DayOpenCloseInfo.TimeDay dayOpen = new DayOpenCloseInfo.TimeDay();
        dayOpen.setDay(dayOfWeek);
        dayOpen.setHour(8);
        dayOpen.setMinute(0);
        dayOpen.setTime(getTimeFromResponse(8));

        return dayOpen;
    }

    private static DayOpenCloseInfo.TimeDay getDefaultTodayClose(int dayOfWeek) {
        DayOpenCloseInfo.TimeDay dayOpen = new DayOpenCloseInfo.TimeDay();
        dayOpen.setDay(dayOfWeek);
        dayOpen.setHour(8);
        dayOpen.setMinute(0);
        dayOpen.setTime(getTimeFromResponse(20));
        return dayOpen;
    }

    private static DayOpenCloseInfo.TimeDay convertDayResponseToDayClose(OpenHoursRequest.To to) {
        DayOpenCloseInfo.TimeDay dayClose = new DayOpenCloseInfo.TimeDay();
        dayClose.setDay(OpenHoursRequest.changeResponseToLocalDay(to.getDay()));
        dayClose.setHour(TimeFormatHelper.convertHour24hToHoursAmPm(to.getHour()));
        dayClose.setMinute(to.getMinute());
        dayClose.setTime(getTimeFromResponse(to.getHour()));

        return dayClose;
    }

    /**
     * Hours 0 to 11 give AM and 12 upward give PM, so noon (12) is PM.
     */
    private static String getTimeFromResponse(int hour) {

        if (hour < 12) return TimeFormatHelper.getStringAm();

        return TimeFormatHelper.getStringPm();
    }

    /**
     * The opening side of an all-day range is 12:00, with the dialog's all-day start label.
     */
    private static DayOpenCloseInfo.TimeDay getDefaultOpen24hFrom(int dayOfWeek) {
        DayOpenCloseInfo.TimeDay defaultTimeOpen = new DayOpenCloseInfo.TimeDay();
        defaultTimeOpen.setHour(12);
        defaultTimeOpen.setMinute(0);
        defaultTimeOpen.setTime(HoursDialog.OPEN_24_TIME_FROM);
        defaultTimeOpen.setDay(OpenHoursRequest.changeResponseToLocalDay(dayOfWeek));
        return defaultTimeOpen;
    }

    private static DayOpenCloseInfo.TimeDay getDefaultOpen24hTo(int dayOfWeek) {

        DayOpenCloseInfo.TimeDay defaultTimeClose = new DayOpenCloseInfo.TimeDay();
        defaultTimeClose.setHour(12);
        defaultTimeClose.setMinute(0);
        defaultTimeClose.setTime(HoursDialog.OPEN_24_TIME_TO);
        // The closing side uses its own day mapping, separate from the one used for the opening
        // side.
        defaultTimeClose.setDay(OpenHoursRequest.changeResponseOpen24hCloseToLocalDay(dayOfWeek));
        return defaultTimeClose;
    }
}
