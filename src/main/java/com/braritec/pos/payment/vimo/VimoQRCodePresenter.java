/*
 * Drives the Vimo QR payment screen through three calls on the payment API: create the QR order,
 * query its status, delete it. The created QrCode is kept in mQrCode, which the status check,
 * cancel, topic name and push handler all read; until a creation succeeds they have no transaction
 * to act on. Every reply and transport failure ends in a view call that reports the outcome.
 */
package com.braritec.pos.payment.vimo;

import android.os.Handler;
import android.os.Looper;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.payment.EventQrCodePaid;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.payment.vimo.QrCode;
import com.braritec.pos.payment.qrcode.QRCodeContract;
import com.braritec.pos.payment.qrcode.QRCodePresenter;
import com.braritec.pos.util.QRCodeHelper;

import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Vimo variant of the QR flow: the payment API creates a QR order, whose transaction is paid when
 * its status becomes QRCODE_STATUS_SUCCESS (by a manual check or a push on its topic). Cancelling
 * deletes the QR order.
 */
public class VimoQRCodePresenter extends QRCodePresenter {

    public VimoQRCodePresenter(QRCodeContract.View view, double total, Order order) {
        super(view, total, order);
    }

    /**
     * Prefers the server's general message; when the error body cannot be parsed or has no
     * message, falls back to the given string resource.
     */
    private static String errorMessage(Retrofit retrofit, Response<?> response, int fallback) {
        RestError error = RestClient.parseError(retrofit, response);
        return error == null || error.getMessage() == null
                ? PosApplication.getInstance().getResources().getString(fallback) : error.getMessage().getGeneral();
    }

    /**
     * True only for a successful HTTP reply whose body and data are both present; a null response
     * counts as no data.
     */
    private static boolean hasData(Response<RestData<QrCode>> response) {
        return response != null && response.isSuccess() && response.body() != null && response.body().data != null;
    }

    @Override
    public void getQRCode() {
        mView.onGettingQRCode();
        RestClient.init(Constant.API_ROOT_PAYMENT);
        RestClient.INSTANCE.getRestService().getQRCodeVimo(Configuration.getSecretKey(), RestClient.jsonToBody(buildGetQrCodeRequest()))
                .enqueue(new Callback<RestData<QrCode>>() {
                    @Override
                    public void onResponse(Response<RestData<QrCode>> response, Retrofit retrofit) {
                        if (hasData(response)) {
                            // Stored before registering for pushes, so buildTopic returns the
                            // transaction's topic instead of the bare prefix.
                            mQrCode = response.body().data;
                            mView.showQRCode(QRCodeHelper.generateQRCode(mQrCode.getQrCode()));
                            mView.showCancelButton();
                            mView.showCheckView();
                            registerPaidNotification();
                        } else {
                            // On a rejected reply, as on a transport error, the cancel button is
                            // still shown, so the user can leave the screen.
                            mView.showQRCodeFail(errorMessage(retrofit, response, R.string.check_qr_failed_msg));
                            mView.showCancelButton();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mView.showQRCodeFail(PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
                        mView.showCancelButton();
                    }
                });
    }

    @Override
    public void checkStatus() {
        // Without a QR order there is no transaction id to query, so the call returns without
        // touching the view.
        if (mQrCode == null) {
            return;
        }
        mView.showProcessing();
        RestClient.init(Constant.API_ROOT_PAYMENT);
        RestClient.INSTANCE.getRestService().checkVimoQrCodeStatus(mQrCode.getTransactionId(), Configuration.getSecretKey())
                .enqueue(new Callback<RestData<QrCode>>() {
                    @Override
                    public void onResponse(Response<RestData<QrCode>> response, Retrofit retrofit) {
                        mView.hideProcessing();
                        // hasData is checked first, so body().data is known non-null when the
                        // status is read; any status other than QRCODE_STATUS_SUCCESS is reported
                        // as not paid yet.
                        if (!hasData(response)) {
                            mView.showCheckStatusFail(errorMessage(retrofit, response, R.string.check_qr_failed_msg));
                        } else if (response.body().data.getStatus() == QrCode.QRCODE_STATUS_SUCCESS) {
                            onPaymentDone();
                        } else {
                            mView.showNotPaidYet(PosApplication.getInstance().getResources().getString(R.string.unpaid_yet_msg));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mView.hideProcessing();
                        mView.showCheckStatusFail(PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
                    }
                });
    }

    @Override
    public void cancelPayment() {
        // The timeout is stopped before anything else, on both the no-QR path and the delete path.
        stopTimeOut();
        // With no QR order created there is nothing to delete, so the screen closes at once.
        if (mQrCode == null) {
            finish();
            return;
        }
        mView.showProcessing();
        RestClient.init(Constant.API_ROOT_PAYMENT);
        RestClient.INSTANCE.getRestService().cancelQrCode(mQrCode.getTransactionId(), Configuration.getSecretKey())
                .enqueue(new Callback<RestData<QrCode>>() {
                    @Override
                    public void onResponse(Response<RestData<QrCode>> response, Retrofit retrofit) {
                        mView.hideProcessing();
                        // Only a successful HTTP reply closes the screen; its body is not
                        // inspected. On failure the screen stays open with the message, so
                        // cancelling can be tried again.
                        if (response != null && response.isSuccess()) {
                            finish();
                        } else {
                            mView.showCancelFail(errorMessage(retrofit, response, R.string.ConnectServerError));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mView.hideProcessing();
                        mView.showCancelFail(PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
                    }
                });
    }

    @Override
    protected String buildTopic() {
        // The topic is "payment_vimo_" plus the transaction id, or the bare prefix while no QR
        // order exists.
        return "payment_vimo_" + (mQrCode == null ? "" : mQrCode.getTransactionId());
    }

    @Subscribe
    @Override
    public void onMessageEvent(EventQrCodePaid event) {
        // With no QR order the id compared against is empty. The status arrives as text, so the
        // success constant is converted to a string before comparing; pushes for other
        // transactions are ignored.
        String transactionId = mQrCode == null ? "" : mQrCode.getTransactionId();
        if (event.getTransactionId().equals(transactionId)
                && String.valueOf(QrCode.QRCODE_STATUS_SUCCESS).equals(event.getTransactionStatus())) {
            // the push may arrive off the main thread, and onPaymentDone updates views
            new Handler(Looper.getMainLooper()).post(this::onPaymentDone);
        }
    }
}
