/*
 * Lets the user pick card or cash for a refund, then builds the refund and sends it. initData
 * creates the two-method list and preselects one from the order's earlier payments. The refund
 * button calls refund, which copies mOrder into a refund order holding only items with countRefund
 * > 0, works out the payment entries, wraps them in a RefundEntity and posts it through
 * RestClient. On success the refund is appended to mOrder, saved through OrderRealmHelper and
 * announced with EventOpenOrderOnline and then EventRefundDone, and a receipt is printed; on
 * failure a snackbar shows the message. setOrder must run before initData, because mOrder is read
 * there without a null check.
 */
package com.braritec.pos.order.refund;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.Refund;
import com.braritec.pos.data.model.order.RefundEntity;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.event.order.EventOpenOrderOnline;
import com.braritec.pos.event.payment.EventRefundDone;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.refund.adapter.MethodAdapter;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.print.PrintManager;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.SnackBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RefundMethodPaymentFragment extends BaseFragment {
    private static final String TAG = RefundMethodPaymentFragment.class.getName();
    /**
     * List positions must match adapter positions, because getSelectedMethod indexes this list
     * with methodAdapter.getSelected().
     */
    protected List<PaymentMethod> paymentMethods = new ArrayList<>();
    protected MethodAdapter methodAdapter;
    protected RecyclerView mRecyclerView;
    private TextView btnRefund;
    private Order mOrder;

    private DialogFragment rootDialogFragment;

    public void setRootDialogFragment(DialogFragment rootDialogFragment) {
        this.rootDialogFragment = rootDialogFragment;
    }

    public void setOrder(Order order) {
        mOrder = order;
    }

    /**
     * The fragment keeps a reference to the caller's Order rather than a copy, so
     * updateOrderRefund later changes that same object.
     */
    public static RefundMethodPaymentFragment newInstance(Order order) {
        RefundMethodPaymentFragment refundMethodFragment = new RefundMethodPaymentFragment();
        refundMethodFragment.setOrder(order);
        return refundMethodFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_method_payment_refund_order;
    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.payment_method));
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        btnRefund = (TextView) findViewById(R.id.fr_online_order_detail_btn_refund);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcvItems);

        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refund();
            }
        });
    }

    @Override
    protected void initData() {
        // Card is added first and cash second, so adapter position 0 is type 2 and position 1 is
        // type 1.
        paymentMethods = new ArrayList<>();

        // type 2: card
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setName(getString(R.string.payment_method_card));
        paymentMethod.setResImg(R.drawable.ic_card_order_detail);
        paymentMethod.setType(2);
        paymentMethods.add(paymentMethod);

        // type 1: cash
        paymentMethod = new PaymentMethod();
        paymentMethod.setName(getString(R.string.payment_method_cash));
        paymentMethod.setResImg(R.drawable.ic_cash_order_detail);
        paymentMethod.setType(1);
        paymentMethods.add(paymentMethod);

        // The selected flag is set on the list entries before they are handed to MethodAdapter.
        initSelectedMethod(paymentMethods);

        methodAdapter = new MethodAdapter(getContext(), paymentMethods);
        mRecyclerView.setAdapter(methodAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Cash (type 1) is the default, and the loop keeps the type of the last card or cash entry
     * while skipping payments of any other type. For example, payments [cash, card, type 5] give
     * type 2, so card is preselected; a null payment list leaves cash.
     */
    private void initSelectedMethod(List<PaymentMethod> methods) {
        int type = 1;

        // the last card or cash payment of the order decides the preselected method
        if (mOrder.getPayment() != null) {
            for (PaymentMethod paymentMethod : mOrder.getPayment()) {
                if (paymentMethod.getType() == 2 ||
                        paymentMethod.getType() == 1)
                    type = paymentMethod.getType();
            }
        }

        // Only the first method whose type matches is marked, and the break stops the search
        // there.
        for (PaymentMethod method : methods) {
            if (method.getType() == type) {
                method.setSelected(true);
                break;
            }
        }

    }

    /**
     * makeRefundOrder must run before processRefund, because the entity takes its payment list
     * from the refund order. Both callbacks call hideProcessing to close the indicator opened
     * here.
     */
    private void refund() {
        showProcessing(getContext());
        final Order order = makeRefundOrder();
        final RefundEntity refundEntity = processRefund(order);

        // The shared RestClient is pointed at the orders API root before its INSTANCE is used for
        // this call.
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().refund(Configuration.getSecretKey(), refundEntity).enqueue(new Callback<BaseResponse<Refund>>() {
            @Override
            public void onResponse(Response<BaseResponse<Refund>> response, Retrofit retrofit) {
                hideProcessing();

                // Success needs a response, a success status and a body. The stored refund then
                // gets the payment list that was sent, replacing whatever the server returned in
                // that field.
                if (response != null && response.isSuccess() && response.body() != null) {
                    Refund refund = response.body().getData();
                    refund.setPayment(refundEntity.getPayment());
                    updateOrderRefund(refund);
                    onRefundSuccess(order);
                } else {
                    // Falls back to the generic refund_fail text and uses the server's general
                    // message only when the parsed error carries one.
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = PosApplication.getInstance().getResources().getString(R.string.refund_fail);
                    if (error != null && error.getMessage() != null) {
                        message = error.getMessage().getGeneral();
                    }
                    onRefundFail(message);

                }

            }

            @Override
            public void onFailure(Throwable t) {
                // onFailure handles calls that got no HTTP response at all, so it shows the
                // connection error text instead of parsing an error body.
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                hideProcessing();
                onRefundFail(message);

            }
        });

    }

    private void onRefundFail(String message) {
        SnackBarHelper.newInstance(mRootView).showSnackBar(message, null);

    }

    /**
     * EventRefundDone is what closes the dialog in RefundOrderDialogFragment and, in portrait,
     * RefundOrderFragment. It is posted on the main looper 50 ms after goBack, and printing starts
     * right after scheduling it.
     */
    private void onRefundSuccess(final Order order) {
        SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.msg_refund_success), null);
        goBack();

        // post the refund-done event shortly after going back
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventRefundDone());
            }
        },50);

        printRefund(order);
    }

    /**
     * Appends to the order's existing refund list or to a new list when it has none, then saves
     * the updated mOrder and posts it so open order views can refresh.
     */
    private void updateOrderRefund(Refund refund) {
        List<Refund> refundList = mOrder.getRefund();
        if (refundList == null) {
            refundList = new ArrayList<>();
        }
        refundList.add(refund);
        mOrder.setRefund(refundList);
        OrderRealmHelper.saveOrder(mOrder);
        EventBus.getDefault().post(new EventOpenOrderOnline(mOrder));
    }

    /**
     * Returns the list element itself, so setAmount in makeRefundOrder also changes the entry held
     * by the adapter.
     */
    private PaymentMethod getSelectedMethod() {

        int position = methodAdapter.getSelected();

        return paymentMethods.get(position);

    }

    /**
     * The order is copied through ParcelableHelper so that removing the delivery fee, setting the
     * ORDER_REFUND status and replacing the items happen on the copy. Example: refunded items that
     * total 30.00 on an order with a 10.00 voucher give a payment list of the voucher entries
     * followed by the selected method with amount 20.00.
     */
    private Order makeRefundOrder() {
        Order order = ParcelableHelper.copyParcelObject(mOrder);
        // remove delivery fee
        order.removeDeliveryFee();
        order.setStatus(Order.ORDER_REFUND);

        List<Item> itemsRefund = new ArrayList<>();

        order.setItems(itemsRefund);

        // Reads from mOrder rather than the copy, because the copy's item list has just been
        // replaced with an empty one.
        for (Item item : mOrder.getItems()) {
            if (item.getCountRefund() > 0) {
                // The clone's count becomes the refund quantity, so the total uses only the
                // refunded units; an item with count 3 and countRefund 2 goes in with count 2.
                Item itemRefund = item.clone();
                itemRefund.setCount(item.getCountRefund());
                itemsRefund.add(itemRefund);

            }
        }
        // calculate total price of order
        double total = CalculationHelper.calculateTotalOrderPrice(order);

        List<PaymentMethod> refundPaymentMethods = new ArrayList<>();
        if (mOrder.hasVoucher()) {
            total -= mOrder.getVoucherAmount();
            refundPaymentMethods.addAll(ParcelableHelper.copyArrayParcelObject(mOrder.getVoucherMethods()));
        }
        PaymentMethod paymentMethod = getSelectedMethod();
        paymentMethod.setAmount(total);
        refundPaymentMethods.add(paymentMethod);


        order.setPayment(refundPaymentMethods);

        return order;
    }

    /**
     * Uses the same countRefund > 0 filter as makeRefundOrder, so the entity lists the same items
     * as the refund order, identified by the original id and uniqueId with qty set to the refund
     * quantity. The payment list comes from the refund order passed in.
     */
    private RefundEntity processRefund(Order order) {
        RefundEntity refund = new RefundEntity();
        refund.setOrderUuid(mOrder.getId());

        List<RefundEntity.Item> refundItems = new ArrayList<>();

        for (Item item : mOrder.getItems()) {
            if (item.getCountRefund() > 0) {
                RefundEntity.Item refundItem = new RefundEntity.Item();
                refundItem.setId(item.getId());

                refundItem.setQty(item.getCountRefund());
                refundItem.setUniqueId(item.getUniqueId());
                refundItems.add(refundItem);
            }
        }

        refund.setItems(refundItems);
        refund.setPayment(order.getPayment());

        return refund;
    }

    /**
     * Prints the refund order with the PRINT_PAID_RECEIPT layout on the activity that is current
     * when printing starts.
     */
    private void printRefund(Order order) {
        PrintManager.print(PosApplication.getInstance().getCurrentActivity(), PrintManager.PRINT_PAID_RECEIPT, order, new PrintManager.callBackPrintDone() {
            @Override
            public void printDone(final int status, boolean isLogging) {
                PosApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Back is always consumed here, so it never reaches the host's default handling.
     */
    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * When the screen lives inside the refund dialog, popping the dialog's child back stack
     * returns to the item selection screen; otherwise the fragment closes itself through
     * closeCurrentFragment.
     */
    private void goBack() {
        if (getParentFragment() instanceof DialogFragment) {
            FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
            fragmentManager.popBackStack();
        } else {
            closeCurrentFragment();
        }
    }

}
