/*
 * Drives three wheel pickers in a host view so the user picks a time on a 24-hour hour wheel and a
 * five-minute-step minute wheel, while the AM/PM wheel stays hidden. The constructor takes a
 * 12-hour time, converts it to 24-hour form with SimpleDateFormat and sets up the wheels. Each
 * wheel change updates the shared fields, turns the 24-hour selection back into hour, minute and
 * marker, and reports them to the OnChangeValuePicker listener. Setters move the wheels from
 * outside; setHour and setTime recompute the 24-hour value from the stored marker.
 */
package com.braritec.pos.signup.addhour;

import android.content.Context;
import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.util.TimeFormatHelper;
import com.shawnlin.numberpicker.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeOpenView {
  public static final int HOUR_DEFAULT = 8;
  public static final int MIN_DEFAULT = 0;
  public static final String TIME_DEFAULT = TimeFormatHelper.getStringAm();
  /**
   * Labels for the minute wheel, whose values run 1 to 12; wheel value v shows min[v - 1], so
   * value 7 shows "30".
   */
  private String[] min =
      new String[] { "00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };
  /**
   * Labels for the AM/PM wheel: value 1 is AM and value 2 is PM, matching getIndexTime.
   */
  private String[] data = new String[] { TimeFormatHelper.getStringAm(), TimeFormatHelper.getStringPm() };

  private View root;
  private NumberPicker pickHours;
  private NumberPicker pickMin;
  private int currentHour;
  /**
   * Hour shown on pickHours, 0 to 23; it stays 0 until initTimePickers or a setter fills it.
   */
  private int currentH24;
  private int currentMin;
  private String currentAmPm;
  private Context context;
  private OnChangeValuePicker listener;
  private NumberPicker pickAmPm;
  private boolean isEndView;

  public TimeOpenView(Context context, View root, OnChangeValuePicker listener, int currentHour,
                      int minute, String currentAmPm, boolean isEndView) {
    this.context = context;
    this.root = root;
    this.listener = listener;
    this.currentHour = currentHour;
    this.currentMin = minute;
    this.currentAmPm = currentAmPm;
    this.isEndView = isEndView;
    // Must run after the fields above are set, since the wheels are seeded from them.
    initView();
  }

  public Context getContext() {
    return context;
  }

  public int getCurrentHour() {
    return currentHour;
  }

  public int getCurrentMin() {
    return currentMin;
  }

  public String getCurrentAmPm() {
    return currentAmPm;
  }

  private void initView() {
    pickHours = root.findViewById(R.id.picker_hours);
    pickMin = root.findViewById(R.id.picker_mintues);
    pickAmPm = root.findViewById(R.id.picker_pm);
    // Only hours and minutes are visible; the marker is carried by the 24-hour value on the hour
    // wheel.
    pickAmPm.setVisibility(View.INVISIBLE);

    initTimePickers();
  }

  private void setTimePickers(int hour, int min, String pm) {
    pickHours.setValue(hour);
    pickMin.setValue(getIndexMin(min));
    pickAmPm.setValue(getIndexTime(pm));
  }

  public void setHour(int value) {
    currentHour = value;
    // The hour wheel holds 24-hour values, so the 12-hour value is converted with the stored
    // marker; for example 3 with PM gives 15.
    currentH24 = toH24(value, currentAmPm);
    pickHours.setValue(currentH24);
  }

  public void setMin(int value) {
    pickMin.setValue(getIndexMin(value));
    // Reading the label back snaps currentMin to a five-minute step: 27 gives index 6 and min[5],
    // so 25.
    currentMin = Integer.parseInt(min[getIndexMin(value) - 1]);
  }

  public void setTime(String value) {
    pickAmPm.setValue(getIndexTime(value));
    currentAmPm = value;
    // Changing the marker also moves the hour wheel; hour 9 goes from 9 to 21 when PM is set.
    currentH24 = toH24(currentHour, value);
    pickHours.setValue(currentH24);
  }

  private int toH24(int hour12, String amPm) {
    // Modulo maps 12 to 0, so 12 AM gives 0 and 12 PM gives 12; any marker other than the AM label
    // counts as PM.
    int h = hour12 % 12;
    return getIndexTime(amPm) == 2 ? h + 12 : h;
  }

  private void initTimePickers() {
    NumberPicker.OnValueChangeListener onValueChangeListener =
        new NumberPicker.OnValueChangeListener() {
          @Override
          public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            onPickerValueChanged(picker, oldVal, newVal);
          }
        };

    // Convert the given 12-hour time into 24-hour values for the hour picker
    String inputDate = currentHour + ":" + currentMin + " " + currentAmPm;
    // These formatters use the default locale, so the marker text in inputDate must match that
    // locale's AM/PM symbols for the parse to succeed.
    SimpleDateFormat preFormatter = new SimpleDateFormat("HH:mm");
    SimpleDateFormat preFormatter2 = new SimpleDateFormat("hh:mm a");
    SimpleDateFormat dateFormatter24 = new SimpleDateFormat("HH");
    SimpleDateFormat dateFormatter2m = new SimpleDateFormat("mm");

    try {
      // Round trip example: "7:30 PM" parses as 19:30, is written as "19:30" and parsed again, so
      // the fields become 19 and 30.
      Date date1 = preFormatter2.parse(inputDate);
      inputDate = preFormatter.format(date1);
      Date date = preFormatter.parse(inputDate);

      currentH24 = Integer.parseInt(dateFormatter24.format(date));
      currentMin = Integer.parseInt(dateFormatter2m.format(date));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    pickHours.setMinValue(0);
    pickHours.setMaxValue(23);
    pickHours.setValue(currentH24);
    pickHours.setOnValueChangedListener(onValueChangeListener);

    pickMin.setMinValue(1);
    pickMin.setMaxValue(min.length);
    pickMin.setDisplayedValues(min);
    pickMin.setValue(getIndexMin(currentMin));
    pickMin.setOnValueChangedListener(onValueChangeListener);

    pickAmPm.setMinValue(1);
    pickAmPm.setMaxValue(data.length);
    pickAmPm.setDisplayedValues(data);
    pickAmPm.setValue(getIndexTime(currentAmPm));
    pickAmPm.setOnValueChangedListener(onValueChangeListener);
  }

  public void onPickerValueChanged(NumberPicker picker, int oldVal, int newVal) {
    // The changed wheel is found by view id, so the three pickers need distinct ids in the layout.
    if (picker.getId() == pickHours.getId()) {
      currentH24 = newVal;
    } else if (picker.getId() == pickMin.getId()) {
      // newVal is 1-based: value 1 is "00" and value 12 is "55".
      currentMin = Integer.parseInt(min[newVal - 1]);
    } else if (picker.getId() == pickAmPm.getId()) {
      currentAmPm = data[newVal - 1];
    }

    // Convert the 24-hour selection back into 12-hour values
    try {
      // Example: 15 and 30 become "15:30", then "03:30 PM", giving currentHour 3 and currentMin
      // 30; hour 0 becomes 12 AM. currentAmPm is rederived here from currentH24.
      String inputDate = this.currentH24 + ":" + currentMin;
      SimpleDateFormat preFormatter = new SimpleDateFormat("HH:mm");
      SimpleDateFormat preFormatter2 = new SimpleDateFormat("hh:mm a");
      SimpleDateFormat dateFormatter24 = new SimpleDateFormat("HH");
      SimpleDateFormat dateFormatter = new SimpleDateFormat("hh");
      SimpleDateFormat dateFormatter2m = new SimpleDateFormat("mm");
      SimpleDateFormat dateFormatter2a = new SimpleDateFormat("a");

      Date date = preFormatter.parse(inputDate);
      inputDate = preFormatter2.format(date);
      date = preFormatter2.parse(inputDate);

      currentHour = Integer.parseInt(dateFormatter.format(date));
      currentMin = Integer.parseInt(dateFormatter2m.format(date));
      // The marker text comes from the default locale's symbols, not from the data array.
      currentAmPm = dateFormatter2a.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // Called after every change, including after a parse failure.
    listener.onChangePicker(currentHour, currentMin, currentAmPm);
  }

  public int getIndexMin(int min) {
    // Integer division rounds down to the step: 0 gives 1, 45 gives 10, 7 gives 2.
    if (min == 0) return 1;
    return min / 5 + 1;
  }

  public int getIndexTime(String time) {
    // A null argument throws NullPointerException; any other string than the AM label, the PM
    // label included, maps to 2.
    if (time.equals(TimeFormatHelper.getStringAm())) {
      return 1;
    } else {
      return 2;
    }
  }

  /**
   * Receives the 12-hour hour, the minute and the AM/PM marker after each wheel change.
   */
  public interface OnChangeValuePicker {
    void onChangePicker(int hour, int min, String time);
  }
}
