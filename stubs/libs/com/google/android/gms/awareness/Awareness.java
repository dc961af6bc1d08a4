// Stand-in for com.google.android.gms.awareness.Awareness (context sensors; not served): API fits
// GoogleApiClient.Builder but reaches no service; SnapshotApi answers with an unknown/empty state.
package com.google.android.gms.awareness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.StandInApis;

public final class Awareness {
    public static final Api<Api.ApiOptions.NoOptions> API = StandInApis.unbound("Awareness.API");
    public static final SnapshotApi SnapshotApi = new SnapshotApi();

    private Awareness() {
    }
}
