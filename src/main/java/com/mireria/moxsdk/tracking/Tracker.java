package com.mireria.moxsdk.tracking;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mireria.moxsdk.core.HttpHelper;
import com.mireria.moxsdk.core.Logger;
import com.mireria.moxsdk.core.ManifestUtils;
import com.mireria.moxsdk.core.SdkPreferences;
import com.mireria.moxsdk.tracking.model.AdType;
import com.mireria.moxsdk.tracking.model.EventType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts each event as JSON to "{TrackingUrl}/project/{package}/events", TrackingUrl being the
 * manifest meta-data com.mireria.moxsdk.TrackingUrl on the app's server. The launch reply may name the install's
 * media source, which is stored in SdkPreferences and published as the install source.
 */
public class Tracker {

    private static final String TAG = Tracker.class.getSimpleName();

    private static Tracker instance;

    private final MutableLiveData<String> installSource = new MutableLiveData<>();
    private Context context;
    private String trackingUrl = "";
    private String appUserId;

    public static Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.trackingUrl = ManifestUtils.getManifestUrl(context, "com.mireria.moxsdk.TrackingUrl");
        installSource.setValue(SdkPreferences.getInstance().getMediaSource());
    }

    public void startTracking(Application application) {
        send("launch", null, new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JsonObject reply = new Gson().fromJson(body, JsonObject.class);
                    if (reply != null && reply.has("mediaSource") && !reply.get("mediaSource").isJsonNull()) {
                        String source = reply.get("mediaSource").getAsString();
                        SdkPreferences.getInstance().setMediaSource(source);
                        installSource.setValue(source);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "launch reply: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String body, Exception error) {
                Logger.error(TAG, "launch: " + body);
            }
        });
    }

    public void onActivityStart() {
        send("activity_start", null, null);
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public LiveData<String> getInstallSource() {
        return installSource;
    }

    public void trackEvent(EventType eventType, Map<String, Object> properties) {
        track(eventType, properties);
    }

    public void track(EventType eventType, Map<String, Object> properties) {
        send(eventType.toString(), properties, null);
    }

    public void trackEvent(String eventName, Map<String, String> properties) {
        send(eventName, properties, null);
    }

    public void trackShow(AdType adType) {
        send("ad_show", adProperties(adType), null);
    }

    public void trackClick(AdType adType) {
        send("ad_click", adProperties(adType), null);
    }

    private Map<String, String> adProperties(AdType adType) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("adType", adType.toString());
        return properties;
    }

    private void send(String event, Map<String, ?> properties, HttpHelper.HttpCallback callback) {
        if (!ManifestUtils.isValidUrl(trackingUrl)) {
            Logger.debug(TAG, "tracking url not set, event dropped: " + event);
            return;
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("event", event);
        payload.put("properties", properties);
        payload.put("appUserId", appUserId);
        payload.put("installSource", installSource.getValue());
        payload.put("timestamp", System.currentTimeMillis());
        String url = String.format("%s/project/%s/events", trackingUrl, ManifestUtils.getPackageName(context));

        HttpHelper.post(url, new Gson().toJson(payload), callback != null ? callback : new HttpHelper.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                Logger.debug(TAG, "tracked: " + event);
            }

            @Override
            public void onFailure(String body, Exception error) {
                Logger.error(TAG, "track " + event + " failed: " + body);
            }
        });
    }
}
