/*
 * Starts the host app and checks MoxSdk.isUpdateAvailable against the release the Backend holds
 * for its first project. It then runs MoxSdk.updateApk with a listener that records each progress,
 * download and error call as text. Before each download, device sets the signer of the installed
 * package and of the downloaded archive. The publisher's signer must lead to an install intent
 * through the app's FileProvider, and any other signer to an error with no intent. Editing
 * versionCode or projectId in the Backend state drives the other cases, and the state is reset
 * after each test.
 */
package com.mireria.moxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.core.content.FileProvider;

import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.mireria.moxsdk.autoupdate.model.UpdateCheckCallBack;
import com.mireria.moxsdk.autoupdate.model.UpdateListener;
import com.mireria.moxsdk.autoupdate.model.VersionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.Backend;

/** The update check reads the server's release; the download must be signed like the installed app to be installed. */
@RunWith(HostRunner.class)
@Config(shadows = DeviceDownloads.class)
public class UpdateTest {
    /**
     * Signer of the installed app in every test; a download signed by it is handed to the
     * installer.
     */
    private static final Signature PUBLISHER = new Signature("a1b2c3d4");

    @Before
    public void freshFolders() {
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void reseed() {
        Backend.get().reset();
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Activity activity = new AppHost().start().activity();
        List<String> heard = check();
        // Both tests depend on the installed app's version code: 212 is offered here, and 211, in
        // the next test, is not.
        assertEquals("[available true 212 2.1.2]", heard.toString());

        // The download is expected as <versionCode>.apk in the external cache, and device
        // registers the archive under this exact path.
        File apk = new File(activity.getExternalCacheDir(), "212.apk");
        device(apk, PUBLISHER);
        MoxSdk.updateApk(activity, listener(heard));
        // Three entries are expected: the earlier check's, then the download and a final progress
        // of 100.
        assertTrue(Caller.until(() -> heard.size() == 3));
        // The path is reported as a file URI with three slashes, while File.toURI gives file:/, so
        // the test rewrites it.
        assertEquals("[available true 212 2.1.2, downloaded " + apk.toURI().toString().replace("file:/", "file:///") + ", progress 100]", heard.toString());
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("APK com.braritec.pos"));
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install uses a content URI of the com.braritec.pos.provider authority under the apk
        // path, not the file itself.
        assertEquals("content://com.braritec.pos.provider/apk/212.apk", install.getData().toString());
    }

    @Test
    public void sameVersionIsNotOfferedAndAForeignSignatureIsRefused() throws Exception {
        Activity activity = new AppHost().start().activity();
        Backend.get().state("sdk.projects").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("release").addProperty("versionCode", 211);
        assertEquals("[available false 211 2.1.2]", check().toString());

        device(new File(activity.getExternalCacheDir(), "211.apk"), new Signature("e5f60718"));
        List<String> heard = new ArrayList<>();
        MoxSdk.updateApk(activity, listener(heard));
        // A different signer must end with this exact error text, and no install intent may
        // follow.
        assertTrue(Caller.until(() -> heard.contains("error Downloaded APK does not match the installed application")));
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aReleaseTheServerCannotFindEndsTheUpdateWithAnError() throws Exception {
        Activity activity = new AppHost().start().activity();
        // Gives the project an id the server cannot match; only the "error " prefix is checked,
        // with the list as the failure message.
        Backend.get().state("sdk.projects").getAsJsonArray().get(0).getAsJsonObject().addProperty("projectId", "withdrawn");
        List<String> heard = new ArrayList<>();
        MoxSdk.updateApk(activity, listener(heard));
        assertTrue(Caller.until(() -> !heard.isEmpty()));
        assertTrue(heard.toString(), heard.get(0).startsWith("error "));
    }

    private static List<String> check() throws InterruptedException {
        List<String> heard = new ArrayList<>();
        MoxSdk.isUpdateAvailable(new UpdateCheckCallBack() {
            public void onUpdateAvailable(Boolean available, VersionInfo info) {
                heard.add("available " + available + " " + info.getVersionCode() + " " + info.getVersionName());
            }

            public void onError(String message) { heard.add("error " + message); }
        });
        // The wait's result is ignored: an empty list comes back if nothing answered in time, and
        // callers assert on its text.
        Caller.until(() -> !heard.isEmpty());
        return heard;
    }

    /** The device's part (Robolectric's package manager holds no signers, nor reads them from an archive): the installed app is signed by the publisher, and the downloaded APK by the given signer. */
    private static void device(File apk, Signature signer) throws Exception {
        PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        // Edits the package Robolectric already holds for com.braritec.pos, so that package must
        // be installed in the shadow package manager.
        shadowOf(pm).getInternalMutablePackageInfo("com.braritec.pos").signatures = new Signature[]{PUBLISHER};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.braritec.pos";
        archive.signatures = new Signature[]{signer};
        // Keyed by path, so only a lookup of this exact file sees the given signer.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
    }

    private static UpdateListener listener(List<String> heard) {
        return new UpdateListener() {
            public void onProgress(int percent) { heard.add("progress " + percent); }
            public void onApkDownloaded(String apkPath) { heard.add("downloaded " + apkPath); }
            public void onError(String message) { heard.add("error " + message); }
        };
    }
}
