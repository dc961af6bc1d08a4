/*
 * Reads application meta-data from the manifest and checks URLs. A missing package or meta-data
 * bundle is logged and yields "" for strings or false for booleans. getManifestUrl builds on
 * getManifestString, and AdManager uses it together with isValidUrl to decide whether a remote
 * config can be fetched.
 */
package com.mireria.moxsdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.braritec.pos.constant.Constant;

public class ManifestUtils {

    private static final String TAG = ManifestUtils.class.getSimpleName();

    public static String getManifestString(Context context, String key) {
        String result;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // metaData is null when the manifest declares no meta-data, and the
            // NullPointerException this raises is caught below; a value stored as another type,
            // such as an integer, also reads as null.
            result = metaData.getString(key);
            // Null becomes "", so callers can test the result with isEmpty alone.
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            Logger.info(TAG, String.format("getManifestData(): key: %s, value: %s", key, result));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
            result = "";
        } catch (NullPointerException e) {
            Logger.error(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
            result = "";
        }

        return result;
    }

    /**
     * A URL meta-data value (or a path) moved onto the app's server setting, Constant.SERVER; "" stays "".
     */
    public static String getManifestUrl(Context context, String key) {
        String url = getManifestString(context, key);
        return TextUtils.isEmpty(url) ? url : Constant.onServer(url);
    }

    public static boolean getManifestBoolean(Context context, String key) {
        boolean result;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // A missing key reads as false.
            result = metaData.getBoolean(key, false);
            Logger.info(TAG, String.format("getManifestData(): key: %s, value: %s", key, result));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
            result = false;
        } catch (NullPointerException e) {
            Logger.error(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
            result = false;
        }

        return result;
    }

    public static String getPackageName(Context context) {
        // A null context gives "", which leaves an empty package segment in the AdManager config
        // path.
        return context == null ? "" : context.getPackageName();
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
            return true;
        }

        return false;
    }

}
