/*
 * Static helpers that read the app version, device identifier and device model from the package
 * manager, secure settings and Build constants.
 */
package com.braritec.pos.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.braritec.pos.application.PosApplication;

/**
 * define a few methods to help get app information
 * do not instantiate this class
 */
public class AppInfoHelper {
    private static final String TAG = "AppInfoHelper";

    /**
     * Any failure, not only a missing package, yields the string "0".
     */
    public static String getAppVersionName(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "0";
        }
    }

    public static int getAppVersionCode(Context context){
        return getAppVersionCode(context, context.getPackageName());
    }

    /**
     * Works for any installed package name; returns 0 when the package is not found.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Reads ANDROID_ID through the application instance's content resolver, so no context
     * parameter is needed.
     */
    public static String getDeviceId(){
            String android_id = Settings.Secure.getString(PosApplication.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        Log.d(TAG, "device Id:" + android_id);
        return android_id;
    }

    public static String getPackageName(Context app) {
        return app.getPackageName();
    }

    /*
     * Get device model name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive: manufacturer "abc" with model "abc X1" returns the
        // capitalized model alone, while model "X1" gives the capitalized manufacturer, a space
        // and "X1".
        if (model.startsWith(manufacturer)) {
            return TextEncodeHelper.capitalize(model);
        } else {
            return TextEncodeHelper.capitalize(manufacturer) + " " + model;
        }
    }
}
