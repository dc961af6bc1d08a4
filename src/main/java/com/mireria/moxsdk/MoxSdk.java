package com.mireria.moxsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.selrebex.moments.Moments;
import com.selrebex.moments.MomentsClient;
import com.mireria.moxsdk.account.AccountManager;
import com.mireria.moxsdk.account.model.AccountInfo;
import com.mireria.moxsdk.account.model.LogInCallback;
import com.mireria.moxsdk.ads.AdManager;
import com.mireria.moxsdk.autoupdate.AppUpdater;
import com.mireria.moxsdk.autoupdate.model.UpdateCheckCallBack;
import com.mireria.moxsdk.autoupdate.model.UpdateListener;
import com.mireria.moxsdk.core.Logger;
import com.mireria.moxsdk.core.ManifestUtils;
import com.mireria.moxsdk.core.SdkPreferences;
import com.mireria.moxsdk.payment.PayLauncher;
import com.mireria.moxsdk.payment.PayUrls;
import com.mireria.moxsdk.payment.model.Currency;
import com.mireria.moxsdk.payment.model.PayResult;
import com.mireria.moxsdk.tracking.Tracker;
import com.mireria.moxsdk.tracking.model.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * MoxSdk API Library
 *
 */
public class MoxSdk {
    public static final int MOX_PAY_REQUEST_CODE = 4097;

          
	private static final String TAG = MoxSdk.class.getSimpleName();
    /**
     * Empty until init runs; rebuilt on every init.
     */
    private static String[] requestPermissions = new String[0];

    private static boolean autoUpdateEnabled = false;
    private static boolean reserved = false;

    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Initializes the Moments client, if available, once permissions were requested
     * @param context the application context
     */
    public static void permissionRequested(@NonNull Context context) {
        if (isMomentsPresent()) {
            initMoments(context);
        }
    }

    /**
     * Sets test mode for ads
     * @param enable true to enable test mode
     */
    public static void setAdTestMode(boolean enable) {
        AdManager.getInstance().setTestMode(enable);
    }
    
	@SuppressLint("StaticFieldLeak")
	private static Moments momentsClient;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * appContext must be set first because getProjectId and getAutoUpdateUrl read it.
     * autoUpdateEnabled must be read before buildRequestPermissions uses it.
     */
    private MoxSdk(Context context) {
        appContext = context;
        autoUpdateEnabled = ManifestUtils.getManifestBoolean(context, "com.mireria.moxsdk.EnableAutoUpdate");

        buildRequestPermissions();

        SdkPreferences.init(context);
        Tracker.getInstance().init(context);

        AppUpdater.init(context, getAutoUpdateUrl(), getProjectId());

        AdManager.getInstance().init(context);
    }

    @NonNull
    private String getProjectId() {
        return ManifestUtils.getManifestString(appContext, "com.mireria.moxsdk.ProjectId");
    }

    @NonNull
    private String getAutoUpdateUrl() {
        return ManifestUtils.getManifestUrl(appContext, "com.mireria.moxsdk.AutoUpdateUrl");
    }

    /**
     * Storage permissions are added only with auto update, and location permissions only when the
     * Moments classes are present. With neither, the list is empty and hasPermissions reports
     * true.
     */
    private void buildRequestPermissions() {
        List<String> permissions = new ArrayList<>();

        if (isAutoUpdateEnabled()) {
            permissions.addAll(Arrays.asList(storagePermissions));
        }

        if (isMomentsPresent()) {
            permissions.addAll(Arrays.asList(locationPermissions));
        }

        requestPermissions = permissions.toArray(new String[0]);
    }

	/**
	 * Initializes the MoxSdk library.
	 * 
	 * @param context
	 *            Application Context.
	 */
	public static void init(Context context) {
        // Each call builds a new instance and reruns every subsystem init; static state from the
        // previous call is overwritten.
        instance = new MoxSdk(context);
	}

    /**
     * Starts tracking
     * @param application the application instance
     */
    public static void startTracking(Application application) {
        Tracker.getInstance().startTracking(application);
    }


    /**
     * Initializes Moments client with Application Context.
     *
     * @param applicationContext
     *            Application Context.
     */
    private static void initMoments(Context applicationContext) {
        // AppExit disconnects but leaves this field set, so the client is never created again in
        // this process.
        if (momentsClient != null) return;

        momentsClient = MomentsClient.getInstance(applicationContext);
    }


    /**
     * Notify MoxSdk about activity`s onStart
     */
    public static void activityStart(Activity activity) {
        // activityStart, SmsLogin, setAppUserId, both trackEvent overloads and logout throw
        // without init; the pay, update and account-info entry points do not check.
        if (instance == null) throw new RuntimeException("Please init MoxSdk!");

        Tracker.getInstance().onActivityStart();
    }

    /**
     * Forwards activity results to the account manager
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
   * Sets the API path for the payment gateway
   * @param isSandbox true to set up as the Sandbox testing path
   */
    public static void setSandboxMode(boolean isSandbox){
      PayUrls.setSandbox(isSandbox);
    }

    /**
   * Starts the payment transaction from a Fragment
   * @param source Fragment
   * @param apiKey payment key
   * @param amount amount to pay
   * @param currency Currency type
   */
    public static void startPayTransaction(Fragment source, String apiKey, float amount, Currency currency) {
        PayLauncher.launch(source, apiKey, amount, currency);
    }

