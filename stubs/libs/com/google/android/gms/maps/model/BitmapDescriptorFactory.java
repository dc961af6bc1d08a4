// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps; a renderer).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // Returns an empty descriptor that keeps no image, where the library's descriptor carries
        // the bitmap.
        return new BitmapDescriptor();
    }
}
