/*
 * Shows a full-height dialog, pinned to the right edge, that offers to switch an order's delivery
 * partner and sends the choice to the server. newInstance injects the context, order, listener and
 * size into fields, and init then builds the views. The description comes from a driving-route
 * lookup, and the hour/minute pickers start at the preparation time, plus the trip duration for
 * delivery orders. Each picker change recomputes a clock-time label and etaInSeconds. Confirm
 * sends flag "1" through OrderOnlineApiSync.switchDeliveryPartner; cancel sends "0" unless
 * enableToCancel is set. The result goes back through OnCofirmOrderListener, which also gets the
 * container's height once after the first layout.
 */
package com.braritec.pos.order.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.model.LatLng;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TimeFormatHelper;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SwitchDeliveryPartnerDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = SwitchDeliveryPartnerDialog.class.getSimpleName();
    private Button btnConfirm;
    private Button btnCancel;
    /**
     * Sum of the distance values of every route from the last successful lookup, treated as
     * metres. It is reset to zero before each new sum.
     */
    protected double totalDistance = 0;
    private int mHeight;
    private int mWidth;
    private TextView tvDesciption;
    private TextView tvTimeRequest;
    private Order mOrder;
    private OnCofirmOrderListener onFinishCofirmOrderListener;
    private Context context;
    private ProgressDialog progress;
    private View viewRoot;
    private View container;
    /**
     * When true, the cancel button is relabelled and only notifies the listener, and the
     * description shows a fixed error string instead of a route summary.
     */
    boolean enableToCancel;
    /**
     * Hour and minute of the clock when the pickers were set up; every estimate adds the picker
     * offset to these.
     */
    private int mHourDue = 0;
    private int mMinuDue = 0;
    /**
     * Offset currently chosen on the pickers: whole hours, and the minute value (not the index)
     * taken from the minutes array.
     */
    private int mCurrentPickerHour = 0;
    private int mCurrentPickerMinu = 0;
    /**
     * Replaced in initTimePicker by the hours left until 23, so the estimate stays within today.
     */
    private int mMaxPickerHour = 5;
    NumberPicker numberPickerHour, numberPickerMinutes;
    /**
     * The minute picker's displayed values, twelve steps of five minutes. A picker index maps to
     * the entry at that position.
     */
    final String[] minutues = new String[]{"0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    /**
     * Shared suffix that getTimeEstimate overwrites as a side effect on each call.
     */
    private String timeAt = "PM";
    private String AM = "AM";
    private String PM = "PM";
    private boolean isSupply = false;
    private boolean isCreateOrder;
    private boolean isEditOrder = false;
    /**
     * Offset in seconds last computed by getTimeEstimate; getConfirmTime returns it as is.
     */
    private long etaInSeconds ;
    /**
     * Timestamp of the last accepted button press, shared by confirm and cancel for the two-second
     * debounce.
     */
    private long mLastClickTime = 0;
    public boolean isEditOrder() {
        return isEditOrder;
    }

    public void setEditOrder(boolean editOrder) {
        isEditOrder = editOrder;
    }

    public void setSupply(boolean supply) {
        isSupply = supply;
    }

    /**
     * Sets state directly on the instance rather than through arguments. mOrder must be non-null,
     * because its number is logged right away.
     */
    public static SwitchDeliveryPartnerDialog newInstance(Context context, int width, int heightFragmentView, Order mOrder,
                                                          boolean enableToCancel,
                                                          OnCofirmOrderListener onFinishCofirmOrderListener, boolean isCreateOrder) {
        AppUtils.printLog(mOrder.getNumber());
        SwitchDeliveryPartnerDialog fragment = new SwitchDeliveryPartnerDialog();
        fragment.context = context;
        fragment.mOrder = mOrder;
        fragment.onFinishCofirmOrderListener = onFinishCofirmOrderListener;
        fragment.mWidth = width;
        fragment.mHeight = heightFragmentView;
        fragment.isCreateOrder = isCreateOrder;
        fragment.enableToCancel = enableToCancel;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Context, order and listener are only set by newInstance, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the context stored by newInstance, so it depends on the instance having been built
        // through that factory.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_switch_delivery_partner, container, false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dialog_tranfer));
        init(rootView);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width comes from newInstance and height fills the screen. With right gravity the
            // dialog reads as a side panel.
            int width = mWidth;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
        }
    }

    private void init(View view) {
        btnConfirm = view.findViewById(R.id.btnSwitchDeliveryConfirm);
        btnCancel = view.findViewById(R.id.btnSwitchDeliveryCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        viewRoot = view.findViewById(R.id.root_dialog);
        if(enableToCancel){
            btnCancel.setText(getString(R.string.cancel));
        }
        // initViewCustomer must run first: it finds tvTimeRequest, which initTimePicker writes to.
        initViewCustomer(view);
        initTimePicker(view);

        container = view.findViewById(R.id.container);
        // Reports the container's height to the listener after layout, once the real size is
        // known.
        registerGetViewHeight(container);

    }

    private void registerGetViewHeight(View layout) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Older platforms only offer the deprecated removal method. Either way the
                        // listener removes itself, so onShow fires once.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            layout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        }
                        int height = layout.getMeasuredHeight();
                        if (onFinishCofirmOrderListener != null)
                            onFinishCofirmOrderListener.onShow(height);
                    }
                });
    }

    private void initTimePicker(View view) {
        // Takes the current hour and minute; for example, at 20:10 the hour picker ranges over
        // 0..3.
        Calendar calendar = TimeFormatHelper.getCalendarFromTimeStamp(new Date());
        mHourDue = calendar.get(Calendar.HOUR_OF_DAY);
        mMinuDue = calendar.get(Calendar.MINUTE);
        mMaxPickerHour = 23 - mHourDue;

        // 12 itself is labelled AM here, while getTimeEstimate labels 12 as PM. The label is
        // replaced by initHoursMinutes right after.
        if (mHourDue > 12) {
            timeAt = PM;
        } else {
            timeAt = AM;
        }
        tvTimeRequest.setText(mHourDue + ":" + mMinuDue + timeAt);

        numberPickerHour = view.findViewById(R.id.picker_hours);
        numberPickerMinutes = view.findViewById(R.id.picker_mintues);

        //set min max nummber
        numberPickerMinutes.setMinValue(0);
        // The minute picker works on indexes 0..11 and shows the strings from the minutes array.
        numberPickerMinutes.setMaxValue(minutues.length - 1);
        numberPickerMinutes.setDisplayedValues(minutues);
        numberPickerMinutes.setWrapSelectorWheel(true);

        numberPickerHour.setMinValue(0);
        numberPickerHour.setMaxValue(mMaxPickerHour);
        numberPickerHour.setWrapSelectorWheel(true);

        // Must run after the ranges are set, or setValue could be clamped to the old range.
        initHoursMinutes();

        numberPickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The hour picker value is already the hour offset, so it is stored unchanged.
                mCurrentPickerHour = newVal;
                tvTimeRequest.setText(getTimeEstimate(mCurrentPickerHour, mCurrentPickerMinu));
            }
        });

        numberPickerMinutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Converts the picker index back to minutes: index 3 gives 15.
                mCurrentPickerMinu = Integer.parseInt(minutues[newVal]);
                tvTimeRequest.setText(getTimeEstimate(mCurrentPickerHour, mCurrentPickerMinu));
            }
        });
    }


    /**
     * Example: 25 minutes of preparation plus a 40-minute trip gives 65, so 1 hour and 5 minutes.
     * 5 maps to index 1, which is 5 minutes. The pickers show 1h 5m, and the label becomes now
     * plus 1:05.
     */
    void initHoursMinutes() {
        // order type 3 adds the delivery duration to the preparation time
        int minutes = (int) Math.round(PosApplication.getOrderSetting().getPreparation_time() + (mOrder.getType() == Order.ORDER_DELIVERY_TYPE ? mOrder.getDuration() : 0));
        int hours = minutes / 60;
        int minutus = minutes % 60;
        int indexMinutus = minuteToIndex(minutus);
        int minOfIndex = indexToMinute(indexMinutus);
        // beyond the picker's range, fall back to zero
        if (hours > mMaxPickerHour) {
            hours = 0;
            indexMinutus = 0;
            minOfIndex = 0;
        }
        numberPickerHour.setValue(hours);
        numberPickerMinutes.setValue(indexMinutus);
        mCurrentPickerHour = hours;
        mCurrentPickerMinu = minOfIndex;
        tvTimeRequest.setText(getTimeEstimate(hours, minOfIndex));
    }

    int indexToMinute(int _index) {
        return Integer.parseInt(minutues[_index]);
    }

    /**
     * Returns the first index whose value is at least the given minute, which rounds up to the
     * next step: 17 gives index 4 (20). Values above 55 stop at the last index, so 57 gives 11
     * (55).
     */
    int minuteToIndex(int minutus) {
        int position = 0;
        for (String s : minutues) {
            if (Integer.parseInt(s) < minutus) {
                // Caps the position so the index never passes the array end.
                if (position < minutues.length - 1)
                    position += 1;
            } else {
                break;
            }
        }
        return position;
    }


    private void initViewCustomer(View view) {
        tvDesciption = view.findViewById(R.id.fr_order_tv_description);
        tvTimeRequest = view.findViewById(R.id.fr_order_tv_estimated_time);
        // Runs before initTimePicker, while the hour, minute and suffix are still their field
        // defaults; initTimePicker overwrites it.
        tvTimeRequest.setText(getTimeDue());
        // Formats the order's delivery fee with the outlet currency's native symbol for the route
        // description.
        String curency = mOrder != null ? NumberFormatHelper.priceFormatWithCurrency(mOrder.getmDeliveryFee(), mOrder.getOutlet().getCurrency().getSymbolNative()): "0";
        if(enableToCancel){
            tvDesciption.setText(getString(R.string.lalamoveError));
        }else{
            // The description is filled in asynchronously once the route lookup succeeds; until
            // then the layout's own text stays.
            distance(mOrder, curency);

        }
    }

    private String getTimeDue() {
        return mHourDue + ":" + mMinuDue + timeAt;
    }

    /**
     * Example: the clock was 11:50 and the offset is 1h 25m. That gives 12 and 75, then 13 and 15,
     * so PM and "1:15PM". etaInSeconds becomes (60+25)*60 = 5100. Minutes are not zero-padded.
     */
    private String getTimeEstimate(int hour, int min) {
        int estimatedHour = mHourDue + hour;
        int estimatedMinute = mMinuDue + min;
        if (estimatedMinute >= 60) {
            estimatedHour += 1;
            estimatedMinute = estimatedMinute - 60;
        }
        // Hours 12 through 23 are PM. Only one carry is needed, since 59 + 55 minutes is at most
        // 114.
        if (estimatedHour >= 12 && estimatedHour < 24) {
            timeAt = PM;
        } else {
            timeAt = AM;
        }
        if (estimatedHour > 12) {
            estimatedHour = estimatedHour - 12;
        }
        // Depends only on the offset, not on the clock time, so the value sent is a duration from
        // now.
        etaInSeconds = (hour*60 + min)* 60 ;
        return estimatedHour + ":" + estimatedMinute + timeAt;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSwitchDeliveryCancel:
                // Closes the dialog before deciding what to send, so the request runs with the
                // dialog already gone.
                dismiss();
                if(enableToCancel){
                    if (onFinishCofirmOrderListener != null) {
                        onFinishCofirmOrderListener.onSwitchDeliveryPartner(false, true,"message");
                    }
                }else{
                    // Ignores a press within 2000 ms of the last accepted one, so a double tap
                    // does not send two requests.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Flag "0" asks the server to switch with the declining choice; the listener
                    // learns the outcome in onDeliveryPartnerSwitch.
                    requestToSwitchDeliveryPartner("0");
                }

                break;
            case R.id.btnSwitchDeliveryConfirm:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                requestToSwitchDeliveryPartner("1");
                break;
            // Tapping the root view closes the dialog without any request.
            case R.id.root_dialog:
                dismiss();
                break;

        }
    }


    /**
     * switch_delivery is "1" from confirm and "0" from cancel. Only onDeliveryPartnerSwitch
     * reacts; the other callback methods do nothing here.
     */
    private void requestToSwitchDeliveryPartner(String switch_delivery) {
        if (checkTime()) {
            dismiss();
            showProgress();
            // The progress dialog shown above stays up until onDeliveryPartnerSwitch dismisses it.
            OrderOnlineApiSync orderSync = new OrderOnlineApiSync(new OrderOnlineCallBack() {
                @Override
                public void onConfirm(boolean status, String message) {

                }

                @Override
                public void onReceived(boolean status, String message) {

                }

                @Override
                public void onDeliveryPartnerSwitch(boolean status, String message) {
                    cancelProgress();
                    // The listener gets status true only when the server reports success for flag
                    // "1". A successful "0" and any failure both report false, with the server
                    // message.
                    if(status){
                        if (onFinishCofirmOrderListener != null) {
                            if(switch_delivery.equalsIgnoreCase("1")){
                                onFinishCofirmOrderListener.onSwitchDeliveryPartner(true ,false,message);
                            }else{
                                onFinishCofirmOrderListener.onSwitchDeliveryPartner(false, false,message);
                            }
                        }

                    }else{
                        if (onFinishCofirmOrderListener != null) {
                            onFinishCofirmOrderListener.onSwitchDeliveryPartner(false ,false,message);
                        }
                    }

                }

                @Override
                public void onTheWay(boolean status, String message) {

                }

                @Override
                public void onCancel(boolean status, String message) {

                }

                @Override
                public void onGetReason(boolean status, String message, ReasonCancelOrderOnline data) {

                }

                @Override
                public void onGetData(boolean status, String message, OrderOnline data) {

                }

            });

            OrderOnlineApiSync.BodyConfirmOrder params = new OrderOnlineApiSync.BodyConfirmOrder();
            params.setOrderNumber(mOrder.getNumber());
            params.setOrderUuid(mOrder.getId());
            params.setOutletUuid(mOrder.getOutlet().getUuid());
            params.setStatus(AppUtils.getNextStatusOrder(mOrder.getStatus()));
            params.setDeliveryTime(getConfirmTime() + "");
            params.setDeviceId(AppInfoHelper.getDeviceId());
            // Sends the session token, the configured secret key, the order id, the flag, the
            // literal source "internal" and the order itself.
            orderSync.switchDeliveryPartner(PosApplication.getToken(), Configuration.getSecretKey(), mOrder.getId(), switch_delivery, "internal",mOrder);
        }

    }

    private long getConfirmTime() {
        return etaInSeconds;
    }

    public void showProgress() {
        // Uses the context from newInstance, because the fragment has already been dismissed when
        // this is called.
        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(R.string.msg_sending));
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    public void cancelProgress() {
        if (progress != null)
            progress.dismiss();
    }

    private boolean checkTime() {
        return true;
    }



    /**
     * Callback contract for the host. In this dialog, enableCancel is true only from the cancel
     * button in enableToCancel mode, and onShow carries the measured container height in pixels.
     */
    public interface OnCofirmOrderListener {
        public void onSwitchDeliveryPartner(boolean status,boolean enableCancel, String message);

        public void onError(int msg, String type);

        public void onShow(int height);
    }

    public void hideKeyboard() {

        try {
            // Assumes the fragment's context is an Activity; a failed cast or lookup is caught and
            // printed.
            View view = ((Activity) getContext()).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds start and end points from the outlet coordinates and the customer's geolocation, then
     * starts an asynchronous driving-route lookup. Any error while building, including a
     * coordinate string that does not parse, is caught and printed, and the description is left as
     * it is.
     */
    private void distance(Order mlocalOrder, String currency) {

        try {
            Location origin = new Location("origin");
            origin.setLatitude(mlocalOrder.getOutlet().getLat());
            origin.setLongitude(mlocalOrder.getOutlet().getLog());

            Location destination = new Location("destation");
            destination.setLatitude(Double.parseDouble(mlocalOrder.getCustomer().getGeoLocation().getLat()));
            destination.setLongitude(Double.parseDouble(mlocalOrder.getCustomer().getGeoLocation().getLong()));

            LatLng start = new LatLng(origin.getLatitude(), origin.getLongitude());
            LatLng end = new LatLng(destination.getLatitude(), destination.getLongitude());

            RoutingListener mRoutingListener = new RoutingListener() {
                @Override
                public void onRoutingFailure(RouteException e) {

                }

                @Override
                public void onRoutingStart() {

                }

                @Override
                public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
                    // The result can arrive after the dialog is gone; without an activity there is
                    // no UI to update.
                    if (getActivity() != null) {
                        // Reset before the UI-thread sum so a repeated success does not add to a
                        // previous total.
                        totalDistance = 0;
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {

                                    for (int i = 0; i < route.size(); i++) {
                                        Log.v(TAG, "distance: " + route.get(i).getDistanceValue() +
                                                ", time: " + route.get(i).getDurationValue());
                                        totalDistance = totalDistance + route.get(i).getDistanceValue();

                                    }
                                    double km = NumberFormatHelper.round(totalDistance / 1000);
                                    String distanceText;
                                    // Below 100 the raw metre value is shown. From 100 up, the
                                    // metres divided by 1000 and rounded by NumberFormatHelper are
                                    // shown in km, e.g. 2345 m becomes 2345/1000 before rounding.
                                    if (totalDistance < 100) {
                                        distanceText = totalDistance + " m";
                                    } else {
                                        distanceText = km + " km";
                                    }
                                    // The string resource takes the order number, the formatted
                                    // fee and the distance text, in that order.
                                    String desciption = String.format(context.getString(R.string.switchDeliveryMsg), mlocalOrder.getNumber(), currency, distanceText);
                                    tvDesciption.setText(desciption);

                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onRoutingCancelled() {

                }
            };

            // Waypoints run from the outlet to the customer; route results go to mRoutingListener
            // above.
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(mRoutingListener)
                    .waypoints(start, end)
                    .key("YOUR_GOOGLE_MAPS_API_KEY")
                    .build();
            routing.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
