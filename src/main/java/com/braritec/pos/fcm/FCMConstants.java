/*
 * Groups constant keys and codes used by the messaging code: data-payload keys for notification
 * fields, click codes, intent action strings, notification group keys, and extra names for order
 * data. POSFireBaseMsgService implements this interface, which lets it use these names without
 * qualification.
 */
package com.braritec.pos.fcm;

/**
 * Interface constant FCM label service
 */

public interface FCMConstants {
    /**
     * Most payload keys share the gcm.notification. prefix, but KEY_INTENT_LABEL and
     * KEY_INTENT_CHANNEL do not.
     */
    String KEY_INTENT_LABEL = "google.c.a.c_l";
    String KEY_NOTIFICATION_CODE = "gcm.notification.notification_code";
    String KEY_INTENT_LOC_ID = "gcm.notification.body_loc_key";
    String KEY_INTENT_LOC_ARGS = "gcm.notification.body_loc_args";
    String KEY_INTENT_TITLE = "gcm.notification.title";
    String KEY_INTENT_BODY = "gcm.notification.body";
    String KEY_INTENT_TRANSACTION_STATUS = "gcm.notification.status";
    String KEY_INTENT_TRANSACTION_ID = "gcm.notification.transaction_id";
    String KEY_INTENT_ORDER_ID = "gcm.notification.order_id";
    String KEY_INTENT_TYPE = "gcm.notification.type";
    String KEY_INTENT_DEVICE_ID = "gcm.notification.device_id";
    String KEY_INTENT_TOPIC = "gcm.notification.topic";
    String KEY_INTENT_CHANNEL = "channel";
    String KEY_INTENT_EVENT_ID = "gcm.notification.event_uuid";
    String KEY_INTENT_REQUEST_ID = "gcm.notification.request_uuid";
    String KEY_INTENT_DATA = "gcm.notification.data";

    /**
     * Click codes are distinct ints but not in declaration order: POS is 0, cancel is 1, accept is
     * 2 and the plain consumer-app click is 3.
     */
    int CLICK_NOTIFY_FROM_POS = 0;
    int CLICK_NOTIFY_FROM_CONSUMER_APP = 3;
    int CLICK_NOTIFY_FROM_CONSUMER_APP_CANCEL = 1;
    int CLICK_NOTIFY_FROM_CONSUMER_APP_ACCEPT = 2;

    String ACTION_NOTIFY_FROM_CONSUMER_APP = "braritec.com.action.click";
    String ACTION_NOTIFY_FROM_CONSUMER_APP_CANCEL = "braritec.com.action.cancel";
    String ACTION_NOTIFY_FROM_CONSUMER_APP_ACCEPT = "braritec.com.action.accept";


    String GROUP_KEY_NOTIFY_ONLINE = "group_notify_pos_online";
    String GROUP_KEY_NOTIFY_OFFLINE = "group_notify_pos_offline";

    String IS_POS = "is_pos";
    String ID = "id";
    String TIME_UPDATE = "time_updated";
    String DATA = "data_online_order";
    String ORDER_NUMBER = "order_number";
    String ORDER_TYPE = "type";
    String INFO_CUSTOMER = "info_customer";
    /**
     * CHAR_OFFLINE and CHAR_ONLINE are one-character strings, not ints.
     */
    String CHAR_OFFLINE = "1";
    String CHAR_ONLINE = "2";
    String TIMEOUT = "timeout";
    String TIMEOUT_DELIVERY = "timeout_delivery";
}
