package com.selrebex.moments.auth;

import android.content.Context;

import com.selrebex.moments.MomentsConfig;

public final class ApiKeys {

    /**
     * The API key set for the host app (manifest meta-data com.selrebex.moments.ApiKey), or null.
     */
    public static String getApiKey(Context context) {
        return MomentsConfig.fromManifest(context).apiKey;
    }
}
