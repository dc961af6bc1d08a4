// Stand-in for com.google.android.gms.location.places.PlacePhotoMetadata (old Places).
package com.google.android.gms.location.places;

/**
 * Real metadata also gives photo sizes.
 */
public class PlacePhotoMetadata {
    private final CharSequence attributions;

    PlacePhotoMetadata(CharSequence attributions) {
        this.attributions = attributions;
    }

    public CharSequence getAttributions() {
        return attributions;
    }
}
