/*
 * Static helpers for an Android point-of-sale app: device and keyboard control, launching call,
 * mail and restart intents, converting delivery time slots, formatting future-order times, and
 * querying stored orders by category. getAllSlots builds a fixed list of one "any time" entry plus
 * twelve two-hour slots. openHours turns the checked slots of that list into per-day opening hours
 * using the same position numbers. refreshSpinnerList goes the other way and marks slots from
 * server hours. The class keeps no state, so the order of calls only matters where a value
 * returned by one method is handed to another, such as a wake lock or a saved input mode.
 */
package com.braritec.pos.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.realm.order.OrderRealm;
import com.braritec.pos.login.LoginActivity;
import com.braritec.pos.order.list.pager.model.OrderCategory;
import com.braritec.pos.setting.onlineorder.preOrders.adapter.FixDeliveryTimeAdapter;
import com.braritec.pos.setting.onlineorder.preOrders.adapter.FixTakeAwayTimeAdapter;
import com.braritec.pos.setting.onlineorder.preOrders.model.OrdersDeliveryTime;
import com.braritec.pos.signup.model.DayInfo;
import com.braritec.pos.signup.model.DayOpenCloseInfo;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.jakewharton.processphoenix.ProcessPhoenix;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no fields and every member is static, so nothing is shared between calls except the
 * Android objects passed in.
 */
public class AppUtils {

    public static void printLog(String message) {
    }

    public static void printLog(Constant.LogType logType, String message) {
    }

