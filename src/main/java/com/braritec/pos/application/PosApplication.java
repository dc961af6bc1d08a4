/*
 * Android application class that prepares preferences and locale in attachBaseContext, then in
 * onCreate stores the static instance and runs init to set up storage, images, fonts, tax and
 * discount helpers, a launcher badge, tracking SDKs and a chat websocket. Many members are static
 * accessors over SharedPreferencesHelper. Simple values are stored directly, while login,
 * outlet-role and setting objects are stored as JSON and rebuilt with GsonUtils on every read.
 * Outlet, business and user lookups all start from the stored login and outlet-role JSON, so they
 * yield null or empty strings until those are saved.
 */
package com.braritec.pos.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.R;
import com.braritec.pos.chat.ChatWebViewFragment;
import com.braritec.pos.data.model.login.OutletInfo;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.data.model.login.User;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;
import com.braritec.pos.data.realm.RealmHelper;
import com.braritec.pos.data.realm.order.OrderRealm;
import com.braritec.pos.data.room.discount.DiscountHelper;
import com.braritec.pos.data.room.staff.Permission;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.data.room.tax.TaxHelper;
import com.braritec.pos.fcm.POSFireBaseMsgService;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.network.api.model.login.LoginResponse;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.socket.WebSocketClient;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.mireria.moxsdk.MoxSdk;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.message.BasicNameValuePair;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * The Pos application.
 */
public class PosApplication extends Application {

    private static final String TAG = "PosApplication";
    /**
     * Set in onCreate, so getInstance returns null before the application object has been created.
     */
    private static PosApplication sInstance;
    /**
     * Plain field set only through setCurrentActivity by callers; nothing here clears it when that
     * activity is destroyed.
     */
    private Activity mCurrentActivity;
    /**
     * Live query results kept in a field so the change listener attached in updateBadger stays
     * registered; a non-null value also marks the badge as already wired.
     */
    private RealmResults<OrderRealm> mOrderCountResults;

    /**
     * Held only in memory, unlike the preference-backed values, so it resets to false whenever the
     * process restarts.
     */
    private boolean flagSignUp;

