/*
 * Stores SDK settings in the private "MOX_SDK" shared preferences: the media source, and the ad
 * configuration as Gson JSON. init must run before any getInstance call, which otherwise throws;
 * each init call replaces the instance.
 */
package com.mireria.moxsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mireria.moxsdk.ads.model.AdConfig;

public class SdkPreferences {

    private static SdkPreferences instance;
    SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getSharedPreferences("MOX_SDK", Context.MODE_PRIVATE);
    }

    public static SdkPreferences getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init before use!");
        }

        return instance;
    }

    public static void init(Context context) {
        SdkPreferences.createInstance(context);
    }

    private static void createInstance(Context context) {
        instance = new SdkPreferences(context);
    }

    public void setMediaSource(String source) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putString("MEDIA_SOURCE", source).apply();
    }

    public String getMediaSource() {
        // Returns "Organic" until setMediaSource has been called.
        return prefs.getString("MEDIA_SOURCE", "Organic");
    }

    public void saveAdConfig(AdConfig config) {
        // A null config is ignored, so the stored one is kept.
        if (config == null) {
            return;
        }

        prefs.edit().putString("KEY_AD_CONFIG", new Gson().toJson(config)).apply();
    }

    public AdConfig getAdConfig() {
        // Empty, missing or unparseable data yields a fresh AdConfig.
        String rawData = prefs.getString("KEY_AD_CONFIG", "");

        if (TextUtils.isEmpty(rawData)) {
            return new AdConfig();
        }

        try {
            return new Gson().fromJson(rawData, AdConfig.class);
        } catch (Exception e) {
            return new AdConfig();
        }

    }
}
