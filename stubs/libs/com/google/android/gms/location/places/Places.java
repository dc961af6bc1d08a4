// Stand-in for the old Places entry point com.google.android.gms.location.places.Places (Google Places is a
// server; the served play-services-location 17 has only PlaceReport here): the GeoDataClient answers from
// the stand-in place list; the two Apis fit GoogleApiClient.Builder and connect in-process.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.StandInApis;

public class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = StandInApis.local("Places.GEO_DATA_API");
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = StandInApis.local("Places.PLACE_DETECTION_API");

    /** options (PlacesOptions in the real library) is not used. */
    public static GeoDataClient getGeoDataClient(Context context, Object options) {
        return new GeoDataClient();
    }
}
