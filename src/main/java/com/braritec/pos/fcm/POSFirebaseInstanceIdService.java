/*
 * Receives Firebase token refreshes and builds the messaging topic names for the current outlet,
 * then subscribes or unsubscribes this device from them. Every topic getter reads the outlet id
 * and the environment from PosApplication and joins them onto a fixed prefix. A subscribe call and
 * a later unsubscribe call therefore produce matching names only while both values stay the same
 * between the two calls. When the outlet id can't be read, each getter turns the failure into a
 * RuntimeException, and that exception propagates out of the subscribe and unsubscribe helpers.
 */
package com.braritec.pos.fcm;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.util.AsyncTaskHelper;

import java.io.IOException;

public class POSFirebaseInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = POSFirebaseInstanceIdService.class.getSimpleName();
    public static final String FCM_TOKEN = "FCMToken";
    /**
     * Topic prefixes. Each getter below appends the outlet id, an underscore and the environment,
     * so outlet 42 in env dev gives online-order_42_dev.
     */
    public static final String TOPIC_ONLINE_ORDER = "online-order_";
    public static final String TOPIC_SUPPLY = "customer-supplier-order_";
    public static final String TOPIC_MANAGEMENT = "changes_";
    public static final String TOPIC_EVENT = "outlet-event_";
    public static final String TOPIC_ITEM_AVAILABILITY = "item_availability_";
    public static final String TOPIC_MENU_REMINDER = "menu_reminder_";
    /**
     * Unlike the other prefixes, this one gets only the environment appended. Env dev gives
     * outlet_bulk-message_dev, so every outlet in one environment builds the same topic.
     */
    public static final String TOPIC_BULK_MESSAGE = "outlet_bulk-message_";
    public static final String UPLOAD_MENU = "upload_menu";

    /**
     * Last token read in onNewToken. It is held per service instance and stays empty until the
     * first refresh.
     */
    private String refreshedToken = "";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The stored value comes from FirebaseInstanceId.getToken(); the argument s is passed only
        // to the superclass. The token read here is then logged and handed to
        // saveTokenToSharedPref.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        saveTokenToSharedPref(refreshedToken);
    }

    private static void saveTokenToSharedPref(String token) {
    }

    /**
     * Requests subscription to six topics: online order, customer supply, event, item
     * availability, menu reminder and bulk message. The management topic isn't among them. Every
     * getter performs the same outlet id check, so a failing check throws from the first getter
     * before any subscription is requested.
     */
    public static void subscribeToTopic() {
        // Online order topic start with 'online-order_'
        FirebaseMessaging.getInstance().subscribeToTopic(getOrderOnlineTopic());
        FirebaseMessaging.getInstance().subscribeToTopic(getCustomerTopic());
        FirebaseMessaging.getInstance().subscribeToTopic(getEventTopic());
        FirebaseMessaging.getInstance().subscribeToTopic(getTopicItemAvailability());
        FirebaseMessaging.getInstance().subscribeToTopic(getTopicMenuReminder());
        FirebaseMessaging.getInstance().subscribeToTopic(getTopicBulkMessage());
    }

    /**
     * Deletes the Firebase instance id on a background task, since that call blocks on network
     * I/O. It then immediately asks to unsubscribe from seven topics: the six from
     * subscribeToTopic plus the management topic. The unsubscribe calls are issued from the
     * caller's thread without waiting for the deletion to finish.
     */
    public static void unSubscribeFromTopic() {
        // Online order topic start with 'online-order_'
        AsyncTaskHelper.executeTask(new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    // An IOException from the deletion is only printed. The task still returns
                    // null, and the unsubscribe calls are unaffected.
                    e.printStackTrace();
                }
                return null;
            }
        });
        FirebaseMessaging.getInstance().unsubscribeFromTopic(getOrderOnlineTopic());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(getCustomerTopic());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(getManagementTopic());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(getEventTopic());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(getTopicItemAvailability());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(getTopicMenuReminder());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(getTopicBulkMessage());
    }

    public static String getOrderOnlineTopic() {
        Log.d(TAG, "topic ");
        String outletID = null;
        try {
            // Any exception here, not only a missing id, is rethrown as a RuntimeException with
            // the same message, and the original exception isn't attached as its cause.
            outletID = PosApplication.getOutletId();
        } catch (Exception e) {
            Log.d(TAG, "Exception ");
            throw new RuntimeException("OutletId is null.");
        }
        String topic = TOPIC_ONLINE_ORDER + outletID + "_" + PosApplication.getEnv();
        Log.d(TAG, "topic " + topic);
        return topic;
    }

    public static String getCustomerTopic() {
        Log.d(TAG, "topic ");
        String outletID = null;
        try {
            outletID = PosApplication.getOutletId();
        } catch (Exception e) {
            Log.d(TAG, "Exception ");
            throw new RuntimeException("OutletId is null.");
        }
        String topic = TOPIC_SUPPLY + outletID + "_" + PosApplication.getEnv();
        Log.d(TAG, "topic " + topic);
        return topic;
    }

    public static String getManagementTopic() {
        Log.d(TAG, "topic ");
        String outletID = null;
        try {
            outletID = PosApplication.getOutletId();
        } catch (Exception e) {
            Log.d(TAG, "Exception ");
            throw new RuntimeException("OutletId is null.");
        }
        String topic = TOPIC_MANAGEMENT + outletID + "_" + PosApplication.getEnv();
        Log.d(TAG, "topic " + topic);
        return topic;
    }

    public static String getEventTopic() {
        Log.d(TAG, "topic ");
        String outletID = null;
        try {
            outletID = PosApplication.getOutletId();
        } catch (Exception e) {
            Log.d(TAG, "Exception ");
            throw new RuntimeException("OutletId is null.");
        }
        String hustPOSEnv = PosApplication.getEnv();
        String topic = TOPIC_EVENT + outletID + "_" + hustPOSEnv;
        Log.d(TAG, "topic " + topic);
        return topic;
    }

    public static String getTopicItemAvailability() {
        Log.d(TAG, "topic ");
        String outletID = null;
        try {
            outletID = PosApplication.getOutletId();
        } catch (Exception e) {
            Log.d(TAG, "Exception ");
            throw new RuntimeException("OutletId is null.");
        }
        String hustPOSEnv = PosApplication.getEnv();
        String topic = TOPIC_ITEM_AVAILABILITY + outletID + "_" + hustPOSEnv;
        Log.d(TAG, "topic " + topic);
        return topic;
    }

    public static String getTopicMenuReminder() {
        Log.d(TAG, "topic ");
        String outletID = null;
        try {
            outletID = PosApplication.getOutletId();
        } catch (Exception e) {
            Log.d(TAG, "Exception ");
            throw new RuntimeException("OutletId is null.");
        }
        String hustPOSEnv = PosApplication.getEnv();
        String topic = TOPIC_MENU_REMINDER + outletID + "_" + hustPOSEnv;
        Log.d(TAG, "topic " + topic);
        return topic;
    }

    public static String getTopicBulkMessage() {
        Log.d(TAG, "topic ");
        try {
            // Only checks that an outlet id is available; the bulk topic is per environment
            PosApplication.getOutletId();
        } catch (Exception e) {
            Log.d(TAG, "Exception ");
            throw new RuntimeException("OutletId is null.");
        }
        String hustPOSEnv = PosApplication.getEnv();
        String topic = TOPIC_BULK_MESSAGE + hustPOSEnv;
        Log.d(TAG, "topic " + topic);
        return topic;
    }
}