    /**
     * Opens a websocket to the chat base path with an empty header list and routes incoming text
     * frames through onMessage below.
     */
    private void initWebSocket() {
        List<BasicNameValuePair> extraHeaders = Arrays.asList(new BasicNameValuePair[0]);

        WebSocketClient webSocketClient = new WebSocketClient(URI.create(ChatWebViewFragment.getBasePath()), new WebSocketClient.Listener() {
            @Override
            public void onConnect() {
                Log.d(TAG, "Connected!");
            }

            @Override
            public void onMessage(String message) {
                // Parses the frame into ChatResponse. A notification is raised only when the
                // action is "command" and payload "toid" equals the current outlet's business
                // uuid. For example, {"action":"command","payload":{"toid":"B1","message":"hi"}}
                // with biz_uuid "B1" shows "hi"; any other action or toid is ignored.
                ChatResponse response = GsonUtils.jsonToObject(message, ChatResponse.class);
                OutletInfo outlet = getOutlet();
                if (outlet != null && "command".equals(response.getAction()) && response.getPayload() != null
                        && response.getPayload().get("toid") != null && response.getPayload().get("toid").equals(outlet.getBiz_uuid())) {
                    output(response.getPayload().get("message"));
                }
            }

            @Override
            public void onMessage(byte[] data) {
                Log.d(TAG, String.format("Got binary message! %s", data));
            }

            @Override
            public void onDisconnect(int code, String reason) {
                Log.d(TAG, String.format("Disconnected! Code: %d Reason: %s", code, reason));
                // Reconnect whenever the connection drops
                initWebSocket();
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "Error!", error);
            }

        }, extraHeaders);
        webSocketClient.connect();
    }

    /**
     * Shape of a chat frame as filled by Gson from its fields; payload holds string pairs such as
     * "toid" and "message".
     */
    private final class ChatResponse {
        private String action;
        private Map<String, String> payload;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public Map<String, String> getPayload() {
            return payload;
        }

        public void setPayload(Map<String, String> payload) {
            this.payload = payload;
        }
    }

    /**
     * Shows a local notification titled "New message" carrying a "key_chat_message" event, so chat
     * text reaches the user even without the chat screen open.
     */
    private void output(String message) {
        POSFireBaseMsgService.showNotification(this, "New message", message, new EventHelper("key_chat_message", ""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate application");
        sInstance = this;
        init();
    }

    /**
     * Steps run in this order on every process start. updateBadger reads the default Realm, so it
     * stays after RealmHelper.init. The websocket is opened last.
     */
    protected void init() {
        RealmHelper.init(this);
        ImageLoaderHelper.initImageLoader(this);
        initDefaultFont();
        TaxHelper.getInstance().init();
        DiscountHelper.getInstance().init();
        updateBadger();
        initEasyImage();
        addStrictMode();


        initMoxSdk();
        initWebSocket();


    }

    /**
     * Starts the Mox SDK and then AppsFlyer tracking with the key from the string resource. Both
     * sandbox and ad-test modes are turned off. The conversion listener's callbacks are left
     * empty, so attribution results are received but not used.
     */
    private void initMoxSdk() {
        MoxSdk.init(getApplicationContext());
        MoxSdk.startTracking(PosApplication.this);

        MoxSdk.setSandboxMode(false);
        MoxSdk.setAdTestMode(false);

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {

            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        };
        AppsFlyerLib.getInstance().init(getString(R.string.AF_DEV_KEY), conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(PosApplication.this);
    }

    public void addStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Idempotent: only the first call queries pending orders (status Order.ORDER_PENDING), sets
     * the launcher badge to their count and registers a listener. For example, 3 pending orders
     * show 3, and the badge follows each later change in that result set.
     */
    public void updateBadger() {
        if (mOrderCountResults == null) {
            mOrderCountResults = Realm.getDefaultInstance().where(OrderRealm.class).equalTo("status", Integer.valueOf(Order.ORDER_PENDING)).findAll();
            ShortcutBadger.applyCount(getApplicationContext(), mOrderCountResults.size());
            mOrderCountResults.addChangeListener(new io.realm.RealmChangeListener<RealmResults<OrderRealm>>() {
                @Override
                public void onChange(RealmResults<OrderRealm> orderRealms) {
                    ShortcutBadger.applyCount(getApplicationContext(), orderRealms.size());
                }
            });
        }
    }

    public static PosApplication getInstance() {
        return sInstance;
    }

    /**
     * Runs before onCreate, which is why the preference helper is initialised here. That makes it
     * ready for the locale-wrapped base context and every static getter below. MultiDex.install is
     * attempted after the base context is attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferencesHelper.init(base);
        super.attachBaseContext(LanguageHelper.settingLanguage(base));
        try {
            MultiDex.install(this);
        } catch (Exception e) {
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * Defaults to 3 when nothing is stored. getServerTypeDescription and getEnv map the value.
     */
    public int getServerType() {
        return SharedPreferencesHelper.getInt("key_api_server_config", 3);
    }

    public void setServerType(int serverType) {
        SharedPreferencesHelper.putInt("key_api_server_config", serverType);
    }

    /**
     * 0→"Develop", 1→"QA", 2→"Staging", 3→an empty label, and anything else→"Unknown". The default
     * server type therefore shows no label.
     */
    public String getServerTypeDescription() {
        int serverType = getServerType();
        switch (serverType) {
            case 0:
                return "Develop";
            case 1:
                return "QA";
            case 2:
                return "Staging";
            case 3:
                return "";
        }
        return "Unknown";
    }

    public static String getToken() {
        return SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_TOKEN);
    }

    public static void setCurrency(String value) {
        SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_CURRENCY, value);
    }

    public static void setEnableVoucher(boolean value) {
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.KEY_ENABLE_VOUCHER, value);
    }

    public static boolean getEnableVoucher() {
        return SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.KEY_ENABLE_VOUCHER, false);
    }

    public static void setEnableLoyalty(boolean value) {
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.KEY_ENABLE_LOYALTY, value);
    }

    public static boolean getEnableLoyalty() {
        return SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.KEY_ENABLE_LOYALTY, false);
    }

    public static void setEnableSuspendDelivery(boolean value) {
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.KEY_ENABLE_SUSPEND_DELIVERY, value);
    }

    public static boolean getEnableSuspendDelivery() {
        return SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.KEY_ENABLE_SUSPEND_DELIVERY, false);
    }

    public static void setEnableSuspendTakeaway(boolean value) {
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.KEY_ENABLE_SUSPEND_TAKEAWAY, value);
    }

    public static boolean getEnableSuspendTakeaway() {
        return SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.KEY_ENABLE_SUSPEND_TAKEAWAY, false);
    }

    public static void setEnableDineIn(boolean value) {
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.KEY_ENABLE_SUSPEND_DINE_IN, value);
    }

    public static boolean getEnableDineIn() {
        return SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.KEY_ENABLE_SUSPEND_DINE_IN, false);
    }

    public static void setLalaMoveDelivery(String value){
        SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_LALAMOVE_DELIVERY, value);
    }

    public static String getLalaMoveDelivery(){
        return SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_LALAMOVE_DELIVERY, null);
    }

    /**
     * The preference key comes from the caller, so each key holds its own flag, and a key never
     * written reads as false.
     */
    public static void setIsPendingOnLalaMove(String key, boolean value){
        SharedPreferencesHelper.putBoolean(key, value);
    }

    public static boolean getIsPendingOnLalaMove(String key) {
        return SharedPreferencesHelper.getBoolean(key, false);
    }

    public static void setKeyLastOrderSyncOn(String value) {
        SharedPreferencesHelper.putString("last_order_sync", value);
    }

    /**
     * Falls back to a fixed default timestamp string when no order sync time has been stored yet.
     */
    public static String getKeyLastOrderSyncOn() {
        return SharedPreferencesHelper.getString("last_order_sync", "2011-05-01 00:00:00");
    }

    public static String getCurrency() {
        Currency.getInstance(Locale.US).getCurrencyCode();
        return SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_CURRENCY);
    }

    /**
     * Builds the HTTP Authorization value by prefixing "Bearer " to the stored token saved by
     * setToken or saveLoginInfo.
     */
    public static String getAuthorization() {
        return "Bearer " + SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_TOKEN);
    }


    public static void setLoggedin(boolean bool) {
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.KEY_LOGGED_IN, bool);
    }

    public static void setFirstLoggedin(boolean bool) {
        SharedPreferencesHelper.putBoolean(SharedPreferencesHelper.KEY_FIRST_LOGGED_IN, bool);
    }

    /**
     * Defaults to true, so a fresh install counts as a first login until setFirstLoggedin(false)
     * is stored. isLoggedIn instead defaults to false.
     */
    public static boolean isFirstLoggedin() {
        return SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.KEY_FIRST_LOGGED_IN, true);
    }

    public static boolean isLoggedIn() {
        return SharedPreferencesHelper.getBoolean(SharedPreferencesHelper.KEY_LOGGED_IN, false);
    }

    public static void setToken(String token) {
        SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_TOKEN, token);
    }

    public static String getRefreshToken() {
        return SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_REFRESH_TOKEN);
    }

    public static void setRefreshToken(String token) {
        SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_REFRESH_TOKEN, token);
    }

    /**
     * Reads the stored base URL string and logs it before returning.
     */
    public static String getBaseUrls() {
        String baseUrl = SharedPreferencesHelper.getString("base_urls");
        Log.d("get Refresh token", baseUrl);
        return baseUrl;
    }

    public static void setBaseUrls(String baseUrls) {
        SharedPreferencesHelper.putString("base_urls", baseUrls);
    }

    /**
     * Keeps photos taken or picked through EasyImage out of the public gallery folder.
     */
    public void initEasyImage() {
        EasyImage.configuration(this)
                .setCopyTakenPhotosToPublicGalleryAppFolder(false)
                .setCopyPickedImagesToPublicGalleryAppFolder(false);
    }

    /**
     * Installs a ViewPump interceptor so inflated text views use the bundled Montserrat asset by
     * default. Individual views can override it through the fontPath attribute.
     */
    protected void initDefaultFont() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Montserrat-Regular.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    private static LoginResponse getLoginInfo() {
        return GsonUtils.jsonToObject(SharedPreferencesHelper.getString("key_business_login_info"), LoginResponse.class);
    }

    /**
     * A null response is ignored. Otherwise the whole response is stored as JSON, and its token
     * and refresh token are also copied to their own keys so getToken, getAuthorization and
     * getRefreshToken can read them without parsing.
     */
    public static void saveLoginInfo(LoginResponse loginResponse) {
        if (loginResponse == null) {
            return;
        }
        SharedPreferencesHelper.putString("key_business_login_info", GsonUtils.objectToJson(loginResponse));
        PosApplication.getInstance().setToken(loginResponse.getToken());
        PosApplication.getInstance().setRefreshToken(loginResponse.getRefresh_token());
    }

    /**
     * Returns an empty list for a null role; otherwise parses the role's permission JSON string
     * into Permission objects.
     */
    public static List<Permission> getListPermissionOfUserOutlet(OutletRoles role) {
        List<Permission> permissions = new ArrayList<>();
        if (role != null)
            permissions = GsonUtils.jsonToObject(role.getPermission(), new TypeToken<List<Permission>>() {
            }.getType());
        return permissions;
    }

    public static void saveListPermission(List<Permission> permissions) {
        SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_OUTLET_PERMISSION, GsonUtils.objectToJson(permissions));
    }

    /**
     * Reads back the list written by saveListPermission, using a plain Gson instance with the same
     * list type.
     */
    public static List<Permission> getListPermission() {
        List<Permission> permissions = new ArrayList<>();
        String data = SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_OUTLET_PERMISSION);
        Gson gson = new Gson();
        permissions = gson.fromJson(data, new TypeToken<List<Permission>>() {
        }.getType());
        return permissions;
    }

    public static List<StaffItem> getListStaffs() {
        List<StaffItem> staffItems = new ArrayList<>();
        return staffItems;
    }

    /**
     * Returns the outlet uuid from the stored outlet roles, or "" when no roles have been saved.
     */
    public static String getOutletId() {
        OutletInfo outletInfo = getOutlet();
        if (outletInfo != null) return outletInfo.getOutlet_uuid();
        return "";
    }

    /**
     * Maps the server type to an environment name: 0 and 1→"qa", 2→"staging", 3→"production", and
     * any other value keeps the initial "qa".
     */
    public static String getEnv() {
        String env = "qa";
        int serverType = PosApplication.getInstance().getServerType();
        switch (serverType) {
            case 0:
            case 1:
                env = "qa";
                break;
            case 2:
                env = "staging";
                break;
            case 3:
                env = "production";
                break;
        }
        return env;
    }

    public static String getUserUUID() {
        User user = getUser_2();
        if (user != null) {
            return user.getUser_uuid();
        }
        return "";
    }

    /**
     * Parses the stored login JSON on each call and returns its user, or null when no login has
     * been saved.
     */
    public static User getUser_2() {
        LoginResponse loginResponse = getLoginInfo();
        if (loginResponse != null) {
            return loginResponse.getUser();
        }
        return null;
    }

    public static OutletRoles getOutletRoles() {
        return GsonUtils.jsonToObject(SharedPreferencesHelper.getString("key_login_outlet_roles"), OutletRoles.class);
    }

    /**
     * Order matters here. The roles JSON is written first, because getOutlet reads it back to find
     * the outlet whose settings currency is then stored. The permission list is derived from the
     * same roles, with an empty list saved when roles is null.
     */
    public static void saveOutletRoles(OutletRoles roles) {
        SharedPreferencesHelper.putString("key_login_outlet_roles", GsonUtils.objectToJson(roles));
        List<Permission> permissions = new ArrayList<>();
        if (roles != null)
            permissions = GsonUtils.jsonToObject(roles.getPermission(), new TypeToken<List<Permission>>() {
            }.getType());
        saveListPermission(permissions);

        OutletInfo outletInfo = getOutlet();
        if (outletInfo != null && outletInfo.getSettings() != null) {
            setCurrency(outletInfo.getSettings().getCurrency());
        }
    }

    public static OutletInfo getOutlet() {
        OutletRoles roles = getOutletRoles();
        if (roles != null) {
            return roles.getBiz_outlet();
        }
        return null;
    }

    /**
     * Returns false only for an outlet of type 9. When no outlet is stored, and for every other
     * type, the result is true.
     */
    public static boolean checkUsingSpecialItemSettings() {
        OutletInfo outletInfo = getOutlet();
        if (outletInfo == null) {
            return true;
        }
        if (outletInfo.getType() == 9) {
            return false;
        }
        return true;
    }

    public static String getBusinessId() {
        OutletInfo outletInfo = getOutlet();
        if (outletInfo != null) {
            return outletInfo.getBiz_uuid();
        }
        return "";
    }

    public static void setOrderSetting(OrderSetting orderSetting) {
        SharedPreferencesHelper.putString("key_order_setting", GsonUtils.objectToJson(orderSetting));
    }

    /**
     * Never returns null: when nothing is stored or parsing yields null, a default OrderSetting is
     * returned, though that default is not saved.
     */
    public static OrderSetting getOrderSetting() {
        OrderSetting setting = GsonUtils.jsonToObject(SharedPreferencesHelper.getString("key_order_setting"), OrderSetting.class);
        if (setting == null) {
            setting = new OrderSetting();
        }
        return setting;
    }

    /**
     * Same fallback as getOrderSetting: a missing stored value yields a fresh default
     * OutletSetting.
     */
    public static OutletSetting getOutletSetting() {
        OutletSetting settings = GsonUtils.jsonToObject(SharedPreferencesHelper.getString("key_outlet_setting"), OutletSetting.class);
        if (settings == null) {
            settings = new OutletSetting();
        }
        return settings;
    }

    public static void saveOutletInfo(com.braritec.pos.data.model.setting.outlet.OutletInfo outletInfo) {
        SharedPreferencesHelper.putString("key_outlet_info", GsonUtils.objectToJson(outletInfo));
    }

    /**
     * Uses the settings-package OutletInfo stored by saveOutletInfo. When none is stored, builds a
     * new one filled only with name and logo from the login outlet, and leaves it blank if that
     * outlet is also missing; the built object is not saved.
     */
    public static com.braritec.pos.data.model.setting.outlet.OutletInfo getOutletInfo() {
        com.braritec.pos.data.model.setting.outlet.OutletInfo outletInfo = GsonUtils.jsonToObject(SharedPreferencesHelper.getString("key_outlet_info"),
                com.braritec.pos.data.model.setting.outlet.OutletInfo.class);
        if (outletInfo == null) {
            outletInfo = new com.braritec.pos.data.model.setting.outlet.OutletInfo();
            OutletInfo info = getOutlet();
            if (info != null) {
                outletInfo.setName(info.getName());
                outletInfo.setLogo(info.getLogo());
            }
        }
        return outletInfo;
    }

    public boolean isLoadOrderFinished() {
        return SharedPreferencesHelper.getBoolean("key_loaded_orders", false);
    }

    public void setLoadOrderFinished(boolean finished) {
        SharedPreferencesHelper.putBoolean("key_loaded_orders", finished);
    }

    /**
     * Opens MainActivity and finishes the calling activity, so Back does not return to it.
     */
    public static void gotoMainScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void updateContext() {

    }

    public void setFlagSignUp(boolean flagSignUp) {
        this.flagSignUp = flagSignUp;
    }

    public boolean isFlagSignUp() {
        return flagSignUp;
    }

    public static void setFromDate(String value){
        SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_TRANSACTION_FILTER_FROM, value);
    }

    /**
     * Returns "" when no transaction filter start date has been stored; getToDate behaves the same
     * way for the end date.
     */
    public static String getFromDate(){
        return SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_TRANSACTION_FILTER_FROM, "");
    }

    public static void setToDate(String value){
        SharedPreferencesHelper.putString(SharedPreferencesHelper.KEY_TRANSACTION_FILTER_TO, value);
    }

    public static String getToDate(){
        return SharedPreferencesHelper.getString(SharedPreferencesHelper.KEY_TRANSACTION_FILTER_TO, "");
    }
}
