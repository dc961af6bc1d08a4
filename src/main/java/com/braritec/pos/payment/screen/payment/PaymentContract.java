/*
 * Defines the two sides of the payment screen. View lists what the presenter can drive: the amount
 * input, totals, the method list, which buttons show, and the paying progress and outcome.
 * Presenter lists the user actions the screen forwards. A view receives its presenter through
 * setPresenter from BaseView. The presenter's start, called by the view once its widgets exist,
 * comes from BasePresenter.
 */
package com.braritec.pos.payment.screen.payment;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.payment.model.PaymentMethodView;

import java.util.List;

public interface PaymentContract {

    interface View extends BaseView<Presenter> {
        void updateInput(CharSequence input);

        void gotoQRCodeScreen(int method, double total);

        void showPaymentMethods(List<PaymentMethodView> methodList);

        void updateTotalPay(double total);

        void updateTotalAmount(String amount);

        void showQRCodeGenerateButton();

        void hideQRCodeGenerateButton();

        void showPayButton();

        void hidePayButton();

        void showRemark();

        void hideRemark();

        void showChange(double change);

        void hideChange();

        void updateSelectedMethod(int methodId);

        void onPaying();

        void onPayFail(String message);

        void onPayDone();

        /**
         * Lets the presenter switch the amount field's keyboard listening on or off.
         */
        void setIsListener(boolean flag);
    }

    interface Presenter extends BasePresenter {
        void onSelectPaymentMethod(int methodId);

        void fillEqualAmount();

        void generateQRCode();

        void pay();

        void resetInput();

        void initPaymentMethodList();

        /**
         * The view calls this from its amount field's text watcher whenever the text actually
         * changes.
         */
        void validInputAmount(CharSequence input);

        /**
         * Views use this to choose between paying an existing order (back arrow, total shown) and
         * a standalone payment (menu icon, no total).
         */
        boolean hasOrder();
    }
}