    /**
     * Acquires a partial wake lock with no timeout, which keeps the CPU running while the screen
     * may be off. The lock stays held until the returned object is passed to releaseWakeup, so the
     * caller must keep the reference.
     */
    public static PowerManager.WakeLock wakeupDevice(final Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "whatever");
        wakeLock.acquire();
        return wakeLock;
    }

    /**
     * A null lock is ignored. Wake locks are reference counted by default, so releasing one lock
     * more times than it was acquired throws.
     */
    public static void releaseWakeup(PowerManager.WakeLock wakeLock) {
        if (null != wakeLock) {
            wakeLock.release();
        }
    }

    /**
     * Get color default from name
     *
     * @param str is content data
     * @return color
     */
    public static int getColorRandom(String str) {
        // TextUtils.isEmpty is true for both null and "", so either gives a random color; any
        // other text is handed to getColor.
        ColorGenerator customGenerator = ColorGenerator.MATERIAL;
        return TextUtils.isEmpty(str) ? customGenerator.getRandomColor() : customGenerator.getColor(str);
    }

    /**
     * Restart application
     *
     * @param activity is current activity
     */
    public static void restartApp(Activity activity) {
        // ProcessPhoenix ends the current process and starts a fresh one with this intent, so all
        // in-memory state is lost and the app comes back on the login screen.
        ProcessPhoenix.triggerRebirth(activity, new Intent(activity, LoginActivity.class));
    }

    /**
     * Does nothing for a null activity. The window token comes from whichever view currently has
     * focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // When no view has focus, getCurrentFocus returns null and the call throws; the
                // catch below swallows that, so the keyboard simply stays as it is.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Something went wrong
        }
    }

    /**
     * Hide keyboard
     *
     * @param editText is edittext
     */
    public static void hideKeyboard(EditText editText) {
        // Uses the edit text's own window token, so it still works when some other view holds
        // focus. A null edit text is ignored.
        if (editText == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Something went wrong
        }
    }

    /**
     * Show keyboard
     *
     * @param context    is context
     * @param firstFocus is level focus
     */
    public static void showKeyboard(final Context context, final EditText firstFocus) {
        // Both arguments must be non-null, otherwise nothing happens.
        if (firstFocus != null && context != null) {
            firstFocus.requestFocus();
            // The keyboard request is posted 50 ms later on the view's message queue, so the focus
            // requested just above is in place before showSoftInput runs.
            firstFocus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(firstFocus, 0);
                }
            }, 50);
        }
    }

    /**
     * Show keyboard
     *
     * @param context is context
     * @param view    is level focus
     */
    public static void showKeyboard(final Context context, final View view) {
        // Unlike the EditText overload, this one has no null checks and no delay, and it passes
        // SHOW_FORCED instead of 0.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Call phone
     *
     * @param context     is current context
     * @param countryCode is country code
     * @param phoneNumber is given phone number
     */
    public static void makeCall(Context context, String countryCode, String phoneNumber) {
        // The country code and number are joined after a plus sign; for example "1" and "5550100"
        // give "+15550100", dialed as "tel:+15550100".
        String numberFormat = "+" + countryCode + phoneNumber;
        if (context != null) {
            // ACTION_CALL dials straight away without showing the dialer. It needs the CALL_PHONE
            // permission; without it the SecurityException is swallowed and no call is made.
            Intent phCall = new Intent(Intent.ACTION_CALL);
            phCall.setData(Uri.parse("tel:" + numberFormat));
            // NEW_TASK lets the call start from a context that is not an activity, such as an
            // application context.
            phCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(phCall);
            } catch (SecurityException ignored) {
            }
        }
    }

    /**
     * Open the chat screen
     *
     * @param context       is current context
     * @param phoneNumberTo is phone number to
     */
    public static void openMessenger(Context context, String phoneNumberTo) {
        try {
            // Works only when the context is a BaseActivity; any other context throws
            // ClassCastException, which is caught and printed.
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.moveToChatScreen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Get string resource by content with value default
     *
     * @param resource     is content resource
     * @param content      is content of resource
     * @param defaultValue is value default
     * @return string resource
     */
    public static String getStringResByContent(String resource, String[] content, String defaultValue) {
        // Looks up a string resource by its field name through reflection on R.string. Any failure
        // falls through to defaultValue: a missing name, a formatting error, or too few arguments.
        try {
            int id;
            PosApplication.getInstance().getPackageName();
            id = R.string.class.getField(resource).getInt(null);
            String format = PosApplication.getInstance().getString(id);
            // Every "%@" placeholder is rewritten to "%s" so that String.format can fill it. For
            // example, a resource "Total %@" with content {"5"} returns "Total 5".
            format = format.replaceAll("%@", "%s");
            // The content array is passed as the varargs array, so its elements fill the
            // placeholders in order.
            return String.format(format, content);
        } catch (Exception ignored) {

        }
        return defaultValue;
    }

    /**
     * Check device enable location or not
     *
     * @param context is current context
     * @return true/false (enable/disable)
     */
    public static boolean isLocationEnabled(Context context) {
        // On API 19 and above the single LOCATION_MODE setting is read; older versions check the
        // list of allowed providers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is new method provided in API 19
            int locationMode = 0;
            try {
                // If the setting is missing, locationMode stays 0, which is LOCATION_MODE_OFF, so
                // the method reports location as disabled.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // This is Deprecated in API 19
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider list means no provider is allowed, which gives false.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static void sendEmail(Context context, String target) {
        // SENDTO with a "mailto:" URI matches only email apps. If no app can handle it, the
        // ActivityNotFoundException is not caught here and reaches the caller.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:" + target));

        context.startActivity(intent);
    }

    public static void openGmail(Context context) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed. Any
            // exception from starting it is swallowed, so nothing visible happens in that case.
            Intent openGmail = context.getPackageManager().getLaunchIntentForPackage("com.google.android.gm");
            context.startActivity(openGmail);
        } catch (Exception eException) {
        }

    }

    /**
     * Returns the window's current soft input mode so a caller can save it and later restore it
     * with setInputMode. A null window reports SOFT_INPUT_STATE_ALWAYS_HIDDEN.
     */
    public static int getCurrentInputMode(Window window) {
        int state = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        if (window != null) {
            state = window.getAttributes().softInputMode;
        }
        return state;
    }

    /**
     * A null window is ignored, which matches the null default of getCurrentInputMode.
     */
    public static void setInputMode(Window window, int mode) {
        if (window != null) {
            window.setSoftInputMode(mode);
        }
    }

    /**
     * Builds opening hours from the slot list of getAllSlots. Each checked slot adds one open
     * entry per day, so with k checked slots and N day labels the result holds k×N entries. An
     * empty list or no checked slots yields an empty list inside the info object.
     */
    public static OperationHoursInfo openHours(List<OrdersDeliveryTime> ordersDeliveryTimeList) {
        OperationHoursInfo operationHoursInfo = new OperationHoursInfo();
        List<DayOpenCloseInfo> dayOpenCloseInfoList = new ArrayList<>();

        for (OrdersDeliveryTime ordersDeliveryTime : ordersDeliveryTimeList) {
            // Position -1 is the "any time" entry, which is skipped even when it is checked.
            if (ordersDeliveryTime.isChecked() && ordersDeliveryTime.getPosition() != -1) {
                int from = 0;
                String fromTimeType = "";
                int to = 0;
                String toTimeType = "";

                // Positions 0 to 11 match the labels in getAllSlots: they start at 10 AM and step
                // two hours around the clock. For example, position 6 maps to 10 PM–12 AM. A
                // position outside 0–11 keeps hour 0 and an empty AM/PM marker.
                switch (ordersDeliveryTime.getPosition()) {
                    case 0:
                        from = 10;
                        fromTimeType = "AM";
                        to = 12;
                        toTimeType = "PM";
                        break;
                    case 1:
                        from = 12;
                        fromTimeType = "PM";
                        to = 2;
                        toTimeType = "PM";
                        break;
                    case 2:
                        from = 2;
                        fromTimeType = "PM";
                        to = 4;
                        toTimeType = "PM";
                        break;
                    case 3:
                        from = 4;
                        fromTimeType = "PM";
                        to = 6;
                        toTimeType = "PM";
                        break;
                    case 4:
                        from = 6;
                        fromTimeType = "PM";
                        to = 8;
                        toTimeType = "PM";
                        break;
                    case 5:
                        from = 8;
                        fromTimeType = "PM";
                        to = 10;
                        toTimeType = "PM";
                        break;
                    case 6:
                        from = 10;
                        fromTimeType = "PM";
                        to = 12;
                        toTimeType = "AM";
                        break;
                    case 7:
                        from = 12;
                        fromTimeType = "AM";
                        to = 2;
                        toTimeType = "AM";
                        break;
                    case 8:
                        from = 2;
                        fromTimeType = "AM";
                        to = 4;
                        toTimeType = "AM";
                        break;
                    case 9:
                        from = 4;
                        fromTimeType = "AM";
                        to = 6;
                        toTimeType = "AM";
                        break;
                    case 10:
                        from = 6;
                        fromTimeType = "AM";
                        to = 8;
                        toTimeType = "AM";
                        break;
                    case 11:
                        from = 8;
                        fromTimeType = "AM";
                        to = 10;
                        toTimeType = "AM";
                        break;
                }

                // A fresh day list is built for each checked slot; it supplies only the day index
                // for the from and to times.
                List<DayInfo> dayInfoList = setDefaultListDay();

                for (DayInfo dayInfo : dayInfoList) {
                    DayOpenCloseInfo dayOpenCloseInfo = new DayOpenCloseInfo();
                    // Every entry is marked open, not open 24 hours, with minutes fixed at 0; only
                    // the hour and the AM/PM marker vary by slot.
                    dayOpenCloseInfo.setOpen24h(false);
                    dayOpenCloseInfo.setOpen(1);

                    DayOpenCloseInfo.TimeDay timeDayFrom = new DayOpenCloseInfo.TimeDay();
                    timeDayFrom.setDay(dayInfo.getDay());
                    timeDayFrom.setHour(from);
                    timeDayFrom.setMinute(0);
                    timeDayFrom.setTime(fromTimeType);

                    DayOpenCloseInfo.TimeDay timeDayTo = new DayOpenCloseInfo.TimeDay();
                    timeDayTo.setDay(dayInfo.getDay());
                    timeDayTo.setHour(to);
                    timeDayTo.setMinute(0);
                    timeDayTo.setTime(toTimeType);

                    dayOpenCloseInfo.setFrom(timeDayFrom);
                    dayOpenCloseInfo.setTo(timeDayTo);

                    dayOpenCloseInfoList.add(dayOpenCloseInfo);
                }
            }
        }

        operationHoursInfo.setListDayOpenCloseInfo(dayOpenCloseInfoList);
        return operationHoursInfo;
    }

    /**
     * Creates one DayInfo per entry in TimeFormatHelper.getVeryShortDays(), indexed from 0 and
     * with the flag set to false, so the number of days comes from that array.
     */
    private static List<DayInfo> setDefaultListDay() {
        List<DayInfo> dayInfoList = new ArrayList<>();
        for (int index = 0; index < TimeFormatHelper.getVeryShortDays().length; index++) {
            DayInfo dayInfo = new DayInfo(index, false);
            dayInfoList.add(dayInfo);
        }
        return dayInfoList;
    }

    /**
     * Marks the slots in deliveryTimes whose labels match the server hours, then refreshes the
     * adapter. Labels are compared case-insensitively after removing spaces, so "10am - 12pm"
     * matches the server pair "10:00 AM"/"12:00 PM".
     */
    public static void refreshSpinnerList(List<OpenHoursRequest.Hour> hours, List<OrdersDeliveryTime> deliveryTimes, FixTakeAwayTimeAdapter takeAwayTimeAdapter) {
        int count = 0;
        for (OpenHoursRequest.Hour hour : hours) {
            // Example: from "02:00 PM" and to "04:00 PM" become "02:00PM-04:00PM" and then
            // "02PM-04PM" once ":00" is removed.
            String slotHour = hour.getFrom().getTime().replaceAll(" ", "") + "-" + hour.getTo().getTime().replaceAll(" ", "");
            slotHour = slotHour.replaceAll(":00", "");
            // Only the first character is checked, so a single leading zero is dropped:
            // "02PM-04PM" becomes "2PM-04PM".
            if (slotHour.substring(0, 1).equalsIgnoreCase("0")) {
                slotHour = slotHour.substring(1, slotHour.length());
            }
            // Despite its name, this is the part after the dash, the end hour; "04PM" starts with
            // zero, so "-0" becomes "-", giving "2PM-4PM".
            String firstHour = slotHour.substring(slotHour.indexOf("-") + 1);
            if (firstHour.substring(0, 1).equalsIgnoreCase("0")) {
                slotHour = slotHour.replaceAll("-0", "-");
            }
            // size is the slot count minus the first entry. With the list from getAllSlots that is
            // 12, the two-hour slots without "any time".
            int size = deliveryTimes.size() - 1;
            for (OrdersDeliveryTime deliveryTime : deliveryTimes) {
                if (deliveryTime.getTimeSlot().replaceAll(" ", "").equalsIgnoreCase(slotHour)) {
                    deliveryTime.setChecked(true);
                    count += 1;
                }
            }
            // count keeps adding up across all hours because it is declared outside the loop. Once
            // the matches equal the number of real slots, the first entry ("any time" in the
            // getAllSlots list) is checked as well. An empty list of hours checks nothing.
            if (size == count) {
                deliveryTimes.get(0).setChecked(true);
            }
        }
        takeAwayTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Same matching as the take-away overload, with the same normalization and the same "any time"
     * rule; only the adapter type that is refreshed differs.
     */
    public static void refreshSpinnerList(List<OpenHoursRequest.Hour> hours, List<OrdersDeliveryTime> deliveryTimes, FixDeliveryTimeAdapter deliveryTimeAdapter) {
        int count = 0;
        for (OpenHoursRequest.Hour hour : hours) {
            String slotHour = hour.getFrom().getTime().replaceAll(" ", "") + "-" + hour.getTo().getTime().replaceAll(" ", "");
            slotHour = slotHour.replaceAll(":00", "");
            // Drops one leading zero from the start hour, as in the other overload.
            if (slotHour.substring(0, 1).equalsIgnoreCase("0")) {
                slotHour = slotHour.substring(1, slotHour.length());
            }
            String firstHour = slotHour.substring(slotHour.indexOf("-") + 1);
            if (firstHour.substring(0, 1).equalsIgnoreCase("0")) {
                slotHour = slotHour.replaceAll("-0", "-");
            }
            // As above, the first entry is left out of the count that triggers checking it.
            int size = deliveryTimes.size() - 1;
            for (OrdersDeliveryTime deliveryTime : deliveryTimes) {
                if (deliveryTime.getTimeSlot().replaceAll(" ", "").equalsIgnoreCase(slotHour)) {
                    deliveryTime.setChecked(true);
                    count += 1;
                }
            }
            // count adds up over all hours, so reaching size can happen on any later iteration.
            if (size == count) {
                deliveryTimes.get(0).setChecked(true);
            }
        }
        deliveryTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Converts a day count to weeks by integer division, then maps 1, 2, 4, 6, 8 and 12 weeks to
     * spinner positions 0 to 5. For example, 28 and 30 days both give 4 weeks and position 2,
     * while 21 days gives 3 weeks, which has no case, so position 0.
     */
    public static int getMaxDaysSpinnerPos(int maxDay) {
        int posDate = 0;
        // Zero and negative values skip the division; they match no case and also return 0.
        if (maxDay > 0) {
            maxDay = maxDay / 7;
        }
        switch (maxDay) {
            case 1:
                posDate = 0;
                break;
            case 2:
                posDate = 1;
                break;
            case 4:
                posDate = 2;
                break;
            case 6:
                posDate = 3;
                break;
            case 8:
                posDate = 4;
                break;
            case 12:
                posDate = 5;
                break;
        }

        return posDate;

    }

    public static boolean isFutureOrder(Order order) {
        // An order counts as future if it is flagged as a pre-order or a recurring order, or if it
        // is a dine-in order whatever its flags.
        return order.getIs_pre_order() == 1 || order.getIs_recurring_order() == 1 || order.getType() == Order.ORDER_DINE_IN_TYPE;
    }

    /**
     * Returns the scheduled date of the order in local time as "yyyy-MM-dd". The date and time
     * fields read depend on the order type; other types leave both empty.
     */
    public static String getFutureDate(Order order) {
        String strDate = "";
        String strTime = "";
        if (order.getType() == Order.ORDER_DELIVERY_TYPE) {
            strDate = order.getOrder_delivery_date();
            strTime = order.getOrder_delivery_time();
        } else if (order.getType() == Order.ORDER_TAKEAWAY_TYPE) {
            strDate = order.getOrder_takeaway_date();
            strTime = order.getOrder_takeaway_time();
        } else if (order.getType() == Order.ORDER_DINE_IN_TYPE) {
            strDate = order.getOrder_dine_in_date();
            strTime = order.getOrder_dine_in_time();
        }

        // Date and time are joined with one space before conversion; the converter is expected to
        // return "yyyy-MM-dd HH:mm" for the parse below.
        String strServerTime = strDate + " " + strTime;

        strServerTime = TimeFormatHelper.futureOrderconvertToLocalTimeToString(strServerTime);
        SimpleDateFormat formatServer = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date convertedDate = null;
        try {
            // If the converted string does not parse, the catch leaves strDate holding the raw
            // date from the order, so the caller gets that value unconverted.
            convertedDate = formatServer.parse(strServerTime);
            SimpleDateFormat formatLocal = new SimpleDateFormat("yyyy-MM-dd");
            strDate = formatLocal.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Same field selection and local-time conversion as getFutureDate, but returns the time in
     * 12-hour form. For example, a converted "… 14:30" becomes "02:30 PM".
     */
    public static String getFutureTime(Order order) {
        String strDate = "";
        String strTime = "";
        if (order.getType() == Order.ORDER_DELIVERY_TYPE) {
            strDate = order.getOrder_delivery_date();
            strTime = order.getOrder_delivery_time();
        } else if (order.getType() == Order.ORDER_TAKEAWAY_TYPE) {
            strDate = order.getOrder_takeaway_date();
            strTime = order.getOrder_takeaway_time();
        } else if (order.getType() == Order.ORDER_DINE_IN_TYPE) {
            strDate = order.getOrder_dine_in_date();
            strTime = order.getOrder_dine_in_time();
        }
        String strServerTime = strDate + " " + strTime;
        strServerTime = TimeFormatHelper.futureOrderconvertToLocalTimeToString(strServerTime);
        // Both formatters use the device's default locale and time zone, so the AM/PM marker
        // follows the device language.
        SimpleDateFormat formatServer = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date convertedDate = null;
        try {
            // On a parse failure the raw time field from the order is returned instead.
            convertedDate = formatServer.parse(strServerTime);
            SimpleDateFormat formatLocal = new SimpleDateFormat("hh:mm a");
            strTime = formatLocal.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * Builds 13 unchecked entries. The first is "any time" at position -1, so index 0 is the entry
     * refreshSpinnerList may check. The next twelve are two-hour slots with positions 0 to 11,
     * which openHours turns back into hours.
     */
    public static List<OrdersDeliveryTime> getAllSlots(Context context) {
        List<OrdersDeliveryTime> ordersDeliveryTimeList = new ArrayList<>();
        OrdersDeliveryTime ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(-1);
        // Only this label comes from resources; the slot labels are fixed text, which
        // refreshSpinnerList matches after removing spaces.
        ordersDeliveryTime.setTimeSlot(context.getString(R.string.any_time));
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(0);
        ordersDeliveryTime.setTimeSlot("10am - 12pm");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(1);
        ordersDeliveryTime.setTimeSlot("12pm - 2pm");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(2);
        ordersDeliveryTime.setTimeSlot("2pm - 4pm");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(3);
        ordersDeliveryTime.setTimeSlot("4pm - 6pm");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(4);
        ordersDeliveryTime.setTimeSlot("6pm - 8pm");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(5);
        ordersDeliveryTime.setTimeSlot("8pm - 10pm");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(6);
        // This slot crosses midnight: it starts at PM and ends at AM, as does case 6 in openHours.
        ordersDeliveryTime.setTimeSlot("10pm - 12am");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(7);
        ordersDeliveryTime.setTimeSlot("12am - 2am");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(8);
        ordersDeliveryTime.setTimeSlot("2am - 4am");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(9);
        ordersDeliveryTime.setTimeSlot("4am - 6am");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(10);
        ordersDeliveryTime.setTimeSlot("6am - 8am");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        ordersDeliveryTime = new OrdersDeliveryTime();
        ordersDeliveryTime.setChecked(false);
        ordersDeliveryTime.setPosition(11);
        ordersDeliveryTime.setTimeSlot("8am - 10am");
        ordersDeliveryTimeList.add(ordersDeliveryTime);

        return ordersDeliveryTimeList;
    }

    /**
     * 172800000 ms is 2 × 24 × 60 × 60 × 1000, so the start of the range lies 48 hours before now,
     * in server time format.
     */
    public static String buildFromDate() {
        // two days back
        return TimeFormatHelper.convertTimestampToTimeFormatServer(System.currentTimeMillis() - 172800000L);
    }

    /**
     * End of the range: the current time in server format.
     */
    public static String buildToDate() {
        return TimeFormatHelper.convertTimestampToTimeFormatServer(System.currentTimeMillis());
    }

    /**
     * Subtracting zero leaves the current time, so the discount range starts now.
     */
    public static String buildFromDateForDiscount() {
        return TimeFormatHelper.convertTimestampToTimeFormatServer(System.currentTimeMillis() - 0L);
    }

    /**
     * 1728000000 ms is 20 × 86400000, so the end of the range lies 20 days after now.
     */
    public static String buildToDateForDiscount() {
        // twenty days ahead
        return TimeFormatHelper.convertTimestampToTimeFormatServer(System.currentTimeMillis() + 1728000000L);
    }

    /**
     * Returns live Realm results for one list tab, chosen first by category type and then by short
     * type, sorted by status ascending and then by newest update. A type or short type that
     * matches no case returns null.
     */
    public static RealmResults<OrderRealm> getOrdersByCategory(OrderCategory orderCategory) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<OrderRealm> orders = null;
        // Only canceled and paid get a real cutoff. For every other type it is 0, so the updatedAt
        // condition keeps any record with a non-negative timestamp.
        long time_limit = getTimeLimitParam(orderCategory.getType());
        switch (orderCategory.getType()) {
            // The online queries apply no updatedAt limit, so they return matching orders of any
            // age.
            case OrderCategory.TAG_TYPE_ONLINE:
                // Orders that are neither recurring, pre-orders nor of type 1
                switch (orderCategory.getShortType()) {
                    case OrderCategory.SORT_TYPE_ALL:
                        // The group accepts confirmed, delivering, delivered and pending statuses;
                        // the conditions after the group apply to every match.
                        orders = realm.where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_CONFIRMED)
                                .or()
                                .equalTo("status", Order.ORDER_DELIVERING)
                                .or()
                                .equalTo("status", Order.ORDER_DELIVERED)
                                .or()
                                .equalTo("status", Order.ORDER_PENDING)
                                .endGroup()
                                .notEqualTo("is_recurring_order", 1)
                                .notEqualTo("is_pre_order", 1)
                                .notEqualTo("type", 1)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_NEW:
                        // The single-status groups in the following cases are equivalent to one
                        // equalTo; they keep the same shape as the query for all.
                        orders = realm.where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_PENDING)
                                .endGroup()
                                .notEqualTo("is_recurring_order", 1)
                                .notEqualTo("is_pre_order", 1)
                                .notEqualTo("type", 1)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_CONFIRMED:
                        orders = realm.where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_CONFIRMED)
                                .endGroup()
                                .notEqualTo("is_recurring_order", 1)
                                .notEqualTo("is_pre_order", 1)
                                .notEqualTo("type", 1)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_ON_THE_WAY:
                        orders = realm.where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_DELIVERING)
                                .endGroup()
                                .notEqualTo("is_recurring_order", 1)
                                .notEqualTo("is_pre_order", 1)
                                .notEqualTo("type", 1)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_DELIVERED:
                        orders = realm.where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_DELIVERED)
                                .endGroup()
                                .notEqualTo("is_recurring_order", 1)
                                .notEqualTo("is_pre_order", 1)
                                .notEqualTo("type", 1)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                }
                break;
            // Here the flags are inverted: an order is included if it is recurring, a pre-order,
            // or type 1. Cancelled and paid orders are left out.
            case OrderCategory.TAG_TYPE_PRE_RECURRING:
                // Recurring, pre-orders and orders of type 1
                switch (orderCategory.getShortType()) {
                    case OrderCategory.SORT_TYPE_ALL:
                        orders = realm
                                .where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("is_recurring_order", 1)
                                .or()
                                .equalTo("is_pre_order", 1)
                                .or()
                                .equalTo("type", 1)
                                .endGroup()
                                .notEqualTo("status", Order.ORDER_CANCELLED)
                                .notEqualTo("status", Order.ORDER_PAID)
                                .greaterThanOrEqualTo("updatedAt", time_limit)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_NEW:
                        // The group chains three status-and-flag pairs joined by or(), so it
                        // matches pending orders that carry any one of the three markers.
                        orders = realm
                                .where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_PENDING)
                                .and()
                                .equalTo("is_recurring_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_PENDING)
                                .and()
                                .equalTo("is_pre_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_PENDING)
                                .and()
                                .equalTo("type", 1)
                                .endGroup()
                                .notEqualTo("status", Order.ORDER_CANCELLED)
                                .notEqualTo("status", Order.ORDER_PAID)
                                .greaterThanOrEqualTo("updatedAt", time_limit)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_CONFIRMED:
                        // Same shape as the new tab above, with the confirmed status in each pair.
                        orders = realm
                                .where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_CONFIRMED)
                                .and()
                                .equalTo("is_recurring_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_CONFIRMED)
                                .and()
                                .equalTo("is_pre_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_CONFIRMED)
                                .and()
                                .equalTo("type", 1)
                                .endGroup()
                                .notEqualTo("status", Order.ORDER_CANCELLED)
                                .notEqualTo("status", Order.ORDER_PAID)
                                .greaterThanOrEqualTo("updatedAt", time_limit)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_ON_THE_WAY:
                        // Same shape, with the delivering status in each pair.
                        orders = realm
                                .where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_DELIVERING)
                                .and()
                                .equalTo("is_recurring_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_DELIVERING)
                                .and()
                                .equalTo("is_pre_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_DELIVERING)
                                .and()
                                .equalTo("type", 1)
                                .endGroup()
                                .notEqualTo("status", Order.ORDER_CANCELLED)
                                .notEqualTo("status", Order.ORDER_PAID)
                                .greaterThanOrEqualTo("updatedAt", time_limit)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                    case OrderCategory.SORT_TYPE_DELIVERED:
                        // Same shape, with the delivered status in each pair.
                        orders = realm
                                .where(OrderRealm.class)
                                .beginGroup()
                                .equalTo("status", Order.ORDER_DELIVERED)
                                .and()
                                .equalTo("is_recurring_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_DELIVERED)
                                .and()
                                .equalTo("is_pre_order", 1)
                                .or()
                                .equalTo("status", Order.ORDER_DELIVERED)
                                .and()
                                .equalTo("type", 1)
                                .endGroup()
                                .notEqualTo("status", Order.ORDER_CANCELLED)
                                .notEqualTo("status", Order.ORDER_PAID)
                                .greaterThanOrEqualTo("updatedAt", time_limit)
                                .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                        break;
                }

                break;
            case OrderCategory.TAG_TYPE_CANCELED:
                // Canceled orders of any kind, limited to those updated within the last two days.
                orders = realm.where(OrderRealm.class)
                        .beginGroup()
                        .equalTo("status", Order.ORDER_CANCELLED)
                        .endGroup()
                        .greaterThanOrEqualTo("updatedAt", time_limit)
                        .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                break;
            case OrderCategory.TAG_TYPE_PAID:
                // Paid orders of any kind, with the same two-day limit.
                orders = realm.where(OrderRealm.class)
                        .beginGroup()
                        .equalTo("status", Order.ORDER_PAID)
                        .endGroup()
                        .greaterThanOrEqualTo("updatedAt", time_limit)
                        .sort("status", Sort.ASCENDING, "updatedAt", Sort.DESCENDING).findAll();
                break;
        }

        return orders;
    }

    /**
     * Returns the lowest updatedAt value, in milliseconds since the epoch, that a category keeps.
     */
    private static long getTimeLimitParam(int type) {
        long time_limit;
        switch (type) {
            case OrderCategory.TAG_TYPE_CANCELED:
            case OrderCategory.TAG_TYPE_PAID:
                // two days back
                time_limit = System.currentTimeMillis() - 172800000L;
                break;
            default:
                // A limit of 0 puts no effective bound on updatedAt for the remaining types.
                time_limit = 0;
                break;
        }
        return time_limit;
    }


    /**
     * In landscape, returns 400 dp converted to pixels; at density 2.0 that is 800 px. In portrait
     * it returns MATCH_PARENT, which is a layout constant and not a pixel count, so the result is
     * meant for layout params.
     */
    public static int getViewWidth(Activity activity) {
        return ScreenHelper.isLandscape(activity) ? (int) (400 * ScreenHelper.getDensity(activity)) : RelativeLayout.LayoutParams.MATCH_PARENT;

    }

    /**
     * Moves an order one step along pending, confirmed, delivering, delivered. Delivered and any
     * other status return 0, meaning there is no next step.
     */
    public static long getNextStatusOrder(int currentStatus) {
        switch (currentStatus) {
            case Order.ORDER_PENDING:
                return Order.ORDER_CONFIRMED;
            case Order.ORDER_CONFIRMED:
                return Order.ORDER_DELIVERING;
            case Order.ORDER_DELIVERING:
                return Order.ORDER_DELIVERED;
            default:
                return 0;
        }
    }

}
