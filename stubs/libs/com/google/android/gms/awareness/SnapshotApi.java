// Stand-in for com.google.android.gms.awareness.SnapshotApi (Google's Awareness API; not served): each snapshot
// is answered from the connected Awareness client's reading of the device (see AwarenessClient), as a pending
// result; a state the device can't give (no weather reading yet, no location permission) is a failed status.
// Beacon attachments live in Google's beacon registry, a server with nothing registered here: no beacons.
package com.google.android.gms.awareness;

import com.google.android.gms.awareness.snapshot.BeaconStateResult;
import com.google.android.gms.awareness.snapshot.DetectedActivityResult;
import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SnapshotApi {
    /**
     * filters is ignored and the beacon list is always empty, where the real API reports beacons
     * near the device that match the filters.
     */
    public PendingResult<BeaconStateResult> getBeaconState(GoogleApiClient client, Collection<BeaconState.TypeFilter> filters) {
        final BeaconState empty = new BeaconState() {
            @Override
            public List<BeaconInfo> getBeaconInfo() {
                return Collections.emptyList();
            }
        };
        return PendingResults.immediatePendingResult(new BeaconStateResult() {
            @Override
            public BeaconState getBeaconState() {
                return empty;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    public PendingResult<DetectedActivityResult> getDetectedActivity(GoogleApiClient client) {
        ActivityRecognitionResult read;
        Status status = Status.RESULT_SUCCESS;
        try {
            read = client.getClient(Awareness.CLIENT).activity();
        } catch (SecurityException e) {
            read = null;
            status = new Status(CommonStatusCodes.ERROR, "ACL_ACCESS_DENIED: " + e.getMessage());
        }
        final ActivityRecognitionResult activity = read;
        final Status answer = status;
        return PendingResults.immediatePendingResult(new DetectedActivityResult() {
            @Override
            public ActivityRecognitionResult getActivityRecognitionResult() {
                return activity;
            }

            @Override
            public Status getStatus() {
                return answer;
            }
        });
    }

    public PendingResult<WeatherResult> getWeather(GoogleApiClient client) {
        // The weather comes from the device's own sensors and fails until both have reported,
        // where the real API gets current weather for the device's location from a Google service.
        final Weather weather = client.getClient(Awareness.CLIENT).weather();
        return PendingResults.immediatePendingResult(new WeatherResult() {
            @Override
            public Weather getWeather() {
                return weather;
            }

            @Override
            public Status getStatus() {
                return weather == null ? new Status(CommonStatusCodes.ERROR, "No weather reading yet") : Status.RESULT_SUCCESS;
            }
        });
    }
}
