// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps; a renderer): a
// marker icon, which the plain map does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
