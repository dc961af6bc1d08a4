package com.mireria.moxsdk.autoupdate.model;

/**
 * The version JSON served under the update URL: {"versionCode":..,"versionName":..,"url":..}.
 */
public class VersionInfo {
    int versionCode;
    String versionName;
    String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }
}
