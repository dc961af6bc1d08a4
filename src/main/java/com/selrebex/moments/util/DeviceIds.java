/*
 * Gives a stable id for the device. It uses the system ANDROID_ID when that is non-empty.
 * Otherwise it generates a random UUID once and stores it under device_id in the private "moments"
 * preferences, so later calls return the same value.
 */
package com.selrebex.moments.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIds {

    /**
     * The device's ANDROID_ID, or else a random id kept in the "moments" preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("moments", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background; the new id is returned at once without waiting for
            // the write.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
