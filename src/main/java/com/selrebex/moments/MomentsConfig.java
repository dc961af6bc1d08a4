package com.selrebex.moments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.braritec.pos.constant.Constant;

/**
 * Settings of the Moments client, read from the host app's manifest meta-data
 * com.selrebex.moments.ApiKey and com.selrebex.moments.ApiUrl (the trail server root, moved onto the app's
 * server setting, Constant.SERVER).
 */
public final class MomentsConfig {
    public final String apiKey;
    public final String apiUrl;

    public MomentsConfig(String apiKey, String apiUrl) {
        this.apiKey = apiKey;
        this.apiUrl = apiUrl == null || apiUrl.isEmpty() || apiUrl.endsWith("/") ? apiUrl : apiUrl + "/";
    }

    public static MomentsConfig fromManifest(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (metaData == null) {
            return new MomentsConfig(null, null);
        }
        String apiUrl = metaData.getString("com.selrebex.moments.ApiUrl");
        return new MomentsConfig(metaData.getString("com.selrebex.moments.ApiKey"),
                apiUrl == null || apiUrl.isEmpty() ? apiUrl : Constant.onServer(apiUrl));
    }
}
