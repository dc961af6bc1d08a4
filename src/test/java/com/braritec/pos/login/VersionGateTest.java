/*
 * Checks the version check at start-up against the backend: with the backend's default settings,
 * LoginActivity goes on to the intro guide; with a raised minimum version, an update dialog stays
 * up.
 */
package com.braritec.pos.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.braritec.pos.guide.GuideFragment;
import com.braritec.pos.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.braritec.pos.host.HostRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** The start-up version gate against the backend. */
@RunWith(HostRunner.class)
public class VersionGateTest {

    @Before
    public void seed() {
        Backend.get().reset();
    }

    @Test
    public void supportedVersionPassesToTheIntroGuide() throws Exception {
        AppHost host = new AppHost().start();
        FragmentActivity activity = (FragmentActivity) host.activity();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GuideFragment));
    }

    @Test
    public void versionBelowTheMinimumGetsAForcedUpdate() throws Exception {
        // The minimum is raised before the app starts, so the version check at launch reads it.
        Backend.get().state("settings").getAsJsonObject().addProperty("minVersion", "2.2.0");
        AppHost host = new AppHost().start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(host.texts().contains("New version"));
        // Neither back nor the Update button closes the dialog, and no fragment is ever added, so
        // the guide and login never appear.
        host.back();
        host.click("Update");
        assertTrue(dialog.isShowing());
        assertFalse(host.texts().contains("Login"));
        assertEquals(0, ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments().size());
    }
}
