/*
 * Defines the view and presenter for a QR code payment screen. The presenter fetches the code,
 * runs the countdown, checks status, handles cancel and finish, and manages the paid-notification
 * subscription. The view shows or hides each part of the screen in response.
 */
package com.braritec.pos.payment.qrcode;

import android.graphics.Bitmap;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;

public interface QRCodeContract {

    interface View extends BaseView<Presenter> {

        void showTotal(double total);

        void onGettingQRCode();

        void showQRCode(Bitmap qrCode);

        void showQRCodeFail(String message);

        void showTimeOut();

        void hideTimeOut();

        /**
         * Whole seconds left, as computed by the presenter's countdown.
         */
        void updateTimeOut(long second);

        void showCancelButton();

        void hideCancelButton();

        void showPaidView();

        void hidePaidView();

        void showCheckView();

        void hideCheckView();

        /**
         * Called to close the screen, both after payment and on cancel.
         */
        void onPaidFinished();

        void showCancelFail(String message);

        void showProcessing();

        void hideProcessing();

        void showNotPaidYet(String message);

        void showCheckStatusFail(String message);

    }

    interface Presenter extends BasePresenter {

        void getQRCode();

        void checkStatus();

        void startTimeOut();

        void stopTimeOut();

        void cancelPayment();

        void onPaymentDone();

        void finish();

        void onGoBackClick();

        /**
         * Subscribes to push messages on a topic the implementation builds from the current
         * transaction.
         */
        void registerPaidNotification();

        void unRegisterPaidNotification();
    }
}
