// Stand-in for com.google.android.gms.location.places.GeoDataClient (old Places; a server): answers
// autocomplete, place details and photos from the stand-in place list through completed Tasks.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.PlaceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoDataClient {
    /** bounds only biases the order in the real service; the stand-in does not reorder. */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (PlaceList.Entry p : PlaceList.search(query, filter == null ? null : filter.getCountry())) {
            predictions.add(new AutocompletePrediction(p.id, p.name, p.address));
        }
        // The Task is already complete when returned; the real client finishes only after a server
        // round trip.
        return Tasks.forResult(new AutocompletePredictionBufferResponse(predictions));
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        List<Place> places = new ArrayList<>();
        for (String id : placeIds) {
            PlaceList.Entry p = PlaceList.byId(id);
            if (p == null) return Tasks.forException(notFound(id));
            places.add(new Place(p));
        }
        return Tasks.forResult(new PlaceBufferResponse(places));
    }

    /** The stand-in places have no photos. */
    public Task<PlacePhotoMetadataResponse> getPlacePhotos(String placeId) {
        if (PlaceList.byId(placeId) == null) return Tasks.forException(notFound(placeId));
        return Tasks.forResult(new PlacePhotoMetadataResponse(Collections.emptyList()));
    }

    public Task<PlacePhotoResponse> getPhoto(PlacePhotoMetadata photoMetadata) {
        // Always fails and ignores the metadata, where the real call fetches the photo's bitmap.
        return Tasks.forException(notFound("photo"));
    }

    private static ApiException notFound(String what) {
        return new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + what));
    }
}
