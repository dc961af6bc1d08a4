/*
 * Drives a QR payment screen. start registers on EventBus, shows the total, hides the countdown
 * and asks the subclass for a QR code. stop cancels the countdown, drops the push topic
 * subscription and unregisters. Subclasses provide getQRCode, checkStatus and buildTopic and set
 * mQrCode. onPaymentDone moves the view to its paid state and marks the order paid in local
 * storage, and onGoBackClick closes the screen and posts EventPayDone.
 */
package com.braritec.pos.payment.qrcode;

import android.os.CountDownTimer;

import com.google.firebase.messaging.FirebaseMessaging;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.event.order.EventOrderChanged;
import com.braritec.pos.event.payment.EventPayDone;
import com.braritec.pos.event.payment.EventQrCodePaid;
import com.braritec.pos.network.api.model.payment.vimo.QrCode;
import com.braritec.pos.util.AppInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class QRCodePresenter implements QRCodeContract.Presenter {

    public static final String TAG = "QRCodePresenter";

    protected final QRCodeContract.View mView;

    private CountDownTimer mCountDownTimer;

    private final Order mOrder;

    private double mTotal = 0;

    /**
     * Null until a subclass receives a QR code; subclasses use it as the guard for status checks
     * and for topic names.
     */
    protected QrCode mQrCode;

    /**
     * Countdown length in milliseconds, that is 30 seconds.
     */
    private static final long QR_CODE_TIME_OUT = 30 * 1000;

    public QRCodePresenter(QRCodeContract.View view, double total, Order order) {

        this.mView = view;
        // Links the view back to this presenter so the view's taps reach it.
        this.mView.setPresenter(this);
        this.mTotal = total;
        this.mOrder = order;
    }

    @Override
    public void start() {

        // Registers before requesting the code, so a paid event arriving right after the request
        // is not missed.
        EventBus.getDefault().register(this);
        mView.showTotal(mTotal);
        mView.hideTimeOut();
        this.getQRCode();
    }

    @Override
    public void stop() {

        this.stopTimeOut();
        // Must run while mQrCode is still set, so the unsubscribed topic matches the one
        // subscribed.
        this.unRegisterPaidNotification();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getQRCode() {

    }

    @Override
    public void checkStatus() {

    }

    @Override
    public void startTimeOut() {

        mView.showTimeOut();
        mView.showCancelButton();
        // Ticks every second. For 29,500 ms left, the view shows 29 because the division
        // truncates.
        mCountDownTimer = new CountDownTimer(QR_CODE_TIME_OUT, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                long second = millisUntilFinished / 1000;
                mView.updateTimeOut(second);
            }

            @Override
            public void onFinish() {

                // When the countdown ends, the timer text is hidden and the check button is
                // offered instead.
                onTimeOutFinish();
            }
        };

        mCountDownTimer.start();
    }

    @Override
    public void stopTimeOut() {

        // Safe to call before startTimeOut, when no timer exists yet.
        if (mCountDownTimer != null) {

            mCountDownTimer.cancel();
        }
    }

    private void onTimeOutFinish() {

        mView.hideTimeOut();
        mView.showCheckView();
    }

    @Override
    public void cancelPayment() {


    }

    /**
     * JSON errors are only printed, so the caller may get a partly filled object.
     */
    protected JSONObject buildGetQrCodeRequest() {

        JSONObject parameter = new JSONObject();

        try {

            if (mOrder != null) {

                // order_code is left out entirely when there is no order.
                parameter.put("order_code", mOrder.getId());
            }
            // Price is sent as a string of the double, for example 150000 becomes "150000.0".
            parameter.put("price", String.valueOf(mTotal));
            parameter.put("currency", "VND");
            parameter.put("outlet_uuid", PosApplication.getOutletId());
            parameter.put("env", PosApplication.getEnv());
            parameter.put("device_id", AppInfoHelper.getDeviceId());
        } catch (JSONException ex) {

            ex.printStackTrace();
        }

        return parameter;
    }

    @Subscribe
    public void onMessageEvent(final EventQrCodePaid event) {
    }

    @Override
    public void onPaymentDone() {

        this.stopTimeOut();
        mView.hideTimeOut();
        mView.hideCancelButton();
        mView.hideCheckView();
        mView.showPaidView();
        this.changeOrderStatus();
    }

    private void changeOrderStatus() {

        // Without an order only the view changes; nothing is saved and no change event is posted.
        if (mOrder == null) return;

        mOrder.setStatus(Order.ORDER_PAID);
        OrderRealmHelper.saveOrder(mOrder);
        EventBus.getDefault().post(new EventOrderChanged());
    }

    @Override
    public void finish() {

        mView.onPaidFinished();
    }

    @Override
    public void onGoBackClick() {

        // Closes the screen first, then posts EventPayDone for other subscribers.
        this.finish();
        EventBus.getDefault().post(new EventPayDone());
    }

    @Override
    public void registerPaidNotification() {

        FirebaseMessaging.getInstance().subscribeToTopic(this.buildTopic());
    }

    @Override
    public void unRegisterPaidNotification() {

        FirebaseMessaging.getInstance().unsubscribeFromTopic(this.buildTopic());
    }

    /**
     * Must give the same topic for register and unregister, so it should depend only on state that
     * stays fixed between them.
     */
    protected abstract String buildTopic();
}
