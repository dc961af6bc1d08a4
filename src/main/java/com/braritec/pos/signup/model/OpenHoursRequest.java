/*
 * Builds and carries the merchant hours update body that Gson writes as open_hours, delivery_hours
 * and takeaway_hours, each a week of per-day entries with 0/1 flags and a list of from/to slots.
 * Two weekday numberings meet here, and the static switch helpers move days between them.
 * OpenHours.from is the only builder in this class: for each local day it first looks for a
 * 24-hour slot. Otherwise it turns every slot starting that day into an Hour with request-numbered
 * days, converted hours and a formatted time string, and marks the day open if any of those slots
 * is open. Delivery and takeaway weeks share the per-day shape but are filled only through
 * setters.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class is used for Gson library transform the request body for update Open hours of merchant
 * each value of day of week in local is different to value of request
 * Request day: SUNDAY=0;MONDAY=1;TUESDAY=2;WEDNESDAY=3;THURSDAY=4;FRIDAY=5;SATURDAY=6
 * ex: when SUNDAY is selected from request (0), value of local is SUNDAY == 6
 * local: MONDAY=0;TUESDAY=1;WEDNESDAY=2;THURSDAY=3;FRIDAY=4;SATURDAY=5;SUNDAY=6
 */

public class OpenHoursRequest extends BaseSignUpRequest {
    /**
     * Request-side day numbers; these are the values written into the From and To day fields of
     * every Hour built by OpenHours.from.
     */
    public static final int SUNDAY_REQUEST = 0;
    public static final int MONDAY_REQUEST = 1;
    public static final int TUESDAY_REQUEST = 2;
    public static final int WEDNESDAY_REQUEST = 3;
    public static final int THURSDAY_REQUEST = 4;
    public static final int FRIDAY_REQUEST = 5;
    public static final int SATURDAY_REQUEST = 6;

    /**
     * Local day numbers; OpenHours.from walks these and compares them directly with the from day
     * of each DayOpenCloseInfo, so incoming slots must already use this Monday-first numbering.
     */
    public static final int MONDAY_LOCAL = 0;
    public static final int TUESDAY_LOCAL = 1;
    public static final int WEDNESDAY_LOCAL = 2;
    public static final int THURSDAY_LOCAL = 3;
    public static final int FRIDAY_LOCAL = 4;
    public static final int SATURDAY_LOCAL = 5;
    public static final int SUNDAY_LOCAL = 6;

    /**
     * Weekly store hours, normally built by OpenHours.from; the delivery and takeaway weeks below
     * have the same per-day shape but stay null unless a caller sets them.
     */
    @SerializedName("open_hours")
    @Expose
    private OpenHours openHours;
    @SerializedName("delivery_hours")
    @Expose
    private DeliveryHours deliveryHours;
    @SerializedName("takeaway_hours")
    @Expose
    private TakeawayHours takeawayHours;

    public OpenHours getOpenHours() {
        return openHours;
    }

    public void setOpenHours(OpenHours openHours) {
        this.openHours = openHours;
    }

    public DeliveryHours getDeliveryHours() {
        return deliveryHours;
    }

    public void setDeliveryHours(DeliveryHours deliveryHours) {
        this.deliveryHours = deliveryHours;
    }

    public TakeawayHours getTakeawayHours() {
        return takeawayHours;
    }

    public void setTakeawayHours(TakeawayHours takeawayHours) {
        this.takeawayHours = takeawayHours;
    }

