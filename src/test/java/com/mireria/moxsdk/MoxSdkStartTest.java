/*
 * Starts the host app and checks, through the events the Backend records under its "sdk" state,
 * that MoxSdk's start reported a launch, then an activity start, saved an ad config and set the
 * PayUrls base. A custom event tracked afterwards must carry the app user id set just before it.
 * events and last are also used by PayTest.
 */
package com.mireria.moxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mireria.moxsdk.payment.PayUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Backend;

/** The app's start inits MoxSdk (manifest meta-data, "MOX_SDK" preferences) and tracks the launch and each activity start. */
@RunWith(HostRunner.class)
public class MoxSdkStartTest {

    @Test
    public void appStartTracksLaunchAndActivityStartOnTheServer() throws Exception {
        new AppHost().start();
        // Events arrive asynchronously, so this polls; only the two newest are read, so earlier
        // entries in the list do not matter.
        assertTrue(Caller.until(() -> events().size() >= 2));
        JsonArray events = events();
        JsonObject launch = events.get(events.size() - 2).getAsJsonObject();
        JsonObject start = events.get(events.size() - 1).getAsJsonObject();
        assertEquals("launch", launch.get("event").getAsString());
        assertEquals("activity_start", start.get("event").getAsString());
        assertEquals("com.braritec.pos", start.get("package").getAsString());
        assertEquals("Organic", start.get("installSource").getAsString());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MOX_SDK", Context.MODE_PRIVATE)
                .getString("KEY_AD_CONFIG", "").contains("1100000001"));
        assertEquals(Backend.get().url() + "/airtime", PayUrls.getBaseUrl());

        MoxSdk.setAppUserId("staff-7");
        MoxSdk.trackEvent("opened_menu", Collections.singletonMap("screen", "menu"));
        assertTrue(Caller.until(() -> "opened_menu".equals(last().get("event").getAsString())));
        assertEquals("staff-7", last().get("appUserId").getAsString());
        assertEquals("menu", last().getAsJsonObject("properties").get("screen").getAsString());
    }

    static JsonArray events() {
        JsonElement sdk = Backend.get().state("sdk");
        // Gives an empty array while the Backend has no "sdk" state or no "events" yet, so pollers
        // see size 0 rather than a null.
        return sdk != null && sdk.getAsJsonObject().has("events") ? sdk.getAsJsonObject().getAsJsonArray("events") : new JsonArray();
    }

    static JsonObject last() {
        JsonArray events = events();
        // Throws on an empty list, as get(-1) is out of range; call it only after a wait has seen
        // an event.
        return events.get(events.size() - 1).getAsJsonObject();
    }
}
