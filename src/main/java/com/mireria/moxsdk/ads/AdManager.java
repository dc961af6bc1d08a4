/*
 * Holds the ad configuration that gives an ad unit id for each ad type, starting from the copy
 * cached in SdkPreferences. init reads the Mobile Ads app id and the config endpoint from manifest
 * meta-data, initializes Mobile Ads, then requests a fresh config for the current install source.
 * A usable response replaces both the in-memory config and the cache. getAdUnitId serves ids from
 * that config, or fixed test ids while test mode is on. SdkPreferences.init must run before the
 * first getInstance call, because the constructor reads from it.
 */
package com.mireria.moxsdk.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.mireria.moxsdk.MoxSdk;
import com.mireria.moxsdk.core.HttpHelper;
import com.mireria.moxsdk.core.Logger;
import com.mireria.moxsdk.core.ManifestUtils;
import com.mireria.moxsdk.core.SdkPreferences;
import com.mireria.moxsdk.ads.model.AdConfig;
import com.mireria.moxsdk.tracking.model.AdType;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdManager {

    private static final String TAG = AdManager.class.getSimpleName();

    private static AdManager instance;

    /**
     * Set after the first init, so later calls skip the manifest reads and the config request.
     */
    private boolean initialized = false;
    private String configBaseUrl = "";
    private boolean testMode = false;
    private AdConfig adConfig;

    private AdManager() {
        adConfig = SdkPreferences.getInstance().getAdConfig();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    public void init(Context context) {

        if (initialized) {
            return;
        }

        String adMobAppId = ManifestUtils.getManifestString(context, "com.mireria.moxsdk.AdMobAppId");
        if (!TextUtils.isEmpty(adMobAppId)) {
            MobileAds.initialize(context, adMobAppId);
        }

        // Empty when the meta-data is missing; isConfigUrlValid is then false and every
        // fetchConfig call returns without a request.
        this.configBaseUrl = ManifestUtils.getManifestUrl(context, "com.mireria.moxsdk.AdMobConfigUrl");

        // LiveData.getValue returns null until a value has been set, so the source may be null
        // here.
        fetchConfig(context, MoxSdk.getInstallSource().getValue());

        // Set as soon as the request is started, whether or not it later succeeds.
        initialized = true;
    }

    public void setTestMode(boolean testMode) {
        Logger.debug(TAG, "setTestMode(): " + testMode);
        this.testMode = testMode;
    }

    public void fetchConfig(Context context, String source) {
        Map<String, String> queries = new LinkedHashMap<>();
        queries.put("source", source);

        if (!isConfigUrlValid()) {
            return;
        }

        HttpHelper.request(buildConfigUrl(ManifestUtils.getPackageName(context), source), queries, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {

                    AdConfig config = new Gson().fromJson(body, AdConfig.class);
                    // A body that Gson parses to null, or a config whose getCounts is not
                    // positive, keeps the current config; malformed JSON throws and is only
                    // logged.
                    if (config != null && config.getCounts() > 0) {
                        adConfig = config;
                        // Cached so that the next construction of this manager starts from this
                        // config.
                        SdkPreferences.getInstance().saveAdConfig(adConfig);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            @Override
            public void onFailure(String body, Exception error) {
                Logger.error(TAG, body);
            }
        });
    }

    private boolean isConfigUrlValid() {
        return ManifestUtils.isValidUrl(this.configBaseUrl);
    }

    private String buildConfigUrl(String app, String source) {
        return String.format("%s/project/%s/units", this.configBaseUrl, app);
    }

    public String getAdUnitId(AdType adType) {
        // Returns an empty id for a null type or a null config.
        if (adType == null || adConfig == null) {
            return "";
        }

        // Each configured case takes the id at index 0; in test mode the fixed test id is returned
        // whatever the config holds.
        switch (adType) {
            case BANNER:
                return testMode ? "ca-app-pub-3940256099942544/6300978111" : adConfig.getBannerAdUintId(0);
            case FULL_SCREEN:
                return testMode ? "ca-app-pub-3940256099942544/1033173712" : adConfig.getFullScreenAdUnitId(0);
            case REWARD:
                return testMode ? "ca-app-pub-3940256099942544/5224354917" : adConfig.getRewardAdUnitId(0);
            default:
                return "";
        }
    }
}