    /**
     * Same weekday, other numbering: local SUNDAY (6) becomes 0 and local MONDAY (0) becomes 1.
     * Any value outside 0..6 returns -1, which a caller such as getListHourOpenOfDay passes on
     * unchanged as a day field.
     */
    public static final int changeLocalToRequestDay(int localDay) {
        switch (localDay) {
            case MONDAY_LOCAL:
                return MONDAY_REQUEST;
            case TUESDAY_LOCAL:
                return TUESDAY_REQUEST;
            case WEDNESDAY_LOCAL:
                return WEDNESDAY_REQUEST;
            case THURSDAY_LOCAL:
                return THURSDAY_REQUEST;
            case FRIDAY_LOCAL:
                return FRIDAY_REQUEST;
            case SATURDAY_LOCAL:
                return SATURDAY_REQUEST;
            case SUNDAY_LOCAL:
                return SUNDAY_REQUEST;
            default:
                return -1;
        }
    }

    /**
     * Returns the request value of the day following the given local day, or -1 for an unknown day.
     */
    public static final int changeLocalToRequestNextDay(int localDay) {
        switch (localDay) {
            case MONDAY_LOCAL:
                return TUESDAY_REQUEST;
            case TUESDAY_LOCAL:
                return WEDNESDAY_REQUEST;
            case WEDNESDAY_LOCAL:
                return THURSDAY_REQUEST;
            case THURSDAY_LOCAL:
                return FRIDAY_REQUEST;
            case FRIDAY_LOCAL:
                return SATURDAY_REQUEST;
            case SATURDAY_LOCAL:
                return SUNDAY_REQUEST;
            // The week wraps here: local SUNDAY (6) yields Monday's request value (1), used as the
            // closing day of a Sunday slot that runs past midnight.
            case SUNDAY_LOCAL:
                return MONDAY_REQUEST;
            default:
                return -1;
        }
    }

    /**
     * One opening slot as a from/to pair; OpenHours.from always gives the from point the slot's
     * own request day, and the to point either that same day or the next one.
     */
    public static class Hour {
        public From from;
        public To to;

        public From getFrom() {
            return from;
        }

        public void setFrom(From from) {
            this.from = from;
        }

        public To getTo() {
            return to;
        }

        public void setTo(To to) {
            this.to = to;
        }

    }

    /**
     * Slot end point: day in request numbering, hour as returned by
     * TimeFormatHelper.convertHoursAmPmToHour24h, minute, and a display string that keeps the
     * original 12-hour value with its AM/PM marker.
     */
    public static class To {
        int day;
        int hour;
        int minute;
        String time;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Slot start point with the same fields as To; its day is always the slot's own day and is
     * never shifted forward.
     */
    public static class From {
        int day;
        int hour;
        int minute;
        String time;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Per-day entry in which open and is_open_24h are 0/1 ints rather than booleans; hours stays
     * null until set, and OpenHours.from always sets a list, empty for 24-hour days.
     */
    public static class OpenHoursOfDay {
        @SerializedName("open")
        @Expose
        private int open;

        @SerializedName("hours")
        @Expose
        private List<Hour> hours = null;

        @SerializedName("is_open_24h")
        @Expose
        private int isOpen24h = 0;

        /**
         * Returns the 0/1 flag as an int despite the is-prefix, so callers compare the result with
         * 1.
         */
        public int isOpen24h() {
            return isOpen24h;
        }

        public void setOpen24h(int open24h) {
            isOpen24h = open24h;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public List<Hour> getHours() {
            return hours;
        }

        public void setHours(List<Hour> hours) {
            this.hours = hours;
        }
    }

    /**
     * Returns any request day 0..6 unchanged and maps every other value to 0, which in request
     * numbering is Sunday; no conversion between numberings takes place.
     */
    public static final int changeResponseOpen24hCloseToLocalDay(int requestDay) {
        switch (requestDay) {
            case SUNDAY_REQUEST:
                return SUNDAY_REQUEST;
            case MONDAY_REQUEST:
                return MONDAY_REQUEST;
            case TUESDAY_REQUEST:
                return TUESDAY_REQUEST;
            case WEDNESDAY_REQUEST:
                return WEDNESDAY_REQUEST;
            case THURSDAY_REQUEST:
                return THURSDAY_REQUEST;
            case FRIDAY_REQUEST:
                return FRIDAY_REQUEST;
            case SATURDAY_REQUEST:
                return SATURDAY_REQUEST;
            default:
                return 0;
        }
    }

