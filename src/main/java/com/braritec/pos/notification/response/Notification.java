/*
 * Gson maps one notification entry, including a nested order_details object with the order number
 * and the outlet logo.
 */
package com.braritec.pos.notification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification of the outlet; status 0 is unread, 1 read.
 */
public class Notification {
    @SerializedName("notification_uuid")
    @Expose
    private String notification_uuid;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * A plain int, so it is 0 when the key is absent or null, not null.
     */
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * Kept as the raw string from the reply; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;
    /**
     * The Java name differs from the JSON key order_details; SerializedName is what links the two.
     */
    @SerializedName("order_details")
    @Expose
    private OrderDetails orderDetails;

    public String getNotification_uuid() {
        return notification_uuid;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    /**
     * Null on the notification when the reply has no order_details object, so check
     * getOrderDetails before reading from it.
     */
    public static class OrderDetails {
        @SerializedName("order_number")
        @Expose
        private String order_number;
        @SerializedName("outlet_logo")
        @Expose
        private String outlet_logo;

        public String getOrder_number() {
            return order_number;
        }

        public String getOutlet_logo() {
            return outlet_logo;
        }
    }
}
