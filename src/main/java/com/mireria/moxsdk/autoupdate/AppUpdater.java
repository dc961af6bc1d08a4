/*
 * Checks a server for a newer build of the running app, downloads that APK through
 * DownloadManager, confirms it carries the installed app's package name and signatures, then opens
 * the system installer. A single shared instance is configured by init; checkForUpdate and
 * startUpdate each fetch version.conf on their own worker thread and post every callback to the
 * main thread through mainHandler. The fetch and parse helpers record failures in errorMessage,
 * which the error callbacks read afterwards. init must run before either public method, since an
 * instance made only by getInstance has no context, DownloadManager or handler.
 */
package com.mireria.moxsdk.autoupdate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.mireria.moxsdk.R;
import com.mireria.moxsdk.autoupdate.model.UpdateCheckCallBack;
import com.mireria.moxsdk.autoupdate.model.UpdateListener;
import com.mireria.moxsdk.autoupdate.model.VersionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {
    /**
     * Created or reconfigured by init; getInstance only creates it when init has not run.
     */
    private static AppUpdater instance;
    private Activity activity;
    private UpdateListener listener;

    private Context context;
    private DownloadManager downloadManager;
    /**
     * Id of the most recent enqueued download, written from the download worker thread.
     */
    private long downloadId;
    private VersionInfo versionInfo;
    /**
     * Last failure text, set by getLocalVersionCode, fetchVersionInfo or parseVersionInfo on a
     * worker thread and read when an error callback is posted.
     */
    private String errorMessage;
    private String serverUrl = "https://update-server.example";
    private String productId;
    /**
     * Bound to the main looper so runnables posted from worker threads run on the UI thread.
     */
    private Handler mainHandler;

    private AppUpdater() {
    }

    private AppUpdater(Context context, String serverUrl, String productId) {
        this.context = context;
        this.productId = productId;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.serverUrl = serverUrl;
    }

    /**
     * The first call builds the instance; later calls overwrite context, product id and server URL
     * and rebuild the DownloadManager and handler on the same object, so references already taken
     * from getInstance see the new settings.
     */
    public static void init(Context context, String serverUrl, String productId) {
        if(instance == null) {
            instance = new AppUpdater(context, serverUrl, productId);
        } else {
            instance.context = context;
            instance.productId = productId;
            instance.serverUrl = serverUrl;
            instance.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            instance.mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    /**
     * A null callback throws at once, and an empty server URL is reported synchronously on the
     * calling thread; otherwise the network check runs on a new thread and its result is posted to
     * the main thread.
     */
    public void checkForUpdate(final UpdateCheckCallBack callback) {
        if (callback == null)
            throw new RuntimeException("callback should not be null!");
        if (TextUtils.isEmpty(serverUrl)) {
            callback.onError(context.getString(R.string.error_update_server_url_not_set));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                final VersionInfo info = fetchVersionInfo();
                final int localVersionCode = getLocalVersionCode();
                // Either the fetch failed or the package lookup returned -1; in both cases
                // errorMessage holds the cause.
                if(info == null || localVersionCode < 0) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(getErrorMessage());
                        }
                    });
                } else {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Available only when the server code is strictly greater: server 12
                            // against local 11 gives true, 12 against 12 gives false; the fetched
                            // info is passed in both cases.
                            callback.onUpdateAvailable(info.getVersionCode() > localVersionCode, info);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes every file in the external cache directory whose whole name ends in ".apk" (so
     * "15.apk" matches but "15.apk.tmp" does not); a file that cannot be deleted is logged and
     * skipped.
     */
    private void deleteOldApks() {
        File apkFolder = context.getExternalCacheDir();
        for (File file : apkFolder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches(".*\\.apk");
            }
        })) {
            if (!file.delete()) {
                System.err.println("Can't remove " + file.getAbsolutePath());
            }
        }
    }

    /**
     * Returns the installed package's versionCode, or -1 with errorMessage set when the lookup
     * fails; checkForUpdate treats a negative result as failure.
     */
    private int getLocalVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            errorMessage = e.getMessage();
            return -1;
        }
    }

    /**
     * Blocking network read, so both callers run it on worker threads; returns null with
     * errorMessage set on an I/O error, and parse failures also come back as null from
     * parseVersionInfo.
     */
    private VersionInfo fetchVersionInfo() {
        try {
            URL url = new URL(buildVersionUrl());
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                return parseVersionInfo(bufferedReader);
            }
        } catch (IOException e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins all lines with no separator, parses the text into VersionInfo with Gson and keeps the
     * result in the versionInfo field; any exception yields null and sets errorMessage.
     */
    private VersionInfo parseVersionInfo(BufferedReader bufferedReader) {
        try {
            String inputLine;
            String json = "";
            while ((inputLine = bufferedReader.readLine()) != null) {
                json += inputLine;
            }
            versionInfo = new Gson().fromJson(json, VersionInfo.class);
            bufferedReader.close();
            return versionInfo;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            return null;
        }
    }

    /**
     * With server URL S and product id P the result is "S/P/version.conf"; an empty or null
     * product id gives "S/version.conf".
     */
    private String buildVersionUrl() {
        if (TextUtils.isEmpty(productId))
            return String.format("%s/version.conf", serverUrl);
        return String.format("%s/%s/version.conf", serverUrl, productId);
    }

    private String getErrorMessage() {
        return errorMessage;
    }

    /**
     * When storage permission is missing, this only requests it and returns without downloading,
     * so the caller has to call startUpdate again once permission is granted. The wrapped listener
     * checks the signature before it reports the download and starts the install.
     */
    public void startUpdate(Activity activity, final UpdateListener listener) {
        this.listener = listener;
        this.activity = activity;

        if(!checkStoragePermission(activity))
            return;
        downloadApk(new UpdateListener() {
            @Override
            public void onProgress(int percent) {
                listener.onProgress(percent);
            }

            @Override
            public void onApkDownloaded(String apkPath) {
                // An APK whose package or signatures differ from the installed app is reported as
                // an error and never installed.
                if (!isSignedLikeInstalledApp(apkPath)) {
                    listener.onError("Downloaded APK does not match the installed application");
                    return;
                }
                listener.onApkDownloaded(apkPath);
                installApk(apkPath);
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        });
    }

    private void downloadApk(final UpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The version info is fetched again here, so the download follows the server's
                // current answer rather than the one from checkForUpdate.
                VersionInfo info = fetchVersionInfo();
                if (info == null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(getErrorMessage());
                        }
                    });
                    return;
                }
                // Naming the file after the version code (42 gives "<externalCacheDir>/42.apk")
                // lets a later call find an earlier download of the same version and reuse it.
                final String apkPath = context.getExternalCacheDir() + "/" + info.getVersionCode() + ".apk";
                if(isApkDownloaded(apkPath)){
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onApkDownloaded(apkPath);
                        }
                    });
                } else {
                    // Old APKs are removed before the new request is queued, so the cache keeps at
                    // most the one being downloaded.
                    deleteOldApks();

                    Uri apkUri = Uri.fromFile(new File(apkPath));
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));
                    // Wi-Fi and mobile networks are both allowed, but not while roaming.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(false);
                    request.setTitle(context.getString(R.string.app_name));
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setDescription(String.format("Downloading %s, %s", context.getString(R.string.app_name), info.getVersionName()));
                    request.setVisibleInDownloadsUi(true);
                    request.setDestinationUri(apkUri);

                    // pollDownloadProgress keeps this worker thread busy until the download
                    // reports success or failure.
                    downloadId = downloadManager.enqueue(request);
                    pollDownloadProgress(downloadId, listener);
                }
            }
        }).start();
    }

    /**
     * Any existing file with nonzero length counts as already downloaded.
     */
    private boolean isApkDownloaded(String apkPath) {
        File file = new File(apkPath);
        return file.exists() && file.length() > 0;
    }

    private boolean isSignedLikeInstalledApp(String apkPath) {
        String path = Uri.parse(apkPath).getPath();
        if (path == null)
            return false;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !context.getPackageName().equals(archiveInfo.packageName))
            return false;
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null)
                return false;
            return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Busy-polls the download manager, reporting progress until the download succeeds or fails.
    private void pollDownloadProgress(long downloadId, final UpdateListener listener){
        // On each pass the download row is queried again by id. On the final pass the success or
        // failure callback is posted before that pass's progress update, so listeners receive one
        // last onProgress after the outcome.
        boolean isDownloading = true;
        while (isDownloading) {
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(q);
            cursor.moveToFirst();
            int bytes_downloaded = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                isDownloading = false;
                // The local URI is passed on as given by DownloadManager; isSignedLikeInstalledApp
                // and installApk extract the file path from it.
                final String localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onApkDownloaded(localPath);
                    }
                });
            } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                isDownloading = false;
                // The numeric DownloadManager reason code is appended to the error text unchanged.
                final int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("Download failed: " + reason);
                    }
                });
            }
            // Widening to long before multiplying keeps bytes*100 from overflowing int once more
            // than 21,474,836 bytes have arrived; 512000 of 2048000 bytes gives 25.
            final int progress = (int) ((long) bytes_downloaded * 100L / (long) bytes_total);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress);
                }
            });
            cursor.close();
        }
    }

    /**
     * From Android N a content URI is built with the authority "<package>.provider", so the app
     * must declare a FileProvider with that authority that covers the external cache directory;
     * older versions get a plain file URI. NEW_TASK is set because the start comes from a Context
     * rather than an Activity, and the read grant lets the installer open the content URI.
     */
    private void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contentUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File urlFile = new File((Uri.parse(apkPath).getPath()));
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", urlFile);
        } else {
            contentUri = Uri.fromFile(new File(Uri.parse(apkPath).getPath()));
        }
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE is already granted. Otherwise it asks for the
     * permission, showing an explanation dialog first when the system says one is needed, and
     * returns false; choosing "No" finishes the activity. The answer goes to the activity's
     * onRequestPermissionsResult, not to this class.
     */
    private boolean checkStoragePermission(final Activity activity){
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                new AlertDialog.Builder(activity)
                        .setMessage(R.string.request_permission_auto_update)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        1001);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .show();

            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1001);
            }
            return false;
        } else {
            return true;
        }
    }
}