    /**
     * Converts a request day to local numbering, e.g. request SUNDAY (0) becomes 6 and request
     * MONDAY (1) becomes 0. Unknown input also gives 0, which reads as local MONDAY.
     */
    public static final int changeResponseToLocalDay(int requestDay) {
        switch (requestDay) {
            case SUNDAY_REQUEST:
                return SUNDAY_LOCAL;
            case MONDAY_REQUEST:
                return MONDAY_LOCAL;
            case TUESDAY_REQUEST:
                return TUESDAY_LOCAL;
            case WEDNESDAY_REQUEST:
                return WEDNESDAY_LOCAL;
            case THURSDAY_REQUEST:
                return THURSDAY_LOCAL;
            case FRIDAY_REQUEST:
                return FRIDAY_LOCAL;
            case SATURDAY_REQUEST:
                return SATURDAY_LOCAL;
            default:
                return 0;
        }
    }

    public static class OpenHours {
        @SerializedName("MONDAY")
        @Expose
        private OpenHoursOfDay mONDAY;
        @SerializedName("TUESDAY")
        @Expose
        private OpenHoursOfDay tUESDAY;
        @SerializedName("WEDNESDAY")
        @Expose
        private OpenHoursOfDay wEDNESDAY;
        @SerializedName("THURSDAY")
        @Expose
        private OpenHoursOfDay tHURSDAY;
        @SerializedName("FRIDAY")
        @Expose
        private OpenHoursOfDay fRIDAY;
        @SerializedName("SATURDAY")
        @Expose
        private OpenHoursOfDay sATURDAY;
        @SerializedName("SUNDAY")
        @Expose
        private OpenHoursOfDay sUNDAY;

        public OpenHoursOfDay getmONDAY() {
            return mONDAY;
        }

        public void setmONDAY(OpenHoursOfDay mONDAY) {
            this.mONDAY = mONDAY;
        }

        public OpenHoursOfDay gettUESDAY() {
            return tUESDAY;
        }

        public void settUESDAY(OpenHoursOfDay tUESDAY) {
            this.tUESDAY = tUESDAY;
        }

        public OpenHoursOfDay getwEDNESDAY() {
            return wEDNESDAY;
        }

        public void setwEDNESDAY(OpenHoursOfDay wEDNESDAY) {
            this.wEDNESDAY = wEDNESDAY;
        }

        public OpenHoursOfDay gettHURSDAY() {
            return tHURSDAY;
        }

        public void settHURSDAY(OpenHoursOfDay tHURSDAY) {
            this.tHURSDAY = tHURSDAY;
        }

        public OpenHoursOfDay getfRIDAY() {
            return fRIDAY;
        }

        public void setfRIDAY(OpenHoursOfDay fRIDAY) {
            this.fRIDAY = fRIDAY;
        }

        public OpenHoursOfDay getsATURDAY() {
            return sATURDAY;
        }

        public void setsATURDAY(OpenHoursOfDay sATURDAY) {
            this.sATURDAY = sATURDAY;
        }

        public OpenHoursOfDay getsUNDAY() {
            return sUNDAY;
        }

        public void setsUNDAY(OpenHoursOfDay sUNDAY) {
            this.sUNDAY = sUNDAY;
        }

