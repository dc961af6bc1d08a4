/*
 * Starts the app's entry flow: onCreate sets the screen orientation and asks a remote version
 * service whether this app build is supported. A usable reply stores the version data through
 * PosApplication.setBaseUrls, a NOT_SUPPORT error shows a forced update dialog, and other failures
 * show a connection error. Every path except the update dialog then calls checkLogin if
 * permissions are allowed, and onSuccessPermission calls it once they are granted. checkLogin
 * opens MainActivity for a logged-in user; otherwise it counts stored user profiles off the main
 * thread and shows GuideFragment when there are none, or ListStaffFragment when there are some.
 */
package com.braritec.pos.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.application.VersionChecker;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.events.create.ChooseDateFragment;
import com.braritec.pos.guide.GuideFragment;
import com.braritec.pos.login.business.FragmentLoginPassword;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.login.staff.screen.ListStaffFragment;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.model.version.VersionResponse;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.DatabaseHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setupOrientation(this);
        // Login routing happens inside the version response, after a failed version request, or
        // later through onSuccessPermission.
        checkApiVersion();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void test() {
        initDefaultFragment(new ChooseDateFragment(), null);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_staff;
    }

    @Override
    protected boolean hasSlideMenu() {
        return false;
    }

    private void checkApiVersion() {
        try {

            final String deviceName = Build.MANUFACTURER;
            // The OS version is sent as the name of the Build.VERSION_CODES field found at index
            // SDK_INT in getFields order.
            final String osVersion = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
            final String appVersion = "2.1.1";
            final String env = "prod";
            AppUtils.printLog(" device_name:" + deviceName + " os_version:" + osVersion + " appVersion:" + appVersion + " env: " + env);
            // RestClient is pointed at the version service before INSTANCE is used for the call
            // below.
            RestClient.init("https://version.vendor.example");


            // The arguments are the device maker, the OS version name, the app version, the
            // environment and the client type merchant.
            RestClient.INSTANCE.getRestService().getApiVersion(deviceName, osVersion, appVersion, env, "merchant").enqueue(new Callback<BaseResponse<VersionResponse>>() {
                @Override
                public void onResponse(Response<BaseResponse<VersionResponse>> response, Retrofit retrofit1) {
                    // A failed or empty response shows an error and then goes on to the login
                    // check. An error reply without data still goes to the NOT_SUPPORT check below.
                    if (response == null || !response.isSuccess() || response.body() == null || (response.body().getData() == null && !response.body().getError())) {
                        try {
                            AppUtils.printLog("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        onVersionCheckFailed();
                        return;
                    }
                    // Only a NOT_SUPPORT message leads to an update prompt, and it is always
                    // forced. Any other error shows a message and goes on to the login check.
                    if (response.body().getError()) {
                        // String.valueOf turns a null message into the text null, so a missing
                        // message goes to onVersionCheckFailed instead of throwing. The match
                        // ignores case.
                        if (String.valueOf(response.body().getMessage()).equalsIgnoreCase("NOT_SUPPORT")) {
                            // The Version built here carries the current appVersion with
                            // forceUpdate true, so the dialog has no Ignore button and no login
                            // check follows.
                            showUpdateDialog(LoginActivity.this, new VersionChecker.Version(appVersion, true));
                        } else {
                            onVersionCheckFailed();
                        }
                        return;
                    }

                    VersionResponse datav = response.body().getData();
                    // The version data is stored as JSON through PosApplication.setBaseUrls
                    // before any login routing.
                    String reverseJson = new Gson().toJson(datav);

                    PosApplication.setBaseUrls(reverseJson);
                    // Without permissions nothing routes here; onSuccessPermission calls
                    // checkLogin once they are granted.
                    if (checkPermissionsAllowed()) {
                        checkLogin();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    onVersionCheckFailed();
                }

            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and no routing
            // call follows from this catch.
            e.printStackTrace();
        }
    }

    /**
     * Shows the connection error as a long toast, then goes on to the same permission-gated
     * checkLogin as a successful reply.
     */
    private void onVersionCheckFailed() {
        Toast.makeText(this, R.string.ConnectServerError, Toast.LENGTH_LONG).show();
        if (checkPermissionsAllowed()) {
            checkLogin();
        }
    }

    /**
     * PosApplication.isLoggedIn picks the route. The activity finishes after starting
     * MainActivity, so back does not return here.
     */
    private void checkLogin() {
        boolean isLoggedIn = PosApplication.isLoggedIn();
        Log.v("Logged", isLoggedIn + "");
        if (isLoggedIn) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        } else {
            AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, Boolean>() {


                @Override
                protected Boolean doInBackground(Object... params) {
                    // The Room query runs on this background thread; true means no user profile is
                    // stored on the device.
                    return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().userProfileDao().getCountUserProfiles() == 0;
                }

                @Override
                protected void onPostExecute(Boolean s) {
                    super.onPostExecute(s);
                    if (s) {

                        // With no profiles stored, the local database is cleared before the
                        // introduction is shown, so the first run starts from empty data.
                        DatabaseHelper.clearDataBase(getBaseContext());

                        initDefaultFragment(new GuideFragment(), null);
                    } else {
                        // Any stored profile leads to the staff list instead of the guide.
                        initDefaultFragment(new ListStaffFragment(), null);
                    }
                }
            });

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The boarding email extra opens the password screen with a Login of type 0 for that
        // address; an empty or missing extra leaves the current screen as it is.
        String email = intent.getStringExtra("key_boarding_email");
        if (!TextUtils.isEmpty(email)) {
            Login login = new Login();
            login.setType(0);
            login.setEmail(email);
            replaceFragment(FragmentLoginPassword.newInstance(login), null, true);
        }
    }

    @Override
    protected void onSuccessPermission() {
        checkLogin();
    }

    /**
     * Formats the version into UpdateVersionMessage; cancelable(false) below means back or an
     * outside touch cannot close the dialog.
     */
    private static void showUpdateDialog(final Context context, final VersionChecker.Version version) {
        String content = String.format(context.getString(R.string.UpdateVersionMessage), version.getVersion());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.UpdateVersionTitle)
                .content(content)
                .positiveText(context.getString(R.string.UpdateVersion))
                .positiveColor(context.getResources().getColor(R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        gotoStore(context);
                    }
                });

        // Only an optional update gets the Ignore button, which dismisses the dialog.
        if (!version.isForceUpdate()) {

            builder.negativeText(context.getString(R.string.Ignore))
                    .negativeColor(context.getResources().getColor(R.color.grey_500))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });

        }
        // A forced dialog does not auto-dismiss, so it stays on screen after Update opens the
        // store.
        builder.cancelable(false)
                .autoDismiss(!version.isForceUpdate())
                .show();
    }

    /**
     * Opens this package's store page through the market scheme, and falls back to the store's web
     * page when no activity handles that scheme.
     */
    private static void gotoStore(final Context context) {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
