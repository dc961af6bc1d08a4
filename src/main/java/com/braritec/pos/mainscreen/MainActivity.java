/*
 * Hosts the main POS screen. On creation it picks the first fragment, starts background loads of
 * cancel reasons, all data and the outlet's staff list, checks for an app update and registers a
 * local receiver for "order_update" broadcasts. Intents arriving at creation, on resume or through
 * onNewIntent are routed by their extras to a menu item, an order or chat, then emptied so a later
 * resume does not handle them again. Back presses go first to an order detail shown in the visible
 * right pane, then to the current fragment, and otherwise fall back to the order list or close the
 * activity. EventBus events and broadcasts update the network status, open the order menu, refresh
 * the outlet views or offer a delivery-partner switch.
 */
package com.braritec.pos.mainscreen;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.application.VersionChecker;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.chat.ChatWebViewFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.room.staff.StaffHelper;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.data.sync.DataLoader;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.event.connection.EventNetWorkChange;
import com.braritec.pos.event.order.EventCreateOrderFromMenu;
import com.braritec.pos.event.setting.EventOutletInfoChanged;
import com.braritec.pos.fcm.POSFireBaseMsgService;
import com.braritec.pos.fcm.POSFirebaseInstanceIdService;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.mainscreen.slidemenu.MenuItem;
import com.braritec.pos.menu.screen.menu.MenuListPagerForCreateOrderFrormOrderTab;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.order.detail.dialog.ConfirmOrderOnlineDialog;
import com.braritec.pos.order.detail.dialog.SwitchDeliveryPartnerDialog;
import com.braritec.pos.order.detail.screen.OrderDetailBaseFragment;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.setting.profile.screen.general.OutletInfoFragment;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NetworkUtil;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.selrebex.moments.Moments;
import com.selrebex.moments.MomentsClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MainActivity extends BaseActivity {
    private final static String TAG = MainActivity.class.getSimpleName();

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setupOrientation(this);
        initListenerChangeVisibilityRightMenu();
        SettingFragmentV2.setSettingsFirstTime();
        POSFirebaseInstanceIdService.subscribeToTopic();
        showInitialScreen();
        loadReasonData();
        loadAllData();
        loadListStaff();
        PosApplication.getInstance().initEasyImage();

        /*
         * CHECK VERSION
         */
        VersionChecker.checkUpdateApp(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setUserProperty("name", "Test");
        mFirebaseAnalytics.setUserProperty("favorite_food", "mFavoriteFood");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The receiver is registered here and unregistered in onDestroy, so it stays active for
        // the whole life of the activity, not only while the activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("order_update"));

    }

    Moments mMomentsClient;

    void initSelrebexSdk() {
        mMomentsClient = MomentsClient.getInstance(this);
        if (mMomentsClient != null) {
            Log.d("initSelrebexSdk", "mMomentsClient.isConnected()" + mMomentsClient.isConnected());
        }
    }

    /**
     * After a sign-up, menu item 6 opens once and the flag is cleared, so later launches skip this
     * branch. Otherwise an outlet with an empty phone goes to the outlet info form, and any other
     * outlet goes to the order list.
     */
    private void showInitialScreen() {
        if (PosApplication.getInstance().isFlagSignUp()) {
            clickMenuItem(new MenuItem(6));
            PosApplication.getInstance().setFlagSignUp(false);
        } else {
            if (PosApplication.getOutlet().getPhone().isEmpty()) {
                showFragment(OutletInfoFragment.newInstance());
            } else {
                showFragment(new OrderListPagerFragment());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }

    public void openFilterMenu() {
        openOptionsMenu();
    }


    @Override
    public void onBackPressed() {
        try {
            // The right pane takes the back press only when it holds an order detail and is
            // visible. Otherwise the main fragment gets it, and if that fragment returns false,
            // goBackToOrdersScreen decides. Any exception here is printed and swallowed.
            if (getCurrentShowingFragment() != null) {
                //get framement right fisrt
                BaseFragment fragment = (BaseFragment) getCurrentShowingFragmentRight();
                if (fragment != null && fragment instanceof OrderDetailBaseFragment && this.findViewById(R.id.contentFrameRight).getVisibility() == View.VISIBLE) {
                    fragment.onBackPressed();
                } else if (!((BaseFragment) getCurrentShowingFragment()).onBackPressed()) {
                    goBackToOrdersScreen();
                }
            } else {
                // With no fragment showing, back closes the activity.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Quay về màn hinh list order
     */
    void goBackToOrdersScreen() {
        BaseFragment fragment = (BaseFragment) getCurrentShowingFragment();
        // From any screen except the order list, back selects menu item 1. From the order list
        // itself it closes the activity.
        if (!(fragment instanceof OrderListPagerFragment)) {
            clickMenuItem(new MenuItem(1));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        unlockSlideMenu();
        // The current intent is handled again on every resume. clearIntent empties it after
        // handling, so an order or screen from a notification opens only once.
        handleNewIntent(getIntent());
        checkStatusNetwork(NetworkUtil.getConnectivityStatus(this));


        updateCountNumber();
        getNotifications();
    }

    private void clearAllNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // The message service's static counter is reset together with the system notifications.
        POSFireBaseMsgService.mCountStatusNews = 0;
    }

    private void loadReasonData() {
        // A new sync object is created for each call, and only onGetReason does anything; the
        // other callbacks are left empty.
        OrderOnlineApiSync mOrderOnlineApiSync = new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onGetReason(boolean success, String msg, ReasonCancelOrderOnline respone) {
                if (success) {
                    // Only a successful response is stored, as JSON under this key. A failure
                    // leaves any earlier saved list in place.
                    SharedPreferencesHelper.putString("KEY_ORDER_ONLINE_REASON_CANCEL", GsonUtils.objectToJson(respone));
                }
            }

            @Override
            public void onCancel(boolean success, String msg) {

            }

            @Override
            public void onGetData(boolean success, String msg, OrderOnline respone) {

            }

            @Override
            public void onConfirm(boolean success, String msg) {

            }

            @Override
            public void onDeliveryPartnerSwitch(boolean success, String msg) {

            }

            @Override
            public void onTheWay(boolean success, String msg) {

            }

            @Override
            public void onReceived(boolean success, String msg) {

            }
        });
        mOrderOnlineApiSync.getListCancelReason(Configuration.getSecretKey());
    }

    /* load all data; the order list (id -1) marks orders as loaded */
    protected void loadAllData() {
        final DataLoader dataLoader = new DataLoader(new DataLoader.DataLoaderCallback() {
            @Override
            public void onSingleDataLoadSuccess(int singleDataId, int totalDataSuccess) {
                // Success and failure are treated alike, so a failed order load still ends the
                // wait. The isLoadOrderFinished check stops a second report from posting the
                // finished event again.
                if (singleDataId == -1 && !PosApplication.getInstance().isLoadOrderFinished()) {
                    finishLoadOrders();
                }
            }

            @Override
            public void onSingleDataLoadFail(int singleDataId, String message) {
                if (singleDataId == -1 && !PosApplication.getInstance().isLoadOrderFinished()) {
                    finishLoadOrders();
                }
            }

            @Override
            public void onDataLoadFinish() {

            }
        });

        // LOAD_ALL starts every load. onDataLoadFinish is empty, so only the order-list reports
        // have an effect here.
        dataLoader.loadData(DataLoader.LOAD_ALL);
    }

    void finishLoadOrders() {
        // The flag is set before the event is posted, so a subscriber that reads
        // isLoadOrderFinished when the event arrives already sees true.
        PosApplication.getInstance().setLoadOrderFinished(true);
        EventBus.getDefault().post(new EventHelper(EventHelper.EVENT_KEY_UPDATE_ORDER_FROM_API_FINISHED, null));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    private void handleNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The keys are checked in a fixed order: menu item, then order id, then chat message. An
        // intent carrying several of them acts only on the first match. Any non-null bundle is
        // cleared afterwards, even one that has none of these keys.
        if (bundle != null) {
            if (bundle.containsKey("key_menu_item_id")) {
                // Menu item 6 is opened whatever value the key holds, which is the same screen
                // showInitialScreen opens after a sign-up.
                clickMenuItem(new MenuItem(6));
            } else if (bundle.containsKey("key_order_id")) {
                String orderId = bundle.getString("key_order_id");

                // Notifications are cleared only when the intent asks for it, but the order is
                // opened either way.
                boolean isFromNotification = bundle.getBoolean("key_clear_notification", false);
                if (isFromNotification) {
                    clearAllNotification();
                }
                viewOrder(orderId);
            } else if (bundle.containsKey("key_chat_message")) {
                replaceFragment(new ChatWebViewFragment(), bundle, false);
            }
            clearIntent();
        }
    }

    private void clearIntent() {

        if (this.getIntent() != null) {
            Intent clearIntent = this.getIntent();
            // Extras, action, data and flags are all reset on the activity's own intent, so the
            // next handleNewIntent call from onResume finds none of the keys.
            clearIntent.replaceExtras(new Bundle());
            clearIntent.setAction("");
            clearIntent.setData(null);
            clearIntent.setFlags(0);
            this.setIntent(clearIntent);
        }
    }


    @Override
    @Subscribe
    public void onMessageEvent(Object event) {
        // Only network-change events are acted on by this catch-all subscriber; events of any
        // other type are ignored.
        if (event instanceof EventNetWorkChange) {
            int status = ((EventNetWorkChange) event).getStatus();
            checkStatusNetwork(status);
        }
    }

    @Subscribe
    public void onMessageEvent(EventCreateOrderFromMenu event) {
        if (event == null)
            return;
        replaceFragment(MenuListPagerForCreateOrderFrormOrderTab.newInstance(), event.getBundle(), true);
        if (event.isKeepRightContent())
            getViewRight().setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onMessageEvent(EventOutletInfoChanged event) {
        initOuletInfoViews();
    }


    private void loadListStaff(){
        // RestClient is initialised with the business API root right before this request, so the
        // staff call goes to that base.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        // The staff list is kept in Room, where the supervisor approval screens read it.
        RestClient.INSTANCE.getRestService().getListStaffs(PosApplication.getOutletId()).enqueue(new Callback<BaseResponse<List<StaffItem>>>() {
            @Override
            public void onResponse(Response<BaseResponse<List<StaffItem>>> response, Retrofit retrofit) {
                // The list is saved only when a body exists and its error flag is false. Other
                // responses and network failures are only logged and leave any stored staff
                // unchanged.
                if (response != null && response.body() != null && !response.body().getError()) {
                    StaffHelper.getInstance().saveStaffs(response.body().getData());
                    Log.v(TAG,"loadListStaff true");
                } else {
                    Log.v(TAG,"loadListStaff false");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.v(TAG,"loadListStaff: "+"onFailure ");
            }
        });
    }

    protected void  switchDeliveryPartner(final Order mOrder, boolean isEdit) {
        if (mOrder == null)
            return;
        // In landscape the width is 400 scaled by screen density, so density 2.0 gives 800. In
        // portrait -1 is passed instead.
        SwitchDeliveryPartnerDialog alertDialog = SwitchDeliveryPartnerDialog.newInstance(this, ScreenHelper.isLandscape(this) ? ((int) (400 * ScreenHelper.getDensity(this))) : -1, -1, mOrder, isEdit, new SwitchDeliveryPartnerDialog.OnCofirmOrderListener() {
            @Override
            public void onSwitchDeliveryPartner(boolean isSuccess, boolean isEditOrder, String msgResult) {

                // On success the order is updated locally to confirmed with an "internal" delivery
                // provider and partner, and its detail is shown again. Errors and show events are
                // ignored.
                if (isSuccess) {
                    SnackBarHelper.newInstance(getCoordinatorLayout()).showSnackBar(getString(R.string.deliveryPartnerChanged), null);
                    mOrder.setStatus(Order.ORDER_CONFIRMED);
                    if (mOrder.getDelivery() != null) {
                        mOrder.getDelivery().setProvider("internal");
                    }
                    mOrder.setDelivery_partner("internal");
                    showOrderDetail(mOrder);
                }
            }

            @Override
            public void onError(int type, String msgResult) {
            }

            @Override
            public void onShow(int type) {

            }
        }, false);
        alertDialog.setEditOrder(false);
        alertDialog.show(getSupportFragmentManager(), ConfirmOrderOnlineDialog.class.getSimpleName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is set only by initSelrebexSdk, so it may still be null here.
        if (mMomentsClient != null)
            mMomentsClient.disconnect();
        // This call pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasSlideMenu() {
        return true;
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String orderNumber = intent.getStringExtra("order_number");
            String orderId = intent.getStringExtra("order_id");
            Order order = OrderRealmHelper.getOrderById(orderId);

            // Broadcasts without an order number are dropped.
            if (orderNumber == null)
                return;

            boolean coincideOrderNumber = false;
            String action = intent.getStringExtra("notification_code");
            // Only notify_switch_delivery does anything. If the order number differs, ignoring
            // case, from orderNoOnDetail, the switch dialog is offered with isEdit false, and
            // switchDeliveryPartner returns at once when the order is null. If the numbers match,
            // only a log line is written.
            switch (action) {
                case "notify_switch_delivery":
                    if (!orderNumber.equalsIgnoreCase(orderNoOnDetail)) {
                        AppUtils.printLog("Main!= " + orderNumber);
                        switchDeliveryPartner(order, coincideOrderNumber);
                    } else {
                        AppUtils.printLog("Main== " + orderNumber);
                    }
                    break;

                default:

                    break;
            }
        }
    };


}