        /**
         * data init from formatter info list Open hours Close hours update on UI
         * @param operationHoursInfoList Origin data
         * @return OpenHours
         */
        public static OpenHours from(List<OperationHoursInfo> operationHoursInfoList) {
            // Each of the seven blocks below follows the same order: the 24-hour check runs first,
            // and a 24-hour day gets open=1 and an empty hours list whatever its other slots say.
            // Otherwise hours holds every slot starting that day, open or not, and open is 1 only
            // if at least one of them is marked open. A null or empty input gives seven entries
            // with open=0, is_open_24h=0 and empty lists.
            OpenHours openHours = new OpenHours();
            OpenHours openHoursformatted = new OpenHours();

            // check exist Opent24h && Open/Close hours of day MONDAY
            OpenHoursOfDay mondayOpenHours = new OpenHoursOfDay();
            /**
             * Opent24h
             */
            mondayOpenHours.setOpen24h(checkDayOpen24h(operationHoursInfoList, MONDAY_LOCAL));
            // A 24-hour match drops the day's other slots, so none of their times are sent.
            if (mondayOpenHours.isOpen24h() == 1) {
                mondayOpenHours.setOpen(1);
                mondayOpenHours.setHours(new ArrayList<>());
            } else {
                /** Open/Close hours*/
                mondayOpenHours.setHours(getListHourOpenOfDay(operationHoursInfoList, MONDAY_LOCAL));
                /** day is open if any of its slots is marked open */
                mondayOpenHours.setOpen(checkDayOpenClose(operationHoursInfoList, MONDAY_LOCAL));
            }
            openHours.setmONDAY(mondayOpenHours);

            // check exist Opent24h && Open/Close hours of day TUESDAY
            OpenHoursOfDay tusedayOpenHours = new OpenHoursOfDay();
            /**
             * Opent24h
             */
            tusedayOpenHours.setOpen24h(checkDayOpen24h(operationHoursInfoList, TUESDAY_LOCAL));
            if (tusedayOpenHours.isOpen24h() == 1) {
                tusedayOpenHours.setOpen(1);
                tusedayOpenHours.setHours(new ArrayList<>());
            } else {
                /** Open/Close hours*/
                tusedayOpenHours.setHours(getListHourOpenOfDay(operationHoursInfoList, TUESDAY_LOCAL));
                /** day is open if any of its slots is marked open */
                tusedayOpenHours.setOpen(checkDayOpenClose(operationHoursInfoList, TUESDAY_LOCAL));
            }
            openHours.settUESDAY(tusedayOpenHours);

            // check exist Opent24h && Open/Close hours of day WEDNESDAY
            OpenHoursOfDay wednesdayOpenHours = new OpenHoursOfDay();
            /**
             * Opent24h
             */
            wednesdayOpenHours.setOpen24h(checkDayOpen24h(operationHoursInfoList, WEDNESDAY_LOCAL));
            if (wednesdayOpenHours.isOpen24h() == 1) {
                wednesdayOpenHours.setOpen(1);
                wednesdayOpenHours.setHours(new ArrayList<>());
            } else {
                /** Open/Close hours*/
                wednesdayOpenHours.setHours(getListHourOpenOfDay(operationHoursInfoList, WEDNESDAY_LOCAL));
                /** day is open if any of its slots is marked open */
                wednesdayOpenHours.setOpen(checkDayOpenClose(operationHoursInfoList, WEDNESDAY_LOCAL));
            }
            openHours.setwEDNESDAY(wednesdayOpenHours);

            // check exist Opent24h && Open/Close hours of day THURSDAY
            OpenHoursOfDay thursdayOpenHours = new OpenHoursOfDay();
            /**
             * Opent24h
             */
            thursdayOpenHours.setOpen24h(checkDayOpen24h(operationHoursInfoList, THURSDAY_LOCAL));
            if (thursdayOpenHours.isOpen24h() == 1) {
                thursdayOpenHours.setOpen(1);
                thursdayOpenHours.setHours(new ArrayList<>());
            } else {
                /** Open/Close hours*/
                thursdayOpenHours.setHours(getListHourOpenOfDay(operationHoursInfoList, THURSDAY_LOCAL));
                /** day is open if any of its slots is marked open */
                thursdayOpenHours.setOpen(checkDayOpenClose(operationHoursInfoList, THURSDAY_LOCAL));
            }
            openHours.settHURSDAY(thursdayOpenHours);

            // check exist Opent24h && Open/Close hours of day FRIDAY
            OpenHoursOfDay fridayOpenHours = new OpenHoursOfDay();
            /**
             * Opent24h
             */
            fridayOpenHours.setOpen24h(checkDayOpen24h(operationHoursInfoList, FRIDAY_LOCAL));
            if (fridayOpenHours.isOpen24h() == 1) {
                fridayOpenHours.setOpen(1);
                fridayOpenHours.setHours(new ArrayList<>());
            } else {
                /** Open/Close hours*/
                fridayOpenHours.setHours(getListHourOpenOfDay(operationHoursInfoList, FRIDAY_LOCAL));
                /** day is open if any of its slots is marked open */
                fridayOpenHours.setOpen(checkDayOpenClose(operationHoursInfoList, FRIDAY_LOCAL));
            }
            openHours.setfRIDAY(fridayOpenHours);

            // check exist Opent24h && Open/Close hours of day SATURDAY
            OpenHoursOfDay saturdayOpenHours = new OpenHoursOfDay();
            /**
             * Opent24h
             */
            saturdayOpenHours.setOpen24h(checkDayOpen24h(operationHoursInfoList, SATURDAY_LOCAL));
            if (saturdayOpenHours.isOpen24h() == 1) {
                saturdayOpenHours.setOpen(1);
                saturdayOpenHours.setHours(new ArrayList<>());
            } else {
                /** Open/Close hours*/
                saturdayOpenHours.setHours(getListHourOpenOfDay(operationHoursInfoList, SATURDAY_LOCAL));
                /** day is open if any of its slots is marked open */
                saturdayOpenHours.setOpen(checkDayOpenClose(operationHoursInfoList, SATURDAY_LOCAL));
            }
            openHours.setsATURDAY(saturdayOpenHours);

            // check exist Opent24h && Open/Close hours of day SUNDAY
            OpenHoursOfDay sundayOpenHours = new OpenHoursOfDay();
            /**
             * Opent24h
             */
            sundayOpenHours.setOpen24h(checkDayOpen24h(operationHoursInfoList, SUNDAY_LOCAL));
            // Local SUNDAY (6) becomes request day 0 for each slot start and request MONDAY (1)
            // for a slot that ends past midnight.
            if (sundayOpenHours.isOpen24h() == 1) {
                sundayOpenHours.setOpen(1);
                sundayOpenHours.setHours(new ArrayList<>());
            } else {
                /** Open/Close hours*/
                sundayOpenHours.setHours(getListHourOpenOfDay(operationHoursInfoList, SUNDAY_LOCAL));
                /** day is open if any of its slots is marked open */
                sundayOpenHours.setOpen(checkDayOpenClose(operationHoursInfoList, SUNDAY_LOCAL));
            }
            openHours.setsUNDAY(sundayOpenHours);
            // Every day field of the result is non-null, so callers can read all seven entries
            // without null checks.
            return openHours;
        }

