/*
 * Backs every order detail screen: it binds the detail views, shows the order's items, customer,
 * totals and a map with the driving route from outlet to customer, and moves the order through its
 * states by calling the order API. The shared order in mOrder is replaced by events and server
 * refreshes and changed by server callbacks, which also save it with OrderRealmHelper and then
 * call changeStateOrder to refresh the buttons. Adding tax or discount goes through
 * PermissionManager first, and the callbacks open the matching dialog only after the check
 * succeeds. Subclasses supply the action buttons and menu entries and may override the empty
 * hooks. Views must be bound by initViews, initViewCustomer and initMap, and setOrder must be
 * called, before initData runs.
 */
package com.braritec.pos.order.detail.screen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.deliveryfee.DeliveryFee;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.event.order.EventOpenOrderOnline;
import com.braritec.pos.event.order.EventOrderChanged;
import com.braritec.pos.event.payment.EventPayDone;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.mainscreen.slidemenu.MenuItem;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.order.online.RestChangeStatusOrderOnline;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.order.detail.action.MenuAction;
import com.braritec.pos.order.detail.action.MenuActionAdapter;
import com.braritec.pos.order.detail.adapter.online.OnlineOrderAdapter;
import com.braritec.pos.order.detail.dialog.CancelOrderOnlineDialog;
import com.braritec.pos.order.detail.dialog.ConfirmOrderOnlineDialog;
import com.braritec.pos.order.detail.dialog.FutureOrderAcceptDialog;
import com.braritec.pos.order.detail.dialog.FutureOrderConfirmDeliveryDialog;
import com.braritec.pos.order.detail.dialog.OptionDialog;
import com.braritec.pos.order.detail.dialog.SwitchDeliveryPartnerDialog;
import com.braritec.pos.order.detail.view.MapWrapperLayout;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.payment.screen.payment.PaymentFragment;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.print.PrintManager;
import com.braritec.pos.print.PrintProgress;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;
import com.braritec.pos.refund.RefundRequest;
import com.braritec.pos.refund.RefundResponse;
import com.braritec.pos.taxdiscount.DeliveryFeeDialog;
import com.braritec.pos.taxdiscount.DiscountDialog;
import com.braritec.pos.taxdiscount.TaxDialog;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Abstract base for the order detail screens. It handles its own map callbacks, the taps on tax,
 * discount and remark rows from OnlineOrderAdapter, and the tap target for the confirm, cancel,
 * close, call, message, print and customer views, whose onClick is left to subclasses.
 */
public abstract class OrderDetailBaseFragment  extends BaseFragment implements View.OnClickListener, OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, OnlineOrderAdapter.ActionDiscountListener, OnlineOrderAdapter.ActionTaxListener, OnlineOrderAdapter.ActionRemark {
    public static final String TAG = OrderDetailBaseFragment.class.getSimpleName();
    protected Button btnConfirm;
    protected ImageView btnCloseOrderOnline;
    protected Button btnCancel;
    protected Order mOrder;
    protected View viewCustomer;
    protected ImageView imgOnlinePaid;
    protected TextView tvStateOrder;
    protected TextView tvNumberOrder;
    protected TextView tvEstimateTime;
    protected TextView tvCreatedTime;
    protected TextView tvTotal;
    protected OnlineOrderAdapter mAdapter;
    protected TextView tvNameCustomer;
    protected TextView tvAddressCustomer;
    protected TextView tvAddressNote;
    protected View viewMap;
    protected View viewDistanceOfMap;
    protected ImageView imgCloseFullMap;
    protected TextView tvMapDistance;
    protected TextView tvMapTimeDuration;
    protected TextView tvPrintCount;
    /**
     * Created with each fragment instance; startTrackingTimer is the only code here that schedules
     * work on it.
     */
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Sum, in the route's distance units, of every route returned to drawRouter; it is divided by
     * 1000 to give the kilometre figure.
     */
    protected double totalDistance = 0;
    /**
     * Sum of the route duration values from drawRouter; it is divided by 60 before being stored on
     * the order.
     */
    protected double totalDuration = 0;
    /**
     * True while the map is enlarged to full screen; back press and the close button check it so
     * they restore the map before doing anything else.
     */
    protected boolean isScaleMap = false;
    protected LinearLayout ll_confirm_order;
    protected Location myLocation;
    protected GoogleMap mMap;
    /**
     * Layout params of the map fragment's view, captured in onMapReady; scaleMap(false) changes
     * their height and puts them back.
     */
    protected ViewGroup.LayoutParams oldParamsMapFragment;
    /**
     * Layout params of the map container, captured in onMapReady so scaleMap(false) can restore
     * the container after it was enlarged.
     */
    protected RelativeLayout.LayoutParams oldParamsViewMap;
    protected SupportMapFragment mapFragment;
    protected View rootMapView;
    protected MapWrapperLayout mapWrapperLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter mWrappedAdapter;
    protected RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * Dismissed and cleared in onDestroy.
     */
    protected ConfirmOrderOnlineDialog dialogConfirm;
    /**
     * Holds the cancel dialog from cancelOrder so that onDestroy can dismiss it.
     */
    protected DialogFragment dialogCancel;
    protected ImageView imgOption;

    protected View imgCall;
    protected View imgMessage;
    protected FloatingActionMenu mFloatingActionMenu;
    protected FloatingActionButton mFloatingActionMenuTax;
    protected FloatingActionButton mFloatingActionMenuDiscount;

    /**
     * Called from setupOrderActionOption, which runs at the end of initViews and again on every
     * initData, so implementations must tolerate repeated calls and may rely on the views bound in
     * initViews.
     */
    protected abstract void setupOrderActionButton();

    /**
     * Hook for the screens that can confirm an order.
     */
    protected void requestConfirmOrder(Order order) {
    }
    protected ImageView imgPrint;
    protected View viewAddNewItems;

    /**
     * Created on the first showProgress call and reused afterwards; cancelProgress only dismisses
     * it.
     */
    private ProgressDialog progress;
    /**
     * Codes carried in TypePermission through the permission check, so that
     * checkPermissionCallback knows which dialog to open. Only ADD_TAX and ADD_DISCOUNT are
     * matched there.
     */
    private static final int ADD_TAX = 1;
    private static final int DELETE_TAX = 2;
    private static final int ADD_DISCOUNT = 20;
    private static final int DELETE_DISCOUNT = 21;

    /**
     * Read from the fragment arguments by initViewCreateOrder. It is passed to the item adapter,
     * and it blanks the created time in updateViewNormal.
     */
    protected boolean isCreateOrder = false;
    protected String lalaMoveDeliveryStatus = "";

