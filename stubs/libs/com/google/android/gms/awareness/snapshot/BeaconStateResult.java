// Stand-in for com.google.android.gms.awareness.snapshot.BeaconStateResult (not served).
package com.google.android.gms.awareness.snapshot;

import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.api.Result;

public interface BeaconStateResult extends Result {
    BeaconState getBeaconState();
}
