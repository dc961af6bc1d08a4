// Stand-in for com.directions.route's AbstractRouting (not served): travel modes with the average speed the
// replacement uses for durations.
package com.directions.route;

public abstract class AbstractRouting {
    public enum TravelMode {
        BIKING("bicycling", 15), DRIVING("driving", 40), WALKING("walking", 5), TRANSIT("transit", 25);

        private final String value;
        private final double averageKmPerHour;

        TravelMode(String value, double averageKmPerHour) {
            this.value = value;
            this.averageKmPerHour = averageKmPerHour;
        }

        public String getValue() {
            return value;
        }

        public double getAverageKmPerHour() {
            return averageKmPerHour;
        }
    }
}
