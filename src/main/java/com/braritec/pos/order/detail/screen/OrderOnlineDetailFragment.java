/*
 * Shows the detail screen for one online order and adds confirm, edit, cancel, refund and
 * refund-receipt flows to the shared order-detail base class. initViews binds this layout's extra
 * views, registers a local receiver for "order_update" broadcasts and requests the order info.
 * initData then reads the supply flag from the arguments and sets up the customer, refund,
 * reminder, scheduled-date and guest views. Edit, cancel and refund each pass through a permission
 * check whose success branch runs the action. Status pushes for the same order number rewrite
 * mOrder's status and redraw through changeStateOrder, and goBack releases the receiver and
 * scheduler before navigating.
 */
package com.braritec.pos.order.detail.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.Refund;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.mainscreen.slidemenu.MenuItem;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.createorder.screen.AddPhoneDialogFragment;
import com.braritec.pos.order.detail.action.MenuAction;
import com.braritec.pos.order.detail.dialog.ConfirmOrderOnlineDialog;
import com.braritec.pos.order.detail.model.UpdateOrderBody;
import com.braritec.pos.order.refund.RefundOrderDialogFragment;
import com.braritec.pos.order.refund.RefundOrderFragment;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.print.PrintManager;
import com.braritec.pos.print.PrintProgress;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * initData reads guestView, reminderView, rlDateTimeForPreAndRecurringOrders and btnRefund, and
 * all of these are assigned only in initViews or initRefund, so those views must be bound before
 * the data is applied.
 */
public class OrderOnlineDetailFragment extends OrderDetailBaseFragment {
    public static final String TAG = OrderOnlineDetailFragment.class.getSimpleName();

    /**
     * Static, so one value is shared by every instance and stays until something outside this
     * class changes it; goBack reads it to choose the menu-item navigation path.
     */
    public static boolean isFromTransaction = false;
    protected Button btnConfirmEditOrder;
    Button btnRefund;

    /**
     * Read from the "KEY_CREATE_ORDER_FROM_SUPPLY" argument in initData. When true, the outlet's
     * name and phone replace the customer's, confirm and cancel are hidden, and the map toggle is
     * skipped.
     */
    public boolean isOrderFromSupply = false;

