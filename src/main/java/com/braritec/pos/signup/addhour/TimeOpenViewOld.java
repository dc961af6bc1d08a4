/*
 * Binds three wheel pickers in a host view to a 12-hour time: an hour wheel, a five-minute-step
 * minute wheel and a visible AM/PM wheel. The constructor stores the starting time and configures
 * the wheels. Each change stores the raw wheel value in the matching field and passes hour, minute
 * and marker to the OnChangeValuePicker listener with no 24-hour conversion. Setters move a wheel
 * and update its field directly.
 */
package com.braritec.pos.signup.addhour;

import android.content.Context;
import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.util.TimeFormatHelper;
import com.shawnlin.numberpicker.NumberPicker;

public class TimeOpenViewOld {
  public static final int HOUR_DEFAULT = 8;
  public static final int MIN_DEFAULT = 0;
  public static final String TIME_DEFAULT = TimeFormatHelper.getStringAm();
  /**
   * Wheel value v shows min[v - 1], so minutes are always stored as multiples of five.
   */
  private String[] min =
      new String[] { "00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };
  private String[] data = new String[] { TimeFormatHelper.getStringAm(), TimeFormatHelper.getStringPm() };

  private View root;
  private NumberPicker pickHours;
  private NumberPicker pickMin;
  private int currentHour;
  private int currentMin;
  private String currentAmPm;
  private Context context;
  private OnChangeValuePicker listener;
  private NumberPicker pickAmPm;
  /**
   * When true, the hour wheel stops at 11 instead of 12.
   */
  private boolean isEndView;

  public TimeOpenViewOld(Context context, View root, OnChangeValuePicker listener, int currentHour,
                         int minute, String currentAmPm, boolean isEndView) {
    this.context = context;
    this.root = root;
    this.listener = listener;
    this.currentHour = currentHour;
    this.currentMin = minute;
    this.currentAmPm = currentAmPm;
    this.isEndView = isEndView;
    // Fields must be set first, since initTimePickers seeds the wheels from them.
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

    initTimePickers();
  }

  private void setTimePickers(int hour, int min, String pm) {
    pickHours.setValue(hour);
    pickMin.setValue(getIndexMin(min));
    pickAmPm.setValue(getIndexTime(pm));
  }

  public void setHour(int value) {
    // Hour wheel values are 12-hour hours, so value is used as is; the wheel's range is 1 to 12,
    // or 1 to 11 for an end view.
    pickHours.setValue(value);
    currentHour = value;
  }

  public void setMin(int value) {
    pickMin.setValue(getIndexMin(value));
    // Snaps to the five-minute step: 27 maps to index 6 and is stored as 25.
    currentMin = Integer.parseInt(min[getIndexMin(value) - 1]);
  }

  public void setTime(String value) {
    pickAmPm.setValue(getIndexTime(value));
    currentAmPm = value;
  }

  private void initTimePickers() {
    NumberPicker.OnValueChangeListener onValueChangeListener =
        new NumberPicker.OnValueChangeListener() {
          @Override
          public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            onPickerValueChanged(picker, oldVal, newVal);
          }
        };

    // Starts at 1 to match 12-hour clock values.
    pickHours.setMinValue(1);
    if (isEndView) {
      pickHours.setMaxValue(11);
    } else {
      pickHours.setMaxValue(12);
    }

    pickHours.setValue(currentHour);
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
    if (picker.getId() == pickHours.getId()) {
      // Wheel values equal hours, so newVal is stored directly.
      currentHour = newVal;
    } else if (picker.getId() == pickMin.getId()) {
      // newVal is 1-based: 1 is "00" and 12 is "55".
      currentMin = Integer.parseInt(min[newVal - 1]);
    } else if (picker.getId() == pickAmPm.getId()) {
      // Stored as the label from data, so it matches getIndexTime later.
      currentAmPm = data[newVal - 1];
    }
    // The listener gets the fields as stored, with the hour still in 12-hour form.
    listener.onChangePicker(this.currentHour, currentMin, currentAmPm);
  }

  public int getIndexMin(int min) {
    // Integer division rounds down: 0 gives 1, 45 gives 10, 59 gives 12.
    if (min == 0) return 1;
    return min / 5 + 1;
  }

  public int getIndexTime(String time) {
    // Throws NullPointerException on null; any string other than the AM label maps to the PM slot.
    if (time.equals(TimeFormatHelper.getStringAm())) {
      return 1;
    } else {
      return 2;
    }
  }

  public interface OnChangeValuePicker {
    void onChangePicker(int hour, int min, String time);
  }
}
