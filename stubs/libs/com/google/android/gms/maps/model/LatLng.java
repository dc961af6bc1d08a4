// Stand-in for com.google.android.gms.maps.model.LatLng (play-services-maps; a renderer).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Keeps both values as given, while the library clamps latitude to ±90 and wraps longitude
        // into −180 to 180.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