    /**
   * Starts the payment transaction from a Activity
   * @param source Activity
   * @param apiKey payment key
   * @param amount amount to pay
   * @param currency Currency type
   */
    public static void startPayTransaction(Activity source, String apiKey, float amount, Currency currency) {
        PayLauncher.launch(source, apiKey, amount, currency);
    }

    /**
   * Extracts the result information from OnActivityResult
   * @param data Intent data delivered via OnActivityResult
   */
    public static PayResult getPayResult(Intent data) {
        // A null Intent throws NullPointerException, a missing extra returns null, and an extra of
        // another type throws ClassCastException.
        return (PayResult) data.getSerializableExtra("KEY_PAY_RESULT");
    }


    private static MoxSdk instance;

    /**
     * Starts phone number login flow
     * @param activity the foreground activity
     * @param requestCode the request code the login result comes back with
     * @param loginCallback the login result callback
     */
    public static void SmsLogin(Activity activity, int requestCode, LogInCallback loginCallback) {
        if (instance == null) throw new RuntimeException("Please init MoxSdk!");

        AccountManager.getInstance().login(activity, requestCode, loginCallback);
    }

    /**
     * Returns the current user information as the LiveData object if signed in.
     * @return The LiveData, containing the current user immediately and everytime the state changes.
     */
    public static LiveData<AccountInfo> getAccountInfo() {
        return AccountManager.getInstance().getAccountInfo();
    }

    /**
     * Sets current tracked application user identifier
     * @param appUserId the user identifier to set
     */
    public static void setAppUserId(@Nullable String appUserId) {
        if (instance == null) throw new RuntimeException("Please init MoxSdk!");
        Tracker.getInstance().setAppUserId(appUserId);
    }

    /**
     * Logs the event via MoxSdk internal tracking engine
     * @param eventType one of predefined event types in EventType enum
     * @param userProperties optional user defined properties
     */
    public static void trackEvent(@NonNull EventType eventType, @Nullable Map<String, Object> userProperties) {
        if (instance == null) throw new RuntimeException("Please init MoxSdk!");
        Tracker.getInstance().trackEvent(eventType, userProperties);
    }

    /**
     * Logs the event via MoxSdk  internal tracking engine
     * @param eventName user defined custom event name
     * @param userProperties optional user defined properties
     */
    public static void trackEvent(@NonNull String eventName, @Nullable Map<String, String> userProperties) {
        if (instance == null) throw new RuntimeException("Please init MoxSdk!");

        Tracker.getInstance().trackEvent(eventName, userProperties);
    }

    /**
     * Immediately signs out from MoxSdk application account
     */
    public static void logout() {
        if (instance == null) throw new RuntimeException("Please init MoxSdk!");

        AccountManager.getInstance().logOut();
    }

    /**
     * Asynchronously checks for update
     */
    public static void isUpdateAvailable(UpdateCheckCallBack updateCheckCallback) {
        // A disabled auto update is reported only to a non-null callback.
        if (!isAutoUpdateEnabled() && (updateCheckCallback != null)) {
            Logger.error(TAG, "Auto update not enable!");
            updateCheckCallback.onError("Auto update not enable!");
            return;
        }

        AppUpdater.getInstance().checkForUpdate(updateCheckCallback);
    }

    /**
     * Starts new update session
     * @param activity the activity instance
     * @param listener the update session callback
     */
    public static void updateApk(Activity activity, UpdateListener listener) {
        AppUpdater.getInstance().startUpdate(activity, listener);
    }

    public static void setLogLevel(int logLevel) {
        Logger.setLevel(logLevel);
    }

    /**
     * Returns all currently requested permissions.
     * @return the permissions to request
     */
    @NonNull
    public static String[] getRequestPerMission() {
        // Returns the shared array itself, not a copy.
        return requestPermissions;
    }

    /**
     * Gets inner SDK log level
     */
    public static int getLogLevel() {
        return Logger.getLevel();
    }

    /**
     * Returns flag indicating is there all needed permissions granted
     * @param activity the activity instance
     * @return true if all needed permissions are granted
     */
    public static boolean hasPermissions(Activity activity) {
        // With no activity, or nothing to request, permissions count as granted.
        if (activity != null && getRequestPerMission() != null && getRequestPerMission().length > 0) {
            for (String permission : requestPermissions) {
                // Any permission not granted makes the result false.
                if ((ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                        ||  (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Disconnects the Moments client on application exit.
     */
    public static void AppExit() {
        // Does nothing if Moments was never initialized.
        if (momentsClient != null) {
            momentsClient.disconnect();
        }
    }

    /**
     * Indicates application install source
     */
    @NonNull
    public static LiveData<String> getInstallSource() {
        return Tracker.getInstance().getInstallSource();
    }

    private static boolean isAutoUpdateEnabled() {
        return autoUpdateEnabled;
    }

    private static boolean isMomentsPresent() {
        // Probes by class name so the SDK runs without the Moments library; logs at debug level on
        // every call.
        try {
            Class.forName("com.selrebex.moments.Moments");
            Logger.debug(TAG, String.format("isSelreBexExist: %b", true));

            return true;
        } catch (ClassNotFoundException ex) {
            Logger.debug(TAG, String.format("isSelreBexExist: %b", false));

            return false;
        }

    }
}
