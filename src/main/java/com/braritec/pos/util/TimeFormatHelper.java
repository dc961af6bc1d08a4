/*
 * Converts between the server's yyyy-MM-dd HH:mm:ss text, epoch milliseconds, Date and Calendar
 * values. It also builds the display strings shown for events, registrations and guest-list
 * updates. Every method is static, and each formatter is created inside the call that uses it, so
 * no formatter state is shared between calls. Patterns given no explicit zone use the device's
 * default zone and locale. Most parse failures are absorbed: depending on the method, the result
 * is the current time, 0, -1, null, an empty string or the input unchanged. The convertToLocal
 * methods read server text as UTC and render it in the device zone, while convertGMTTime goes the
 * other way.
 */
package com.braritec.pos.util;

import android.content.Context;
import android.util.Log;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.setting.language.LanguageHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatHelper {
    private static String PROMOTION_DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Used by both eventDateTimeFormat overloads and by convertFormatServerPromotionFormat; it
     * pairs a 24-hour HH with an a marker, so 15:05 renders as 15:05 PM in an English locale.
     */
    private static String EVENT_DATE_DISPLAY_FORMAT = "EEE, MMMM dd HH:mm a";
    /**
     * Same pattern as SERVER_TIME_FORMAT; the local-time conversions and
     * convertTimestampEventFormat use this constant instead.
     */
    private static final String FORMATTED = "yyyy-MM-dd HH:mm:ss";

    public static final String PM = "PM";
    public static final String AM = "AM";

    /**
     * Returned by convertFormatServerToTimestamp when parsing fails; it equals the epoch instant.
     */
    public static final long NULL_TIME = 0;

    public static String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String convertTimestampToTimeFormatServer(long timeStamp) {
        Date date = new Date(timeStamp);
        // Formats in the device's default time zone, so the same timestamp gives different text on
        // devices in different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_TIME_FORMAT);
        return simpleDateFormat.format(date).toString();
    }

    public static Date convertTimeServerToDate(String timeServerFormat) {
        // Empty or null input and unparsable text both fall back to the current time rather than
        // null, so callers always get a Date.
        if (android.text.TextUtils.isEmpty(timeServerFormat)) {
            return new Date();
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_TIME_FORMAT);
            return simpleDateFormat.parse(timeServerFormat);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static long convertFormatServerToTimestamp(String timeStamp) {
        long result;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_TIME_FORMAT);
            Date date = simpleDateFormat.parse(timeStamp);
            result = date.getTime();
        } catch (Exception e) {
            result = NULL_TIME;
        }
        return result;
    }

    public static String convertFormatServerPromotionFormat(String formatServer) {
        String result;
        try {
            SimpleDateFormat format = new SimpleDateFormat(SERVER_TIME_FORMAT);
            Date date = format.parse(formatServer);
            // Reformats with the event display pattern; if parsing fails, the original server text
            // is returned unchanged.
            SimpleDateFormat format1 = new SimpleDateFormat(EVENT_DATE_DISPLAY_FORMAT);
            result = format1.format(date).toString();
        } catch (Exception e) {
            result = formatServer;
        }
        return result;
    }

    public static long convertFormatServerToTimestampForUpdateAt(String timeStamp) {
        long result;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SERVER_TIME_FORMAT);
            Date date = simpleDateFormat.parse(timeStamp);
            result = date.getTime();
        } catch (Exception e) {
            // Unlike convertFormatServerToTimestamp, a failure here yields the current time, so an
            // unreadable update time counts as now.
            result = new Date().getTime();
        }
        return result;
    }

    public static String eventDateTimeFormat(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat(EVENT_DATE_DISPLAY_FORMAT);
        return format.format(date).toString();
    }

    public static String eventDateTimeFormat(String timeServer) {
        // Parse failures become 0 here, so unparsable text is shown as the epoch instant rendered
        // in the device zone instead of raising an error.
        long timeStamp = convertFormatServerToTimestamp(timeServer);
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat(EVENT_DATE_DISPLAY_FORMAT);
        return format.format(date).toString();
    }

    public static String customerFormatDate(long time) {
        // Passes the millis straight to format; DateFormat accepts a Number and treats it as epoch
        // milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy");
        return simpleDateFormat.format(time);
    }

    public static String dateToStringDD_MM_YYY(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(date).toString();
    }

    public static long stringToDateDD_MM_YYY(String date) {
        long result;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date2 = simpleDateFormat.parse(date);
            result = date2.getTime();
        } catch (Exception e) {
            // Unparsable input returns -1 as the failure marker.
            return -1;
        }
        return result;
    }

    public static String dateToStringYYY_MM_DD(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date).toString();
    }

    public static long stringToDateYYYY_MM_DD(String date) {
        long result;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date2 = simpleDateFormat.parse(date);
            result = date2.getTime();
        } catch (Exception e) {
            // Same -1 failure marker as stringToDateDD_MM_YYY.
            return -1;
        }
        return result;
    }

    // convert from ServerFormat to DateTime
    public static Date convertToDateFormat(String dateTimeServerFormat) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays null when parsing fails, so callers receive null for unreadable text.
        Date date = null;

        try {
            date = dateFormat.parse(dateTimeServerFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static long convertDateTimeToTimeStamp(String dateTime) {
        // Empty or null input and parse failures both return 0, matching NULL_TIME.
        if (TextUtils.isEmpty(dateTime)) {
            return 0;
        }

        Log.v("ConvertToTimeStamp", "dateTime:  " + dateTime);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;

        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e) {

            e.printStackTrace();

            return 0;
        }


        long timeStamp = date.getTime();

        Log.v("ConvertToTimeStamp", "timeStamp:  " + timeStamp);

        return timeStamp;
    }

    public static String convertDateTimeToDisplayTime(String dateTime) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // h:mma gives an unpadded 12-hour clock with no space before the marker, so 15:05 becomes
        // 3:05PM in English.
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM h:mma");
        Date date = null;

        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e) {

            e.printStackTrace();


            // Returns the untouched input when it cannot be parsed, so the display falls back to
            // the raw server text.
            return dateTime;
        }
        return timeFormat.format(date);
    }

    public static Calendar convertTimeStampToCalendar(long timeStamp) {
        Log.v("TimeToCal", "stamp: " + timeStamp);
        // Calendar.getInstance uses the device zone, so HOUR_OF_DAY in the log is the local hour.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        Log.v("TimeToCal", "hour: " + cal.get(Calendar.HOUR_OF_DAY));

        return cal;
    }

    public static long convertCalendarToStamp(Calendar cal) {
        return cal.getTimeInMillis();
    }

    public static String dateFormatWithHourMinus(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mma");

        return simpleDateFormat.format(date);


    }

    public static String dateFormatWithDateTime(long timeStamp) {

        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM h:mma");

        return simpleDateFormat.format(date);


    }

    public static String dateMonthFormatWithDateTime(long timeStamp) {

        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd h:mm a");

        return simpleDateFormat.format(date);


    }


    public static String dateFormatWithHourMinusAm (long date) {
        // Upper-casing makes the marker capital in locales that render it in lower case.
        return new SimpleDateFormat("hh:mm a").format(new Date(date)).toUpperCase();
    }

    public static String dateFormatTransaction(long date) {
        return new SimpleDateFormat("HH:mm").format(new Date(date)).toUpperCase();
    }

    public static Calendar getCalendarFromTimeStamp(Date date) {

        Calendar calendar = Calendar.getInstance();
        // The calendar is in the device zone and takes the date's instant through its millis.
        calendar.setTimeInMillis((date.getTime()));

        return calendar;

    }

    public static int getHourFormRequestTime (long requestTimeInSeconds) {
        // Integer division truncates, so 5400 seconds gives 1 hour.
        return (int)(requestTimeInSeconds / (3600));
    }

    public static int getMinuesFormRequestTime (long requestTimeInSeconds) {
        int hours = (int)(requestTimeInSeconds / (3600));
        // Subtracts the whole hours and divides the remainder by 60, so 5400 - 3600 = 1800 seconds
        // gives 30 minutes; leftover seconds are dropped.
        return (int)(requestTimeInSeconds - hours * 3600L)/60;
    }

    public static String convertGMTTime (String timeStamp) {
        if (timeStamp == null) {
            return null;
        }
        String result = null;

        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input is read as device-local time and written back as UTC, so 10:00:00 on a device
        // at UTC+7 becomes 03:00:00; null input or a parse failure returns null.
        fmt.setTimeZone(TimeZone.getDefault());
        try {
            Date date = fmt.parse(timeStamp);
             DateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fmt1.setTimeZone(TimeZone.getTimeZone("UTC"));
            result =   fmt1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Takes the wall-clock reading of dateTime in the device zone, treats it as UTC and returns
     * that instant. For example, a local reading of 03:00 on a UTC+7 device yields the instant
     * shown locally as 10:00. Milliseconds are lost because the pattern stops at seconds.
     */
    public static Date convertToLocalTime(Date dateTime) {
        Date resultDate = new Date();
        SimpleDateFormat s = new SimpleDateFormat( FORMATTED );
        String serDate = s.format(dateTime);
        DateFormat simpleDateFormat = new SimpleDateFormat(FORMATTED);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // If this parse fails, dateTime keeps the original instant and the UTC step is
            // skipped.
            dateTime = simpleDateFormat.parse(serDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //set device's time zone
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            String dateTimeStamp = simpleDateFormat.format(dateTime);
            // Formatting and reparsing in the device zone gives back the same instant; if this
            // fails, resultDate stays at the current time set above.
            resultDate = simpleDateFormat.parse(dateTimeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultDate;
    }

    /**
     * Reads server text as UTC and returns epoch millis; empty or null input returns 0.
     */
    public static long convertToLocalTime(String serDate) {
        Date resultDate = new Date();

        if (TextUtils.isEmpty(serDate)) {
            return 0;
        }

        resultDate = convertToDateFormat(serDate);
        // The server text is first parsed and reformatted in the device zone to normalise it to
        // FORMATTED before the UTC parse below.
        serDate = new SimpleDateFormat(FORMATTED).format(resultDate);
        DateFormat simpleDateFormat = new SimpleDateFormat(FORMATTED);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            resultDate = simpleDateFormat.parse(serDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //set device's time zone
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            String dateTimeStamp = simpleDateFormat.format(resultDate);
            resultDate = simpleDateFormat.parse(dateTimeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultDate.getTime();
    }

    /**
     * Returns the server's UTC text rewritten as device-local wall-clock text, so 10:00:00 becomes
     * 17:00:00 on a UTC+7 device; empty or null input returns null.
     */
    public static String convertToLocalTimeToString(String serDate) {
        Date resultDate = null;

        if (TextUtils.isEmpty(serDate)) {
            return null;
        }

        resultDate = convertToDateFormat (serDate);
        serDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(resultDate);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            resultDate = simpleDateFormat.parse(serDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //set device's time zone
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            serDate = simpleDateFormat.format(resultDate);
            resultDate = simpleDateFormat.parse(serDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return serDate;
    }

    //convert event time
    public static String convertEventTime(Context context, Event event) {
        String timeDisplay = "";
        Calendar currentCal = Calendar.getInstance();

        long currentTime = System.currentTimeMillis();
        currentCal.setTime(new Date(currentTime));

        Date startDate;
        Date endDate;
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, hh:mm a");

        // The start is shown as Today plus the time when it falls on the current local day,
        // matched on era, year and day of year; otherwise it is shown as month, day and time. An
        // unparsable start falls back to the current time through convertTimeServerToDate, so it
        // also shows as Today.
        if (!TextUtils.isEmpty(event.getStartDate())) {
            startDate = TimeFormatHelper.convertTimeServerToDate(event.getStartDate());
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            if (startCalendar.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) && startCalendar.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR)
                    && startCalendar.get(Calendar.ERA) == currentCal.get(Calendar.ERA)) {
                timeDisplay = context.getString(R.string.Today) + ", " + timeFormat.format(startDate);
            } else {
                timeDisplay = dateFormat.format(startDate);
            }
        }

        String endDateTime = "";

        if (!TextUtils.isEmpty(event.getEndDate())) {
            endDate = TimeFormatHelper.convertTimeServerToDate(event.getEndDate());
            // The end always uses the full date format, even on the same day as the start.
            endDateTime = dateFormat.format(endDate);
        }

        // The separator is appended unconditionally, so missing dates give text such as " - " or a
        // start followed by a bare " - ".
        timeDisplay += " - " + endDateTime;

        return timeDisplay;
    }

    //convert registration time
    public static String convertRegistrationTime(Context context, String serverFormatTimeStamp) {
        String timeDisplay = "";

        // A null context or empty input returns an empty string, since the Today label needs a
        // context resource.
        if (context == null) {
            return timeDisplay;
        }

        if (TextUtils.isEmpty(serverFormatTimeStamp)) {
            return timeDisplay;
        }
        Date dateFromCheckIn = TimeFormatHelper.convertTimeServerToDate(serverFormatTimeStamp);
        Calendar checkInCalendar = Calendar.getInstance();
        checkInCalendar.setTime(dateFromCheckIn);

        Date currentTime = new Date(System.currentTimeMillis());
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentTime);

        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, hh:mm a");

        // Same today test as convertEventTime: era, year and day of year must all match the
        // current local date.
        if (checkInCalendar.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) && checkInCalendar.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR)
                && checkInCalendar.get(Calendar.ERA) == currentCal.get(Calendar.ERA)) {
            timeDisplay = context.getString(R.string.Today) + ", " + timeFormat.format(dateFromCheckIn);
        } else {
            timeDisplay = dateFormat.format(dateFromCheckIn);
        }

        return timeDisplay;
    }


    public static String convertTimestampEventFormat(long timeStamp) {

        String result = null;
        // 0 is treated as no time and returns null rather than formatting the epoch.
        if (timeStamp == 0) {
            return result;
        }
        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMATTED);
        return simpleDateFormat.format(date).toString();
    }

    /**
     * Builds a relative label, such as hours or weeks ago, from a server time string by taking the
     * first matching branch below.
     */
    public static String convertTimeUpdateUserInGuestList(Context context, String timeString) {
        String timeDisplay = "";

        if (context == null) {
            return timeDisplay;
        }

        if (TextUtils.isEmpty(timeString)) {
            return timeDisplay;
        }
        Date dateFromCheckIn = TimeFormatHelper.convertTimeServerToDate(timeString);
        Calendar checkInCalendar = Calendar.getInstance();
        checkInCalendar.setTime(dateFromCheckIn);

        Date currentTime = new Date(System.currentTimeMillis());
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentTime);

        int currentYear = currentCal.get(Calendar.YEAR);
        int currentMonth = currentCal.get(Calendar.MONTH);
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);

        int checkInYear = checkInCalendar.get(Calendar.YEAR);
        int checkInMonth = checkInCalendar.get(Calendar.MONTH);
        int checkInDay = checkInCalendar.get(Calendar.DAY_OF_MONTH);

        // Any difference in calendar year wins, so a check-in on the last day of one year, seen on
        // the first day of the next, reads as one year ago.
        if (currentYear > checkInYear) {
            int numberOfYears = currentYear - checkInYear;
            if (numberOfYears > 1) {
                timeDisplay = String.format(context.getString(R.string.YearsAgo), numberOfYears);
            } else {
                timeDisplay = String.format(context.getString(R.string.YearAgo), numberOfYears);
            }
        } else if (currentMonth > checkInMonth && currentDay > checkInDay) {
            int numberOfMonths = currentMonth - checkInMonth;
            if (numberOfMonths > 1) {
                timeDisplay = String.format(context.getString(R.string.MonthsAgo), numberOfMonths);
            } else {
                timeDisplay = String.format(context.getString(R.string.MonthAgo), numberOfMonths);
            }
        } else {
            // Elapsed millis from the check-in to now; a future check-in makes this negative,
            // which falls through every branch to JustNow.
            long millis = currentCal.getTime().getTime() - dateFromCheckIn.getTime();
            long second = millis / 1000;

            //day
            int days = (int) (second / (60 * 60 * 24));

            // Exactly 7 days uses the singular week text; more days use whole weeks by integer
            // division, so 20 days gives 2.
            if (days == 7) {
                timeDisplay = String.format(context.getString(R.string.WeekAgo), days / 7);
            } else if (days > 7) {
                timeDisplay = String.format(context.getString(R.string.WeeksAgo), days / 7);
            } else if (days < 7 && days > 0) {
                timeDisplay = String.format(context.getString(R.string.DaysAgo), days);
            } else {
                //hour
                int hour = (int) (second / (60 * 60));

                if (hour > 1) {
                    timeDisplay = String.format(context.getString(R.string.HoursAgo), hour);
                } else if (hour == 1) {
                    timeDisplay = String.format(context.getString(R.string.HourAgo), hour);
                } else {
                    //minute
                    int minutes = (int) (second) / (60);

                    if (minutes > 1) {
                        timeDisplay = String.format(context.getString(R.string.MinutesAgo), minutes);
                    } else if (minutes == 1) {
                        timeDisplay = String.format(context.getString(R.string.MinuteAgo), minutes);
                    } else {
                        //second
                        int numberOfSecond = (int) (second);
                        // Ten seconds or fewer, including negative values, show the JustNow text.
                        if (numberOfSecond > 10) {
                            timeDisplay = String.format(context.getString(R.string.SecondsAgo), numberOfSecond);
                        } else {
                            timeDisplay = context.getString(R.string.JustNow);
                        }
                    }
                }
            }
        }

        return timeDisplay;
    }

    /**
     * Only the exact string AM selects morning; any other marker, including a lower-case or
     * localized one, is treated as PM. 12 AM maps to midnight (0) and 12 PM to noon (12) before
     * Calendar is consulted.
     */
    public static int convertHoursAmPmToHour24h(int hours, String am) {

        int hour24hrs;

        Calendar cal = Calendar.getInstance();

        if (am.equals("AM")) {
            if (hours == 12) {
                return 0;
            } else {
                cal.set(Calendar.AM_PM, Calendar.AM);
            }

        } else {
            if (hours == 12) {
                return 12;
            } else {
                cal.set(Calendar.AM_PM, Calendar.PM);
            }
        }

        // Setting HOUR after AM_PM lets Calendar recompute HOUR_OF_DAY, so 3 with PM yields 15 and
        // 3 with AM yields 3.
        cal.set(Calendar.HOUR, hours);
        hour24hrs = cal.get(Calendar.HOUR_OF_DAY);

        return hour24hrs;

    }

    public static int convertHour24hToHoursAmPm(int hours) {
        int hourAmPm;

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hours);

        // 0 and 12 both map to 12 explicitly because Calendar.HOUR reports 0 for them; other hours
        // use HOUR, so 15 gives 3.
        if (hours == 0) {
            return 12;
        } else if (hours == 12) {
            return 12;
        }

        hourAmPm = cal.get(Calendar.HOUR);
        return hourAmPm;

    }

    public static String getStringAm() {
        String am = TimeFormatHelper.AM;

        try {
            // Parsing hour 10 here (and 13 in getStringPm) and formatting only the a field yields
            // the device locale's AM or PM marker; on failure the English constants are returned.
            Date date = new SimpleDateFormat("HH").parse("10");
            SimpleDateFormat formatter = new SimpleDateFormat("a");
            am = formatter.format(date);
        } catch (Exception ex) {
            return TimeFormatHelper.AM;
        }



        return am;
    }

    public static String getStringPm() {
        String pm = TimeFormatHelper.PM;

        try {
            Date date = new SimpleDateFormat("HH").parse("13");
            SimpleDateFormat formatter = new SimpleDateFormat("a");
            pm = formatter.format(date);
        } catch (Exception ex) {
            return TimeFormatHelper.PM;
        }



        return pm;
    }

    public static String[] getShortDays() {
        // Listed Monday first, so the array starts with Monday's short name in the saved app
        // language rather than the device locale.
        int[] daysOfWeek = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

        List<String> days = new ArrayList<>();

        Locale locale = new Locale(LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()));
        Calendar tempCal = Calendar.getInstance();

        for (int day : daysOfWeek) {
            // Setting DAY_OF_WEEK moves the shared calendar within its current week, so
            // getDisplayName reads that weekday's name.
            tempCal.set(Calendar.DAY_OF_WEEK, day);
            days.add(tempCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale));
        }

        return days.toArray(new String[days.size()]);
    }

    /*
* Days Of Week
* */
    public static String[] getVeryShortDays() {
        return PosApplication.getInstance().getResources().getStringArray(R.array.short_day_of_week);
    }

    /*
    * Current Date And Time
    * */
    public static String getCurrentDay() {
        Calendar cal = Calendar.getInstance();
        // Returns the current date and time, not only the day, in the server pattern and the
        // device zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    /**
     * Minute-precision variant of convertToLocalTimeToString: reads yyyy-MM-dd HH:mm text as UTC
     * and returns it in the device zone. Empty or null input returns null, and any other failure
     * caught by the outer try returns whatever toServer held, starting from an empty string.
     */
    public static String futureOrderconvertToLocalTimeToString(String serDate) {
        Date resultDate = null;
        String toServer = "";
        try {
            if (TextUtils.isEmpty(serDate)) {
                return null;
            }

            resultDate = futureOrderconvertToDateFormat(serDate);
            toServer = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(resultDate);
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                resultDate = simpleDateFormat.parse(toServer);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            try {
                toServer = simpleDateFormat.format(resultDate);
                resultDate = simpleDateFormat.parse(toServer);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toServer;
    }
    public static Date futureOrderconvertToDateFormat(String dateTimeServerFormat) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;

        try {
            // Returns null for unparsable text.
            date = dateFormat.parse(dateTimeServerFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String dateFormatWith12H(String date) {
        DateFormat formatter;
        Date dateConvert = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            dateConvert = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rewrites 24-hour text as 12-hour text with a marker, so 15:30 becomes 03:30 PM in
        // English.
        return new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(dateConvert);
    }

    public static String time12hTo24H(String time) {
        String time24h = "";
        SimpleDateFormat dfs = new SimpleDateFormat("HH:mm");
        // The input must have no space before the marker, so 03:30PM gives 15:30; unparsable input
        // returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mma");

        try {
            time24h = dfs.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return time24h;
    }


    /**
     * Maps Calendar weekday constants to the server's 0-6 numbering with Sunday as 0; any other
     * value returns -1.
     */
    public static int dayOfWeekToServer(int day) {
        switch (day) {
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            case Calendar.SUNDAY:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Inverse of dayOfWeekToServer; values outside 0-6 return -1.
     */
    public static int serverDayOfWeekToLocal(int day) {
        switch (day) {
            case 0:
                return Calendar.SUNDAY;
            case 1:
                return Calendar.MONDAY;
            case 2:
                return Calendar.TUESDAY;
            case 3:
                return Calendar.WEDNESDAY;
            case 4:
                return Calendar.THURSDAY;
            case 5:
                return Calendar.FRIDAY;
            case 6:
                return Calendar.SATURDAY;
            default:
                return -1;
        }
    }
}
