/*
 * Receives Firebase Cloud Messaging messages and turns them into in-app local broadcasts and
 * notifications. onMessageReceived acts only on messages whose data carries notification_code. A
 * new delivery or take-away order broadcasts GET_NEW_ORDER_DOWNLOAD and shows an order
 * notification through OrderNotify. Any other code broadcasts UPDATE_ORDER with the code and any
 * order number or id. showNotification is a static entry point that posts through
 * PosManageOnlineOrderNotification and wakes the screen when notifications are allowed.
 */
package com.braritec.pos.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.braritec.pos.fcm.model.OrderNotify;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;

/**
 * Class service from FCM
 */

public class POSFireBaseMsgService extends FirebaseMessagingService implements FCMConstants {

    public static int mCountStatusNews = 0;

    public static final String UPDATE_ORDER = "order_update";
    public static final String GET_NEW_ORDER_DOWNLOAD = "new_order_download";
    private static final String TAG = POSFireBaseMsgService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppUtils.printLog("Notification " + remoteMessage.getData().toString());

        ArrayMap<String, String> map = (ArrayMap<String, String>) remoteMessage.getData();

        // Messages without notification_code are neither broadcast nor shown here; they only reach
        // the superclass call at the end.
        if (map.containsKey("notification_code")) {
            if (map.get("notification_code").contentEquals("notify_received_a_new_delivery_order") || map.get("notification_code")
                    .contentEquals("notify_received_a_new_take_away_order")) {
                Intent localIntent = new Intent(GET_NEW_ORDER_DOWNLOAD);
                LocalBroadcastManager.getInstance(POSFireBaseMsgService.this.getBaseContext()).sendBroadcast(localIntent);
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                // Title and body come from the message's notification part when it has one, or
                // else from the title and body data keys; device_id and order_id always come from
                // the data.
                new OrderNotify(this).initNotify(notification != null ? notification.getTitle() : map.get("title"),
                        notification != null ? notification.getBody() : map.get("body"), map.get("device_id"), map.get("order_id"));
            }else {
                Intent localIntent = new Intent(UPDATE_ORDER);
                localIntent.putExtra("notification_code", map.get("notification_code"));
                // order_number and order_id are added only when present, so a receiver finds no
                // such extra when the key was missing from the message.
                if (map.containsKey("order_number")) {
                    localIntent.putExtra("order_number", map.get("order_number"));
                }
                if (map.containsKey("order_id")) {
                    localIntent.putExtra("order_id", map.get("order_id"));
                }

                LocalBroadcastManager.getInstance(POSFireBaseMsgService.this.getBaseContext()).sendBroadcast(localIntent);
            }
        }

        super.onMessageReceived(remoteMessage);
    }

    public static void showNotification(Context context, String title, String body, EventHelper eventHelper) {
        AppUtils.printLog("title:" + title + " body:" + body);
        // A null title or body is replaced with an empty string before the notification is built.
        PosManageOnlineOrderNotification.newNotification(context, title == null ? "" : title,
                body == null ?
                        "" : body, eventHelper);

        // wake the screen when the app is allowed to show notifications
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            wakeupDevice(context);
        }
    }

    private static void wakeupDevice(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // isInteractive is used from KITKAT_WATCH on, and older devices fall back to isScreenOn.
        boolean isScreenOn =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) ? pm.isInteractive()
                        : pm.isScreenOn();
        if (isScreenOn == false) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
            // ON_AFTER_RELEASE keeps it lit briefly after release; the partial lock below keeps
            // the CPU running as well.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "MyLock");
            // Both locks are acquired with a 10000 ms timeout, so each is released automatically
            // after 10 seconds without an explicit release call.
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }

    /**
     * Callback interface with one onFinish method for callers to implement.
     */
    public interface UpdatedChangeManagementListener {
        void onFinish();
    }
}
