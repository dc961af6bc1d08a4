/*
 * Turns each connectivity broadcast into an EventNetWorkChange that carries the status code from
 * NetworkUtil. It logs that code and posts the event on the default EventBus, so subscribers react
 * without registering a receiver of their own.
 */
package com.braritec.pos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.braritec.pos.event.connection.EventNetWorkChange;
import com.braritec.pos.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        int status = NetworkUtil.getConnectivityStatus(context);
        Log.v("NetworkChangeReceiver", "status: " + status);
        EventBus.getDefault().post(new EventNetWorkChange(status));
    }
}
