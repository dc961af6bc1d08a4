/*
 * Requests a Moca QR code from the payment API, draws it as a bitmap and keeps the returned
 * request id as the transaction id. Payment is confirmed in one of two ways: the user presses
 * check, which polls the status endpoint, or an EventQrCodePaid arrives with that id and status
 * "1". Either way leads to onPaymentDone. Once a QR code arrives the presenter subscribes to a
 * push topic named from the transaction id, so mQrCode must be set before buildTopic is used.
 */
package com.braritec.pos.payment.moca;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.payment.EventQrCodePaid;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.payment.moca.MocaResponse;
import com.braritec.pos.network.api.model.payment.vimo.QrCode;
import com.braritec.pos.payment.qrcode.QRCodeContract;
import com.braritec.pos.payment.qrcode.QRCodePresenter;
import com.braritec.pos.util.QRCodeHelper;
import com.squareup.okhttp.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MocaQRCodePresenter extends QRCodePresenter {

    public MocaQRCodePresenter(QRCodeContract.View view, double total, Order order) {

        super(view, total, order);
    }

    @Override
    public void getQRCode() {

        // Shows the spinner first; showQRCode or showQRCodeFail hides it again when the request
        // ends.
        mView.onGettingQRCode();

        JSONObject parameter = this.buildGetQrCodeRequest();

        // Points the shared client at the payment API root before taking its service, since the
        // client is a shared singleton.
        RestClient.init(Constant.API_ROOT_PAYMENT);
        RequestBody body = RestClient.jsonToBody(parameter);

        Call<RestData<MocaResponse>> call = RestClient.INSTANCE.getRestService().getQRCodeMoca(Configuration.getSecretKey(), body);

        call.enqueue(new Callback<RestData<MocaResponse>>() {
            @Override
            public void onResponse(Response<RestData<MocaResponse>> response, Retrofit retrofit) {

                Log.d(TAG, "");

                // Every link in the chain is checked, so a null response, a non-success code or an
                // empty data field all fall through to the error branch.
                if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {

                    Bitmap qrCode = QRCodeHelper.generateQRCode(response.body().data.getQr_code_content());

                    mView.showQRCode(qrCode);

                    // The request uuid becomes the transaction id used for status checks, event
                    // matching and the push topic name.
                    mQrCode = new QrCode();
                    mQrCode.setTransactionId(response.body().data.getRequest_uuid());
                    mView.showCancelButton();
                    mView.showCheckView();
                    // Subscribes only after mQrCode is set, so the topic contains the id, for
                    // example "payment_moca_" plus the uuid.
                    registerPaidNotification();
                } else {

                    // Falls back to the generic check-failed text when no error body or message
                    // can be parsed.
                    RestError error = RestClient.parseError(retrofit, response);
                    String msg = error == null || error.getMessage() == null ? PosApplication.getInstance().getResources().getString(R.string.check_qr_failed_msg) : error.getMessage().getGeneral();
                    mView.showQRCodeFail(msg);
                    // The cancel button is shown on failure too, so the user can always leave the
                    // screen.
                    mView.showCancelButton();
                }
            }

            @Override
            public void onFailure(Throwable t) {

                // Transport failures get a separate connection-error message; the cancel button is
                // still offered.
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                mView.showQRCodeFail(msg);
                mView.showCancelButton();
                Log.d(TAG, "");
            }
        });
    }

    @Override
    public void checkStatus() {

        // Does nothing until a QR code has been obtained, because the status call needs the
        // transaction id.
        if (mQrCode != null) {

            // The blocking dialog is dismissed in both callbacks before anything else is shown.
            mView.showProcessing();
            RestClient.init(Constant.API_ROOT_PAYMENT);
            Call<RestData<MocaResponse>> call = RestClient.INSTANCE.getRestService().checkMocaQrCodeStatus(mQrCode.getTransactionId(), Configuration.getSecretKey());

            call.enqueue(new Callback<RestData<MocaResponse>>() {
                @Override
                public void onResponse(Response<RestData<MocaResponse>> response, Retrofit retrofit) {

                    mView.hideProcessing();

                    // Status 1 calls onPaymentDone; any other status only shows the not-paid-yet
                    // message and leaves the screen as it is.
                    if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {

                        if (response.body().data.getStatus() == 1) {// đã trả tiền xong

                            MocaQRCodePresenter.this.onPaymentDone();
                        } else {

                            String msg = PosApplication.getInstance().getResources().getString(R.string.unpaid_yet_msg);
                            mView.showNotPaidYet(msg);
                        }
                    } else {

                        RestError error = RestClient.parseError(retrofit, response);
                        String msg = error == null || error.getMessage() == null ? PosApplication.getInstance().getResources().getString(R.string.check_qr_failed_msg) : error.getMessage().getGeneral();
                        mView.showCheckStatusFail(msg);
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    mView.hideProcessing();
                    String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    mView.showCheckStatusFail(msg);
                }
            });
        }
    }

    @Override
    protected String buildTopic() {

        Log.d("buildTopic", "buildTopic");
        // With no QR code yet the topic is just "payment_moca_", which is also the topic
        // unsubscribed if stop runs before a code arrives.
        String topic = "payment_moca_" + (this.mQrCode == null ? "" : this.mQrCode.getTransactionId());
        Log.d("buildTopic", topic);
        return topic;
    }

    @Override
    public void cancelPayment() {

        // Only stops the countdown and closes the screen through the view; no request is sent to
        // the payment API.
        this.stopTimeOut();
        this.finish();
    }

    @Subscribe
    @Override
    public void onMessageEvent(EventQrCodePaid event) {

        // Before a QR code exists the id is empty, so only an event with an empty transaction id
        // would match.
        String mTransID = mQrCode == null ? "" : mQrCode.getTransactionId();

        // The status arrives as a string and is compared with "1", the same value checkStatus
        // treats as paid.
        if (event.getTransactionId().equals(mTransID) && String.valueOf(1).equals(event.getTransactionStatus())) {

            // The view update is posted to the main looper because EventBus delivers this
            // subscriber on whichever thread posted the event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    MocaQRCodePresenter.this.onPaymentDone();
                }
            });
        }
    }
}
