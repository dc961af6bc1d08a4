// Replaces com.google.android.gms.location.ActivityRecognition of the served play-services-location (only its
// API, the one member the code uses): the served client binds to the Google Play services app, which is not on
// this device, so a GoogleApiClient holding it never connects. Here API connects in-process, like the Awareness
// stand-in that detects the activity itself from the device's state.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.StandInApis;

public class ActivityRecognition {
    public static final Api<Api.ApiOptions.NoOptions> API = StandInApis.local("ActivityRecognition.API");

    private ActivityRecognition() {
    }
}
