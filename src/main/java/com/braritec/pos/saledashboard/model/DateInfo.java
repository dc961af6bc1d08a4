/*
 * Builds date strings for the sales dashboard from the device clock, mostly as yyyy-MM-dd for use
 * as range bounds, and reformats such strings for display. getDateBySelectOption maps a selected
 * period's string-resource id to the start date of that period. The end dates come from separate
 * methods such as getToDateForLastMonth and getToDateForThisYear. Every formatter is a fresh
 * SimpleDateFormat in the default locale and time zone, and a parse failure is printed and turned
 * into an empty string.
 */
package com.braritec.pos.saledashboard.model;

import com.braritec.pos.R;
import com.braritec.pos.util.TimeFormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateInfo {

  /**
   * Only the start of the period is returned; for example, LastSevenDay gives the date seven days
   * before today, not a range. An id outside the five cases gives an empty string.
   */
  public static String getDateBySelectOption(int optionId) {

    switch (optionId) {

      case R.string.Today:
        return getDateForToday();
      case R.string.Yesterday:
        return getDateForYesterday();
      case R.string.LastSevenDay:
        return getDateForLastSevenDay();
      case R.string.ThisMonth:
        return getFromDateForThisMonth();
      case R.string.LastMonth:
        return getFromDateForLastMonth();
      default:
        return "";
    }
  }

  /**
   * Unlike the other display methods this one drops the year: yyyy-MM-dd input becomes the month
   * abbreviation and the day only.
   */
  public static String getDisplayFromDate(String date) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date dateFormated = sdf.parse(date);
      sdf = new SimpleDateFormat("MMM dd");
      return sdf.format(dateFormated);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getDisplayFromDate(Calendar date) {
    Date dateFormated = date.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
    return sdf.format(dateFormated);
  }

  public static String getDisplayToDate(String date) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date dateFormated = sdf.parse(date);
      sdf = new SimpleDateFormat("MMM dd, yyyy");
      return sdf.format(dateFormated);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getDisplayDate(String date) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      Date dateFormated = sdf.parse(date);
      sdf = new SimpleDateFormat("MMM dd, yyyy");
      return sdf.format(dateFormated);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getDateForToday() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(System.currentTimeMillis()));
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  /**
   * Returns the hour in 24-hour form, 0 to 23, in the device time zone.
   */
  public static int getHourOfCurrentDay() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(System.currentTimeMillis()));
    return calendar.get(Calendar.HOUR_OF_DAY);
  }

  public static String getDateForYesterday() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -1);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  public static String getDateForLastSevenDay() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -7);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  public static String getFromDateForThisMonth() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  /**
   * Calendar.add clamps the day when the previous month is shorter, but setting day 1 afterwards
   * makes that clamping irrelevant.
   */
  public static String getFromDateForLastMonth() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, -1);
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  public static String getToDateForLastMonth() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, -1);
    // After stepping back one month, getActualMaximum reads the length of that month, so the
    // result is its last day: 28 to 31, depending on the month and leap year.
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  public static String getFromDateForThisYear() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.MONTH, Calendar.JANUARY);
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  /**
   * Gives the same value as getDateForToday, so the year range ends today rather than on the last
   * day of the year.
   */
  public static String getToDateForThisYear() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(System.currentTimeMillis()));
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }

  /**
   * Turns a timestamp in the server format from TimeFormatHelper into its yyyy-MM-dd date part;
   * input that does not match gives an empty string.
   */
  public static String getDateForCustomDate(String date) {
    SimpleDateFormat sdf = new SimpleDateFormat(TimeFormatHelper.SERVER_TIME_FORMAT);
    try {
      Date dateFormated = sdf.parse(date);
      sdf = new SimpleDateFormat("yyyy-MM-dd");
      return sdf.format(dateFormated);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return "";
  }
}
