/*
 * checkUpdateApp sends the installed version name and a fixed environment to the server in the
 * background. The callback either drops the answer or calls showUpdateDialog, whose button leads
 * to openStore. isNewer and parsePart compare the two version strings, but the forced flag alone
 * is enough to show the dialog, even when both versions match.
 */
package com.braritec.pos.application;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.AppUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Asks the version server about the installed version. A forced update gets a dialog that cannot
 * be passed; a newer optional version gets one that can be ignored.
 */
public class VersionChecker {

    /**
     * Environment sent with every check; it is a constant, so no build or setting changes it.
     */
    private static final String ENV = "prod";

    public static void checkUpdateApp(final Activity activity) {
        final String currentVersion = AppInfoHelper.getAppVersionName(activity);
        RestClient.init(Constant.SERVER);
        RestClient.INSTANCE.getRestService().checkAppVersion(currentVersion, ENV).enqueue(new Callback<BaseResponse<Version>>() {
            @Override
            public void onResponse(Response<BaseResponse<Version>> response, Retrofit retrofit) {
                // A null or failed response, an error flag or missing data all end here, with no
                // dialog and no log.
                if (response == null || !response.isSuccess() || response.body() == null
                        || response.body().getError() || response.body().getData() == null) {
                    return;
                }
                Version version = response.body().getData();
                // The answer arrives later, so the activity may already be closing; no dialog is
                // shown on a finishing activity.
                if (!activity.isFinishing()
                        && (version.isForceUpdate() || isNewer(version.getVersion(), currentVersion))) {
                    showUpdateDialog(activity, version);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AppUtils.printLog("version check failed: " + t.getMessage());
            }
        });
    }

    /**
     * Compares dotted versions part by part, e.g. "2.10.0" is newer than "2.9.3".
     */
    static boolean isNewer(String latest, String current) {
        if (latest == null || current == null) {
            return false;
        }
        // Missing parts count as 0, so 1.2 against 1.2.0 ends the loop equal and gives false,
        // while 1.2.1 against 1.2 compares 1 with 0 and gives true.
        String[] a = latest.trim().split("\\.");
        String[] b = current.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static int parsePart(String part) {
        try {
            // Cuts each part at its first non-digit, so 3-beta reads as 3. A part that starts with
            // a non-digit, an empty part, or one too large for an int throws here and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void showUpdateDialog(final Activity activity, Version version) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(R.string.UpdateVersionTitle)
                .content(String.format(activity.getString(R.string.UpdateVersionMessage), version.getVersion()))
                .positiveText(R.string.UpdateVersion)
                .positiveColor(activity.getResources().getColor(R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        openStore(activity);
                    }
                });
        // Only an optional update gets the Ignore button; it has no callback, so it just closes
        // the dialog.
        if (!version.isForceUpdate()) {
            builder.negativeText(R.string.Ignore)
                    .negativeColor(activity.getResources().getColor(R.color.grey_500));
        }
        // Back presses and outside taps never close the dialog. For a forced update autoDismiss is
        // off, so tapping Update leaves the dialog up and the user meets it again on return.
        builder.cancelable(false)
                .autoDismiss(!version.isForceUpdate())
                .show();
    }

    private static void openStore(Activity activity) {
        String appPackageName = activity.getPackageName();
        try {
            // Tries the market: scheme first; if no app handles it, the same listing opens as a
            // web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Data part of the response: the latest version string and whether the update is forced; a
     * missing force_update reads as false.
     */
    public static class Version {
        @SerializedName("version")
        @Expose
        private String version;

        @SerializedName("force_update")
        @Expose
        private boolean forceUpdate;

        public Version(String version, boolean forceUpdate) {
            this.version = version;
            this.forceUpdate = forceUpdate;
        }

        public String getVersion() {
            return version;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
