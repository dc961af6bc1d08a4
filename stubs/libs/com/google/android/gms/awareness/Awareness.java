// Stand-in for com.google.android.gms.awareness.Awareness (Google's Awareness API; not served): Awareness.API
// fits GoogleApiClient.Builder and connects to an in-process client that reads the device's state.
package com.google.android.gms.awareness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.StandInApis;

public final class Awareness {
    static final Api.ClientKey<AwarenessClient> CLIENT = new Api.ClientKey<>();
    public static final Api<Api.ApiOptions.NoOptions> API = StandInApis.local("Awareness.API", CLIENT, AwarenessClient::new);
    public static final SnapshotApi SnapshotApi = new SnapshotApi();

    private Awareness() {
    }
}
