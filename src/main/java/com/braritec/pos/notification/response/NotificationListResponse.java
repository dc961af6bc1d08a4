/*
 * Gson reads result.notifications into a list of Notification objects.
 */
package com.braritec.pos.notification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationListResponse {
    @SerializedName("result")
    @Expose
    private Result result;

    /**
     * Null when the reply has no result key.
     */
    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * Gson builds Result through its no-arg constructor, so the list starts empty and stays
         * empty when the key is absent.
         */
        @SerializedName("notifications")
        @Expose
        private List<Notification> notifications = new ArrayList<>();

        public List<Notification> getNotifications() {
            return notifications;
        }
    }
}
