// Helper of the Places and Awareness stand-ins (not part of Play services): builds an Api for
// GoogleApiClient.Builder.addApi whose client works in-process, as those stand-ins do their work here
// rather than in a Play-services app. It connects as a Play-services client does: it reports its
// binding, is asked for its service, then tells GoogleApiClient it is connected, on the client's looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class StandInApis {
    private StandInApis() {
    }

    public interface Factory<C extends Local> {
        C make(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks);
    }

    public static Api<Api.ApiOptions.NoOptions> local(String name) {
        return local(name, new Api.ClientKey<Local>(), Local::new);
    }

    /**
     * The builder's settings, options and failure listener are ignored, so a Local client never
     * reports a connection failure the way a real one can.
     */
    public static <C extends Local> Api<Api.ApiOptions.NoOptions> local(String name, Api.ClientKey<C> key, final Factory<C> factory) {
        return new Api<>(name, new Api.AbstractClientBuilder<C, Api.ApiOptions.NoOptions>() {
            @Override
            public C buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                 GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                return factory.make(context, looper, callbacks);
            }
        }, key);
    }

    /** An in-process client; subclasses start and stop their device readings in onConnect/onDisconnect. */
    public static class Local implements Api.Client {
        protected final Context context;
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private volatile boolean connecting;
        private volatile boolean connected;

        public Local(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.context = context;
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        protected void onConnect() {
        }

        protected void onDisconnect() {
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            connecting = true;
            handler.post(() -> progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            handler.post(() -> {
                if (!connecting) return;
                onConnect();
                connecting = false;
                connected = true;
                callbacks.onConnected(null);
            });
        }

        @Override
        public void disconnect() {
            if (connected) onDisconnect();
            connecting = false;
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOut) {
            signOut.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("connected=").println(connected);
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return context.getPackageName();
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
