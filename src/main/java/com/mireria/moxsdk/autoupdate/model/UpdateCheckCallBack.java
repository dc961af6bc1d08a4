/*
 * Results of an update check, delivered on the main thread.
 */
package com.mireria.moxsdk.autoupdate.model;

public interface UpdateCheckCallBack {
    void onUpdateAvailable(Boolean available, VersionInfo info);

    void onError(String message);
}
