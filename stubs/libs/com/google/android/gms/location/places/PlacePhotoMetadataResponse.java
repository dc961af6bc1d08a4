// Stand-in for com.google.android.gms.location.places.PlacePhotoMetadataResponse (old Places).
package com.google.android.gms.location.places;

import java.util.List;

public class PlacePhotoMetadataResponse {
    private final List<PlacePhotoMetadata> photoMetadata;

    PlacePhotoMetadataResponse(List<PlacePhotoMetadata> photoMetadata) {
        this.photoMetadata = photoMetadata;
    }

    /**
     * Real returns a PlacePhotoMetadataBuffer, not a List.
     */
    public List<PlacePhotoMetadata> getPhotoMetadata() {
        return photoMetadata;
    }
}
