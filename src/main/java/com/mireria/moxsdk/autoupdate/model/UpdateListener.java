/*
 * Reports download progress, the downloaded APK path, or a failure.
 */
package com.mireria.moxsdk.autoupdate.model;

public interface UpdateListener {
    void onProgress(int percent);

    void onApkDownloaded(String apkPath);

    void onError(String message);
}
