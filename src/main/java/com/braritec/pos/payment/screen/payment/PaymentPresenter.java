/*
 * Drives the checkout payment screen: it works out the amount due, checks what the cashier types,
 * and then sends the payment to the server. The constructor stores the order and computes the
 * amount due (order total minus any voucher). start() then fills the method list and selects cash.
 * Each keystroke passes through validInputAmount, which updates mInputAmount, the change and the
 * visibility of the pay or QR button. pay() sends either an order payment or a standalone payment.
 * An order payment that succeeds is also saved locally as paid and a receipt is printed. The
 * mutable fields are shared by these calls, so the UI must call start() before any input or
 * payment call.
 */
package com.braritec.pos.payment.screen.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.event.order.EventOrderChanged;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.order.online.RestChangeStatusOrderOnline;
import com.braritec.pos.network.api.model.payment.PaymentRest;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.payment.model.PaymentMethodView;
import com.braritec.pos.print.PrintManager;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PaymentPresenter implements PaymentContract.Presenter {
    private static final String TAG = "ItemListPresenter";

    private PaymentContract.View mView;
    private Order mOrder;

    /**
     * Amount the customer owes after any voucher, rounded; it stays 0 when there is no order.
     */
    private double initTotal = 0;

    /**
     * Selected method code: 1 is cash, 2 is card, and 11 and 12 use the QR flow. It starts at 0,
     * so the first onSelectPaymentMethod(1) is not skipped as a repeat.
     */
    public int mCurrentMethod;
    public double mChange;
    public double mInputAmount;
    private int mDefaultMethod = 1;

    /**
     * The view is bound before the total is computed, but the view is only asked to draw in
     * start().
     */
    public PaymentPresenter(PaymentContract.View view, Order order) {
        mView = view;
        mView.setPresenter(this);

        mOrder = order;
        initPaidAmount();
    }

    /**
     * Example: a total of 100 with a voucher of 15 gives initTotal 85. Without an order, nothing
     * is owed up front and any positive amount can be paid.
     */
    private void initPaidAmount() {
        if (mOrder != null) {
            double amount = mOrder.getTotal();
            if (mOrder.hasVoucher()) {
                amount -= mOrder.getVoucherAmount();
            }
            initTotal = NumberFormatHelper.round(amount);
        } else {
            initTotal = 0;
        }
    }

    @Override
    public void start() {

        // Selecting cash here runs resetInput, which already sets the input and the button state
        // before the total is shown.
        this.initPaymentMethodList();
        mView.hideQRCodeGenerateButton();
        mView.updateTotalPay(initTotal);
    }

    @Override
    public void stop() {

    }

    @Override
    public void validInputAmount(CharSequence s) {
        // Only the last character is dropped, so a keystroke that adds a second period or a second
        // decimal digit is undone. Example: "12.34" becomes "12.3".
        if (countPeriodChar(s) > 1 || countDecimalDigital(s) > 1) {
            s = s.subSequence(0, s.length() - 1);
        }

        String input;
        mInputAmount = inputToValue(s);

        // For card or QR with an order, overpaying is not possible. Example: with initTotal 50,
        // typing "60" under card sets the amount to 50, and the shown text is replaced by the
        // formatted 50.
        if (!allowInputMoreThanInitalAmount() && mInputAmount > initTotal) {
            mInputAmount = initTotal;
            input = NumberFormatHelper.roundFormatWithoutComma(mInputAmount);
        } else {
            input = s.toString();
        }

        // Change is only tracked for cash on an order; other methods keep mChange at the 0 set by
        // resetInput.
        if (hasOrder() && mCurrentMethod == 1) {
            updateChangeAmount();
        }

        updatePayable();
        mView.updateInput(input);
        updateInputTotal(input);
    }

    /**
     * With an order, the input must cover initTotal. Without one, it only has to be above 0.
     */
    private void updatePayable() {
        boolean payable = true;
        if (!hasOrder()) {
            if (mInputAmount > 0) {
                payable = true;
            }else{
                payable=false;
            }
        } else if (mInputAmount >= initTotal) {
            payable = true;
        } else {
            payable = false;
        }

        if (payable) {
            // methods 11 and 12 are paid through a generated QR code
            if(mCurrentMethod!=11 && mCurrentMethod!=12) {
                mView.showPayButton();
                mView.hideQRCodeGenerateButton();
            }else{
                mView.showQRCodeGenerateButton();
                mView.hidePayButton();
            }
        }else{
            mView.hidePayButton();
            mView.hideQRCodeGenerateButton();
        }
    }

    /**
     * Example: initTotal 45.5 and input 50 give change 4.5. An input of 40 would give -5, which is
     * clamped to 0.
     */
    private void updateChangeAmount() {
        mChange = mInputAmount - initTotal;
        if(mChange<0){
            mChange=0;
        }
        mView.showChange(mChange);
    }

    private boolean allowInputMoreThanInitalAmount() {
        // return false if user has order and not use cash payment
        return !(
                hasOrder() && mCurrentMethod != 1
        );
    }

    /**
     * A trailing period is added back after formatting, so an entry still in progress like "12."
     * keeps its dot on screen.
     */
    private void updateInputTotal(String s) {
        if (TextUtils.isEmpty(s)) {
            mView.updateTotalAmount("");
        } else {
            double amount = inputToValue(s);

            StringBuilder amountToShow;
            // With an order, the outlet currency's native symbol is used; otherwise no symbol is
            // shown.
            if (mOrder != null) {
                amountToShow = new StringBuilder(NumberFormatHelper.priceFormatWithCurrency(amount, mOrder.getOutlet().getCurrency().getSymbolNative()));
            } else {
                amountToShow = new StringBuilder(NumberFormatHelper.priceFormatWithCurrency(amount, ""));
            }

            if (s.endsWith(".")) {
                amountToShow.append('.');
            }
            mView.updateTotalAmount(amountToShow.toString());
        }
    }

    /**
     * Empty or unparsable text counts as 0; for example "" and "." both give 0, while "5." parses
     * to 5.0.
     */
    private double inputToValue(CharSequence s) {
        double amount;

        try {
            amount = Double.parseDouble(s.toString());
        } catch (NumberFormatException nfe) {
            amount = 0;
        }

        return amount;
    }

    private int countPeriodChar(CharSequence s) {
        String input = s.toString();
        // Counts periods by the drop in length after removing them; "1.2.3" gives 2.
        return input.length() - input.replace(".", "").length();
    }

    private int countDecimalDigital(CharSequence s) {
        String input = s.toString();
        int index = input.indexOf('.');
        if (index == -1) {
            return 0;
        }

        // Number of characters after the first period; "7.25" gives 2.
        return input.length() - index - 1;
    }

    @Override
    public void generateQRCode() {
        // Passes the current method and the amount already checked, so the QR screen charges
        // exactly what was validated.
        mView.gotoQRCodeScreen(mCurrentMethod,mInputAmount);
    }

    @Override
    public void initPaymentMethodList() {
        // The ids 1 and 2 match the method codes tested elsewhere in this presenter. Only cash and
        // card are listed here.
        Context context = PosApplication.getInstance();
        List<PaymentMethodView> methods = new ArrayList<PaymentMethodView>();

        methods.add(new PaymentMethodView(1, R.drawable.ic_cash, context.getString(R.string.payment_method_cash)));
        methods.add(new PaymentMethodView(2, R.drawable.ic_card, context.getString(R.string.payment_method_card)));

        mView.showPaymentMethods(methods);
        onSelectPaymentMethod(mDefaultMethod);
        mView.updateSelectedMethod(1);
    }

    @Override
    public void fillEqualAmount() {
        // This only sets the view's text; it does not itself change mInputAmount or the button
        // state.
        if (hasOrder()) {
            String payable = NumberFormatHelper.roundFormatWithoutComma(initTotal);
            // Whole amounts are shown without decimals; for example 85.0 becomes "85".
            if (initTotal == (long) initTotal) {
                payable = String.format("%d", (long) initTotal);
            }
            mView.updateInput(payable);
        }
    }

    @Override
    public void onSelectPaymentMethod(int method) {
        // Selecting the method that is already active is ignored, so the input the cashier typed
        // is not wiped.
        if (method == mCurrentMethod) return;

        resetInput(method);

        if (method == 1) {
            // resetInput has just cleared mChange, so this always shows a change of 0 at first.
            mView.showChange(mChange);
            if(hasOrder()) {mView.setIsListener(false);}

        } else {
            mView.hideChange();
        }

        if (method == 2) {
            mView.showRemark();
        } else {
            mView.hideRemark();
        }
    }


    private void resetInput(int method) {
        mCurrentMethod = method;
        mChange = 0;

        if (hasOrder()) {
            // With an order, these methods start with the full amount due filled in, so the
            // cashier can pay at once. Any other code starts empty.
            if (mCurrentMethod == 1 ||
                    mCurrentMethod == 2 ||
                    mCurrentMethod == 11 ||
                    mCurrentMethod == 12
                    ) {
                mInputAmount = initTotal;
            } else {
                mInputAmount = 0;
            }
        } else {
            mInputAmount = 0;
        }

        String inputStr = NumberFormatHelper.roundFormatWithoutComma(mInputAmount);
        // A zero amount is shown as empty text rather than a formatted 0.
        if (mInputAmount == 0) {
            inputStr = "";
        }

        mView.updateInput(inputStr);
        updatePayable();
    }

    @Override
    public boolean hasOrder() {
        return mOrder != null;
    }

    @Override
    public void pay() {
        if (hasOrder()) {
            payOrder();
        } else {
            payNonOrder();
        }
    }

    @Override
    public void resetInput() {
        // This calls resetInput(int) directly, which bypasses the repeat check, so the input is
        // cleared even when cash is already selected. Unlike onSelectPaymentMethod, it does not
        // toggle the change or remark views.
        resetInput(mDefaultMethod);
        mView.updateSelectedMethod(mDefaultMethod);
    }

    /**
     * Standalone payment with no order. The view is told onPaying() first, and later exactly one
     * of onPayDone or onPayFail is called from the Retrofit callback.
     */
    void payNonOrder() {

        mView.onPaying();
        JSONObject object = buildPaymentRequest();
        Log.v(PaymentPresenter.class.getSimpleName(), "" + object.toString());
        RequestBody body = RestClient.jsonToBody(object);

        // The client is set to the orders API root before the service is fetched, because both
        // payment calls use that base.
        RestClient.init(Constant.API_ROOT_ORDERS);
        Call<RestData<PaymentRest>> call = RestClient.INSTANCE.getRestService().payNonOrder(
                PosApplication.getToken(),
                Configuration.getSecretKey(),
                body);
        call.enqueue(new Callback<RestData<PaymentRest>>() {
            @Override
            public void onResponse(Response<RestData<PaymentRest>> response, Retrofit retrofit) {
                // Success needs an HTTP success, a body and a non-null data payload; anything else
                // is reported as a failure.
                if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
                    mView.onPayDone();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // The server's general error message is shown when it can be parsed; otherwise
                    // a generic payment-failed text is used.
                    String message = (error != null && error.getMessage() != null) ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.payment_failed_msg);
                    mView.onPayFail(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                mView.onPayFail(message);
                Log.d(TAG, "");
            }
        });
    }

    /**
     * Order payment. The server only receives status 4 and the single payment built from the
     * current method, amount and change.
     */
    void payOrder() {

        mView.onPaying();

        final OrderOnlineApiSync.BodyPayOrder bodyPayOrder= buildBodyPayOrder();
        Log.d("========requestBody",GsonUtils.objectToJson(bodyPayOrder).toString());

        RestClient.init(Constant.API_ROOT_ORDERS);
        Call<RestChangeStatusOrderOnline> call = RestClient.INSTANCE.getRestService().payOrder(
                PosApplication.getToken(),
                Configuration.getSecretKey(),
                bodyPayOrder);
        call.enqueue(new Callback<RestChangeStatusOrderOnline>() {
            @Override
            public void onResponse(Response<RestChangeStatusOrderOnline> response, Retrofit retrofit) {

                Log.d("======== Res",GsonUtils.objectToJson(bodyPayOrder).toString());

                if (response != null && response.isSuccess() && response.body() != null) {

                    // The order is marked paid and saved before printing, so the receipt copy
                    // carries the paid status, the new payment and a print count of 0.
                    changeOrderStatusToPaid(bodyPayOrder.getPayment());
                    printReceipt();
                    mView.onPayDone();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = (error != null && error.getMessage() != null) ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.payment_failed_msg);
                    mView.onPayFail(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                mView.onPayFail(message);
                Log.d(TAG, "");
            }
        });
    }

    /**
     * mOrder must not be null here; the only caller, payOrder, runs after pay() has checked
     * hasOrder().
     */
    private OrderOnlineApiSync.BodyPayOrder buildBodyPayOrder() {
        OrderOnlineApiSync.BodyPayOrder bodyPayOrder = new OrderOnlineApiSync.BodyPayOrder();
        bodyPayOrder.setOrderNumber(mOrder.getNumber());
        bodyPayOrder.setOrderUuid(mOrder.getId());
        bodyPayOrder.setOutletUuid(mOrder.getOutlet().getUuid());
        // status 4: paid
        bodyPayOrder.setStatus(4L);
        bodyPayOrder.setDeviceId(AppInfoHelper.getDeviceId());

        List<PaymentMethod> paymentMethods = new ArrayList<>();
        paymentMethods.add(buildPayment());

        bodyPayOrder.setPayment(paymentMethods);

        return bodyPayOrder;
    }

    /**
     * Earlier payments on the order are kept, and the new ones are appended in a fresh list.
     * Saving through the Realm helper and then posting EventOrderChanged lets other screens reload
     * the order.
     */
    private void changeOrderStatusToPaid(List<PaymentMethod> paidPayments) {
        if (hasOrder()) {
            List<PaymentMethod> payments = new ArrayList<>();
            if (mOrder.getPayment() != null) {
                payments.addAll(mOrder.getPayment());
            }
            payments.addAll(paidPayments);
            mOrder.setPayment(payments);
            mOrder.setStatus(Order.ORDER_PAID);
            mOrder.setUpdatedAt(System.currentTimeMillis());
            mOrder.setPrintCount(0);
            OrderRealmHelper.saveOrder(mOrder);
            EventBus.getDefault().post(new EventOrderChanged());
        }
    }

    /**
     * Type and name are set only for codes 1 and 2. The amount and change are set for every
     * method.
     */
    private PaymentMethod buildPayment() {
        PaymentMethod payment = new PaymentMethod();
        switch (mCurrentMethod) {
            case 1:
                payment.setType(mCurrentMethod);
                payment.setName("cash");
                break;
            case 2:
                payment.setType(mCurrentMethod);
                payment.setName("card");
                break;
        }
        payment.setAmount(mInputAmount);
        payment.setChange(mChange);

        return payment;
    }

    /**
     * In payNonOrder there is no order, so order_uuid is given null; Android's JSONObject.put
     * drops the key in that case. If put fails, the object built so far is still returned.
     */
    private JSONObject buildPaymentRequest() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("outlet_uuid", PosApplication.getOutletId());
            obj.put("order_uuid", mOrder != null ? mOrder.getId() : null);

            List<PaymentMethod> paymentList = new ArrayList<>();
            paymentList.add(buildPayment());

            obj.put("payment", convertToJSonArray(paymentList));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Gson serializes the list to a string, which is then parsed again into an org.json array, so
     * it can sit inside the request JSONObject. The result is null if that parse fails.
     */
    public JSONArray convertToJSonArray(List<PaymentMethod> paymentMethods) {

        Gson gson = new Gson();
        String json = gson.toJson(paymentMethods);

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public void printReceipt() {
        // The printer works on a clone, so it prints a snapshot of the order; the callback updates
        // the live mOrder.
        final Order printCopy = mOrder.clone();
        PrintManager.print(
                PosApplication.getInstance().getCurrentActivity(),
                PrintManager.PRINT_PAID_RECEIPT,
                printCopy,
                new PrintManager.callBackPrintDone() {
                    @Override
                    public void printDone(final int status, boolean isFinal) {
                        PosApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PosApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // status 8: printed successfully
                                        if (status == PrintStatusCallBack.PRINT_STATUS_PRINTED) {
                                            // Only a print reported as done counts, and the new
                                            // count is saved and broadcast the same way as the
                                            // paid status.
                                            mOrder.setPrintCount(mOrder.getPrintCount() + 1);
                                            OrderRealmHelper.saveOrder(mOrder);
                                            EventBus.getDefault().post(new EventOrderChanged());
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
        );
    }

}
