// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places is a server): answers
// autocomplete and place details from PlaceList, through completed Tasks.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.PlaceList;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        // Matches only a substring of name or address; the type filter, location bias and session
        // token in the request are ignored, unlike the service.
        for (PlaceList.Entry p : PlaceList.search(request.getQuery(), null)) {
            predictions.add(new AutocompletePrediction(p.id, p.name, p.address));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        PlaceList.Entry p = PlaceList.byId(request.getPlaceId());
        if (p == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
        }
        return Tasks.forResult(new FetchPlaceResponse(new Place(p, request.getPlaceFields())));
    }
}
