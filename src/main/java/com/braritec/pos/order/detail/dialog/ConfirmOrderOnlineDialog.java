/*
 * A dialog anchored to the right edge, filling the full height, where staff pick how long until an
 * order is ready, in hours and 5-minute steps. It shows the resulting clock time and then does one
 * of three things: confirms an existing online order, creates a new order, or in edit mode only
 * passes the chosen seconds back to the listener. initTimePicker records the current time as the
 * base, and initHoursMinutes presets the offset from preparation and delivery time. Each picker
 * change goes through getTimeEstimate, which updates the label and etaInSeconds; etaInSeconds is
 * what getConfirmTime sends. All outcomes are reported through OnCofirmOrderListener.
 */
package com.braritec.pos.order.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.sync.lalaMove.Delivery;
import com.braritec.pos.data.sync.lalaMove.LalaMoveOrderCreateResponse;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.createorder.model.OrderCreate;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.Date;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ConfirmOrderOnlineDialog extends DialogFragment implements View.OnClickListener {

    private final static String TAG = ConfirmOrderOnlineDialog.class.getSimpleName();
    /**
     * mWidth sets the window width in onStart; mHeight is stored by newInstance but never read
     * here.
     */
    private int mWidth, mHeight;
    private Context context;
    private NumberPicker numberPickerHour, numberPickerMinutes;
    /**
     * Hour and minute of the current time, taken once when the pickers are built; every estimate
     * is added onto this base.
     */
    private int mHourDue = 0, mMinuDue = 0;
    /**
     * Offset chosen in the pickers, as hours and minutes (already 0–55, not a picker index); both
     * listeners read the pair to rebuild the label.
     */
    private int mCurrentPickerHour = 0, mCurrentPickerMinu = 0;
    private Button btnConfirm;
    private ProgressDialog progress;
    private OnCofirmOrderListener onFinishCofirmOrderListener;
    /**
     * Highest selectable hour offset, reset to 23 minus the current hour so the picked hour cannot
     * go past 23.
     */
    private int mMaxPickerHour = 5;
    private TextView tvDesciption, tvTimeRequest;
    private String timeAt = "PM"; // buổi sáng hay tối , AM - PM
    private String AM = "AM";
    private String PM = "PM";
    /**
     * Offset in seconds, overwritten by every getTimeEstimate call and read back by
     * getConfirmTime.
     */
    private long etaInSeconds;
    /**
     * Minute picker values are indices 0–11 into this array; the strings are only the displayed
     * labels.
     */
    final String minutues[] = new String[]{"0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private View viewRoot, container;
    private Order mOrder;
    private boolean isCreateOrder, isSupply = false, isEditOrder = false;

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
     * Context, order, listener, size and mode are set as plain fields rather than arguments, so
     * this factory is the only place they are filled before the dialog is shown.
     */
    public static ConfirmOrderOnlineDialog newInstance(Context context, int mWidth, int mHeight, Order mOrder, OnCofirmOrderListener onFinishCofirmOrderListener, boolean isCreateOrder) {
        ConfirmOrderOnlineDialog f = new ConfirmOrderOnlineDialog();
        f.context = context;
        f.mOrder = mOrder;
        f.onFinishCofirmOrderListener = onFinishCofirmOrderListener;
        f.mWidth = mWidth;
        f.mHeight = mHeight;
        f.isCreateOrder = isCreateOrder;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_order_online, container, false);
        // Uses the context passed to newInstance, not the fragment's own.
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dialog_tranfer));
        init(view);
        return view;
    }

    /**
     * Sizing happens here rather than in onCreateView because the dialog window exists and can
     * take a layout only once the dialog has started.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = mWidth;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.RIGHT);
        }
    }

    private void init(View view) {
        btnConfirm = (Button) view.findViewById(R.id.dialog_confirm_btn_confirm);
        btnConfirm.setOnClickListener(this);
        viewRoot = view.findViewById(R.id.root_dialog);
        viewRoot.setOnClickListener(this);
        // Must run before initTimePicker, which writes to the tvTimeRequest view looked up here.
        initViewCustomer(view);
        initTimePicker(view);
        container = view.findViewById(R.id.container);
        registerGetViewHeight(container);

    }

    /**
     * The listener removes itself on its first call, so onShow reports the measured height once,
     * after the first layout pass; before layout the measured height would still be zero. Older
     * APIs only have the deprecated remove method.
     */
    private void registerGetViewHeight(final View layout) {
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int height = layout.getMeasuredHeight();

                if (onFinishCofirmOrderListener != null) {
                    onFinishCofirmOrderListener.onShow(height);
                }
            }
        });
    }

    private void initTimePicker(View view) {
        Calendar calendar = TimeFormatHelper.getCalendarFromTimeStamp(new Date());
        mHourDue = calendar.get(Calendar.HOUR_OF_DAY);
        mMinuDue = calendar.get(Calendar.MINUTE);

        // Example: at 20:xx the hour picker allows offsets 0 to 3.
        mMaxPickerHour = 23 - mHourDue;
        timeAt = (mHourDue > 12) ? PM : AM;
        // Hour is shown in 24-hour form with an unpadded minute, e.g. "14:5PM", until a picker
        // change or initHoursMinutes replaces it with getTimeEstimate's 12-hour text.
        tvTimeRequest.setText(mHourDue + ":" + mMinuDue + timeAt);
        numberPickerHour = (NumberPicker) view.findViewById(R.id.picker_hours);
        numberPickerMinutes = (NumberPicker) view.findViewById(R.id.picker_mintues);

        numberPickerMinutes.setMinValue(0);
        numberPickerMinutes.setMaxValue(minutues.length - 1);
        numberPickerMinutes.setDisplayedValues(minutues);
        numberPickerMinutes.setWrapSelectorWheel(true);

        numberPickerHour.setMinValue(0);
        numberPickerHour.setMaxValue(mMaxPickerHour);
        numberPickerHour.setWrapSelectorWheel(true);
        // This needs the picker ranges set first, because setValue is only meaningful inside min
        // and max. The listeners are attached afterwards, so this initial setValue does not update
        // mCurrentPickerHour or mCurrentPickerMinu; initHoursMinutes sets them itself.
        initHoursMinutes();
        numberPickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCurrentPickerHour = newVal;
                tvTimeRequest.setText(getTimeEstimate(mCurrentPickerHour, mCurrentPickerMinu));
            }
        });

        numberPickerMinutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is an index, so it is mapped back to its minute value, e.g. index 3 gives
                // 15.
                mCurrentPickerMinu = Integer.parseInt(minutues[newVal]);
                tvTimeRequest.setText(getTimeEstimate(mCurrentPickerHour, mCurrentPickerMinu));
            }
        });
    }

    /**
     * Presets the pickers to preparation time plus, for delivery orders, the order's duration,
     * treated as minutes. Example: 22.4 + 15 = 37.4, rounded to 37, giving hour 0 and minute 37.
     * minuteToIndex(37) gives index 8, which is 40, so the offset is 0h40. If the hour would
     * exceed mMaxPickerHour, both fall back to zero.
     */
    void initHoursMinutes() {
        // order type 3: delivery, which adds the travel duration
        double duration =  mOrder.getType() == Order.ORDER_DELIVERY_TYPE ? mOrder.getDuration() : 0;
        int duration_preperation_totals = (int) Math.round(duration + PosApplication.getOrderSetting().getPreparation_time());
        int min = duration_preperation_totals % 60;
        int hour = duration_preperation_totals / 60;
        min = minuteToIndex(min);
        int m = indexToMinute(min);
        if (hour > mMaxPickerHour) {
            hour = 0;
            min = 0;
            m = 0;
        }
        mCurrentPickerHour = hour;
        mCurrentPickerMinu = m;
        // Called before the change listeners are attached, so these setValue calls do not fire
        // them; the current offset fields are set above instead.
        this.numberPickerHour.setValue(hour);
        this.numberPickerMinutes.setValue(min);
        this.tvTimeRequest.setText(getTimeEstimate(hour, m));
    }

    int indexToMinute(int index) {
        return Integer.parseInt(minutues[index]);
    }

    /**
     * Returns the first index whose value is at least minute, capped at 11. This rounds up to the
     * next 5-minute step, except that 56–59 clamp down to 55: the loop never breaks and stops
     * incrementing at the last index. Zero or negative minutes give index 0.
     */
    int minuteToIndex(int minute) {
        int index = 0;
        for (String min : this.minutues) {
            if (Integer.parseInt(min) >= minute) {
                break;
            }
            if (index < this.minutues.length - 1) {
                index++;
            }
        }
        return index;
    }

    private void initViewCustomer(View view) {
        tvDesciption = (TextView) view.findViewById(R.id.fr_order_tv_description);
        tvTimeRequest = (TextView) view.findViewById(R.id.fr_order_tv_estimated_time);
        // At this point mHourDue and mMinuDue are still their initial values; initTimePicker
        // overwrites this text right after.
        tvTimeRequest.setText(getTimeDue());

        String defaultName = getString(R.string.Customer);
        // Picks the delivery or take-away sentence and fills in the customer name, or the generic
        // "Customer" string when the name is null.
        if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
            String pattern = context.getString(R.string.screen_online_order_enter_time_deliver_1);
            String desc = String.format(pattern, mOrder.getCustomer().getName() != null ? mOrder.getCustomer().getName() : defaultName);
            tvDesciption.setText(desc);
        } else {
            String pattern = context.getString(R.string.screen_online_order_enter_time_take_away);
            String desc = String.format(pattern, mOrder.getCustomer().getName() != null ? mOrder.getCustomer().getName() : defaultName);
            tvDesciption.setText(desc);
        }
    }


    private String getTimeDue() {
        return mHourDue + ":" + mMinuDue + timeAt;
    }

    /**
     * Adds the offset to the base time and carries at most one minute overflow. It converts to
     * 12-hour form, and as side effects sets timeAt and sets etaInSeconds to the offset alone, not
     * the absolute time. Example: base 14:50, offset 1h20 gives 15:70, then 16:10, shown as
     * "4:10PM"; etaInSeconds = 80 × 60 = 4800. An hour of 24 or more is labelled AM.
     */
    private String getTimeEstimate(int hour, int min) {
        int estimatedHour = mHourDue + hour;
        int estimatedMinute = mMinuDue + min;
        if (estimatedMinute >= 60) {
            estimatedHour++;
            estimatedMinute -= 60;
        }
        timeAt = (estimatedHour >= 12 && estimatedHour < 24) ? PM : AM;
        estimatedHour = estimatedHour > 12 ? estimatedHour - 12 : estimatedHour;
        int minute = hour * 60 + min;
        etaInSeconds = 60 * minute;
        return estimatedHour + ":" + estimatedMinute + timeAt;
    }

    /**
     * Prevent spam click
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_btn_confirm:
                // Taps within 2000 ms of the last accepted one are ignored, so one order is not
                // sent twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                onConfirm();
                break;
            // Tapping the root background closes the dialog without sending anything.
            case R.id.root_dialog:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the new order to the server
     * After finish call onFinishCofirmOrderListener
     */
    private void requestConfirmCreateOrder(boolean isSupply) {
        // The dialog is dismissed before the request and the progress dialog is built from the
        // stored context, so the result still reaches the listener after this fragment is gone.
        if (checkTime()) {
            dismiss();
            showProgress();
            mOrder.setConfirmAtTime(System.currentTimeMillis());
            // Delivery time is the offset in seconds last computed by getTimeEstimate, i.e. the
            // current picker selection.
            mOrder.setDeliveryTime(getConfirmTime());
            OrderCreate orderCreate = Order.convertOrderToOrderCreate(mOrder, isSupply);
            // RestClient is initialised with the orders root before INSTANCE is used.
            RestClient.init(Constant.API_ROOT_ORDERS);
            RestClient.INSTANCE.getRestService().createOrder(Configuration.getSecretKey(),
                    PosApplication.getToken(), orderCreate).enqueue(new Callback<BaseResponse<OrderOnline>>() {
                @Override
                public void onResponse(Response<BaseResponse<OrderOnline>> response, Retrofit retrofit) {
                    cancelProgress();
                    // On this path the listener's first argument works as an error flag: true for
                    // a missing body or a failure, otherwise the body's own error value.
                    if (response == null || response.body() == null) {
                        RestError error = RestClient.parseError(retrofit, response);
                        String messageError = null;
                        if (error != null && error.getMessage() != null) {
                            messageError = error.getMessage().getGeneral();
                        } else {
                            messageError = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                        }
                        if (onFinishCofirmOrderListener != null)
                            onFinishCofirmOrderListener.onFinishConfirmCreateOrder(true, messageError);

                    } else {
                        // The returned order is saved to Realm before the listener is told, so the
                        // listener can read it from the database.
                        OrderRealmHelper.saveOrder(response.body().getData());
                        if (onFinishCofirmOrderListener != null)
                            onFinishCofirmOrderListener.onFinishConfirmCreateOrder(response.body().getError(), "" + response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    cancelProgress();
                    if (onFinishCofirmOrderListener != null)
                        onFinishCofirmOrderListener.onFinishConfirmCreateOrder(true, PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg));
                }
            });
        }
    }

    private void requestConfirmOrder() {
        if (checkTime()) {
            dismiss();
            showProgress();

            // Only onConfirm matters for this request; the other callbacks of the sync interface
            // are left empty.
            OrderOnlineApiSync sync = new OrderOnlineApiSync(new OrderOnlineCallBack() {
                @Override
                public void onGetData(boolean error, String message, OrderOnline orderOnline) {

                }

                @Override
                public void onGetReason(boolean error, String message, ReasonCancelOrderOnline reason) {

                }

                @Override
                public void onConfirm(boolean isSuccess, String message) {
                    // Unlike the create path, the first listener argument here is true on success.
                    cancelProgress();
                    if (isSuccess) {
                        if (onFinishCofirmOrderListener != null)
                            onFinishCofirmOrderListener.onFinishConfirmOrder(true, context.getString(R.string.screen_online_order_confirm_ok));
                    } else {
                        if (onFinishCofirmOrderListener != null)
                            onFinishCofirmOrderListener.onFinishConfirmOrder(false, message);

                    }
                }

                @Override
                public void onCancel(boolean error, String message) {

                }

                @Override
                public void onReceived(boolean error, String message) {

                }

                @Override
                public void onTheWay(boolean error, String message) {

                }

                @Override
                public void onDeliveryPartnerSwitch(boolean error, String message) {

                }
            });
            OrderOnlineApiSync.BodyConfirmOrder body = new OrderOnlineApiSync.BodyConfirmOrder();
            body.setOrderNumber(mOrder.getNumber());
            body.setOrderUuid(mOrder.getId());
            body.setOutletUuid(mOrder.getOutlet().getUuid());
            // The order is moved to whatever AppUtils gives as the status after its current one.
            body.setStatus(AppUtils.getNextStatusOrder(mOrder.getStatus()));
            // The offset seconds are sent as a string.
            body.setDeliveryTime("" + getConfirmTime());
            body.setDeviceId(AppInfoHelper.getDeviceId());
            sync.conFirmOrder(PosApplication.getToken(), Configuration.getSecretKey(), body,
                    mOrder.getType(), mOrder.getId());
        }
    }

    // return second to confirm the time
    private long getConfirmTime() {
        // Seconds from confirmation until ready, not an absolute timestamp.
        return etaInSeconds;
    }

    /**
     * Creates a new progress dialog on each call; cancelProgress dismisses only the most recent
     * one.
     */
    public void showProgress() {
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

    /**
     * getContext is cast to Activity; any exception, including a failed cast, is only printed.
     */
    public void hideKeyboard() {
        try {
            View view = ((Activity) getContext()).getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean checkTime() {
        return true;
    }

    /**
     * Routes the confirm tap: edit mode sends the chosen seconds straight to the listener without
     * a request or dismiss; otherwise isCreateOrder selects creating a new order or confirming an
     * existing one.
     */
    public void onConfirm() {
        if (!isEditOrder) {
            if (!isCreateOrder) {
                requestConfirmOrder();
            } else {
                requestConfirmCreateOrder(isSupply);
            }
        } else {
            onFinishCofirmOrderListener.onFinishConfirmOrder(true, "" + getConfirmTime());
        }
    }

    /**
     * onShow receives the container's measured height once after the first layout; the confirm
     * callbacks receive a flag and a message whose meaning differs by path, as noted at each call.
     */
    public interface OnCofirmOrderListener {
        void onShow(int height);

        void onFinishConfirmOrder(boolean isOk, String messageError);

        void onFinishConfirmCreateOrder(boolean isOk, String messageError);

        void onError(int status, String errorMessage);

    }

    /**
     * Requests a courier delivery for the order by its id. On success, the returned Delivery is
     * tagged with the order id, stored as pretty-printed JSON through PosApplication, and success
     * is reported. Otherwise the message comes from the parsed error's general entity, falling
     * back to the connection-error string.
     */
    public void createLalaMoveOrder() {

        showProgress();
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().createLalaMoveOrder(PosApplication.getToken(),
                Configuration.getSecretKey(), mOrder.getId()
        ).enqueue(new Callback<LalaMoveOrderCreateResponse>() {
            @Override
            public void onResponse(Response<LalaMoveOrderCreateResponse> response, Retrofit retrofit) {
                if (response != null && response.isSuccess() && response.body() != null) {
                    AppUtils.printLog("LalaMove Order Create " + GsonUtils.objectToJson(response.body().getData().getDelivery()));
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    Delivery delivery = response.body().getData().getDelivery();
                    // Tags the delivery with this order's id before it is stored, so the saved
                    // JSON records which order it belongs to.
                    delivery.setOrderId(mOrder.getId());
                    PosApplication.setLalaMoveDelivery(gson.toJson(delivery, Delivery.class));

                    onFinishCofirmOrderListener.onFinishConfirmOrder(true, context.getString(R.string.screen_online_order_confirm_ok));

                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = (error == null || error.getMessage() == null) ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError) : error.getMessage().getGeneralEntity().getMessage();
                    onFinishCofirmOrderListener.onFinishConfirmOrder(false, message);

                }
                // In onResponse the progress dialog closes after the listener runs; in onFailure
                // it closes first.
                cancelProgress();
            }

            @Override
            public void onFailure(Throwable t) {
                cancelProgress();
                onFinishCofirmOrderListener.onFinishConfirmOrder(false, PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
            }
        });
    }
}
