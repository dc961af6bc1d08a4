// Replacement for com.directions.route's Routing (a Google Directions request, not served): computes the
// route itself as straight legs between the waypoints, the distance by the haversine formula and the
// duration at the travel mode's average speed, and reports it to the listeners on the main looper.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {
    private static final double EARTH_RADIUS_M = 6371000;

    private final TravelMode travelMode;
    private final List<LatLng> waypoints;
    private final List<RoutingListener> listeners;

    private Routing(Builder builder) {
        travelMode = builder.travelMode;
        waypoints = builder.waypoints;
        listeners = builder.listeners;
    }

    public void execute() {
        for (RoutingListener l : listeners) l.onRoutingStart();
        final ArrayList<Route> routes = new ArrayList<>();
        RouteException failure = null;
        if (waypoints.size() < 2) {
            failure = new RouteException("At least two waypoints are needed");
        } else {
            double metres = 0;
            for (int i = 1; i < waypoints.size(); i++) metres += haversine(waypoints.get(i - 1), waypoints.get(i));
            // Duration comes from the mode's average speed (1000 m walking at 5 km/h gives 720 s),
            // where the library uses the service's duration.
            int seconds = (int) Math.round(metres / (travelMode.getAverageKmPerHour() / 3.6));
            routes.add(new Route(new ArrayList<>(waypoints), (int) Math.round(metres), seconds));
        }
        final RouteException error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RoutingListener l : listeners) {
                if (error != null) l.onRoutingFailure(error);
                else l.onRoutingSuccess(routes, 0);
            }
        });
    }

    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    public static class Builder {
        private TravelMode travelMode = TravelMode.DRIVING;
        private final List<LatLng> waypoints = new ArrayList<>();
        private final List<RoutingListener> listeners = new ArrayList<>();
        private String key;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            listeners.add(listener);
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints.clear();
            waypoints.addAll(Arrays.asList(points));
            return this;
        }

        /**
         * The key is kept but never read here; the library sends it with its Directions request.
         */
        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
