// Stand-in for com.directions.route's Route (not served): one route through the waypoints, with its length
// in metres, duration in seconds, their texts and the points.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class Route {
    private final List<LatLng> points;
    private final int distanceValue;
    private final int durationValue;

    public Route(List<LatLng> points, int distanceValue, int durationValue) {
        this.points = points;
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public int getDurationValue() {
        return durationValue;
    }

    /**
     * The text is made here from metres (1534 gives "1.5 km"); the library's Route holds the text
     * returned by the Directions service.
     */
    public String getDistanceText() {
        if (distanceValue < 1000) return distanceValue + " m";
        return String.format(Locale.US, "%.1f km", distanceValue / 1000.0);
    }

    public String getDurationText() {
        int minutes = Math.max(1, Math.round(durationValue / 60f));
        if (minutes < 60) return minutes + (minutes == 1 ? " min" : " mins");
        int hours = minutes / 60;
        int rest = minutes % 60;
        return hours + (hours == 1 ? " hour " : " hours ") + rest + (rest == 1 ? " min" : " mins");
    }
}