    /**
     * Must be called before initData, because initData reads the order's status and type even when
     * the customer is missing.
     */
    protected void setOrder(Order mOrder){
        this.mOrder = mOrder;
    }
    /**
     * Dismisses both dialogs and drops the references so they are not kept past the fragment's
     * lifetime.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(dialogConfirm != null){
            dialogConfirm.dismiss();
            dialogConfirm = null;
        }
        if(dialogCancel != null){
            dialogCancel.dismiss();
            dialogCancel = null;
        }
    }

    /**
     * Forwards the resume to the map fragment, but only after initMap has found it.
     */
    public void onResume() {
        super.onResume();
        if (mapFragment != null) {
            mapFragment.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (mapFragment != null) {
            mapFragment.onPause();
        }
    }

    /**
     * Lets the map fragment add its own state to the same bundle after the base class has saved
     * its state.
     */
    public void onSaveInstanceState(Bundle state){
        super.onSaveInstanceState(state);
        if(mapFragment != null){
            mapFragment.onSaveInstanceState(state);
        }
    }

    /**
     * Binds the order summary, contact and print views and makes this fragment their click target.
     * It ends with setupOrderActionOption, so every view it touches must be bound first.
     */
    protected void initViews()
    {
        ll_confirm_order = (LinearLayout) findViewById(R.id.ll_confirm_order);
        btnConfirm = (Button)findViewById(R.id.fr_online_order_detail_btn_confirm_order);
        btnCancel = (Button)findViewById(R.id.fr_online_order_detail_btn_cancel_order);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        btnCloseOrderOnline = (ImageView) findViewById(R.id.fr_online_order_detail_img_close);
        btnCloseOrderOnline.setOnClickListener(this);
        tvTotal = (TextView)findViewById(R.id.fr_online_order_detail_tv_total);
        tvNumberOrder = (TextView)findViewById(R.id.fr_online_order_detail_tv_no_order);
        tvEstimateTime =(TextView)findViewById(R.id.fr_order_tv_time_request);
        tvCreatedTime = (TextView) findViewById(R.id.fr_order_tv_time_created);
        imgOnlinePaid = (ImageView)findViewById(R.id.imgOnlinePaid);
        imgCall = findViewById(R.id.llnCall);
        imgMessage = findViewById(R.id.llnMessage);
        imgCall.setOnClickListener(this);
        imgMessage.setOnClickListener(this);

        mFloatingActionMenu = (FloatingActionMenu) findViewById(R.id.fr_order_detail_actions_menu);
        // The floating tax and discount menu starts hidden; nothing in this class shows it.
        mFloatingActionMenu.setVisibility(View.GONE);
        mFloatingActionMenu.setClosedOnTouchOutside(true);
        mFloatingActionMenuTax = (FloatingActionButton) findViewById(R.id.fr_order_detail_action_tax);
        mFloatingActionMenuTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu with animation before the permission check, so the menu does not
                // stay open behind a supervisor or tax dialog.
                mFloatingActionMenu.close(true);
                setPermissionAddTax();
            }
        });
        mFloatingActionMenuDiscount = (FloatingActionButton) findViewById(R.id.fr_order_detail_action_dicount);
        mFloatingActionMenuDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFloatingActionMenu.close(true);
                setPermissionAddDiscount();
            }
        });

        imgPrint = (ImageView) findViewById(R.id.fr_online_order_detail_img_print);
        imgPrint.setOnClickListener(this);
        tvPrintCount = (TextView)findViewById(R.id.fr_online_order_detail_tv_count_print);

        viewAddNewItems = findViewById(R.id.viewAddNewItem);
        // Hidden by default; nothing here shows it again.
        viewAddNewItems.setVisibility(View.GONE);
        imgOption = (ImageView)findViewById(R.id.fr_online_order_detail_img_add_tax_discount);

        setupOrderActionOption();
        }

    /**
     * Wraps ADD_TAX in a TypePermission inside the pending data. PermissionManager hands that data
     * back to checkPermissionCallback, which opens the tax dialog on success or shows the
     * supervisor dialog with the same data.
     */
    private void setPermissionAddTax() {
        OrderDetailBaseFragment.TypePermission typePermission = new OrderDetailBaseFragment.TypePermission(ADD_TAX);
        PermissionPendingData permissionPendingData = new PermissionPendingData(typePermission);
        PermissionManager.checkPermission("acl.pos.order.MANAGE_ORDER_TAX", checkPermissionCallback, permissionPendingData);
    }

    /**
     * Same flow as setPermissionAddTax, but with the discount permission code and ADD_DISCOUNT,
     * which leads to showDiscountDialog on success.
     */
    private void setPermissionAddDiscount() {
        OrderDetailBaseFragment.TypePermission typePermission = new OrderDetailBaseFragment.TypePermission(ADD_DISCOUNT);
        PermissionPendingData permissionPendingData = new PermissionPendingData(typePermission);
        PermissionManager.checkPermission("acl.pos.order.MANAGE_ORDER_DISCOUNT", checkPermissionCallback, permissionPendingData);
    }
    /**
     * Dialog width: in landscape, 400 dp converted to pixels (for example 800 px at density 2);
     * otherwise MATCH_PARENT, which is -1.
     */
    protected int getViewWidth() {
        return ScreenHelper.isLandscape(getContext())
                ? (int) (400 * ScreenHelper.getDensity(getActivity()))
                : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Lets the subclass set up its buttons, then attaches the option-menu listener. Calling it
     * again replaces the listener, so the repeated calls from initData do not stack handlers.
     */
    protected void setupOrderActionOption() {
        setupOrderActionButton();
        imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while the option icon is hidden, and builds the menu from
                // getMenuActions anew each time it opens.
                if (imgOption.getVisibility() == View.VISIBLE) {
                    final OptionDialog dialog = OptionDialog.newInstance(getContext(), new MenuActionAdapter.OptionListener() {
                        @Override
                        public void onSelectOption(MenuAction menuAction) {
                            onMenuAction(menuAction.getAction());
                        }
                    }, getViewWidth(), getMenuActions());
                    dialog.show(getActivity().getSupportFragmentManager(), OptionDialog.class.getSimpleName());
                }
            }
        });
    }

    /**
     * Entries for the option dialog; each one's action code is sent to onMenuAction when selected.
     */
    protected abstract List<MenuAction> getMenuActions();

    /**
     * Turns a selected menu action into its flow. Tax and discount go through their permission
     * helpers. Cancel is checked with cancelPermissionCallback and no pending data. Action codes
     * not listed here do nothing.
     */
    protected void onMenuAction(int action) {
        switch (action) {
            case MenuAction.OPTION_APPLY_TAX: // add tax
                setPermissionAddTax();
                break;
            case MenuAction.OPTION_APPLY_DISCOUNT: // add discount
                setPermissionAddDiscount();
                break;
            case MenuAction.OPTION_PRINT_REFUND: // refund done
                printRefunded();
                break;
            case MenuAction.OPTION_CANCEL_ORDER: // cancel order
                PermissionManager.checkPermission("acl.pos.order.CANCEL_ORDER", cancelPermissionCallback, null);
                break;
            case MenuAction.OPTION_APPLY_DELIVERY_FEE: // delivery fee
                showDeliveryFeeDialog();
                break;
        }
    }

    protected void printRefunded() {

    }

    /**
     * Handles only the cancel permission: success with the cancel code opens cancelOrder, and a
     * supervisor request shows the supervisor dialog with this same callback. A failed check and a
     * request for a reason are ignored.
     */
    protected CheckPermissionCallback cancelPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String code, PermissionPendingData pendingData) {
            switch (code) {
                case "acl.pos.order.CANCEL_ORDER":
                    cancelOrder();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String code, String message, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String code, PermissionPendingData pendingData) {
            PermissionManager.showSuperVisorDialog(getActivity(), code, cancelPermissionCallback, pendingData);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String code, PermissionPendingData pendingData) {

        }
    };
    /**
     * Shows the supervisor dialog for tax or discount checks, passing the pending data on so the
     * chosen TypePermission survives the approval.
     */
    private void showDialogPermission(String CODE_PERMISSION, PermissionPendingData pendingData) {
        PermissionManager.showSuperVisorDialog(getActivity(), CODE_PERMISSION, checkPermissionCallback, pendingData);
    }

    /**
     * Payload for a permission check that records which action asked for it. The position is set
     * only by the two-argument constructor and is not read by the callbacks here.
     */
    public class TypePermission {
        int type;
        int position;

        public TypePermission(int type) {
            this.type = type;
        }

        public TypePermission(int type, int position) {
            this.type = type;
            this.position = position;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Opens a dialog only when the permission code matches the carried type. MANAGE_ORDER_TAX with
     * ADD_TAX opens the tax dialog, and MANAGE_ORDER_DISCOUNT with ADD_DISCOUNT opens the discount
     * dialog. Missing or foreign pending data, or any other type, does nothing.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String code, PermissionPendingData pendingData) {
            switch (code) {
                case "acl.pos.order.MANAGE_ORDER_TAX":
                    OrderDetailBaseFragment.TypePermission typePermission = null;
                    // The instanceof test also rejects null data, so the cast below cannot fail.
                    if (pendingData != null && pendingData.getData() instanceof OrderDetailBaseFragment.TypePermission) {
                        typePermission = (OrderDetailBaseFragment.TypePermission) pendingData.getData();
                        int type = typePermission.getType();
                        switch (type) {
                            case ADD_TAX:
                                showTaxesDialog();
                                break;
                        }
                    }
                    break;
                case "acl.pos.order.MANAGE_ORDER_DISCOUNT":
                    // Reuses the variable declared in the tax case, which stays in scope across
                    // the switch cases.
                    typePermission = null;
                    if (pendingData != null && pendingData.getData() instanceof OrderDetailBaseFragment.TypePermission) {
                        typePermission = (OrderDetailBaseFragment.TypePermission) pendingData.getData();
                        int type = typePermission.getType();
                        switch (type) {
                            case ADD_DISCOUNT:
                                showDiscountDialog();
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String code, String message, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String code, PermissionPendingData pendingData) {
            showDialogPermission(code, pendingData);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String code, PermissionPendingData pendingData) {

        }
    };

    /**
     * The flag stays false when the arguments lack the key. Any exception, for example when
     * getArguments returns null, is swallowed and also leaves it false.
     */
    protected void initViewCreateOrder() {
        try {
            isCreateOrder = getArguments().getBoolean("KEY_CREATE_NEW_ORDER");
        }catch(Exception e){
        }
    }

    /**
     * Reloads the screen only while it is resumed and the event carries the order shown here. The
     * duration worked out locally from the route is copied onto the incoming order before it
     * replaces mOrder, so the new object does not lose it. mOrder must already be set.
     */
    @Subscribe
    public void onMessageEvent(EventOpenOrderOnline event) {
        if(isResumed() && event.getOrder() != null && TextUtils.compare(mOrder.getId(), event.getOrder().getId())){
            event.getOrder().setDuration(mOrder.getDuration());
            mOrder = event.getOrder();
            initData();
        }
    }

    /**
     * Hook for subclasses to recompute totals after taxes, discounts or the delivery fee change;
     * it is empty here.
     */
    protected void updateTotal() {
    }

    /**
     * Hides the map and distance strip and starts loading the map asynchronously, which later
     * calls onMapReady. The close button restores the small map and rebuilds the item list.
     */
    protected void initMap() {
        viewMap = findViewById(R.id.view_map);
        viewMap.setVisibility(View.GONE);
        imgCloseFullMap = (ImageView) findViewById(R.id.imgCloseFullMap);
        viewDistanceOfMap = findViewById(R.id.view_distance_map);
        viewDistanceOfMap.setVisibility(View.GONE);
        tvMapDistance = (TextView) findViewById(R.id.dialog_confirm_order_tv_map_distance);
        tvMapTimeDuration = (TextView) findViewById(R.id.dialog_confirm_order_tv_map_duration);
        mapWrapperLayout = (MapWrapperLayout) findViewById(R.id.layout_online_map);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        imgCloseFullMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isScaleMap) {
                    scaleMap(false);
                    initListItem();
                }
            }
        });
    }
    protected void initViewCustomer(){
        viewCustomer = findViewById(R.id.layout_add_customer);
        viewCustomer.setOnClickListener(this);
        tvStateOrder = (TextView)findViewById(R.id.fr_order_tv_state_order);
        tvNameCustomer = (TextView)findViewById(R.id.fr_online_order_detail_tv_name_customer);
        tvAddressCustomer = (TextView)findViewById(R.id.fr_online_order_detail_tv_address_customer);
        tvAddressNote = (TextView) findViewById(R.id.fr_online_order_detail_tv_address_note);
    }

    /**
     * Builds "name, phone" from the customer. Name "Ann" with no phone gives "Ann, ". No name with
     * a phone gives only the display phone. Both empty shows the no-information text. The address
     * and address note appear only for delivery orders, and each is hidden when empty.
     */
    protected void updateViewCustomer(Order order){
        String customerInfo = "";
        if(!TextUtils.isEmpty(order.getCustomer().getName())){
            customerInfo += order.getCustomer().getName() + ", ";
        }
        if(!TextUtils.isEmpty(order.getCustomer().getPhone())){
            customerInfo += order.getCustomer().getDisplayPhoneNumber();
        }
        if(TextUtils.isEmpty(customerInfo)){
            tvNameCustomer.setText(getString(R.string.NoCustomerInformation));
        } else {
            tvNameCustomer.setText(customerInfo);
        }
        // type 3 is delivery
        if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
            if(order.getCustomer() != null) {
                if(!TextUtils.isEmpty(order.getCustomer().getAddress())) {
                    tvAddressCustomer.setVisibility(View.VISIBLE);
                    tvAddressCustomer.setText(order.getCustomer().getAddress());
                } else {
                    tvAddressCustomer.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(order.getCustomer().getAddressNote())) {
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
            tvAddressCustomer.setVisibility(View.GONE);
            tvAddressNote.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the customer view, item list and summary only when the order has a customer. The print
     * counter is shown unless the order is pending or cancelled. Button states and the option menu
     * are refreshed in every case, and this activity is registered as the application's current
     * one.
     */
    @Override
    protected void initData() {
        if (mOrder != null && mOrder.getCustomer() != null) {
            updateViewCustomer(mOrder);
            initListItem();
            updateViewNormal();
            if(!(mOrder.getStatus() == Order.ORDER_PENDING || mOrder.getStatus() == Order.ORDER_CANCELLED )){
                updatePrintCount();
            }
        }
        changeStateOrder(mOrder.getStatus(), mOrder.getType());
        setupOrderActionOption();
        PosApplication.getInstance().setCurrentActivity(getActivity());
    }

    /**
     * Shows the print icon and a counter that is capped for display: a count of 12 shows "9+",
     * while 3 shows "3".
     */
    protected void updatePrintCount(){
        imgPrint.setVisibility(View.VISIBLE);
        tvPrintCount.setVisibility(View.VISIBLE);
        String count;
        if (mOrder.getPrintCount() > 9) {
            count = "9+";
        } else {
            count = String.valueOf(mOrder.getPrintCount());
        }
        tvPrintCount.setText(count);
    }

    /**
     * The paid-online badge also shows for loyalty-point payments, through isPaidOnline. The total
     * is formatted with the outlet's currency symbol. An empty order number blanks the text and
     * makes tv1 invisible while it still takes space.
     */
    protected void updateViewNormal(){
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        if (isPaidOnline()) {
            imgOnlinePaid.setVisibility(View.VISIBLE);
        } else {
            imgOnlinePaid.setVisibility(View.GONE);
        }
        // The total comes from CalculationHelper.getTotalPriceWithPayment, the same figure used
        // for the COD row added in initListItem.
        tvTotal.setText(NumberFormatHelper.priceFormatWithCurrency(CalculationHelper.getTotalPriceWithPayment(mOrder),mOrder.getOutlet().getCurrency().getSymbolNative()));
        if (!TextUtils.isEmpty(mOrder.getNumber())) {
            tvNumberOrder.setText("NO." + mOrder.getNumber());
        } else {
            tvNumberOrder.setText("");
            tv1.setVisibility(View.INVISIBLE);
        }
        tvEstimateTime.setText(TimeFormatHelper.dateFormatWithHourMinusAm(mOrder.getTimeDue()));
        if(!isCreateOrder) {
            tvCreatedTime.setText(TimeFormatHelper.dateMonthFormatWithDateTime(mOrder.getCreatedAt()));
        } else {
            tvCreatedTime.setText("");
        }
    }

    /**
     * Makes sure a non-online order has a COD payment row before the adapter reads the payments.
     * With entries but none of type 1, a copy gets a COD row for the full total; for example
     * [loyalty] becomes [loyalty, COD]. An empty list becomes just [COD]. Online orders that
     * already have payments are left as they are.
     */
    protected void initListItem() {

        // payment type 1 is cash on delivery
        if (mOrder.getPayment().size() > 0 && mOrder.getIs_online_payment() == 0) {
            boolean flag = true;
            for (PaymentMethod paymentMethod : mOrder.getPayment()) {
                if (paymentMethod.getType() == 1) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                List<PaymentMethod> paymentMethodList = new ArrayList<>();
                for (PaymentMethod item : mOrder.getPayment()) {
                    paymentMethodList.add(item);
                }
                PaymentMethod method = new PaymentMethod();
                method.setAmount(CalculationHelper.getTotalPriceWithPayment(mOrder));
                method.setName("COD");
                method.setType(1);
                paymentMethodList.add(method);
                mOrder.setPayment(paymentMethodList);
            }
        } else if (mOrder.getPayment().size() <= 0) {
            List<PaymentMethod> paymentMethodList = new ArrayList<>();
            PaymentMethod method = new PaymentMethod();
            method.setAmount(CalculationHelper.getTotalPriceWithPayment(mOrder));
            method.setName("COD");
            method.setType(1);
            paymentMethodList.add(method);
            mOrder.setPayment(paymentMethodList);
        }
        // A new adapter and expandable manager are built on every call, so callers such as the map
        // close button and back press get a list built from the current mOrder.
        mRecyclerView = (RecyclerView)findViewById(R.id.lv_product);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        // Groups start expanded, so every item's details are visible without tapping.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
        mAdapter = new OnlineOrderAdapter(mOrder, getContext(), isCreateOrder);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

        // Must run after mAdapter is created, because it attaches the delivery-fee listener to
        // that adapter.
        setupDeleteDeliveryFeeAction();
    }

    /**
     * Toggles the map and distance strip together for delivery orders; for any other type they are
     * always hidden.
     */
    protected void showHideMap() {
        if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
            if (viewMap.getVisibility() == View.VISIBLE) {
                viewMap.setVisibility(View.GONE);
                viewDistanceOfMap.setVisibility(View.GONE);
            } else {
                viewMap.setVisibility(View.VISIBLE);
                viewDistanceOfMap.setVisibility(View.VISIBLE);
            }
        } else {
            viewMap.setVisibility(View.GONE);
            viewDistanceOfMap.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the map visibility directly, but non-delivery orders still force both views hidden.
     */
    protected void showHideMap(boolean isVisible) {
        if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
            if (isVisible) {
                viewMap.setVisibility(View.VISIBLE);
                viewDistanceOfMap.setVisibility(View.VISIBLE);
            } else {
                viewMap.setVisibility(View.GONE);
                viewDistanceOfMap.setVisibility(View.GONE);
            }
        } else {
            viewMap.setVisibility(View.GONE);
            viewDistanceOfMap.setVisibility(View.GONE);
        }
    }

    /**
     * Hook called on back press when the shared cart order has unsaved changes; it is empty here.
     */
    protected void showRequireHasChangeOrder() {

    }

    protected void checkConfirmEditOrder() {

    }

    protected void setConfirmEditOrder(){

    }

    /**
     * Always consumes the back press. An enlarged map is shrunk first. Otherwise the screen closes
     * only when the order held by ShopCart has no changes; if it has changes, the subclass prompt
     * runs. The check uses ShopCart's order, not mOrder.
     */
    @Override
    public boolean onBackPressed() {
        Log.v(TAG, "onBackPressed");
        if (isScaleMap) {
            scaleMap(false);
            initListItem();
        } else if(!ShopCart.getOrder().isHasChange()) {
            onBack();
        } else {
            showRequireHasChangeOrder();
        }
        return true;
    }

    /**
     * When editing, the order list is shown again after closing; otherwise the fragment only
     * closes. In landscape the right pane is hidden and an event is posted so other screens can
     * react to the detail closing.
     */
    public void onBack(){
        if(ShopCart.getOrder().isEditOrder()){
            closeCurrentFragment();
            ((BaseActivity) getActivity()).showFragment(new OrderListPagerFragment());
        }else{
            closeCurrentFragment();
        }
        if(ScreenHelper.isLandscape(getContext())){
            ((BaseActivity)getActivity()).getViewRight().setVisibility(View.GONE);
            EventBus.getDefault().post(new EventHelper("KEY_CLOSE_DETAIL_ONLINE_ORDER", null));
        }
    }

    /**
     * Guards future orders before gotoNext. A pending future order whose time has passed (getHours
     * below 0) gets a snackbar; otherwise the accept dialog opens. A confirmed future order more
     * than 2 whole hours away, or 0 or fewer hours away, asks for confirmation first; for example,
     * 5 hours ahead asks and 1 hour ahead proceeds at once.
     */
    protected void confirmOrder(final Order order) {
        if (AppUtils.isFutureOrder(mOrder) && order.getStatus() == Order.ORDER_PENDING) {
            if (getHours() < 0) {
                SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(       getContext().getString(R.string.pastDateFutureOrder),null);
            } else
                futureOrderAcceptDialog(order);
        } else if (AppUtils.isFutureOrder(mOrder) && order.getStatus() == Order.ORDER_CONFIRMED
        && (getHours() > 2 || getHours() <= 0)){
            // Shows the future date and time in the message so the user sees the schedule before
            // moving the order on.
            String msg = String.format(getContext().getString(R.string.future_order_confirm_dialog_msg), AppUtils.getFutureDate(mOrder) + " " + AppUtils.getFutureTime(mOrder));
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton("yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            gotoNext(order);
                        }
                    });
            alertDialogBuilder.setNegativeButton("no", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.create().show();
        } else {
            gotoNext(order);
        }
    }

    /**
     * Chooses the next step from the passed order's status, but sends mOrder to the server.
     * Pending future orders use the private server confirm. Other pending orders use the
     * overridable requestConfirmOrder(Order), which is empty here. Confirmed delivery orders go on
     * the way, and other confirmed orders go to payment. Delivering becomes delivered, and
     * delivered goes to payment. Any other status does nothing.
     */
    protected void gotoNext(final Order order) {
        switch (order.getStatus()) {
            case Order.ORDER_PENDING: // new
                if (AppUtils.isFutureOrder(mOrder)) {
                    requestConfirmOrder();
                } else
                    requestConfirmOrder(mOrder);
                break;
            case Order.ORDER_CONFIRMED: // confirmed
                if (order.getType() == Order.ORDER_DELIVERY_TYPE) {
                    requestOnTheWayOrder(mOrder, Order.ORDER_DELIVERING);
                } else
                    checkPaymentStatus();
                break;
            case Order.ORDER_DELIVERING: // delivering
                requestRecivedOrder(mOrder, Order.ORDER_DELIVERED);
                break;
            case Order.ORDER_DELIVERED: // received
                checkPaymentStatus();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field, so the status update and save apply to the object passed
     * in. Only the onTheWay callback is handled. On accept, the requested status is stored, saved
     * to Realm and shown in the buttons; on refusal, a snackbar appears.
     */
    protected void requestOnTheWayOrder(final Order mOrder, final int statusRequest) {
        showProgress();
        OrderOnlineApiSync api = new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onGetData(boolean accept, String message, OrderOnline orderOnline) {

            }

            @Override
            public void onTheWay(boolean accept, String message) {
                cancelProgress();
                // Progress is dismissed before either outcome, so a refused request does not leave
                // the dialog open.
                if (accept) {
                    AppUtils.printLog("Click-onTheWay-" + statusRequest);
                    mOrder.setStatus(statusRequest);
                    OrderRealmHelper.saveOrder(mOrder);
                    changeStateOrder(mOrder.getStatus(), mOrder.getType());
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(        getContext().getString(R.string.screen_online_order_on_the_way),null);
                } else {
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(     getContext().getString(R.string.screen_online_order_on_delivered_failse),null);
                }

            }

            @Override
            public void onReceived(boolean accept, String message) {

            }

            @Override
            public void onCancel(boolean accept, String message) {

            }

            @Override
            public void onConfirm(boolean accept, String message) {

            }

            @Override
            public void onGetReason(boolean accept, String message, ReasonCancelOrderOnline orderOnline) {

            }

            @Override
            public void onDeliveryPartnerSwitch(boolean accept, String message) {

            }
        });
        // The body names the order and outlet by number and UUID and sets the target status,
        // delivery time and this device's id.
        OrderOnlineApiSync.BodyConfirmOrder data = new OrderOnlineApiSync.BodyConfirmOrder();
        data.setOrderNumber(mOrder.getNumber());
        data.setOrderUuid(mOrder.getId());
        data.setOutletUuid(mOrder.getOutlet().getUuid());
        // Widens the int status to the Long the body expects.
        data.setStatus(new Long(statusRequest));
        data.setDeliveryTime(""+mOrder.getDeliveryTime());
        data.setDeviceId(AppInfoHelper.getDeviceId());
        Log.v(TAG, "requestOnTheWayOrder: " + GsonUtils.objectToJson(data));
        api.onTheWay(PosApplication.getToken(), Configuration.getSecretKey(), data);

    }

    /**
     * Same request pattern as requestOnTheWayOrder, but it uses the onReceived callback and
     * endpoint, and on success it stores the received status and shows the delivered message.
     */
    protected void requestRecivedOrder(final Order mOrder, final int statusRequest) {
        showProgress();
        OrderOnlineApiSync api = new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onGetData(boolean accept, String message, OrderOnline orderOnline) {

            }

            @Override
            public void onTheWay(boolean accept, String message) {

            }

            @Override
            public void onReceived(boolean accept, String message) {
                cancelProgress();
                if (accept) {
                    mOrder.setStatus(statusRequest);
                    OrderRealmHelper.saveOrder(mOrder);
                    changeStateOrder(mOrder.getStatus(), mOrder.getType());
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(       getContext().getString(R.string.screen_online_order_on_delivered),null);
                } else {
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(        getContext().getString(R.string.screen_online_order_on_delivered_failse),null);
                }
            }

            @Override
            public void onCancel(boolean accept, String message) {

            }

            @Override
            public void onConfirm(boolean accept, String message) {

            }

            @Override
            public void onGetReason(boolean accept, String message, ReasonCancelOrderOnline orderOnline) {

            }

            @Override
            public void onDeliveryPartnerSwitch(boolean accept, String message) {

            }
        });
        OrderOnlineApiSync.BodyConfirmOrder data = new OrderOnlineApiSync.BodyConfirmOrder();
        data.setOrderNumber(mOrder.getNumber());
        data.setOrderUuid(mOrder.getId());
        data.setOutletUuid(mOrder.getOutlet().getUuid());
        data.setStatus(new Long(statusRequest));
        data.setDeliveryTime(""+mOrder.getDeliveryTime());
        data.setDeviceId(AppInfoHelper.getDeviceId());
        Log.v(TAG, "requestRecivedOrder: " + GsonUtils.objectToJson(data));
        api.onReceived(PosApplication.getToken(), Configuration.getSecretKey(), data);
    }


    /**
     * Opens the cancel dialog at 400 dp wide in landscape, or -1 in portrait. The height passed is
     * MATCH_PARENT minus 40 dp in pixels, which gives -81 at density 2. On a confirmed cancel, the
     * order is marked cancelled, saved and redrawn, and an order paid online or with points also
     * gets a refund request.
     */
    protected void cancelOrder() {
        int width = -1;
        if (ScreenHelper.isLandscape(getContext())) {
             width = (int) (400 * ScreenHelper.getDensity(getActivity()));
        }
        int height = ViewGroup.LayoutParams.MATCH_PARENT - (int) (40 * ScreenHelper.getDensity(getActivity()));
        dialogCancel = CancelOrderOnlineDialog.newInstance(getContext(),width, height, mOrder, new CancelOrderOnlineDialog.OnFinishCancelOrlderListener() {
            @Override
            public void onFinish(boolean accept, String message) {
                if(accept){
                    mOrder.setStatus(Order.ORDER_CANCELLED);
                    OrderRealmHelper.saveOrder(mOrder);
                    changeStateOrder(Order.ORDER_CANCELLED, mOrder.getType());
                    SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(      getString(R.string.screen_online_order_cancel_success),null);
                    // Refunds only orders that isPaidOnline reports, and names the payment method
                    // from the first payment entry's type.
                    if (isPaidOnline()) {
                        showProgress();
                        RefundRequest refundRequest = new RefundRequest();
                        refundRequest.setOrder_uuid(mOrder.getId());
                        refundRequest.setOutlet_uuid(mOrder.getOutlet().getUuid());
                        refundRequest.setPayment_method(PaymentMethod.convertTypeToName(mOrder.getPayment().get(0).getType()));
                        AppUtils.printLog(GsonUtils.objectToJson(refundRequest));
                        // RestClient is a shared singleton whose root is switched here to the
                        // refund API; payOrder switches it back to the orders root before its own
                        // call.
                        RestClient.init(Constant.API_ROOT_REFUND);
                        RestClient.INSTANCE.getRestService().refundOfPaidOrder(  PosApplication.getToken(), Configuration.getSecretKey(), "en", PosApplication.getOutletId(), refundRequest)
                                .enqueue(new retrofit.Callback<RefundResponse>() {
                                    @Override
                                    public void onResponse(Response<RefundResponse> response, Retrofit retrofit) {
                                        AppUtils.printLog("Refund " + GsonUtils.objectToJson(response));
                                        // Success needs a non-null response that reports success
                                        // and has a body; the message shown comes from the body's
                                        // data. Anything else falls back to the parsed error text
                                        // or the generic connection error.
                                        if (response != null && response.isSuccess() && response.body() != null) {
                                            SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout())
                                                    .showSnackBar(response.body().getData().getMessage(), null);
                                        } else {
                                            RestError error = RestClient.parseError(retrofit, response);
                                            String msg = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                                            SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(msg,null);
                                        }
                                        cancelProgress();
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        cancelProgress();
                                        SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(PosApplication.getInstance().getResources().getString(R.string.ConnectServerError),null);
                                    }
                                });
                    }

                } else {
                    SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(     getString(R.string.screen_online_order_cancel_false),null);
                }
            }

            @Override
            public void onShow(int heightViewPopup) {

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
        dialogCancel.show(getActivity().getSupportFragmentManager(), CancelOrderOnlineDialog.class.getSimpleName());
    }
    /**
     * Keeps the map visible only when 437 dp plus the popup fits the screen height. At density 2
     * that is 874 px: with a 1920 px screen, an 900 px popup fits (1774) and a 1200 px one does
     * not (2074). When it does not fit, the map is hidden but the distance strip is shown again.
     */
    protected void updateLayoutWhenShowPopup(int heightPopup){
        Log.v(TAG, "popupHeight: " + heightPopup);
        int x = (int) (437 * ScreenHelper.getDensity(getActivity()));
        if (ScreenHelper.getHeight(getActivity()) >= x + heightPopup) {
            showHideMap(true);
        } else {
            showHideMap(false);
            viewDistanceOfMap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the order-type label and enables the customer view for dine-in, takeaway and delivery;
     * other types leave both unchanged. Exceptions such as getString on a detached fragment are
     * caught and logged.
     */
    protected void updateOrderType(int type){
        try {
            switch (type) {
                case Order.ORDER_DINE_IN_TYPE: // dine in
                    viewCustomer.setEnabled(true);
                    tvStateOrder.setText(getString(R.string.str_title_order_type_dinein));
                    break;
                case Order.ORDER_TAKEAWAY_TYPE: // take away
                    viewCustomer.setEnabled(true);
                    tvStateOrder.setText(getString(R.string.str_title_order_type_take_away));
                    break;
                case Order.ORDER_DELIVERY_TYPE: // delivery
                    viewCustomer.setEnabled(true);
                    tvStateOrder.setText(getString(R.string.str_title_order_type_delivery));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Central mapping from order status and type to the cancel, confirm and print views; it is
     * called after every status change. Pending shows both buttons. Cancelled, paid and unknown
     * statuses hide the buttons. Confirmed, delivering and delivered delivery orders are
     * actionable only when the partner is "internal", compared without regard to case; for other
     * partners the button is disabled with a waiting label.
     */
    protected void changeStateOrder(int status, int mTypeOrder) {
        AppUtils.printLog("Status: "+status);
        AppUtils.printLog("OrderType: "+mTypeOrder);
        AppUtils.printLog("DeliveryPartner: "+mOrder.getDelivery_partner());

        updateOrderType(mTypeOrder);
        switch (status) {
            case Order.ORDER_PENDING: // new
                btnCancel.setEnabled(true);
                btnConfirm.setEnabled(true);
                btnCancel.setVisibility(View.VISIBLE);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_blue_A750));
                btnConfirm.setVisibility(View.VISIBLE);
                imgPrint.setVisibility(View.GONE);
                tvPrintCount.setVisibility(View.GONE);
                break;
            // Non-delivery confirmed orders show complete when paid online and pay otherwise,
            // matching gotoNext, which sends them to checkPaymentStatus.
            case Order.ORDER_CONFIRMED: // confirmed
                btnCancel.setEnabled(false);
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setEnabled(true);
                imgPrint.setVisibility(View.VISIBLE);
                tvPrintCount.setVisibility(View.VISIBLE);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_450));
                if (mTypeOrder == Order.ORDER_DELIVERY_TYPE) {
                    ll_confirm_order.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText(getString(R.string.waiting_for_driver));
                    // A missing partner keeps the disabled waiting-for-driver state set just
                    // above.
                    if (mOrder.getDelivery_partner() != null) {
                        if (mOrder.getDelivery_partner().equalsIgnoreCase("internal")) {
                            ll_confirm_order.setVisibility(View.VISIBLE);
                            btnConfirm.setVisibility(View.VISIBLE);
                            btnConfirm.setEnabled(true);
                            btnConfirm.setText(getString(R.string.order_on_way));
                        }
                    }
                    // A driver status of ON_GOING only changes the label; whether the button is
                    // enabled still depends on the partner check.
                    if (mOrder.getDelivery() != null && mOrder.getDelivery().getDriver_status() != null) {
                        if (mOrder.getDelivery().getDriver_status().equalsIgnoreCase("ON_GOING")) {
                            btnConfirm.setText(getString(R.string.onGoing));
                        }
                    }
                } else if (isPaidOnline()) {
                    btnConfirm.setText(getString(R.string.screen_online_order_complete));
                } else
                    btnConfirm.setText(getString(R.string.screen_online_order_pay));
                break;
            case Order.ORDER_CANCELLED: // cancelled
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                imgPrint.setVisibility(View.GONE);
                tvPrintCount.setVisibility(View.GONE);
                break;
            // Delivering delivery orders can be marked delivered only by an internal partner;
            // non-delivery orders always get an enabled delivered button.
            case Order.ORDER_DELIVERING: // delivering
                ll_confirm_order.setVisibility(View.VISIBLE);
                btnCancel.setEnabled(false);
                btnConfirm.setEnabled(true);
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_450));
                btnConfirm.setVisibility(View.VISIBLE);
                if (mTypeOrder == Order.ORDER_DELIVERY_TYPE) {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText(getString(R.string.waiting_for_delivered));
                    if (mOrder.getDelivery_partner() != null) {
                        if (mOrder.getDelivery_partner().equalsIgnoreCase("internal")) {
                            btnConfirm.setEnabled(true);
                            btnConfirm.setText(getString(R.string.screen_online_order_delivered));
                        } else {
                            btnConfirm.setEnabled(false);
                            btnConfirm.setText(getString(R.string.waiting_for_delivered));
                        }
                    }
                } else
                    btnConfirm.setText(getString(R.string.screen_online_order_delivered));
                break;
            // A delivered order from an external partner stays disabled with the delivered label;
            // internal partners and non-delivery orders get pay or complete depending on
            // isPaidOnline.
            case Order.ORDER_DELIVERED: // received
                ll_confirm_order.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnCancel.setEnabled(false);
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setEnabled(true);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_450));
                if (mTypeOrder == Order.ORDER_DELIVERY_TYPE) {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText(getString(R.string.screen_online_order_delivered));
                    if (mOrder.getDelivery_partner() != null) {
                        if (mOrder.getDelivery_partner().equalsIgnoreCase("internal")) {
                            btnConfirm.setEnabled(true);
                            if (isPaidOnline())
                                btnConfirm.setText(getString(R.string.screen_online_order_complete));
                            else
                                btnConfirm.setText(getString(R.string.screen_online_order_pay));
                        }
                    }
                } else if (isPaidOnline())
                    btnConfirm.setText(getString(R.string.screen_online_order_complete));
                else
                    btnConfirm.setText(getString(R.string.screen_online_order_pay));
                break;
            case Order.ORDER_PAID: // completed
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
            default:
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Asks for fine location, with request code 201, when neither location permission is granted;
     * otherwise it turns on the my-location layer. It then draws markers and the route, enlarges
     * the map on tap, and saves the current layout params that scaleMap(false) later restores.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.v(TAG, "onMapReady");
        mMap = googleMap;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 201);
        } else {
            mMap.setMyLocationEnabled(true);
        }
        showCustomerInMap();
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                scaleMap(true);
            }
        });

        // Capturing these here means scaleMap(false) depends on the map having become ready first.
        oldParamsViewMap = (RelativeLayout.LayoutParams) viewMap.getLayoutParams();
        if (mapFragment != null && mapFragment.getView() != null) {
            oldParamsMapFragment = mapFragment.getView().getLayoutParams();
        }

        if (mapFragment != null) {
            rootMapView = mapFragment.getView();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Returns at once without an order. clear sits in a try because mMap may still be null, and
     * the null check follows it. Each marker has its own try, so bad or missing coordinates
     * (parseDouble failing, or a null geo location) skip only that marker. The route and camera
     * need both ends to parse.
     */
    protected void showCustomerInMap() {
        if (mOrder == null) {
            return;
        }
        try {
            mMap.clear();
        } catch (Exception e) {
        }
        if (mMap != null) {
            mMap.getUiSettings().setZoomControlsEnabled(true);
            if (mOrder.getCustomer() != null) {
                try {
                    // The customer's coordinates are strings that are parsed, while the outlet's
                    // below are already numbers.
                    addMakerDataMap(mMap, Double.parseDouble(mOrder.getCustomer().getGeoLocation().getLat()), Double.parseDouble(mOrder.getCustomer().getGeoLocation().getLong()), R.drawable.ic_marker_blue);
                } catch (Exception e) {
                }
            }
            if (mOrder.getOutlet() != null) {
                try {
                    addMakerDataMap(mMap, mOrder.getOutlet().getLat(), mOrder.getOutlet().getLog(), R.drawable.ic_marker_red);
                } catch (Exception e) {
                }
            }
            if (mOrder.getOutlet() != null && mOrder.getCustomer() != null) {
                Location mLocationOutlet = new Location("origin");
                try {
                    mLocationOutlet.setLatitude(mOrder.getOutlet().getLat());
                    mLocationOutlet.setLongitude(mOrder.getOutlet().getLog());
                    Location mLocationCustomer = new Location("destation");
                    mLocationCustomer.setLatitude(Double.parseDouble(mOrder.getCustomer().getGeoLocation().getLat()));
                    mLocationCustomer.setLongitude(Double.parseDouble(mOrder.getCustomer().getGeoLocation().getLong()));
                    drawRouter(mMap, mLocationOutlet, mLocationCustomer, tvMapDistance, tvMapTimeDuration);
                    initCamera(mLocationOutlet, mLocationCustomer);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Does nothing before initMap and the map fragment exist. Enlarging sets the container and the
     * map view to the full screen size; both orientation branches set the same values. Shrinking
     * restores the saved container params and forces the map height to 200 dp, for example 600 px
     * at density 3.
     */
    protected void scaleMap(boolean scale) {

        if(viewMap == null || mapFragment == null) return;
        isScaleMap = scale;
        if (scale) {
            Log.v(TAG, "scaleMap");
            if (ScreenHelper.getHeight(getActivity()) < ScreenHelper.getWidth(getActivity())) {
                viewMap.setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getWidth(getActivity()), ScreenHelper.getHeight(getActivity())));
                ViewGroup.LayoutParams para = rootMapView.getLayoutParams();
                para.height = ScreenHelper.getHeight(getActivity());
                para.width = ScreenHelper.getWidth(getActivity());
                rootMapView.setLayoutParams(para);
                imgCloseFullMap.setVisibility(View.VISIBLE);
            } else {
                viewMap.setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getWidth(getActivity()), ScreenHelper.getHeight(getActivity())));
                ViewGroup.LayoutParams para = rootMapView.getLayoutParams();
                para.width = ScreenHelper.getWidth(getActivity());
                para.height = ScreenHelper.getHeight(getActivity());
                rootMapView.setLayoutParams(para);
                imgCloseFullMap.setVisibility(View.VISIBLE);
            }
        } else {
            viewMap.setLayoutParams(oldParamsViewMap);
            // The saved fragment params are changed in place, so every restore resets the height
            // to 200 dp whatever it was first.
            oldParamsMapFragment.height = Math.round(200 * ScreenHelper.getDensity(getActivity()));
            rootMapView.setLayoutParams(oldParamsMapFragment);
            imgCloseFullMap.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Decodes the drawable into a bitmap icon and posts addMarker to the UI thread, so callers may
     * run on any thread.
     */
    protected void addMakerDataMap(final GoogleMap googleMap, final double lat, final double lng, final int resIcon) {
        Log.v(TAG, "addMakerDataMap");
        final LatLng position = new LatLng(lat, lng);
        final MarkerOptions mo = new MarkerOptions().position(position);
        mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resIcon)));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                googleMap.addMarker(mo);
            }
        });

        Location mTarget = new Location("customerx");
        mTarget.setLatitude(lat);
        mTarget.setLongitude(lng);
    }

    /**
     * Moves the camera only once the map has loaded, because newLatLngBounds needs a map that has
     * been laid out. The bounds cover both points with padding taken from the _20sdp dimension in
     * pixels. A later call replaces this loaded callback.
     */
    protected void initCamera(final Location origin, final Location destination) {
        Log.v(TAG, "initCamera");
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                final LatLng orignLatLn = new LatLng(origin.getLatitude(), origin.getLongitude());
                final LatLng destinationLatiLng = new LatLng(destination.getLatitude(), destination.getLongitude());
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(destinationLatiLng).include(orignLatLn).build(), (int) getContext().getResources().getDimension(R.dimen._20sdp));
                mMap.moveCamera(cu);
            }
        });
    }

    /**
     * Requests a driving route from outlet to customer. On success it draws each route as a red
     * polyline, sums distances and durations, writes the duration in minutes and the distance in
     * kilometres onto mOrder, and calls onDistanceUpdated. Failures and cancellations are ignored.
     */
    protected void drawRouter(final GoogleMap map, Location mOrigin, Location mDestination, final TextView tvMapDistance, final TextView tvMapTimeDuration) {

        final LatLng orignLatLn = new LatLng(mOrigin.getLatitude(), mOrigin.getLongitude());
        final LatLng destinationLatLng = new LatLng(mDestination.getLatitude(), mDestination.getLongitude());
        RoutingListener mListener = new RoutingListener() {
            @Override
            public void onRoutingFailure(RouteException e) {

            }

            @Override
            public void onRoutingStart() {

            }

            @Override
            public void onRoutingSuccess(final ArrayList<Route> route, int i) {
                // Skips the update when the fragment is no longer attached, since the UI work
                // below needs the activity.
                if (getActivity() != null) {
                    try {
                        // Resets both totals before summing, so a second route result does not add
                        // to the first.
                        totalDistance = 0;
                        totalDuration = 0;
                        final ArrayList<Polyline> polylines = new ArrayList<>();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int index = 0; index < route.size(); index++) {
                                    PolylineOptions mOptions = new PolylineOptions();
                                    mOptions.color(ContextCompat.getColor(getContext(), R.color.red_200));
                                    mOptions.width(15);
                                    mOptions.addAll(route.get(index).getPoints());
                                    Polyline polyline = map.addPolyline(mOptions);
                                    polylines.add(polyline);
                                    Log.v(TAG, "distance: " + route.get(index).getDistanceValue() + ", time: " + route.get(index).getDurationValue());
                                    totalDistance += route.get(index).getDistanceValue();
                                    totalDuration += route.get(index).getDurationValue();
                                    // Each pass overwrites the text, so the last route's duration
                                    // text is the one shown.
                                    tvMapTimeDuration.setText(route.get(index).getDurationText());
                                }
                                mOrder.setDuration(totalDuration / 60);
                                double kmDistance = NumberFormatHelper.round(totalDistance / 1000);
                                // Below 100 the raw total is shown in metres, for example "80.0
                                // m". Otherwise the km figure is shown, for example 1500 plus 800
                                // giving 2300, so 2.3 km before rounding.
                                if (totalDistance < 100) {
                                    tvMapDistance.setText(totalDistance + " m");
                                } else {
                                    tvMapDistance.setText(kmDistance + " km");
                                }
                                mOrder.setDistance(kmDistance);
                                onDistanceUpdated();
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
        // Routes between exactly two waypoints; the results arrive in the listener above.
        Routing routing = new Routing.Builder().travelMode(AbstractRouting.TravelMode.DRIVING).withListener(mListener).waypoints(orignLatLn, destinationLatLng).key("YOUR_GOOGLE_MAPS_API_KEY").build();
        routing.execute();
    }

    /**
     * Hook run on the UI thread after drawRouter stores the order's distance and duration; it is
     * empty here.
     */
    protected void onDistanceUpdated(){
    }

    protected void onDiscountsUpdated(){
    }

    protected void onTaxesUpdated(){
    }

    /**
     * Builds the indeterminate dialog once, so outside taps do not close it, and shows the same
     * instance on later calls.
     */
    public void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(getContext());
            progress.setMessage(getString(R.string.msg_sending));
            progress.setIndeterminate(true);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        } else {
            progress.show();
        }
    }

    public void cancelProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Hides the remark view that the adapter passes in.
     */
    @Override
    public void onAddRemark(TextView view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Tapping a discount row runs the same discount permission check as the menu action, which
     * ends in the full discount dialog.
     */
    @Override
    public void onClickDiscountItem(DiscountItem discountItem, int position) {
        new PermissionPendingData(position);
        setPermissionAddDiscount();
    }

    /**
     * Tapping a tax row runs the tax permission check, which ends in the full tax dialog.
     */
    @Override
    public void onClickTaxItem(TaxItem taxItem, int position) {
        new PermissionPendingData(position);
        setPermissionAddTax();
    }

    /**
     * Opens the dialog with the order's current taxes. On OK the list is replaced before
     * updateTotal runs, so totals use the new taxes; then the rows are redrawn and the subclass
     * hooks run. Cancel only closes the dialog.
     */
    protected void showTaxesDialog() {
        TaxDialog taxDialog = new TaxDialog(getContext(), mOrder.getTaxes());
        taxDialog.setOnDialogButtonClick(new TaxDialog.OnDialogButtonClick() {
            @Override
            public void onOkButton(Dialog dialog, List<TaxItem> taxItems) {
                dialog.dismiss();
                mOrder.setTaxes(taxItems);
                updateTotal();
                mAdapter.notifyDataSetChanged();
                onTaxesUpdated();
                setConfirmEditOrder();
            }

            @Override
            public void onCancelButton(Dialog dialog) {
                dialog.dismiss();
            }
        });
        taxDialog.show();
    }

    /**
     * Leaves delivery-fee rows with no tap action for refunded, paid, cancelled and viewed-supply
     * orders. Otherwise a tap opens the fee dialog. mAdapter must already exist.
     */
    protected void setupDeleteDeliveryFeeAction(){
        if(mOrder.getStatus() == Order.ORDER_REFUND || mOrder.getStatus() == Order.ORDER_PAID || mOrder.getStatus() == Order.ORDER_CANCELLED || mOrder.isViewingSupplyOrder()) {
            return;
        }
        mAdapter.setActionDelivery(new OnlineOrderAdapter.ActionDeliveryListener() {
            @Override
            public void onClickDeliveryItem(DeliveryFee deliveryFee, int position) {
                showDeliveryFeeDialog();
            }
        });
    }

    /**
     * Fills the dialog with the current fee and the outlet's currency symbol. Applying stores the
     * new fee and marks it as fixed before recalculating and redrawing.
     */
    protected void showDeliveryFeeDialog(){
        double currentFee = mOrder.getmDeliveryFee();
        DeliveryFeeDialog deliveryFeeDialog = new DeliveryFeeDialog(getContext(), currentFee, mOrder.getOutlet().getCurrency().getSymbolNative());
        deliveryFeeDialog.setOnDialogButtonClick(new DeliveryFeeDialog.OnDialogButtonClick() {
            @Override
            public void onApply(Dialog dialog, double fee) {
                dialog.dismiss();
                mOrder.setmDeliveryFee(fee);
                mOrder.setDeliveryFeeFixed(true);
                updateTotal();
                mAdapter.notifyDataSetChanged();
                setConfirmEditOrder();
            }
        });
        deliveryFeeDialog.show();
    }

    /**
     * Same flow as showTaxesDialog, applied to the order's discount list and followed by
     * onDiscountsUpdated.
     */
    protected void showDiscountDialog() {
        DiscountDialog discountDialog = new DiscountDialog(getContext(), mOrder.getDiscounts());
        discountDialog.setOnDialogButtonClick(new DiscountDialog.OnDialogButtonClick() {
            @Override
            public void onOkButton(Dialog dialog, List<DiscountItem> discountItems) {
                dialog.dismiss();
                mOrder.setDiscounts(discountItems);
                updateTotal();
                mAdapter.notifyDataSetChanged();
                onDiscountsUpdated();
                setConfirmEditOrder();
            }

            @Override
            public void onCancelButton(Dialog dialog) {
                dialog.dismiss();
            }
        });
        discountDialog.show();
    }

    /**
     * Limits the address to 2 lines while the contact buttons are hidden; expandAddressViews
     * allows up to 10.
     */
    protected void collapseAddressViews(){
        tvAddressCustomer.setMaxLines(2);
    }

    protected void expandAddressViews(){
        tvAddressCustomer.setMaxLines(10);
    }

    /**
     * Uses the call button's visibility as the toggle state.
     */
    protected void showHideContact(){
        if(imgCall.getVisibility() == View.VISIBLE){
            showHideContact(false);
        } else {
           showHideContact(true);
        }
    }

    /**
     * The address expands even when there is no phone, but the call and message buttons appear
     * only when the customer has a phone.
     */
    protected void showHideContact(boolean isShow){
        if(!isShow) {
            imgCall.setVisibility(View.GONE);
            imgMessage.setVisibility(View.GONE);
            collapseAddressViews();
        } else {
            expandAddressViews();
            if(mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getCustomer().getPhone())){
                imgCall.setVisibility(View.VISIBLE);
                imgMessage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Does nothing without a customer phone; the country code is turned into a string by
     * concatenation before dialling.
     */
    protected void callCustomer(){
        if(mOrder != null && mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getCustomer().getPhone())) {
            AppUtils.makeCall(getContext(), "" + mOrder.getCustomer().getCountryCode(), mOrder.getCustomer().getPhone());
        }
    }

    protected void textCustomer(){
        if(mOrder != null && mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getCustomer().getPhone())) {
            AppUtils.openMessenger(getContext(),mOrder.getCustomer().getPhone());
        }

    }

    /**
     * Prints the paid receipt and handles the result on the UI thread. A printed status counts the
     * print unless the order has been cleared meanwhile, and a no-printers status stops the
     * progress dialog. Other codes are ignored.
     */
    protected void print() {
        PrintManager.print(getActivity(), PrintManager.PRINT_PAID_RECEIPT, mOrder, new PrintManager.callBackPrintDone() {
            @Override
            public void printDone(int code, boolean accept) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 8: print completed, 10: print error
                        if (code == PrintStatusCallBack.PRINT_STATUS_PRINTED) {
                            if (mOrder == null) return;
                            onPrintDone();
                        }
                        if (code == PrintStatusCallBack.PRINT_STATUS_NO_PRITERS) {
                            new PrintProgress().stopShowingDialog(getActivity(), code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Increments and shows the counter before saving, so Realm holds the same count the badge
     * displays.
     */
    protected void onPrintDone(){
        mOrder.setPrintCount(mOrder.getPrintCount() + 1);
        updatePrintCount();
        OrderRealmHelper.saveOrder(mOrder);
    }

    /**
     * KEY_CLOSE_SUPPLY closes this screen and passes the close on to the create-order detail.
     * KEY_PAY_DONE acts only for the order shown here; in portrait it closes and shows the order
     * list, while landscape keeps the detail open.
     */
    @Subscribe
    public void onMessageEvent(EventHelper event) {

        if("KEY_CLOSE_SUPPLY".equals(event.getKey())) {
            closeCurrentFragment();
            EventBus.getDefault().post(new EventHelper("KEY_CLOSE_DETAIL_CREATE_ORDER", null));
        } else if("KEY_PAY_DONE".equals(event.getKey())){
            Order order = (Order)event.getValues();
            if(order == null || mOrder == null || !(order.getId().equals(mOrder.getId()))) return;

            if(!ScreenHelper.isLandscape(getContext())) {
                closeCurrentFragment();
                ((BaseActivity) getActivity()).showFragment(new OrderListPagerFragment());
            }
        }

    }

    @Subscribe
    public void onMessageEvent(EventPayDone event) {

    }

    /**
     * Sends a card payment for the full paid amount to the orders API. On success the payment is
     * recorded locally and the order marked paid; otherwise the parsed error or a default
     * payment-failed message is shown. Progress is dismissed in every path.
     */
    void payOrder(){
        showProgress();
        OrderOnlineApiSync.BodyPayOrder body = buildBodyPayOrder();
        // Points the shared RestClient back at the orders root, which cancelOrder may have
        // switched to the refund root.
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().payOrder(
                PosApplication.getToken(),
                Configuration.getSecretKey(),
                body)
                .enqueue(new retrofit.Callback<RestChangeStatusOrderOnline>() {
                    @Override
                    public void onResponse(Response<RestChangeStatusOrderOnline> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess() && response.body() != null) {
                            changeOrderStatusToPaid(body.getPayment());
                            cancelProgress();
                        } else {
                            RestError error = RestClient.parseError(retrofit, response);
                            String msg = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.payment_failed_msg);
                            cancelProgress();
                            showError(msg);
                        }
                    }
                    @Override
                    public void onFailure(Throwable t) {
                        String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        Log.d(TAG, "" );
                        cancelProgress();
                        showError(msg);
                    }
                });
    }
    /**
     * Builds a body with exactly one payment entry from buildPayment; the status number is sent as
     * is.
     */
    private OrderOnlineApiSync.BodyPayOrder buildBodyPayOrder() {
        OrderOnlineApiSync.BodyPayOrder body = new OrderOnlineApiSync.BodyPayOrder();
        body.setOrderNumber(mOrder.getNumber());
        body.setOrderUuid(mOrder.getId());
        body.setOutletUuid(mOrder.getOutlet().getUuid());
        body.setStatus(4L);
        body.setDeviceId(AppInfoHelper.getDeviceId());
        List<PaymentMethod> paymentMethodList = new ArrayList<>();
        paymentMethodList.add(buildPayment());
        body.setPayment(paymentMethodList);
        return body;
    }

    /**
     * Appends the new payments to a fresh list that also keeps the existing ones, then marks the
     * order paid with the current time in milliseconds, resets the print count to 0, saves it and
     * announces the change. Finally it disables the button and selects menu item 1.
     */
    private void changeOrderStatusToPaid(List<PaymentMethod> payMethods) {
        if (mOrder != null) {
            List<PaymentMethod> payment = new ArrayList<>();
            if(mOrder.getPayment() != null){
                payment.addAll(mOrder.getPayment());
            }
            payment.addAll(payMethods);
            mOrder.setPayment(payment);
            mOrder.setStatus(Order.ORDER_PAID);
            mOrder.setUpdatedAt(System.currentTimeMillis());
            mOrder.setPrintCount(0);
            OrderRealmHelper.saveOrder(mOrder);
            EventBus.getDefault().post(new EventOrderChanged());
            btnConfirm.setText(getString(R.string.screen_online_order_completed));
            btnConfirm.setEnabled(false);
            ((BaseActivity) getActivity()).clickMenuItem(new MenuItem(1));
            showError(getString(R.string.screen_online_order_completed));
        }
    }

    /**
     * Amount comes from initPaidAmount and the change is zero, so the whole due amount is recorded
     * as paid.
     */
    private PaymentMethod buildPayment() {
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setType(2);
        paymentMethod.setName("card");
        paymentMethod.setAmount(initPaidAmount());
        paymentMethod.setChange(0);
        return paymentMethod;
    }

    /**
     * Subtracts the voucher when the order has one, then rounds: total 25.00 with a 5.00 voucher
     * gives 20.00. Without an order it returns 0.
     */
    private double initPaidAmount() {
        double paidAmount = 0;
        if(mOrder != null) {
            double total = mOrder.getTotal();
            paidAmount = NumberFormatHelper.round(mOrder.hasVoucher() ? total - mOrder.getVoucherAmount() : total);
        }
        return paidAmount;
    }

    /**
     * Orders paid online or with points are settled directly by payOrder. Others open the payment
     * screen, which is given mOrder.clone() rather than mOrder.
     */
    void checkPaymentStatus() {
        if (isPaidOnline()) {
            payOrder();
        } else {
            PaymentFragment payFragment = PaymentFragment.newInstance(mOrder.clone());
            ((BaseActivity) getActivity()).addFragment(payFragment, null, true);
        }

    }

    /**
     * Counts an order as paid online when its online flag is 1 or any payment entry is loyalty
     * points.
     */
    protected boolean isPaidOnline() {
        return mOrder.getIs_online_payment() == 1 || isPaidByLoyaltyPoint();
    }

    protected boolean isPaidByLoyaltyPoint() {
        boolean hasLoyalty = false;
        // A null payment list means no loyalty payment; the loop stops at the first match.
        if(mOrder.getPayment() != null){
            for(PaymentMethod method : mOrder.getPayment()){
                // payment type 6 is loyalty points
                if(method.getType() == 6){
                    hasLoyalty = true;
                    break;
                }
            }
        }
        return hasLoyalty;
    }

    /**
     * Server confirm used for pending future orders. It sends the next status from
     * AppUtils.getNextStatusOrder and the fixed confirm time. On accept the order becomes
     * confirmed, is saved and redrawn; otherwise a failure snackbar shows.
     */
    private void requestConfirmOrder() {
        showProgress();
        OrderOnlineApiSync api = new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onGetData(boolean accept, String message, OrderOnline orderOnline) {

            }

            @Override
            public void onConfirm(boolean accept, String message) {
                cancelProgress();
                if (accept) {
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(       getContext().getString(R.string.screen_online_order_confirm_ok), null);
                    mOrder.setStatus(Order.ORDER_CONFIRMED);
                    OrderRealmHelper.saveOrder(mOrder);
                    changeStateOrder(Order.ORDER_CONFIRMED, mOrder.getType());
                } else {
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(     getContext().getString(R.string.screen_online_order_confirm_failse),null);
                }
            }

            @Override
            public void onCancel(boolean accept, String message) {

            }

            @Override
            public void onTheWay(boolean accept, String message) {

            }

            @Override
            public void onReceived(boolean accept, String message) {

            }

            @Override
            public void onGetReason(boolean accept, String message, ReasonCancelOrderOnline orderOnline) {

            }

            @Override
            public void onDeliveryPartnerSwitch(boolean accept, String message) {

            }


        });
        OrderOnlineApiSync.BodyConfirmOrder data = new OrderOnlineApiSync.BodyConfirmOrder();
        data.setOrderNumber(mOrder.getNumber());
        data.setOrderUuid(mOrder.getId());
        data.setOutletUuid(mOrder.getOutlet().getUuid());
        data.setStatus(AppUtils.getNextStatusOrder(mOrder.getStatus()));
        data.setDeliveryTime("" + getConfirmTime());
        data.setDeviceId(AppInfoHelper.getDeviceId());
        api.conFirmOrder(PosApplication.getToken(), Configuration.getSecretKey(), data, mOrder.getType(), mOrder.getId());
    }

    /**
     * Fixed value sent as the delivery time in the confirm request.
     */
    private long getConfirmTime() {
        return 10000;
    }

    /**
     * Kept as a field so the listener created with the dialog can dismiss it.
     */
    protected FutureOrderAcceptDialog acceptDialog;

    /**
     * Opens the accept dialog at 400 dp wide in landscape, or full width otherwise. On accept the
     * order, still pending, goes back through gotoNext, which for a future order leads to the
     * private server confirm.
     */
    protected void futureOrderAcceptDialog(final Order order) {
        int width = -1;
        if (ScreenHelper.isLandscape(getContext())) {
            width = (int) (400 * ScreenHelper.getDensity(getActivity()));
        }
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        acceptDialog = FutureOrderAcceptDialog.newInstance(getContext(), width, height, order, new FutureOrderAcceptDialog.OnCofirmOrderListener() {
            @Override
            public void onFinishConfirmOrder(boolean accept, String message) {
                acceptDialog.dismiss();
                if (accept) {
                    gotoNext(order);
                }

            }



            @Override
            public void onShow(int heightViewPopup) {

            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onFinishConfirmCreateOrder(boolean success, String message) {}
        });
        acceptDialog.setEditOrder(false);
        acceptDialog.show(getActivity().getSupportFragmentManager(), FutureOrderConfirmDeliveryDialog.class.getSimpleName());
    }

    /**
     * Parses the future date and time with "yyyy-MM-dd hh:mm a" and returns whole hours until
     * then, truncated toward zero. For example, 26.5 hours ahead gives 1 day and 2 hours, which is
     * 26; 90 minutes past gives -1; and 30 minutes either way gives 0. A parse failure leaves dt
     * null and returns 0.
     */
    private long getHours() {
        Date CurrentDate = Calendar.getInstance().getTime();
        String date = AppUtils.getFutureDate(mOrder) + " " + AppUtils.getFutureTime(mOrder);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        Date dt = null;
        try {
            dt = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = 0, elapsedDays = 0, elapsedHours = 0, elapsedMinutes = 0, elapsedSeconds = 0;
        if (dt != null && CurrentDate != null) {
            diff = dt.getTime() - CurrentDate.getTime();
            elapsedSeconds = diff / 1000 % 60;
            elapsedMinutes = diff / (60 * 1000) % 60;
            // Java's remainder keeps the sign of diff, so past times give negative hours and days
            // that add up correctly.
            elapsedHours = diff / (60 * 60 * 1000) % 24;
            elapsedDays = diff / (24 * 60 * 60 * 1000);
            Log.d("=======req", dt + " <-D c-> " + CurrentDate + "\n" + "hours: " + elapsedHours + " days:" + elapsedDays);
        }
        long totalHours = elapsedHours + 24 * elapsedDays;

        Log.d("=======req", "totalHours " + totalHours);
        return totalHours;
    }


    /**
     * Schedules a task with no initial delay that repeats every 15 seconds and only logs.
     * Exceptions from scheduling, such as a rejected task, are caught and printed.
     */
    protected void startTrackingTimer(){
        try {
            scheduler.scheduleAtFixedRate(new Runnable() {
                                      @Override
                                      public void run() {
                                          AppUtils.printLog("scheduler");
                                      }
                                  }
                    , 0, 15, TimeUnit.SECONDS);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the order from the server, converts it, saves it and replaces mOrder, then refreshes
     * only the buttons; the list and summary are not rebuilt. A delivery order flagged for a
     * partner switch that is still pending or confirmed opens the switch dialog.
     */
    protected void getOrderOnlineInfo() {
        new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onGetData(boolean accept, String message, OrderOnline orderOnline) {
                Log.v(TAG, "GetData: accept =" + accept);
                Log.v(TAG, "GetData: message =" + message);
                if (orderOnline != null) {
                    // The log reads the outlet name, so this path expects the fetched order to
                    // carry an outlet.
                    Log.v(TAG, "GetData: orderOnline =" + orderOnline.getOutlet().getName());
                    Order newOrder = Order.convertOrderOlineToOrderModel(orderOnline);
                    OrderRealmHelper.saveOrder(newOrder);
                    mOrder = newOrder;
                    changeStateOrder(mOrder.getStatus(), mOrder.getType());
                    if(mOrder.getType() == Order.ORDER_DELIVERY_TYPE && mOrder.getDelivery() != null && mOrder.getDelivery().getSwitch_delivery() == 1 &&
                            (mOrder.getStatus() == Order.ORDER_PENDING || mOrder.getStatus() == Order.ORDER_CONFIRMED)){
                        switchDeliveryPartner(mOrder, false);
                    }
                }
            }

            @Override
            public void onConfirm(boolean accept, String message) {

            }

            @Override
            public void onCancel(boolean accept, String message) {

            }

            @Override
            public void onTheWay(boolean accept, String message) {
                cancelProgress();
            }

            @Override
            public void onReceived(boolean accept, String message) {
                cancelProgress();
            }

            @Override
            public void onGetReason(boolean accept, String message, ReasonCancelOrderOnline orderOnline) {

            }

            @Override
            public void onDeliveryPartnerSwitch(boolean accept, String message) {

            }
        }).getOrder(Configuration.getSecretKey(), mOrder.getId());
    }

    /**
     * Opens the partner-switch dialog at 400 dp wide in landscape, or full width otherwise.
     * Accepting makes the order confirmed with "internal" as both provider and partner, so
     * changeStateOrder then shows the enabled on-the-way button. Cancelling from the dialog opens
     * the cancel flow, and for delivery orders the layout adapts to the popup height.
     */
    protected void switchDeliveryPartner(Order order, boolean firstTime){
        int width = -1;
        if (ScreenHelper.isLandscape(getContext())) {
            width = (int) (400 * ScreenHelper.getDensity(getActivity()));
        }
        int height = -1;

        SwitchDeliveryPartnerDialog dialogSwitch = SwitchDeliveryPartnerDialog.newInstance(getContext(), width, height, order, firstTime, new SwitchDeliveryPartnerDialog.OnCofirmOrderListener(){

            @Override
            public void onSwitchDeliveryPartner(boolean accept, boolean canceled, String message) {
                if(accept){
                    SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout()).showSnackBar(       getContext().getString(R.string.deliveryPartnerChanged), null);
                    mOrder.setStatus(Order.ORDER_CONFIRMED);
                    if(mOrder.getDelivery() != null) {
                        mOrder.getDelivery().setProvider("internal");
                    }
                    mOrder.setDelivery_partner("internal");
                    OrderRealmHelper.saveOrder(mOrder);
                    changeStateOrder(Order.ORDER_CONFIRMED, mOrder.getType());
                } else if(canceled){
                    cancelOrder();
                }
            }

            @Override
            public void onShow(int height) {
                if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
                    OrderDetailBaseFragment.this.updateLayoutWhenShowPopup(height);
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        }, false);
        dialogSwitch.setEditOrder(false);
        dialogSwitch.show(getActivity().getSupportFragmentManager(),ConfirmOrderOnlineDialog.class.getSimpleName());
    }
}
