package com.selrebex.moments;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selrebex.moments.google.ContextProvider;
import com.selrebex.moments.google.GoogleContextProvider;
import com.selrebex.moments.model.TrailNode;
import com.selrebex.moments.network.ConnectivityChecker;
import com.selrebex.moments.transport.MomentsTransport;
import com.selrebex.moments.transport.PendingTransport;
import com.selrebex.moments.util.InstanceRegistry;

import java.util.Date;

/**
 * Collects a trail node from the context provider once a minute while tracking is enabled and
 * queues it on PendingTransport, which posts it to the trail server. Work runs on one background
 * thread, since TrackingConfig and the transport block on the network.
 */
public final class MomentsClient implements Moments {

    private static final long TRAIL_INTERVAL_MS = 60 * 1000;

    private static MomentsClient instance;
    private static HandlerThread workerThread;

    private final Context context;
    private final Handler handler;
    private final ContextProvider provider;
    private final PendingTransport pendingTransport;
    private volatile boolean connected;

    private final Runnable trailTask = new Runnable() {
        @Override
        public void run() {
            if (!connected) {
                return;
            }
            TrackingConfig trackingConfig = TrackingConfig.getInstance(context);
            if (trackingConfig.trackingEnabled) {
                TrailNode node = provider.snapshot();
                node.device = trackingConfig.deviceId;
                node.created = new Date();
                pendingTransport.add(node);
            }
            provider.refresh();
            handler.postDelayed(this, TRAIL_INTERVAL_MS);
        }
    };

    /**
     * Returns the running client, or starts a new one when none runs or the last was disconnected.
     */
    public static synchronized Moments getInstance(Context context) {
        if (instance == null || !instance.connected) {
            instance = new MomentsClient(context.getApplicationContext());
        }
        return instance;
    }

    private MomentsClient(Context context) {
        this.context = context;
        MomentsConfig config = MomentsConfig.fromManifest(context);
        ConnectivityChecker.init(context);
        if (workerThread == null) {
            workerThread = new HandlerThread("moments");
            workerThread.start();
        }
        handler = new Handler(workerThread.getLooper());
        MomentsTransport transport = MomentsTransport.getInstance(config.apiUrl, config, LocalBroadcastManager.getInstance(context));
        pendingTransport = PendingTransport.getInstance(handler, transport);
        provider = new GoogleContextProvider(context);
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                provider.refresh();
            }
        });
        handler.postDelayed(trailTask, TRAIL_INTERVAL_MS);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Stops collecting; already queued nodes are still sent. The next client re-reads the ids and
     * the tracking config.
     */
    @Override
    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        handler.removeCallbacks(trailTask);
        InstanceRegistry.resetAll();
    }
}
