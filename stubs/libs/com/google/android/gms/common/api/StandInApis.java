// Helper of the Places and Awareness stand-ins (not part of Play services): builds a real Api for
// GoogleApiClient.Builder.addApi whose client never reaches a service, since neither service is on
// this machine; connecting fails the way a device without that service does.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class StandInApis {
    private StandInApis() {
    }

    public static Api<Api.ApiOptions.NoOptions> unbound(final String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<GmsClient<IInterface>, Api.ApiOptions.NoOptions>() {
            @Override
            public GmsClient<IInterface> buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                     GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                return new GmsClient<IInterface>(context, looper, 0, settings, callbacks, failed) {
                    @Override
                    protected String getStartServiceAction() {
                        return name + ".START";
                    }

                    @Override
                    protected String getServiceDescriptor() {
                        return name;
                    }

                    @Override
                    protected IInterface createServiceInterface(IBinder binder) {
                        return () -> binder;
                    }
                };
            }
        }, new Api.ClientKey<>());
    }
}