    /**
     * Only the refund feature code is acted on; failure and reason-collection results are ignored,
     * so a denied refund does nothing visible here.
     */
    private CheckPermissionCallback checkPermission = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String featureCode, PermissionPendingData pendingData) {
            switch (featureCode) {
                case "acl.pos.transaction.REFUND_ORDER":
                    refundOrder();
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String featureCode, String description, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String featureCode, PermissionPendingData pendingData) {

        }

        // Passes this same callback to the supervisor dialog, so the supervisor's result comes
        // back into the switch above.
        @Override
        public void onPermissionCheckNeedSuperVisor(String featureCode, PermissionPendingData pendingData) {
            com.braritec.pos.permission.PermissionManager.showSuperVisorDialog(getActivity(),featureCode,checkPermission,pendingData);
        }
    };

    /**
     * Sets only the order and no arguments Bundle; the supply flag in initData depends on
     * arguments the caller adds separately.
     */
    public static OrderOnlineDetailFragment newInstance(Order order) {
        OrderOnlineDetailFragment fragment = new OrderOnlineDetailFragment();
        fragment.setOrder(order);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // If the base inflation left the map fragment or list unset, the fragment pops itself, but
        // it still registers with EventBus and returns the view, and onDestroyView later
        // unregisters.
        if(mapFragment == null || mRecyclerView==null){
            getActivity().getSupportFragmentManager().popBackStack();
        }
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The base-class init steps for the create-order view, item list, map and customer view run
     * before this layout's own buttons and rows are looked up.
     */
    protected void initViews() {
        super.initViews();
        initViewCreateOrder();
        initListItem();
        initMap();
        initViewCustomer();

        btnConfirmEditOrder = (Button) mRootView.findViewById(R.id.fr_online_order_detail_btn_edit_order);
        btnConfirmEditOrder.setOnClickListener(this);
        reminderView = findViewById(R.id.reminderView);
        rlDateTimeForPreAndRecurringOrders=(RelativeLayout)findViewById(R.id.rlDateTimeForPreAndRecurringOrders);
        tvDateForPreAndRecurringOrders=(TextView)findViewById(R.id.tvDateForPreAndRecurringOrders);
        tvTimeForPreAndRecurringOrders=(TextView)findViewById(R.id.tvTimeForPreAndRecurringOrders);
        guestView = findViewById(R.id.noOfGuest);
        img_payment_type = guestView.findViewById(R.id.img_payment_type);
        tvName = guestView.findViewById(R.id.tvName);
        tvValue = guestView.findViewById(R.id.tvValue);

        // This receiver is unregistered in goBack and again in onDestroyView, so every exit path
        // releases it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("order_update"));

        ((BaseActivity) getActivity()).orderNoOnDetailScrn(mOrder.getNumber());

        // Just above, the activity is given the number of the order on screen, and goBack clears
        // it by passing an empty string.
        getOrderOnlineInfo();
    }

    /**
     * Shows the hint only for pending orders, and only once per install, because the preference
     * flag is never reset here.
     */
    protected void showConfirmReminder() {
        if (mOrder.getStatus() != Order.ORDER_PENDING) {
            return;
        }
        boolean isHasShow = SharedPreferencesHelper.getBoolean("KEY_SHOW_CONFIRM_ORDER_REMINDER", false);
        if (isHasShow) {
            return;
        }
        // The flag is written before the view appears, so leaving the screen within the 5000 ms
        // still counts as shown.
        SharedPreferencesHelper.putBoolean("KEY_SHOW_CONFIRM_ORDER_REMINDER", true);
        reminderView.setVisibility(View.VISIBLE);
        // Hides itself after 5 seconds; tapping confirm hides it sooner through
        // hideConfirmReminder.
        reminderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideConfirmReminder();
            }
        }, 5000);
    }

    private void hideConfirmReminder() {
        reminderView.setVisibility(View.GONE);
    }

    /**
     * In supply mode the top line joins outlet name and phone, so name "Main" and phone "123" give
     * "Main, 123", a name alone gives "Main, " with the separator left on, and neither gives the
     * no-customer text.
     */
    protected void updateViewCustomer(Order order) {
        if (isOrderFromSupply) {
            String address = "";
            if (!TextUtils.isEmpty(order.getOutlet().getName())) {
                address = address + order.getOutlet().getName() + ", ";
            }
            if (!TextUtils.isEmpty(order.getOutlet().getPhoneNumber())) {
                address = address + order.getOutlet().getPhoneNumber();
            }
            if (TextUtils.isEmpty(address)) {
                tvNameCustomer.setText(getString(R.string.NoCustomerInformation));
            } else {
                tvNameCustomer.setText(address);
            }

            // Address and address note still come from the customer in supply mode; each row is
            // hidden when empty, and both are hidden when there is no customer.
            if (order.getCustomer() != null) {
                if (!TextUtils.isEmpty(order.getCustomer().getAddress())) {
                    tvAddressCustomer.setVisibility(View.VISIBLE);
                    tvAddressCustomer.setText(order.getCustomer().getAddress());
                } else {
                    tvAddressCustomer.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(order.getCustomer().getAddressNote())) {
                    tvAddressNote.setText(order.getCustomer().getAddressNote());
                    tvAddressNote.setVisibility(View.VISIBLE);
                } else {
                    tvAddressNote.setVisibility(View.GONE);
                }
            } else {
                tvAddressCustomer.setVisibility(View.GONE);
                tvAddressNote.setVisibility(View.GONE);
            }
        } else {
            super.updateViewCustomer(order);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_online_order_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments Bundle, getArguments() returns null and getBoolean throws, so the
        // catch leaves isOrderFromSupply false and also skips updatePrintCount.
        try {
            isOrderFromSupply = getArguments().getBoolean("KEY_CREATE_ORDER_FROM_SUPPLY");
            if (isOrderFromSupply) {
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
            }
            // The print count is refreshed only for orders that are neither pending nor cancelled.
            if (mOrder.getStatus() != Order.ORDER_PENDING && mOrder.getStatus() != Order.ORDER_CANCELLED) {
                updatePrintCount();
            }
        } catch (Exception er) {
            Log.e("Error", "error: KEY_CREATE_ORDER_FROM_SUPPLY");
        }
        // Runs after the supply flag is read, so the outlet-based branch of updateViewCustomer can
        // apply.
        updateViewCustomer(mOrder);

        initRefund();
        showConfirmReminder();
        initDataForPreAndRecurringOrders();
        // Dine-in orders reuse the payment-type row to show the guest count, with the guest icon,
        // the max-guest label and the number as text.
        if(mOrder.getType() == Order.ORDER_DINE_IN_TYPE){
            guestView.setVisibility(View.VISIBLE);
            img_payment_type.setImageResource(R.drawable.ic_guest);
            tvName.setText(getResources().getString(R.string.maxNoGuest));
            tvValue.setText(mOrder.getGuests() + "");
        } else {
            guestView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the scheduled date and time row only when AppUtils treats the order as a future order;
     * otherwise the row is hidden.
     */
    private void initDataForPreAndRecurringOrders() {
        if(AppUtils.isFutureOrder(mOrder)){
            rlDateTimeForPreAndRecurringOrders.setVisibility(View.VISIBLE);
            tvDateForPreAndRecurringOrders.setText(AppUtils.getFutureDate(mOrder));
            tvTimeForPreAndRecurringOrders.setText(AppUtils.getFutureTime(mOrder));
        }else{
            rlDateTimeForPreAndRecurringOrders.setVisibility(View.GONE);
        }
    }

    protected void requestConfirmOrder(final Order order) {
        // In landscape the dialog is 400 dp wide, converted to pixels with the screen density
        // (density 2.0 gives 800 px); in portrait it fills the width.
        int widthDialog = ScreenHelper.isLandscape(getContext()) ? (int) (ScreenHelper.getDensity(getActivity()) * 400.0F) : ViewGroup.LayoutParams.MATCH_PARENT;
        dialogConfirm = ConfirmOrderOnlineDialog.newInstance(getContext(), widthDialog, ViewGroup.LayoutParams.MATCH_PARENT, order, new ConfirmOrderOnlineDialog.OnCofirmOrderListener() {
            @Override
            public void onFinishConfirmCreateOrder(boolean isSuccess, String message) {

            }

            @Override
            public void onFinishConfirmOrder(boolean isSuccess, String message) {
                // On success the status is set to confirmed before the Realm save, so the stored
                // order and the redrawn screen agree.
                if (isSuccess) {
                    String msg = getContext().getString(R.string.screen_online_order_confirm_ok);
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout())
                            .showSnackBar(msg, null);
                    order.setStatus(Order.ORDER_CONFIRMED);
                    OrderRealmHelper.saveOrder(order);
                    changeStateOrder(Order.ORDER_CONFIRMED, order.getType());
                } else {
                    // The delivery check reads mOrder, not the order parameter. The delivery-rule
                    // error code calls switchDeliveryPartner with true and shows no snackbar, and
                    // any other delivery failure shows the price-mismatch text.
                    String msg ;
                    if(mOrder.getType() == Order.ORDER_DELIVERY_TYPE){
                        msg = getContext().getString(R.string.ERR_PRICE_MISMATCH);
                        if(message.equalsIgnoreCase("cannot_create_delivery_rule_error")) {
                            switchDeliveryPartner(order,true);
                        }
                    }else{
                        msg = getContext().getString(R.string.screen_online_order_confirm_failse);
                    }
                    if(!message.equalsIgnoreCase("cannot_create_delivery_rule_error")) {
                        SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout())
                                .showSnackBar(msg, null);
                    }
                }
            }

            // Only delivery orders shift the layout to make room for the dialog's reported height.
            @Override
            public void onShow(int height) {
                if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
                    updateLayoutWhenShowPopup(height);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }, false);
        dialogConfirm.setEditOrder(false);
        dialogConfirm.show(getActivity().getSupportFragmentManager(), ConfirmOrderOnlineDialog.class.getSimpleName());
    }

    /**
     * Confirm, close, print, call and message run directly. Edit and cancel each pass a permission
     * check first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fr_online_order_detail_btn_confirm_order:
                hideConfirmReminder();
                confirmOrder(mOrder);
                break;
            case R.id.fr_online_order_detail_btn_edit_order:
                // editOrder runs only from checkPermissionCallbackForUpdateOrder's success branch,
                // either directly or after a supervisor approves.
                com.braritec.pos.permission.PermissionManager.checkPermission("acl.pos.order.UPDATE_ORDER", checkPermissionCallbackForUpdateOrder, null);
                break;
            case R.id.fr_online_order_detail_img_close:
                goBack();
                break;
            case R.id.fr_online_order_detail_img_print:
                print();
                break;
            case R.id.fr_online_order_detail_btn_cancel_order:
                com.braritec.pos.permission.PermissionManager.checkPermission("acl.pos.order.CANCEL_ORDER", cancelPermissionCallback, null);
                break;
            // Supply orders only toggle the contact panel; other orders toggle the map as well.
            case R.id.layout_add_customer:
                if (!isOrderFromSupply) {
                    showHideMap();
                }
                showHideContact();
                break;
            case R.id.llnCall:
                callCustomer();
                break;
            case R.id.llnMessage:
                textCustomer();
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern as checkPermission but for UPDATE_ORDER: only success acts, and the supervisor
     * path loops back into this callback.
     */
    private CheckPermissionCallback checkPermissionCallbackForUpdateOrder = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String featureCode,PermissionPendingData pendingData) {
            switch (featureCode) {
                case "acl.pos.order.UPDATE_ORDER":
                    editOrder();
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String featureCode, String description,PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String featureCode, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String featureCode, PermissionPendingData pendingData) {
            com.braritec.pos.permission.PermissionManager.showSuperVisorDialog(getActivity(), featureCode,
                    checkPermissionCallbackForUpdateOrder, pendingData);
        }
    };

    /***
     * Send to server and return result callback
     */
    public void editOrder() {

        // The request body is built from the current mOrder, so any local edits made on this
        // screen are what get sent.
        UpdateOrderBody requestBody = UpdateOrderBody.convertOrderToUpdateOrderBody(mOrder, getContext());

        showProgress();
        // RestClient is re-initialised with the orders API root before INSTANCE is used, so the
        // update goes to that service.
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().updateOrder(Configuration.getSecretKey(), requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                cancelProgress();
                // A missing response or body counts as failure. The parsed error's general message
                // is shown if there is one, and the generic operation-failed text otherwise.
                if (response == null || response.body() == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    String msg = error == null || error.getMessage() == null ? PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg)
                            : error.getMessage().getGeneral();
                    SnackBarHelper.newInstance(mRootView).showSnackBar(msg, null);
                } else {
                    // Success text is shown through showError, and the edit button is hidden until
                    // setConfirmEditOrder or checkConfirmEditOrder shows it again.
                    showError(getString(R.string.OrderUpdateSuccess));
                    btnConfirmEditOrder.setVisibility(View.GONE);
                }
            }

            // Transport failures always show the connect-server text. Both callbacks cancel the
            // progress first.
            @Override
            public void onFailure(Throwable t) {
                cancelProgress();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                SnackBarHelper.newInstance(mRootView).showSnackBar(msg, null);
            }
        });
    }

    /**
     * Supply orders dial the outlet's phone but still need a customer, because the country code is
     * taken from the customer. The code is turned into a string by concatenation, so 84 becomes
     * "84".
     */
    protected void callCustomer() {
        if (isOrderFromSupply) {
            if (mOrder != null && mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getOutlet().getPhoneNumber())) {
                AppUtils.makeCall(getContext(), mOrder.getCustomer().getCountryCode() + "", mOrder.getOutlet().getPhoneNumber());
            }
        } else {
            super.callCustomer();
        }
    }

    /**
     * Uses only the outlet phone, yet keeps the same customer-not-null guard as callCustomer.
     */
    protected void textCustomer() {
        if (isOrderFromSupply) {
            if (mOrder != null && mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getOutlet().getPhoneNumber())) {
                AppUtils.openMessenger(getContext(), mOrder.getOutlet().getPhoneNumber());
            }
        } else {
            super.textCustomer();
        }
    }

    @Override
    public void onChangeRemark(String remark) {

    }

    /**
     * Releases the expandable item manager and detaches the adapter before the wrapped adapter is
     * released. All list and map references are nulled so the destroyed view is not held.
     */
    @Override
    public void onDestroyView() {
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        mLayoutManager = null;
        mMap = null;
        mapFragment = null;
        EventBus.getDefault().unregister(this);
        // When goBack has already run, this second unregister has no effect, because
        // LocalBroadcastManager ignores receivers it does not hold.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();

    }

    /**
     * Always consumes the back press; goBack picks the navigation.
     */
    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * The base class handles the event first; this class adds only the supply-tab key, which
     * closes this fragment.
     */
    @Override
    @Subscribe
    public void onMessageEvent(EventHelper event) {
        super.onMessageEvent(event);
        if (event instanceof EventHelper) {
            switch (event.getKey()) {
                case "KEY_SELECT_TAB_SUPPLY":
                    ((BaseActivity) getActivity()).closeFragment(OrderOnlineDetailFragment.this);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * img_payment_type, tvName and tvValue are looked up inside guestView, not the root view, and
     * are reused for the guest count.
     */
    ImageView img_payment_type;
    TextView tvName;
    TextView tvValue;
    TextView tvDateForPreAndRecurringOrders;
    TextView tvTimeForPreAndRecurringOrders;
    RelativeLayout rlDateTimeForPreAndRecurringOrders;
    View guestView;
    protected View reminderView;

    /**
     * The refund button shows only for paid orders that still have refundable units, are not
     * online-paid (flag not 1) and have no payment of type 6. The click listener is attached
     * whether or not the button is visible.
     */
    private void initRefund() {
        btnRefund = (Button) findViewById(R.id.fr_online_order_detail_btn_refund);
        if (mOrder.getStatus() == Order.ORDER_PAID) {

            boolean isAllRefunded = initRefundedItems();
            boolean hasPayByPoint = payByPoint();
            if (isAllRefunded) {
                // Despite its name, isAllRefunded is true when at least one unit can still be
                // refunded.
                btnRefund.setVisibility(mOrder.getIs_online_payment() != 1 && !hasPayByPoint ? View.VISIBLE : View.GONE);
            } else {
                btnRefund.setVisibility(View.GONE);
            }
        } else {
            btnRefund.setVisibility(View.GONE);
        }
        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.braritec.pos.permission.PermissionManager.checkPermission("acl.pos.transaction.REFUND_ORDER", checkPermission, null);
            }
        });
    }

    /**
     * Landscape opens the refund dialog and portrait pushes the full-screen refund fragment. Each
     * is handed mOrder.clone() rather than mOrder.
     */
    private void refundOrder() {
        RefundOrderFragment refundOrderFragment = RefundOrderFragment.newInstance(mOrder.clone());
        if (ScreenHelper.isLandscape(getContext())) {
            RefundOrderDialogFragment orderDialogFragment = RefundOrderDialogFragment.newInstance(mOrder.clone());
            orderDialogFragment.show(getFragmentManager(), AddPhoneDialogFragment.class.getName());
        } else {
            ((BaseActivity) getActivity()).addFragment(refundOrderFragment, null, true);
        }
    }

    /**
     * Paid orders get only the refund-receipt print option, and only once refunded. Other orders
     * always get cancel, plus the delivery-fee option for delivery orders whose source is 0.
     */
    @Override
    protected List<MenuAction> getMenuActions() {

        List<MenuAction> list = new ArrayList<>();
        if (mOrder == null) return list;
        if (mOrder.getStatus() == Order.ORDER_PAID) {
            if (mOrder.isRefunded())
                list.add(new MenuAction(MenuAction.OPTION_PRINT_REFUND, R.drawable.ic_printer_new, getString(R.string.print_refund_receipt)));
        } else {
            if(mOrder.getType() == Order.ORDER_DELIVERY_TYPE && mOrder.getSource() ==0)
                list.add(new MenuAction(MenuAction.OPTION_APPLY_DELIVERY_FEE, R.drawable.ic_vehicle_x, getString(R.string.ApplyDeliveryFee)));
            list.add(new MenuAction(MenuAction.OPTION_CANCEL_ORDER, R.drawable.ic_delete_red, getString(R.string.cancel)));
        }
        return list;


    }

    /**
     * INVISIBLE keeps the option icon's space in the layout. The icon shows for refunded paid
     * orders and for any status other than paid, pending or cancelled.
     */
    @Override
    protected void setupOrderActionButton() {

        if (mOrder.getStatus() == Order.ORDER_PAID) {
            if (!mOrder.isRefunded()) {
                imgOption.setVisibility(View.INVISIBLE);
            } else {
                imgOption.setVisibility(View.VISIBLE);
            }

        } else {
            if (mOrder.getStatus() != Order.ORDER_PENDING && mOrder.getStatus() != Order.ORDER_CANCELLED) {
                imgOption.setVisibility(View.VISIBLE);
            } else {
                imgOption.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void printRefunded() {
        Order printOrder = buildRefundOrder();
        printRefund(printOrder);
    }

    /**
     * Builds a receipt order with refund status and no delivery fee. It holds only refunded lines,
     * and each line's count is its refunded count: an item with count 3 and 2 refunded prints with
     * count 2, and items with 0 refunded are dropped.
     */
    private Order buildRefundOrder() {
        if (mOrder == null) return null;
        Order printOrder = ParcelableHelper.<Order>copyParcelObject(mOrder);
        printOrder.removeDeliveryFee();
        printOrder.setStatus(Order.ORDER_REFUND);
        List<Item> items = new ArrayList<>();
        printOrder.setItems(items);
        // Relies on the refunded counts that initRefundedItems stored on mOrder's items. Those
        // counts are written only for paid orders.
        for (Item item : mOrder.getItems()) {
            if (item.getCountRefunded() > 0) {
                Item refundItem = item.clone();
                refundItem.setCount(item.getCountRefunded());
                items.add(refundItem);
            }
        }
        // Totals are recomputed from the filtered items, and the payments are replaced by the
        // refund methods so the receipt shows how money went back.
        CalculationHelper.calculateTotalOrderPrice(printOrder);
        printOrder.setPayment(mOrder.getRefundMethods());
        return printOrder;
    }

    /**
     * Sent with the paid-receipt print type; the refund status set in buildRefundOrder is what
     * separates it from a sale receipt.
     */
    private void printRefund(final Order mSelectedOrder) {

        PrintManager.print(PosApplication.getInstance().getCurrentActivity(), PrintManager.PRINT_PAID_RECEIPT, mSelectedOrder, new PrintManager.callBackPrintDone() {
            @Override
            public void printDone(final int errorCode, final boolean isSucess) {
                // The print result is handled on the UI thread, and only the no-printers code
                // stops the progress dialog; other codes are left to PrintManager.
                PosApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == PrintStatusCallBack.PRINT_STATUS_NO_PRITERS) {
                            new PrintProgress().stopShowingDialog(getActivity(), errorCode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true when at least one unit across all items is still refundable, and as a side
     * effect stores each item's refunded quantity.
     */
    private boolean initRefundedItems() {
        boolean hasPossibleRefund = false;
        int totalRefundItemCount = 0;
        for (Item item : mOrder.getItems()) {
            int count = 0;
            if (mOrder.getRefund() != null) {
                for (Refund refund : mOrder.getRefund()) {
                    if (refund.getItems() != null) {
                        for (Refund.Item itemRefund : refund.getItems()) {
                            // Sums quantities from every refund whose line has this item's
                            // uniqueId, so refunds of 1 and 2 for the same item give 3.
                            if (TextUtils.compare(itemRefund.getUniqueId(), item.getUniqueId())) {
                                count += itemRefund.getQty();
                            }
                        }
                    }

                }
            }
            item.setCountRefunded(count);
            // The remaining refundable count is read after setCountRefunded, so it reflects the
            // total just computed.
            totalRefundItemCount += item.getRemainRefundAbleCount();
        }
        // Refreshes the list so the rows show the refunded counts just set.
        mAdapter.notifyDataSetChanged();

        if (totalRefundItemCount > 0) hasPossibleRefund = true;
        return hasPossibleRefund;
    }

    /**
     * Returns true as soon as any payment method has type 6; an empty payment list gives false.
     */
    private boolean payByPoint() {
        boolean hasPayByPoint = false;
        for (PaymentMethod pMethod : mOrder.getPayment()) {
            if (pMethod.getType() == 6) {
                hasPayByPoint = true;
                break;
            }
        }
        return hasPayByPoint;
    }

    /**
     * setConfirmEditOrder and checkConfirmEditOrder both just reveal the edit-confirm button that
     * editOrder hides after a successful update.
     */
    @Override
    protected void setConfirmEditOrder() {
        btnConfirmEditOrder.setVisibility(View.VISIBLE);
    }

    @Override
    protected void checkConfirmEditOrder() {
        btnConfirmEditOrder.setVisibility(View.VISIBLE);
    }

    /**
     * The outlet's native currency symbol takes precedence over the app currency. The total is
     * recalculated from mOrder on every call.
     */
    @Override
    protected void updateTotal() {
        String currencyCode = PosApplication.getCurrency();
        // Falls back to PosApplication.getCurrency() when the outlet has no currency object.
        if (mOrder.getOutlet().getCurrency() != null) {
            currencyCode = mOrder.getOutlet().getCurrency().getSymbolNative();
        }
        tvTotal.setText(NumberFormatHelper.priceFormatWithCurrency(CalculationHelper.calculateTotalOrderPrice(mOrder), currencyCode));
    }

    /**
     * Broadcast Receiver
     */


    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the broadcast's order number equals the one on screen. Each known
            // code sets mOrder's status and redraws through changeStateOrder, unknown codes are
            // ignored, and none of these changes are saved through OrderRealmHelper.
            String orderNo = intent.getStringExtra("order_number");
            if (orderNo != null && mOrder.getNumber().contentEquals(orderNo)) {
                String notification_code = intent.getStringExtra("notification_code");
                switch (notification_code){
                    case "notify_order_has_been_confirmed":
                        mOrder.setStatus(Order.ORDER_CONFIRMED);
                        changeStateOrder(Order.ORDER_CONFIRMED, mOrder.getType());
                        return;
                    case "notify_order_is_being_delivered":
                        mOrder.setStatus(Order.ORDER_DELIVERING);
                        changeStateOrder(Order.ORDER_DELIVERING, mOrder.getType());
                        return;
                    // A driver assignment keeps the status at confirmed and marks the driver
                    // status ON_GOING. Any exception in these steps is printed and the rest of the
                    // block is skipped.
                    case "notify_driver_has_been_assigned":
                        try {
                            mOrder.setStatus(Order.ORDER_CONFIRMED);
                            mOrder.getDelivery().setDriver_status("ON_GOING");
                            changeStateOrder(Order.ORDER_CONFIRMED, mOrder.getType());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        return;
                    case "notify_order_has_been_delivered":
                        mOrder.setStatus(Order.ORDER_DELIVERED);
                        changeStateOrder(Order.ORDER_DELIVERED, mOrder.getType());
                        return;
                    case "notify_order_has_been_paid":
                        mOrder.setStatus(Order.ORDER_PAID);
                        changeStateOrder(Order.ORDER_PAID, mOrder.getType());
                        return;
                    // Passes false, whereas a confirm failure with the delivery-rule error passes
                    // true.
                    case "notify_switch_delivery":{
                        switchDeliveryPartner(mOrder,false);
                        return;
                    }
                }

            }
        }
    };


    /**
     * The teardown sits in a try so a failure there, such as a missing scheduler, still lets
     * navigation run.
     */
    private void goBack() {
        try {
            scheduler.shutdown();

            // Releasing the receiver here stops status pushes while the next screen loads, before
            // onDestroyView runs.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
            ((BaseActivity) getActivity()).orderNoOnDetailScrn("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The transaction path opens menu item 4 and posts no close event; the other paths post
        // KEY_CLOSE_DETAIL_ONLINE_ORDER after navigating.
        if (isFromTransaction) {
            MenuItem menuItem = new MenuItem(4);
            ((BaseActivity) getActivity()).clickMenuItem(menuItem);
        } else {
            // Landscape closes just this fragment, and portrait opens menu item 1 instead.
            if (ScreenHelper.isLandscape(getContext())) {
                ((BaseActivity) getActivity()).closeFragment(OrderOnlineDetailFragment.this);
            } else {
                MenuItem menuItem = new MenuItem(1);
                ((BaseActivity) getActivity()).clickMenuItem(menuItem);
            }
            EventBus.getDefault().post(new EventHelper("KEY_CLOSE_DETAIL_ONLINE_ORDER", null));
        }
    }
}
