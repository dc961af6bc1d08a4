/*
 * Base activity for the POS screens. It builds the slide-menu drawer and sends each menu tap
 * through a shopping-cart check, and for some items a permission check, into fragment
 * transactions. Those transactions run on the main frame (contentFrame) and on an optional
 * right-hand pane (contentFrameRight). It keeps the menu's order and notification badges in step
 * with a live Realm query and with the notification API. Image-picker results go out as EventBus
 * events, and missing runtime permissions are requested each time the screen resumes. onCreate
 * must set the content view before any of the findViewById-based init helpers run, and the drawer
 * helpers assume hasSlideMenu() matches the layout.
 */
package com.braritec.pos.base;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appsee.Appsee;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.chat.ChatActivity;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.list.CustomerListFragment;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.data.realm.order.OrderRealm;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.event.order.EventOpenOrderOnline;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.fcm.POSFirebaseInstanceIdService;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.login.LoginActivity;
import com.braritec.pos.mainscreen.slidemenu.MenuItem;
import com.braritec.pos.mainscreen.slidemenu.SlideMenuAdapter;
import com.braritec.pos.menu.screen.menu.MenuListPagerFragment;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.notification.NotificationListFragment;
import com.braritec.pos.notification.response.Notification;
import com.braritec.pos.notification.response.NotificationListResponse;
import com.braritec.pos.options.set.OptionSetFragment;
import com.braritec.pos.order.createorder.screen.CreateOrderWithCustomerInfoFragment;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.order.list.pager.model.OrderCategory;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.saledashboard.screen.SaleDashboardMainFragmentNew;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.social.ReviewFragment;
import com.braritec.pos.supply.screen.SupplyTapFragment;
import com.braritec.pos.transaction.TransactionFragment2;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.DatabaseHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.FileHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NetworkUtil;
import com.braritec.pos.util.PermissonHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.mireria.moxsdk.MoxSdk;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Subclasses supply the layout and say whether it has a slide menu. The activity registers itself
 * as the menu adapter's click listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements SlideMenuAdapter.OnMenuItemClicked {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Found in initCoordinatorLayout; it stays null when the layout has no view with that id.
     */
    protected CoordinatorLayout coordinatorLayout;

    /**
     * Set in clickMenuItem before any permission check, so the permission success callback can
     * highlight the row that was tapped.
     */
    protected int mCurrentSelectItem;

    protected boolean mMenuClosed = true;

    public boolean showPopUpForProfileImg = true;

    /**
     * Menu rows shared with the adapter. The count updaters change these objects in place and then
     * refresh the adapter.
     */
    private List<MenuItem> items = new ArrayList<>();
    private RecyclerView mRcvSlideMenu;
    protected DrawerLayout mMenuDrawer;
    private SlideMenuAdapter mMenuAdapter;

    protected TextView tvBusinessEmail;
    protected TextView tvNameBusiness;
    protected ImageView imgProfile;
    protected ImageView imgCover;
    protected RelativeLayout rlChat;

    /**
     * Set through orderNoOnDetailScrn.
     */
    protected String orderNoOnDetail = "";

    /**
     * Opened lazily by getRealm and closed in onDestroy.
     */
    private Realm realm;

    protected TextView tvNoConnection;
    public int selectedTabPos = 0;

    public OrderCategory orderCategory = null;

    protected Dialog mWaitingDialog;
    /**
     * Kept as a field so its change listener stays attached. The null check in updateCountNumber
     * means the query and listener are set up once per activity.
     */
    private RealmResults<OrderRealm> mOrderCountResults;

    /**
     * True once a permission request has been sent. It stops checkPermissions from asking again on
     * the onResume that follows the system dialog. onStop clears it.
     */
    private boolean mCheckPermissionFlag;
    private boolean mReConnect;
    /**
     * Set once the force-close dialog is showing, after which no further permission requests are
     * made.
     */
    private boolean mShowingFlag;

    /**
     * Matched in onRequestPermissionsResult to tell this activity's request apart from others.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Shared by the permission checks in clickMenuItem and handed to the supervisor dialog, so an
     * approved supervisor check ends up in the same success switch.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String key, PermissionPendingData data) {
            // The keys are the same strings passed to PermissionManager.checkPermission. Any other
            // key is ignored.
            switch (key) {
                case "acl.pos.transaction.VIEW_TRANSACTION":
                    // The menu highlight waits until permission passes, so it is applied here
                    // using the id recorded at tap time.
                    setSelectMenu(mCurrentSelectItem);
                    TransactionFragment2.isFilter = false;
                    View rightMenu = findViewById(R.id.contentFrameRight);
                    if (rightMenu != null) {
                        rightMenu.setVisibility(View.GONE);
                    }

                    // Removes any earlier tagged instance before a new one is added. Any exception
                    // is printed and swallowed, so the add below still runs.
                    try {
                        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager()
                                .findFragmentByTag("TransactionFragment2")).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Adds on top of the current content instead of replacing it, and pushes a
                    // back-stack entry so Back returns to the previous screen. The tag lets the
                    // next open find and remove this instance.
                    getSupportFragmentManager().beginTransaction().add(R.id.contentFrame,
                            TransactionFragment2.newInstance(), "TransactionFragment2").addToBackStack(null).commit();
                    break;
                case "acl.pos.supplier.VIEW_SUPPLIER":
                    setSelectMenu(mCurrentSelectItem);
                    SupplyTapFragment supplyTapFragment = SupplyTapFragment.newInstance();
                    // Replaces the main content without a back-stack entry, so Back does not
                    // return to the previous screen.
                    replaceFragment(supplyTapFragment, null, false);
                    break;
                case "acl.pos.dashboard.VIEW_SALE_DASHBOARD":
                    setSelectMenu(mCurrentSelectItem);
                    replaceFragment(SaleDashboardMainFragmentNew.newInstance(), null, false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String key, PermissionPendingData data) {
            // Reuses this same callback, so a supervisor approval leads back into
            // onPermissionCheckSuccess with the original key.
            PermissionManager.showSuperVisorDialog(BaseActivity.this, key, checkPermissionCallback, data);
        }

        // Failure and reason-collection outcomes leave the current screen and menu highlight
        // unchanged.
        @Override
        public void onPermissionCheckFail(String key, String msg, PermissionPendingData data) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String key, PermissionPendingData data) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoxSdk.activityStart(this);
        Appsee.start();
        // Pops any back-stack entries restored by super.onCreate, so a recreated activity starts
        // with no stacked screens.
        clearStack();
        PosApplication.getInstance().updateContext();
        setContentView(getLayoutId());
        // Unregistered in onDestroy. Without that pairing the bus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().register(this);
        // Only layouts with the drawer views get the menu. closeMenu, lockSlideMenu and
        // unlockSlideMenu check hasSlideMenu for the same reason.
        if (hasSlideMenu()) {
            initSlideBar();
        }
        initCoordinatorLayout();
        initNotConnectionLayout();
        registerChanelId();
    }

    /**
     * Notification channels exist only from API 26. Creating a channel whose id already exists
     * does not reset the user's settings for it, so running this on every onCreate is harmless.
     */
    private void registerChanelId() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Returns null when the layout has no right-hand pane.
     */
    public View getViewRight() {
        return findViewById(R.id.contentFrameRight);
    }

    /**
     * closeMenu, lockSlideMenu and unlockSlideMenu use mMenuDrawer without a null check, so
     * returning true requires the layout to contain the drawer.
     */
    protected abstract boolean hasSlideMenu();

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * initMenu reassigns mMenuAdapter and installs it on the list. The three lines after that call
     * therefore act on the adapter initMenu built, which shares the same items list.
     */
    void initSlideBar() {
        mRcvSlideMenu = (RecyclerView) findViewById(R.id.rcvSlideMenu);
        mMenuDrawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        mMenuAdapter = new SlideMenuAdapter(getBaseContext(), items);

        initMenu();

        mMenuAdapter.setOnMenuItemClicked(this);
        mRcvSlideMenu.setAdapter(mMenuAdapter);
        mRcvSlideMenu.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        initOuletInfoViews();
    }

    /**
     * Requires the header views to exist in the layout. When PosApplication has no outlet info,
     * the name is blank and both images are left untouched.
     */
    public void initOuletInfoViews() {
        tvBusinessEmail = (TextView) findViewById(R.id.menu_txt_email);
        tvNameBusiness = (TextView) findViewById(R.id.menu_txt_username);
        imgProfile = (ImageView) findViewById(R.id.imv_braritec_profile);
        imgCover = (ImageView) findViewById(R.id.imgCoverMenu);
        rlChat = (RelativeLayout) findViewById(R.id.rlChat);

        // Show business name
        OutletInfo outletInfo = PosApplication.getOutletInfo();

        PosApplication.getUser_2();
        // The email view shows a fixed account-owner label, not an address.
        tvBusinessEmail.setText(getText(R.string.accountOwnner));
        tvNameBusiness.setText(outletInfo == null ? "" : outletInfo.getName());

        // Show image profile
        if (outletInfo != null) {
            String profileImage = outletInfo.getLogo();
            String coverImage = outletInfo.getCover();
            // Logo and cover load asynchronously into their views using the shared default display
            // options.
            ImageLoader.getInstance().displayImage(profileImage, imgProfile, ImageLoaderHelper.DEFAULT_OPTIONS);
            ImageLoader.getInstance().displayImage(coverImage, imgCover, ImageLoaderHelper.DEFAULT_OPTIONS);
        }

        // Closes the drawer before starting the chat screen, so the menu is not left open when the
        // user comes back.
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMenu();
                moveToChatScreen();
            }
        });
    }

    /**
     * Subscribing to Object means this receives every event posted on the default bus. The body is
     * empty.
     */
    @Subscribe
    public void onMessageEvent(Object object) {

    }

    /**
     * Requires the right pane to exist. The view's tag holds the last visibility seen, and each
     * layout pass compares against it and posts an event only on a change. For example, going from
     * VISIBLE (0) to GONE (8): the tag 0 differs from 8, so the tag becomes 8 and an event
     * carrying 8 is posted. Later passes that still see 8 post nothing.
     */
    public void initListenerChangeVisibilityRightMenu() {
        final View rightMenu = findViewById(R.id.contentFrameRight);
        rightMenu.setTag(rightMenu.getVisibility());
        rightMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibility = rightMenu.getVisibility();
                if ((int) rightMenu.getTag() != visibility) {
                    rightMenu.setTag(rightMenu.getVisibility());
                    Log.v(TAG, "RightMenu visibility: " + visibility);
                    EventBus.getDefault().post(new EventHelper("KEY_RIGHT_MENU_CHANGE_VISIBILITY", visibility));
                }
            }
        });
    }

    /**
     * Rows appear in the order added, each starting with a count of 0. Rows are appended without
     * clearing the list, so calling this twice would list every row twice.
     */
    public void initMenu() {
        // Menu item ids: 1 orders, 2 sale dashboard, 4 transaction, 5 setting, 6 menu, 7 log out,
        // 11 options, 12 customers, 19 review, 21 notification
        items.add(new MenuItem(MenuItem.MENU_ITEM_SALE_DASHBOARD, this.getString(R.string.SaleDashboard), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_ORDER, this.getString(R.string.menu_item_orders), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_MENU, this.getString(R.string.menu_item_menu), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_OPTIONS, this.getString(R.string.menu_item_options), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_CUSTOMER, this.getString(R.string.menu_item_customer), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_REVIEW_AND_RATING, this.getString(R.string.rating_and_review), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_TRANSACTION, this.getString(R.string.menu_item_transaction), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_NOTIFICATION, this.getString(R.string.menu_item_notification), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_SETTING, this.getString(R.string.menu_item_setting), 0L, false));
        items.add(new MenuItem(MenuItem.MENU_ITEM_LOGOUT, this.getString(R.string.setting_logout), 0L, false));

        mMenuAdapter = new SlideMenuAdapter(getBaseContext(), items);
        mMenuAdapter.setOnMenuItemClicked(this);
        mRcvSlideMenu.setAdapter(mMenuAdapter);
        mRcvSlideMenu.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The orders row is highlighted by default until another item is chosen.
        mMenuAdapter.setSelect(MenuItem.MENU_ITEM_ORDER);
        initVersionViews();
    }

    /**
     * The label joins three parts with spaces. For example, a version label "Version", a version
     * name "2.3" and a server description "Test" give "Version 2.3 Test".
     */
    void initVersionViews() {
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);

        String versionNumber = getString(R.string.version) + " " + AppInfoHelper.getAppVersionName(this) + " "
                + PosApplication.getInstance().getServerTypeDescription();
        tvVersion.setText(versionNumber);
    }

    /**
     * Requires the slide menu to be initialised, because mMenuAdapter is used without a null
     * check. Only the first notification row is updated, and then the whole list is redrawn.
     */
    public void updateNotificationCount(int notificationCount) {
        for (MenuItem item : items) {
            if (MenuItem.MENU_ITEM_NOTIFICATION == item.getId()) {
                item.setCount(notificationCount);
                break;
            }
        }

        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Counts orders in any of four statuses by chaining OR conditions. For example, two confirmed
     * orders and one pending order give a badge of 3. The first count is shown at once, and the
     * listener updates it on every Realm change until closeRealm closes the instance in onDestroy.
     */
    public void updateCountNumber() {
        if (mOrderCountResults == null) {
            mOrderCountResults = getRealm().where(OrderRealm.class).equalTo("status", Integer.valueOf(Order.ORDER_CONFIRMED)).
                    or().equalTo("status", Integer.valueOf(Order.ORDER_DELIVERING)).
                    or().equalTo("status", Integer.valueOf(Order.ORDER_DELIVERED)).
                    or().equalTo("status", Integer.valueOf(Order.ORDER_PENDING)).findAll();
            updateOrderOnlineCount(mOrderCountResults.size());
            mOrderCountResults.addChangeListener(new RealmChangeListener<RealmResults<OrderRealm>>() {
                @Override
                public void onChange(RealmResults<OrderRealm> results) {
                    int count = results.size();
                    updateOrderOnlineCount(count);
                }
            });
        }
    }

    /**
     * Like updateNotificationCount, this needs mMenuAdapter to exist. It is only reached from
     * updateCountNumber.
     */
    private void updateOrderOnlineCount(int count) {
        // Id 1 is the orders row added in initMenu.
        for (MenuItem item : items) {
            if (MenuItem.MENU_ITEM_ORDER == item.getId()) {
                item.setCount(count);
                break;
            }
        }
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Empty hook for subclasses.
     */
    public void updateNewOrderCount() {
    }

    public void initCoordinatorLayout() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
    }

    public void initNotConnectionLayout() {
        tvNoConnection = (TextView) findViewById(R.id.tv_no_connection_layout);
    }

    public View getViewNotConnectionLayout() {
        return tvNoConnection;
    }

    /**
     * TYPE_NOT_CONNECTED shows the offline banner and any other status hides it. Exceptions, such
     * as a layout without the banner view, are swallowed.
     */
    public void checkStatusNetwork(int status) {
        try {
            if (status == NetworkUtil.TYPE_NOT_CONNECTED) {
                getViewNotConnectionLayout().setVisibility(View.VISIBLE);
            } else {
                getViewNotConnectionLayout().setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * Null-checks the drawer directly, whereas closeMenu relies on hasSlideMenu instead.
     */
    public void openMenu() {
        if (mMenuDrawer != null) {
            mMenuDrawer.openDrawer(Gravity.START);
        }
    }

    protected void closeMenu() {
        if (hasSlideMenu()) {
            mMenuDrawer.closeDrawers();
        }
    }

    public void lockSlideMenu() {
        if (hasSlideMenu()) {
            mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void unlockSlideMenu() {
        if (hasSlideMenu()) {
            mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onMenuItemClicked(MenuItem menuItem) {
        checkOrderInCart(menuItem);
    }

    public void setSelectMenu(int menuId) {
        mMenuAdapter.setSelect(menuId);
    }

    /**
     * Closes the drawer, records the tapped id and hides the keyboard before switching screens.
     * Ids with no case below do nothing more.
     */
    public void clickMenuItem(final MenuItem menuItem) {
        closeMenu();
        mCurrentSelectItem = menuItem.getId();
        hideKeyboard();
        switch (menuItem.getId()) {

            case MenuItem.MENU_ITEM_SETTING:
                mMenuAdapter.setSelect(menuItem.getId());
                replaceFragment(SettingFragmentV2.newInstance(), null, false);
                break;
            case MenuItem.MENU_ITEM_ORDER:
                mMenuAdapter.setSelect(menuItem.getId());
                // Posts the close-detail event after showing the list, so any open online-order
                // detail is told to close.
                showFragment(new OrderListPagerFragment());
                EventBus.getDefault().post(new EventHelper("KEY_CLOSE_DETAIL_ONLINE_ORDER", null));
                break;
            case MenuItem.MENU_ITEM_NOTIFICATION:
                mMenuAdapter.setSelect(menuItem.getId());
                replaceFragment(new NotificationListFragment(), null, false);
                break;
            case MenuItem.MENU_ITEM_SALE_DASHBOARD:
                // Navigation and highlighting happen in checkPermissionCallback only if the check
                // succeeds.
                PermissionManager.checkPermission("acl.pos.dashboard.VIEW_SALE_DASHBOARD", checkPermissionCallback, null);
                break;
            case MenuItem.MENU_ITEM_LOGOUT:
                // Log out only asks for confirmation. The positive button dismisses the dialog and
                // then calls logOut, and the negative button just dismisses it.
                MaterialDialogUtil.buildDialog(this, getString(R.string.setting_logout),
                        getString(R.string.screen_setting_logout_confirm),
                        getString(R.string.setting_logout),
                        getString(R.string.screen_setting_logout_no),
                        true,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                logOut();

                            }
                        },
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case MenuItem.MENU_ITEM_CUSTOMER:
                mMenuAdapter.setSelect(menuItem.getId());
                replaceFragment(CustomerListFragment.newInstance(this), null, false);
                break;
            case MenuItem.MENU_ITEM_TRANSACTION:
                PermissionManager.checkPermission("acl.pos.transaction.VIEW_TRANSACTION", checkPermissionCallback, null);
                break;
            case MenuItem.MENU_ITEM_REVIEW_AND_RATING:
                mMenuAdapter.setSelect(menuItem.getId());
                replaceFragment(new ReviewFragment(), null, false);
                break;
            case MenuItem.MENU_ITEM_MENU:
                mMenuAdapter.setSelect(menuItem.getId());
                MenuListPagerFragment menuListPagerFragment = MenuListPagerFragment.newInstance();
                Bundle bundle = new Bundle();
                // Flags the menu screen as not creating an order. viewEditOrder passes the same
                // key as true.
                bundle.putBoolean("KEY_CREATE_NEW_ORDER", false);
                replaceFragment(menuListPagerFragment, bundle, false);
                break;
            case MenuItem.MENU_ITEM_OPTIONS:
                mMenuAdapter.setSelect(menuItem.getId());
                replaceFragment(OptionSetFragment.newInstance(this), null, false);
                break;
        }
    }

    /**
     * When ShopCart reports an order in progress, the user must confirm. Confirming clears the
     * cart and continues to the same item. Declining only closes the drawer and stays on the
     * current screen. Otherwise any leftover items are cleared silently, so navigation always
     * leaves the cart empty.
     */
    private void checkOrderInCart(final MenuItem menuItem) {
        if (ShopCart.checkOrderInShopCart()) {
            MaterialDialogUtil.buildDialog(this,
                    null,
                    getString(R.string.cancel_order),
                    getString(R.string.cancel),
                    getString(R.string.no_thanks),
                    true,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            ShopCart.clearOrder();
                            clickMenuItem(menuItem);
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            closeMenu();
                        }
                    }).show();
        } else {
            if (!ShopCart.getOrder().getItems().isEmpty()) {
                ShopCart.clearOrder();
            }
            clickMenuItem(menuItem);
        }
    }

    /**
     * init default fragment.
     *
     * @param fragment {@link Fragment} default.
     */
    public void initDefaultFragment(Fragment fragment, Bundle bundle) {
        // Overwrites any existing arguments. The fragment is added with its class name as tag and
        // no back-stack entry. commitAllowingStateLoss lets this run even after state was saved,
        // at the cost of the change possibly being lost.
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * Get showing {@link Fragment}.
     */
    public Fragment getCurrentShowingFragment() {
        // Returns the fragment currently at the top of the main frame, or null when it is empty.
        return getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /**
     * Get showing {@link Fragment}.
     */
    protected Fragment getCurrentShowingFragmentRight() {
        // Returns the fragment currently shown in the right-hand pane, or null when none is there.
        return getSupportFragmentManager().findFragmentById(R.id.contentFrameRight);
    }

    /**
     * Show the corresponding {@link Fragment} to menu item clicked.
     */
    public void showFragment(Fragment newFragment) {
        // Compares instances. A newly created fragment never equals the current one, so callers
        // passing a new instance always replace the content.
        if (getCurrentShowingFragment() != newFragment) {
            replaceFragment(newFragment, null, false);
        }
    }

    /**
     * Arguments that newInstance set are kept, so a recreated screen finds them; the bundle's
     * entries are added to them.
     */
    private static void keepArguments(Fragment fragment, Bundle bundle) {
        // setArguments throws once a fragment is added and its state saved. Merging into the
        // existing bundle avoids calling it again. A null bundle leaves the existing arguments
        // unchanged.
        if (fragment.getArguments() == null) {
            fragment.setArguments(bundle);
        } else if (bundle != null) {
            fragment.getArguments().putAll(bundle);
        }
    }

    /**
     * Hides the right pane and replaces everything in the main frame. When isAddStack is true, the
     * back-stack entry is named after the fragment's class, so Back restores the previous content.
     */
    public void replaceFragment(Fragment fragment, Bundle bundle, boolean isAddStack) {
        keepArguments(fragment, bundle);
        View rightLayout = findViewById(R.id.contentFrameRight);
        if (rightLayout != null) {
            rightLayout.setVisibility(View.GONE);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment);
        if (isAddStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * An instance already held by the fragment manager is first taken out of its current place
     * (TransactionFragment2 through replaceFragment, others by a separate remove commit). It is
     * then added on top. Queued commits run in the order they were made.
     */
    public void addFragment(Fragment fragment, Bundle bundle, boolean isAddStack) {
        keepArguments(fragment, bundle);
        View rightLayout = findViewById(R.id.contentFrameRight);
        if (rightLayout != null) {
            rightLayout.setVisibility(View.GONE);
        }
        if (fragment.isAdded()) {
            if (fragment instanceof TransactionFragment2) {
                replaceFragment(fragment, null, false);
            } else {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment);

        if (isAddStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Unlike the overloads above, this variant and the next one overwrite the arguments directly
     * and require the layout to have the right pane, which is not null-checked.
     */
    public void replaceFragment(int frameId, Fragment fragment, Bundle bundle, boolean isAddStack) {
        fragment.setArguments(bundle);
        View rightLayout = findViewById(R.id.contentFrameRight);
        rightLayout.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(frameId, fragment);
        if (isAddStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void addFragment(int frameId, Fragment fragment, Bundle bundle, boolean isAddStack) {
        fragment.setArguments(bundle);

        View rightLayout = findViewById(R.id.contentFrameRight);
        rightLayout.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().add(frameId, fragment);
        if (isAddStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A null fragment skips the removal, but the right pane is still hidden, so the layout must
     * contain it.
     */
    public void closeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        View rightLayout = findViewById(R.id.contentFrameRight);
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the focused view's window token. With nothing focused, the keyboard is left as it is,
     * and exceptions are only printed.
     */
    public void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                //Hide the keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the view explicitly, for cases where the keyboard belongs to a view that may not hold
     * focus.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            try {
                //Hide the keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the right pane and looks up an existing fragment by class-name tag. With none present
     * the fragment is added, otherwise the pane's contents are replaced. Either way a back-stack
     * entry named after the class is pushed, so Back undoes the pane change.
     */
    public void addFragmentToRight(Fragment fragment, Bundle bundle) {
        View rightMenu = findViewById(R.id.contentFrameRight);
        rightMenu.setVisibility(View.VISIBLE);
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction().add(R.id.contentFrameRight, fragment, fragment.getClass().getName());
            ft.addToBackStack(fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.contentFrameRight, fragment, fragment.getClass().getName());
            ft.addToBackStack(fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The tag comes from the caller, but the back-stack entry is named after the class. An earlier
     * fragment with the same tag is removed in its own commit before the new one is added on top
     * of the main frame.
     */
    public void addFragmentNoReplace(Fragment fragment, Bundle bundle, boolean isAddStack, String tag) {
        fragment.setArguments(bundle);
        View rightMenu = findViewById(R.id.contentFrameRight);
        rightMenu.setVisibility(View.GONE);
        Fragment prevFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (prevFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, tag);
            if (isAddStack) {
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
            }
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().remove(prevFragment).commitAllowingStateLoss();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, tag);
            if (isAddStack) {
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
            }

            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Closing the Realm here also ends the order-count listener, whose results belong to this
        // instance.
        super.onDestroy();
        closeRealm();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language to the base context before wrapping it with ViewPump, so
        // every inflated view uses that locale.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LanguageHelper.settingLanguage(newBase)));
    }

    @Override
    public void onBackPressed() {
        try {
            if (getCurrentShowingFragment() != null) {
                BaseFragment base = (BaseFragment) getCurrentShowingFragment();
                if (!base.onBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Display process dialog in case any action execute in background*/
    private ProgressDialog progress;

    /**
     * One dialog is created and reused. Its message is set only when it is created, so if the
     * first call passes "Sending" and a later call passes "Saving", the dialog still shows
     * "Sending".
     */
    public void showProgress(String message) {
        if (progress == null) {
            progress = new ProgressDialog(this);
            if (!TextUtils.isEmpty(message)) {
                progress.setMessage(message);
            }
            progress.setIndeterminate(true);
            progress.show();
        } else {
            progress.show();
        }
    }

    /**
     * Dismisses without dropping the instance, so showProgress can show the same dialog again.
     */
    public void cancelProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 ||
                requestCode == 1001 ||
                requestCode == 1002 ||
                requestCode == 1002 ||
                requestCode == 1004) {
            EventPickImage pickImageEvent = new EventPickImage(requestCode, null, false);
            pickImageEvent.setResultCode(resultCode);
            EventBus.getDefault().post(pickImageEvent);
            return;
        }

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used. Camera shots are processed in the background
                // before posting, while other sources are posted straight away with the camera
                // flag false.
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    processImageFromCamera(type, imagesFiles.get(0));
                } else {
                    EventBus.getDefault().post(new EventPickImage(type, imagesFiles.get(0), false));
                }
            }

            // Runs ImageLoaderHelper.processRotatedBitmap on the photo and saves the result under
            // the fixed name camera_photo.jpg off the main thread. The saved file is posted with
            // the camera flag set to true.
            private void processImageFromCamera(final int type, final File imageFile) {
                AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, File>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected File doInBackground(Object[] params) {
                        Bitmap bitmap = ImageLoaderHelper.processRotatedBitmap(imageFile.getAbsolutePath());
                        return FileHelper.saveBitmap("camera_photo.jpg", bitmap);
                    }

                    @Override
                    protected void onPostExecute(File file) {
                        super.onPostExecute(file);
                        EventBus.getDefault().post(new EventPickImage(type, file, true));

                    }
                });
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled camera capture deletes any photo EasyImage kept, when one exists.
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    //Cancel handling, we may delete taken photo if we don't want to keep it.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getApplicationContext());
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
            }
        });
    }

    /**
     * The language position and menu style are read before the preferences are cleared, and both
     * are restored afterwards. Doing it in the other order would lose them. The topic unsubscribe
     * and database wipe happen before the login screen starts and this activity finishes.
     */
    public void logOut() {
        int lang = LanguageHelper.getSavedLanguagePosition(this);
        Intent logoutIntent = new Intent(this, LoginActivity.class);
        POSFirebaseInstanceIdService.unSubscribeFromTopic();
        int style = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", 0);
        SharedPreferencesHelper.clear();
        SharedPreferencesHelper.putInt("KEY_STYLE_MENU", style);
        DatabaseHelper.clearDataBase(this);
        LanguageHelper.setLocale(this, lang);
        startActivity(logoutIntent);
        finish();
    }

    /**
     * A confirmed order with source 0 opens the edit screen. Any other order opens its detail: in
     * the right pane in landscape, or replacing the main content with a back-stack entry in
     * portrait.
     */
    public void showOrderDetail(Order order) {
        if (order.getStatus() == Order.ORDER_CONFIRMED && order.getSource() == 0) {
            viewEditOrder(order);
        } else {
            if (ScreenHelper.isLandscape(getApplicationContext())) {
                addFragmentToRight(OrderOnlineDetailFragment.newInstance(order), null);
            } else {
                replaceFragment(OrderOnlineDetailFragment.newInstance(order), null, true);
            }
        }
    }

    /**
     * Marks the order as being edited and makes it the only order in ShopCart. The new screen then
     * works on the cart's copy from ShopCart.getOrder().
     */
    private void viewEditOrder(Order order) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CREATE_NEW_ORDER", true);
        bundle.putBoolean("KEY_EDIT_ORDER", true);
        order.setEditOrder(true);
        ShopCart.clearOrder();
        ShopCart.setOrder(order);
        if (ScreenHelper.isLandscape(this)) {
            addFragmentToRight(CreateOrderWithCustomerInfoFragment.newInstance(ShopCart.getOrder()), bundle);
        } else {
            replaceFragment(CreateOrderWithCustomerInfoFragment.newInstance(ShopCart.getOrder()), bundle, true);
        }
    }

    /**
     * Null or empty ids are ignored. The local Realm lookup runs off the main thread, and only
     * when it finds nothing is the order requested from the server.
     */
    public void viewOrder(final String orderId) {
        Log.v(TAG, "orderId: " + orderId);
        if (orderId != null && !orderId.equals("")) {
            new AsyncTask<Void, Void, Order>() {
                @Override
                protected Order doInBackground(Void... params) {
                    return OrderRealmHelper.getOrderById(orderId);
                }

                @Override
                protected void onPostExecute(Order order) {
                    super.onPostExecute(order);
                    if (order != null) {
                        showOrderDetail(order);
                    } else {
                        Log.v(TAG, "order: " + order);
                        getOrderOnlineInfo(getApplicationContext(), Configuration.getSecretKey(), orderId);
                    }
                }
            }.execute();
        }
    }

    /**
     * The progress dialog shown here is dismissed by every callback except
     * onDeliveryPartnerSwitch. onGetData converts the fetched order, shows it, saves it to Realm
     * and announces it on the bus. A null order only closes the progress dialog.
     */
    protected void getOrderOnlineInfo(Context context, String secretKey, String orderOnlineNo) {
        showProgress(getString(R.string.msg_sending));
        OrderOnlineApiSync orderOnledSync = new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onDeliveryPartnerSwitch(boolean accept, String message) {

            }

            @Override
            public void onConfirm(boolean accept, String message) {
                cancelProgress();
            }

            @Override
            public void onCancel(boolean accept, String message) {
                cancelProgress();
            }

            @Override
            public void onReceived(boolean accept, String message) {
                cancelProgress();
            }


            @Override
            public void onGetData(boolean accept, String message, OrderOnline orderOnline) {
                cancelProgress();
                Log.v(TAG, "GetData: accept =" + accept);
                Log.v(TAG, "GetData: message =" + message);
                if (orderOnline != null) {
                    Log.v(TAG, "GetData: orderOnline =" + orderOnline.getOutlet().getName());
                    Order order = Order.convertOrderOlineToOrderModel(orderOnline);
                    showOrderDetail(order);
                    OrderRealmHelper.saveOrder(order);
                    EventBus.getDefault().post(new EventOpenOrderOnline(order));
                }
            }

            @Override
            public void onTheWay(boolean accept, String message) {
                cancelProgress();
            }

            @Override
            public void onGetReason(boolean accept, String message, ReasonCancelOrderOnline reasonCancelOrderOnline) {
                cancelProgress();
            }
        });

        orderOnledSync.getOrder(secretKey, orderOnlineNo);
    }

    /**
     * Clear all fragment that has been inserted in back stack.
     */
    protected void clearStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int totalFragmentCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < totalFragmentCount; i++) {
            fragmentManager.popBackStackImmediate();
        }
        Log.d(TAG, "clear stack; " + totalFragmentCount);
    }

    /**
     * Get the current {@link Realm} instance. If it is null or closed, create a new one.
     */
    protected Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    /**
     * Clears the field after closing, so a later getRealm opens a fresh instance.
     */
    protected void closeRealm() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermissions();
    }

    @Override
    public void onStop() {
        // Resetting here means permissions are checked again the next time the activity comes back
        // to the foreground.
        super.onStop();
        mCheckPermissionFlag = false;
    }

    /**
     * Below API 23 permissions are granted at install time, so the check passes without querying
     * PermissonHelper.
     */
    protected boolean checkPermissionsAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (PermissonHelper.getDisablePermission(this).size() == 0);
    }

    private void checkPermissions() {
        Log.d(TAG, "checkPermissions");
        if (!mCheckPermissionFlag && !mShowingFlag) {
            if (!checkPermissionsAllowed()) {
                List<String> deniedPermissions = PermissonHelper.getDisablePermission(this);
                String[] deniedArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                // Reached only when the check above failed, which can only happen on API 23 or
                // later, where Activity.requestPermissions exists.
                requestPermissions(deniedArray, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                mCheckPermissionFlag = true;
            }
        }
    }

    protected void onSuccessPermission() {
        // Hook for subclasses.
    }

    /**
     * The dialog cannot be cancelled, and its only button finishes the activity. Setting
     * mShowingFlag stops checkPermissions from requesting again.
     */
    private void onPermissionDenied(String disablePermissionName) {
        new MaterialDialog.Builder(this)
                .title(R.string.force_close_app_title)
                .content(R.string.force_close_app_msg)
                .positiveText(R.string.close_app)
                .positiveColor(getResources().getColor(R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                        finish();
                    }
                })
                .cancelable(false)
                .build().show();
        mShowingFlag = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                Map<String, Integer> perms = new HashMap<>();
                for (String per : PermissonHelper.sRequiredPermissions) {
                    perms.put(per, PackageManager.PERMISSION_GRANTED);
                }

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                StringBuilder disablePermissionNames = new StringBuilder();

                int disableNumber = 0;
                for (String requiredPermission : PermissonHelper.sRequiredPermissions) {
                    // Unboxing is safe because the loop above put every required permission into
                    // the map.
                    int grantResult = perms.get(requiredPermission);
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        // Denied names are joined with ", ". For example, two denied permissions
                        // named A and B give "A, B" and a disableNumber of 2.
                        if (disableNumber > 0) {
                            disablePermissionNames.append(", ");
                        }
                        String permissionName = PermissonHelper.getDisablePermissionName(requiredPermission);
                        disablePermissionNames.append(permissionName);
                        disableNumber++;
                    }
                }

                if (disableNumber == 0) {
                    onSuccessPermission();

                } else {
                    onPermissionDenied(disablePermissionNames.toString());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Points RestClient at the business API root before each call. Only notifications with status
     * 0 are counted, and the menu badge is set to that number, or 0 when there are none.
     */
    public void getNotifications() {
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getNotifications(PosApplication.getToken(), Configuration.getSecretKey(), PosApplication.getOutletId(), 1).enqueue(new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Response<NotificationListResponse> response, Retrofit retrofit) {
                if (response != null && response.isSuccess() && response.body() != null) {
                    List<Notification> notifications = new ArrayList<>();
                    notifications.clear();
                    for (Notification item : response.body().getResult().getNotifications()) {
                        if (item.getStatus() == 0) {
                            notifications.add(item);
                        }
                    }
                    int statusCount = notifications.size();
                    if (statusCount > 0) {
                        updateNotificationCount(statusCount);
                    } else {
                        updateNotificationCount(0);
                    }
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message;

                    if (error == null || error.getMessage() == null) {
                        message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    } else {
                        message = error.getMessage().getGeneral();
                    }
                    // Failed responses are only logged as JSON and leave the badge unchanged.
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Concatenating with "" shows the text "null" when the throwable has no message.
                Toast.makeText(BaseActivity.this, "" + t.getMessage(), Toast.LENGTH_LONG).show();

                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Starts the chat screen on top without finishing this activity, so Back returns here.
     */
    public void moveToChatScreen(){
        Intent intent = new Intent(this,ChatActivity.class);
        startActivity(intent);
    }

    /**
     * Records the order number currently shown in detail and logs it.
     */
    public void orderNoOnDetailScrn(String orderNo){
        this.orderNoOnDetail = orderNo;
        AppUtils.printLog("OrderNoSet:"+ orderNoOnDetail);
    }

}
