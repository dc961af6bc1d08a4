/*
 * Checks a fixed list of runtime permissions and reports which ones are not granted.
 * sRequiredPermissions and sRequiredPermissionNames are parallel arrays: the name at index i
 * labels the permission at index i, and an extra trailing "All" serves as the fallback label.
 * getDisablePermission checks each entry in order, and isAllPermissionGranted reduces that list to
 * a boolean.
 */
package com.braritec.pos.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissonHelper {
    public static final String[] sRequiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Has one more entry than sRequiredPermissions; the final "All" has no matching permission.
     */
    public static final String[] sRequiredPermissionNames = {
            "ACCESS_COARSE_LOCATION",
            "ACCESS_FINE_LOCATION",
            "ACCESS_WIFI_STATE",
            "CALL_PHONE",
            "DISABLE_KEYGUARD",
            "INTERNET",
            "ACCESS_NETWORK_STATE",
            "CAMERA",
            "VIBRATE",
            "READ_CONTACTS",
            "WAKE_LOCK",
            "BLUETOOTH",
            "BLUETOOTH_ADMIN",
            "READ_EXTERNAL_STORAGE",
            "WRITE_EXTERNAL_STORAGE",
            "All"
    };

    /**
     * Adds the permission to the list when it is not granted. The boolean result is ignored by
     * getDisablePermission.
     */
    private static boolean addPermission(Context mContext, List<String> disabledPermission, String requiredPermission) {
        Log.d("thomc", "addPermission: " + requiredPermission);
        if (ContextCompat.checkSelfPermission(mContext, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
            disabledPermission.add(requiredPermission);
            Log.d("thomc", "DisablePermission: " + requiredPermission);
            return false;
        }

        return true;
    }

    public static boolean isAllPermissionGranted(Context context) {
        // Before Android 6.0, permissions are granted at install time, so nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> disablePermissionList = getDisablePermission(context);
        if (disablePermissionList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A linear search over the parallel arrays. Any permission not in the list maps to "All".
     */
    public static String getDisablePermissionName(String permission) {
        for (int i = 0; i < sRequiredPermissions.length; i++) {
            if (sRequiredPermissions[i].equals(permission)) {
                return sRequiredPermissionNames[i];
            }
        }

        return "All";
    }

    /**
     * Missing permissions keep the order of sRequiredPermissions; an empty list means every one is
     * granted.
     */
    public static List<String> getDisablePermission(Context context) {
        List<String> disabledPermission = new ArrayList<>();
        for (String requiredPermission : sRequiredPermissions) {
            addPermission(context, disabledPermission, requiredPermission);
        }

        return disabledPermission;
    }
}
