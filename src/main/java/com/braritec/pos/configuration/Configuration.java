package com.braritec.pos.configuration;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;

/**
 * Keys and links of the app, read from its string resources.
 */
public class Configuration {

    public static String getSecretKey() {
        return PosApplication.getInstance().getString(R.string.secret_key);
    }

    public static String getAPIKey() {
        return PosApplication.getInstance().getString(R.string.api_key);
    }

    /**
     * Root of the outlet's web shop, on the app's server; callers append the outlet slug.
     */
    public static String getWepAppRootLink() {
        return Constant.onServer(PosApplication.getInstance().getString(R.string.web_app_root_link));
    }
}
