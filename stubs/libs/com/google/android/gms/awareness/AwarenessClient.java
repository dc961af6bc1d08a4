// Part of the Awareness stand-in (Google's Awareness API is not served): the client behind Awareness.API.
// While connected it reads the device's own state, as Awareness reads its sensors: the ambient temperature
// and humidity sensors give the weather, the last known location's speed gives the detected activity.
package com.google.android.gms.awareness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.StandInApis;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

final class AwarenessClient extends StandInApis.Local implements SensorEventListener {
    private volatile Float temperature;
    private volatile Float humidity;

    AwarenessClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
        super(context, looper, callbacks);
    }

    @Override
    protected void onConnect() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY}) {
            Sensor sensor = sensors.getDefaultSensor(type);
            if (sensor != null) sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onDisconnect() {
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) temperature = event.values[0];
        else if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) humidity = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** The latest reading; null until both the temperature and the humidity sensor have reported. */
    Weather weather() {
        final Float t = temperature, rh = humidity;
        if (t == null || rh == null) return null;
        double gamma = Math.log(rh / 100.0) + 17.62 * t / (243.12 + t);
        final double dewPoint = 243.12 * gamma / (17.62 - gamma);
        // Apparent temperature without wind: vapour pressure e (hPa) from the humidity.
        final double feelsLike = t + 0.33 * (rh / 100.0 * 6.105 * Math.exp(17.27 * t / (237.7 + t))) - 4.0;
        return new Weather() {
            @Override
            public float getTemperature(int unit) {
                return in(unit, t);
            }

            @Override
            public float getFeelsLikeTemperature(int unit) {
                return in(unit, feelsLike);
            }

            @Override
            public float getDewPoint(int unit) {
                return in(unit, dewPoint);
            }

            @Override
            public int getHumidity() {
                return Math.round(rh);
            }

            @Override
            public int[] getConditions() {
                return new int[0];
            }
        };
    }

    private static float in(int unit, double celsius) {
        return (float) (unit == Weather.FAHRENHEIT ? celsius * 9 / 5 + 32 : celsius);
    }

    /** The activity the speed of the newest known location shows; UNKNOWN without a location or speed. */
    ActivityRecognitionResult activity() {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : locations.getProviders(true)) {
            Location l = locations.getLastKnownLocation(provider);
            if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
        }
        int type = DetectedActivity.UNKNOWN;
        if (last != null && last.hasSpeed()) {
            float v = last.getSpeed();
            type = v < 0.5f ? DetectedActivity.STILL : v < 2.5f ? DetectedActivity.WALKING : v < 4.5f ? DetectedActivity.RUNNING
                    : v < 8f ? DetectedActivity.ON_BICYCLE : DetectedActivity.IN_VEHICLE;
        }
        return new ActivityRecognitionResult(new DetectedActivity(type, 100), System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }
}