        /**
         * Check exist isOpen24h value with day of week and day of week must be day "FROM" to
         */
        private static int checkDayOpen24h(List<OperationHoursInfo> openCloseInfoList, int dayOfWeek) {
            // Scans every OperationHoursInfo group and every slot inside it, returning 1 at the
            // first slot that is 24-hour and starts on the given local day. Null or empty lists at
            // either level give 0, but each slot needs a non-null from point because
            // getFrom().getDay() is read directly.
            if (openCloseInfoList != null && openCloseInfoList.size() > 0) {
                for (OperationHoursInfo openCloseInfo : openCloseInfoList) {
                    List<DayOpenCloseInfo> dayopenCloseInfoList = openCloseInfo.getListDayOpenCloseInfo();
                    {
                        if (dayopenCloseInfoList != null && dayopenCloseInfoList.size() > 0) {
                            for (DayOpenCloseInfo itemDay : dayopenCloseInfoList) {
                                if (itemDay.isOpen24h() && itemDay.getFrom().getDay() == dayOfWeek) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Returns 1 if any slot whose "from" day is the given day is marked open, otherwise 0.
         */
        private static int checkDayOpenClose(List<OperationHoursInfo> openCloseInfoList, int dayOfWeek) {
            // Same scan as checkDayOpen24h but matching open == 1; a day with no slots, or whose
            // slots all carry open 0, returns 0.
            if (openCloseInfoList != null && openCloseInfoList.size() > 0) {
                for (OperationHoursInfo openCloseInfo : openCloseInfoList) {
                    List<DayOpenCloseInfo> dayopenCloseInfoList = openCloseInfo.getListDayOpenCloseInfo();
                    {
                        if (dayopenCloseInfoList != null && dayopenCloseInfoList.size() > 0) {
                            for (DayOpenCloseInfo itemDay : dayopenCloseInfoList) {
                                if (itemDay.getOpen() == 1 && itemDay.getFrom().getDay() == dayOfWeek) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Collects one Hour per slot whose from day equals the local day, in input order across
         * all groups and without filtering on the open flag. Returns an empty list, never null,
         * when nothing matches.
         */
        private static List<Hour> getListHourOpenOfDay(List<OperationHoursInfo> openCloseInfoList, int dayOfWeek) {
            List<Hour> hourListsOfDay = new ArrayList<>();
            if (openCloseInfoList != null && openCloseInfoList.size() > 0) {
                for (OperationHoursInfo openCloseInfo : openCloseInfoList) {
                    List<DayOpenCloseInfo> dayopenCloseInfoList = openCloseInfo.getListDayOpenCloseInfo();
                    {
                        if (dayopenCloseInfoList != null && dayopenCloseInfoList.size() > 0) {
                            for (DayOpenCloseInfo itemDay : dayopenCloseInfoList) {
                                if (itemDay.getFrom().getDay() != dayOfWeek) {
                                    continue;
                                }
                                // The local day is converted here so the request receives
                                // Sunday-first numbers; local WEDNESDAY (2), for example, passes 3
                                // as the start day and 4 as the possible closing day.
                                hourListsOfDay.add(convertDayOpenCloseInfoToHour(OpenHoursRequest.changeLocalToRequestDay(dayOfWeek), OpenHoursRequest.changeLocalToRequestNextDay(dayOfWeek), itemDay));
                            }
                        }
                    }
                }
            }
            return hourListsOfDay;
        }

        /**
         * Builds one request slot: the hour fields go through
         * TimeFormatHelper.convertHoursAmPmToHour24h with the AM/PM marker, while the time strings
         * are built from the original 12-hour hour. The two can therefore differ, e.g. an hour of
         * 21 beside "09:00 PM" when the helper returns 24-hour values.
         */
        private static Hour convertDayOpenCloseInfoToHour(int requestFromDayOfWeek, int requestToDayOfWeek, DayOpenCloseInfo dayOpenCloseInfo) {
            Hour hour = new Hour();

            From from = new From();
            from.setDay(requestFromDayOfWeek);
            from.setHour(TimeFormatHelper.convertHoursAmPmToHour24h(dayOpenCloseInfo.getFrom().getHour(), dayOpenCloseInfo.getFrom().getTime()));
            from.setMinute(dayOpenCloseInfo.getFrom().getMinute());
            from.setTime(setTimeForRequest(dayOpenCloseInfo.getFrom().getHour(), dayOpenCloseInfo.getFrom().getMinute(), dayOpenCloseInfo.getFrom().getTime()));
            hour.setFrom(from);

            To to = new To();
            // The to hour and minute must be set before the to day, because the day choice below
            // compares them with the from values already converted.
            to.setHour(TimeFormatHelper.convertHoursAmPmToHour24h(dayOpenCloseInfo.getTo().getHour(), dayOpenCloseInfo.getTo().getTime()));
            to.setMinute(dayOpenCloseInfo.getTo().getMinute());
            // A closing time not after the opening time falls on the next day.
            to.setDay(to.getHour() * 60 + to.getMinute() > from.getHour() * 60 + from.getMinute() ? requestFromDayOfWeek : requestToDayOfWeek);
            to.setTime(setTimeForRequest(dayOpenCloseInfo.getTo().getHour(), dayOpenCloseInfo.getTo().getMinute(), dayOpenCloseInfo.getTo().getTime()));
            hour.setTo(to);

            return hour;
        }

        /**
         * Compares a slot's start and end as clock times on today's date, using the 12-hour
         * Calendar.HOUR field together with AM_PM. Any marker other than
         * TimeFormatHelper.getStringAm() counts as PM, and the day fields play no part in the
         * comparison.
         */
        private static boolean isFormBeforeToTime(DayOpenCloseInfo itemDay) {
            if (itemDay.getFrom().getDay() == 0) {
                AppUtils.printLog("");
            }
            Calendar calendarFrom = Calendar.getInstance();
            if (itemDay.getFrom().getTime().equals(TimeFormatHelper.getStringAm())) {
                calendarFrom.set(Calendar.AM_PM, Calendar.AM);
            } else {
                calendarFrom.set(Calendar.AM_PM, Calendar.PM);
            }
            calendarFrom.set(Calendar.HOUR, itemDay.getFrom().getHour());
            calendarFrom.set(Calendar.MINUTE, itemDay.getFrom().getMinute());

            Calendar calendarTo = Calendar.getInstance();
            if (itemDay.getTo().getTime().equals(TimeFormatHelper.getStringAm())) {
                calendarTo.set(Calendar.AM_PM, Calendar.AM);
            } else {
                calendarTo.set(Calendar.AM_PM, Calendar.PM);
            }
            calendarTo.set(Calendar.HOUR, itemDay.getTo().getHour());
            calendarTo.set(Calendar.MINUTE, itemDay.getTo().getMinute());

            // before() is strict, so equal start and end times return false.
            return calendarFrom.before(calendarTo);
        }

        /**
         * Formats the time as zero-padded "hh:mm" followed by a space and the AM/PM marker.
         */
        private static String setTimeForRequest(int hour, int minute, String time) {
            // Example: hour 9, minute 5 and marker "PM" give "09:05 PM"; values of 10 or more are
            // written as they are, and a null marker is appended as the text "null" by string
            // concatenation.
            String data = hour < 10 ? "0"+hour : ""+hour;
            data += ":";
            data += minute < 10 ? "0"+minute : ""+minute;
            data += " ";
            return data += time;
        }
    }

    /**
     * Delivery week with the same JSON day keys and per-day shape as OpenHours but no builder. It
     * is a non-static inner class, so constructing one needs an enclosing OpenHoursRequest
     * instance.
     */
    public class DeliveryHours {
        @SerializedName("MONDAY")
        @Expose
        private OpenHoursOfDay mONDAY;
        @SerializedName("TUESDAY")
        @Expose
        private OpenHoursOfDay tUESDAY;
        @SerializedName("WEDNESDAY")
        @Expose
        private OpenHoursOfDay wEDNESDAY;
        @SerializedName("THURSDAY")
        @Expose
        private OpenHoursOfDay tHURSDAY;
        @SerializedName("FRIDAY")
        @Expose
        private OpenHoursOfDay fRIDAY;
        @SerializedName("SATURDAY")
        @Expose
        private OpenHoursOfDay sATURDAY;
        @SerializedName("SUNDAY")
        @Expose
        private OpenHoursOfDay sUNDAY;

        public OpenHoursOfDay getmONDAY() {
            return mONDAY;
        }

        public void setmONDAY(OpenHoursOfDay mONDAY) {
            this.mONDAY = mONDAY;
        }

        public OpenHoursOfDay gettUESDAY() {
            return tUESDAY;
        }

        public void settUESDAY(OpenHoursOfDay tUESDAY) {
            this.tUESDAY = tUESDAY;
        }

        public OpenHoursOfDay getwEDNESDAY() {
            return wEDNESDAY;
        }

        public void setwEDNESDAY(OpenHoursOfDay wEDNESDAY) {
            this.wEDNESDAY = wEDNESDAY;
        }

        public OpenHoursOfDay gettHURSDAY() {
            return tHURSDAY;
        }

        public void settHURSDAY(OpenHoursOfDay tHURSDAY) {
            this.tHURSDAY = tHURSDAY;
        }

        public OpenHoursOfDay getfRIDAY() {
            return fRIDAY;
        }

        public void setfRIDAY(OpenHoursOfDay fRIDAY) {
            this.fRIDAY = fRIDAY;
        }

        public OpenHoursOfDay getsATURDAY() {
            return sATURDAY;
        }

        public void setsATURDAY(OpenHoursOfDay sATURDAY) {
            this.sATURDAY = sATURDAY;
        }

        public OpenHoursOfDay getsUNDAY() {
            return sUNDAY;
        }

        public void setsUNDAY(OpenHoursOfDay sUNDAY) {
            this.sUNDAY = sUNDAY;
        }
    }

    /**
     * Takeaway week, identical in shape to DeliveryHours and likewise an inner class tied to an
     * enclosing OpenHoursRequest instance.
     */
    public class TakeawayHours {
        @SerializedName("MONDAY")
        @Expose
        private OpenHoursOfDay mONDAY;
        @SerializedName("TUESDAY")
        @Expose
        private OpenHoursOfDay tUESDAY;
        @SerializedName("WEDNESDAY")
        @Expose
        private OpenHoursOfDay wEDNESDAY;
        @SerializedName("THURSDAY")
        @Expose
        private OpenHoursOfDay tHURSDAY;
        @SerializedName("FRIDAY")
        @Expose
        private OpenHoursOfDay fRIDAY;
        @SerializedName("SATURDAY")
        @Expose
        private OpenHoursOfDay sATURDAY;
        @SerializedName("SUNDAY")
        @Expose
        private OpenHoursOfDay sUNDAY;

        public OpenHoursOfDay getmONDAY() {
            return mONDAY;
        }

        public void setmONDAY(OpenHoursOfDay mONDAY) {
            this.mONDAY = mONDAY;
        }

        public OpenHoursOfDay gettUESDAY() {
            return tUESDAY;
        }

        public void settUESDAY(OpenHoursOfDay tUESDAY) {
            this.tUESDAY = tUESDAY;
        }

        public OpenHoursOfDay getwEDNESDAY() {
            return wEDNESDAY;
        }

        public void setwEDNESDAY(OpenHoursOfDay wEDNESDAY) {
            this.wEDNESDAY = wEDNESDAY;
        }

        public OpenHoursOfDay gettHURSDAY() {
            return tHURSDAY;
        }

        public void settHURSDAY(OpenHoursOfDay tHURSDAY) {
            this.tHURSDAY = tHURSDAY;
        }

        public OpenHoursOfDay getfRIDAY() {
            return fRIDAY;
        }

        public void setfRIDAY(OpenHoursOfDay fRIDAY) {
            this.fRIDAY = fRIDAY;
        }

        public OpenHoursOfDay getsATURDAY() {
            return sATURDAY;
        }

        public void setsATURDAY(OpenHoursOfDay sATURDAY) {
            this.sATURDAY = sATURDAY;
        }

        public OpenHoursOfDay getsUNDAY() {
            return sUNDAY;
        }

        public void setsUNDAY(OpenHoursOfDay sUNDAY) {
            this.sUNDAY = sUNDAY;
        }
    }
}
