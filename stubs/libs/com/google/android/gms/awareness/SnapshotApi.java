// Stand-in for com.google.android.gms.awareness.SnapshotApi (sensors; not served): each snapshot is a pending
// result delivered on the main looper with a success status and an unknown/empty state: no beacons, the
// UNKNOWN activity, no weather reading.
package com.google.android.gms.awareness;

import android.os.SystemClock;

import com.google.android.gms.awareness.snapshot.BeaconStateResult;
import com.google.android.gms.awareness.snapshot.DetectedActivityResult;
import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.awareness.state.Weather;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SnapshotApi {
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
        final ActivityRecognitionResult unknown = new ActivityRecognitionResult(
                new DetectedActivity(DetectedActivity.UNKNOWN, 100), System.currentTimeMillis(), SystemClock.elapsedRealtime());
        return PendingResults.immediatePendingResult(new DetectedActivityResult() {
            @Override
            public ActivityRecognitionResult getActivityRecognitionResult() {
                return unknown;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    public PendingResult<WeatherResult> getWeather(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(new WeatherResult() {
            @Override
            public Weather getWeather() {
                return null;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }
}
