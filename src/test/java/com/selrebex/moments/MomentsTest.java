/*
 * Sets the device's Android id, a last GPS fix and two ambient sensors, starts the client through
 * MomentsClient.getInstance, and reads the trail nodes it posts from the Backend's "sdk" state.
 * Time moves through Robolectric's system clock in one-second steps, with the main looper idled
 * and a short real sleep so the client's thread can run; minutes and until share this loop. One
 * test switches the network off and on to check that nodes are held and sent later. The other sets
 * trackingMode to PAUSE and expects no nodes. Each test disconnects the client and resets the
 * Backend.
 */
package com.selrebex.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.braritec.pos.host.HostRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Backend;

/** The Moments client gets its tracking mode from the server and posts a trail node each minute with the device's context, queueing while offline. */
@RunWith(HostRunner.class)
public class MomentsTest {
    private Moments moments;

    @After
    public void stop() {
        // moments stays null if a test fails before getInstance; disconnecting stops the client
        // from posting into the next test.
        if (moments != null) moments.disconnect();
        Backend.get().reset();
    }

    @Test
    public void clientPostsTrailNodesAndQueuesThemWhileOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Read back as each node's device field.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-70");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device's state: a walker's last GPS fix (1.4 m/s) and its ambient sensors reading 30 °C at 70 %.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setSpeed(1.4f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor heat = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE), wet = ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY);
        shadowOf(sensors).addSensor(heat);
        shadowOf(sensors).addSensor(wet);
        moments = MomentsClient.getInstance(app);
        assertTrue(moments.isConnected());
        // Sensor events reach only listeners already registered, so the readings are sent after
        // the client has registered; if sent earlier they would be lost.
        assertTrue("Awareness connects and listens", until(() -> !shadowOf(sensors).getListeners().isEmpty()));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(heat, new float[]{30f}).build(), heat);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(wet, new float[]{70f}).build(), wet);

        // Two minutes give at least two nodes; the last one is checked, and it must carry the
        // readings sent above.
        minutes(2);
        assertTrue("the second node carries what the first refresh read", until(() -> trails().size() > 1));
        JsonObject node = trails().get(trails().size() - 1).getAsJsonObject();
        assertEquals("device-70", node.get("device").getAsString());
        assertEquals("braritec-pos-moments", node.get("apiKey").getAsString());
        // created is expected as a date and time to the second, with no zone or fraction.
        assertTrue(node.get("created").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        JsonObject sensor = node.getAsJsonObject("sensor");
        assertEquals(30, sensor.get("temp").getAsFloat(), 0.01);
        assertEquals(70, sensor.get("humidity").getAsInt());
        // About 23.9 °C is what the common Magnus approximation gives for 30 °C at 70 % (≈23.93),
        // within the 0.1 tolerance.
        assertEquals(23.9, sensor.get("dewPoint").getAsFloat(), 0.1);
        // The 1.4 m/s GPS speed must be reported as walking.
        assertEquals("walking", node.getAsJsonArray("deviceActivity").get(0).getAsJsonObject().get("@id").getAsString());

        int sent = trails().size();
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network the device is offline, and no node may reach the Backend over
        // the next two minutes.
        shadowOf(cm).setActiveNetworkInfo(null);
        minutes(2);
        assertEquals(sent, trails().size());
        shadowOf(cm).setActiveNetworkInfo(online);
        minutes(1);
        // One minute after reconnecting, the held nodes and a new one must arrive: at least three
        // more than before going offline.
        assertTrue(until(() -> trails().size() >= sent + 3));
    }

    @Test
    public void pausedTrackingPostsNothing() throws Exception {
        // The projects array is edited only once the Backend's sdk state exists.
        assertTrue(until(() -> Backend.get().state("sdk") != null));
        Backend.get().state("sdk.projects").getAsJsonArray().get(0).getAsJsonObject().addProperty("trackingMode", "PAUSE");
        moments = MomentsClient.getInstance(RuntimeEnvironment.getApplication());
        minutes(3);
        assertEquals(0, trails().size());
    }

    /** Lets the given minutes pass, a second at a time, for the client's worker (its sleeps follow this clock). */
    private static void minutes(int n) throws InterruptedException {
        // n*61 steps give each minute a second to spare; for example, 2 minutes run 122 one-second
        // ticks, about 2.4 s of real time at 20 ms each.
        for (int i = 0; i < n * 61; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, each step also advancing the clock a second, so a wait covers
        // up to 100 simulated seconds and about 10 s of real time; the last check decides the
        // result.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    private static JsonArray trails() {
        JsonElement sdk = Backend.get().state("sdk");
        // Empty array while there is no sdk state or no "trails" yet.
        return sdk != null && sdk.getAsJsonObject().has("trails") ? sdk.getAsJsonObject().getAsJsonArray("trails") : new JsonArray();
    }
}
