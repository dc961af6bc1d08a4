/*
 * Posts a system notification for an incoming message and attaches a tap action that opens
 * MainActivity with extras describing what the message refers to. newNotification builds the
 * notification on the default channel, with the launcher bitmap as its large icon and the default
 * notification sound. getPendingAction maps the EventHelper key to a matching intent extra.
 */
package com.braritec.pos.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.braritec.pos.R;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.util.EventHelper;

import java.util.Random;

public class PosManageOnlineOrderNotification implements FCMConstants {
    /**
     * Both sound fields resolve to the same system default notification tone; only the POS one is
     * used here.
     */
    static Uri notificationPOSSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    static Uri notificationConsumerSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    public static final String TAG = PosManageOnlineOrderNotification.class.getSimpleName();

    public static NotificationManager newNotification(Context context, String title, String content, EventHelper helper) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notify_tranfer).setLargeIcon(bitmap).setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentText(content)
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setSound(notificationPOSSoundURI);

        mBuilder.setContentIntent(getPendingAction(context, helper));
        // Builds the notification and issues it:

        Notification notification = mBuilder.build();
        // A random id means each notification is posted separately instead of replacing an earlier
        // one, unless two random ids happen to collide.
        notificationManager.notify(new Random().nextInt(Integer.MAX_VALUE), notification);
        notification.priority = Notification.PRIORITY_MAX;
        notification.when = System.currentTimeMillis();
        return notificationManager;
    }

    private static PendingIntent getPendingAction(Context context, EventHelper helper) {
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With a null helper, the intent carries no extras and just brings MainActivity forward. A
        // key matching none of the four cases also adds nothing. Each matching case casts
        // getValues() to String, so a value of another type fails with ClassCastException.
        if (helper != null) {
            String key = helper.getKey();
            switch (key) {
                case "key_order_id":
                    resultIntent.putExtra("key_order_id", ((String) helper.getValues()));
                    // Only order notifications also pass the flag asking MainActivity to clear
                    // notifications.
                    resultIntent.putExtra("key_clear_notification", true);
                    break;
                case "key_menu_item_id":
                    resultIntent.putExtra("key_menu_item_id", ((String) helper.getValues()));
                    break;
                case "key_chat_message":
                    resultIntent.putExtra("key_chat_message", ((String) helper.getValues()));
                    break;
                case "key_event_id":
                    resultIntent.putExtra("key_event_id", ((String) helper.getValues()));
                    break;
            }
        }

        // A random request code keeps each notification's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT doesn't overwrite the extras of another pending notification.
        // FLAG_ONE_SHOT lets the intent fire only once.
        return PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE), resultIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
