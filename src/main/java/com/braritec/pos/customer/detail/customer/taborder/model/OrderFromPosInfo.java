/*
 * Gson model of one order in a customer's order list. Every field is filled from the JSON key
 * named in its @SerializedName and is read through getters only. UserCreator holds the creator's
 * first and last name.
 */
package com.braritec.pos.customer.detail.customer.taborder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderFromPosInfo {
    @SerializedName("order_number")
    @Expose
    private String orderNumber;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("subtotal")
    @Expose
    private double subtotal;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Null while the key is absent from the JSON.
     */
    @SerializedName("refunded_at")
    @Expose
    private String refundedAt;
    @SerializedName("user_creator")
    @Expose
    private UserCreator userCreator;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRefundedAt() {
        return refundedAt;
    }

    public UserCreator getUserCreator() {
        return userCreator;
    }

    public static class UserCreator {
        @SerializedName("first_name")
        @Expose
        private String fist_name;
        @SerializedName("last_name")
        @Expose
        private String last_name;

        public String getFist_name() {
            return fist_name;
        }

        public String getLast_name() {
            return last_name;
        }
    }
}
