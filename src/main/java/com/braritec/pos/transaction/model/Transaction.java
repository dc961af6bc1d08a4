/*
 * Gson-mapped record of one outlet transaction, built from JSON with a top level holding order
 * identifiers and three nested parts. A Payment carries a type code, amount, refund flag and time,
 * an Order carries its number, online-payment flag and method, and the outlet reuses
 * OrderOnline.Outlet. When Gson is set to honour @Expose, only the annotated fields are read or
 * written, each under its @SerializedName key. After parsing, the only value that can change is
 * the payment time, through setCreated_at.
 */
package com.braritec.pos.transaction.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.order.OrderOnline;

import java.util.Date;

/**
 * One payment or refund of the outlet, with the order it belongs to. A refund also names the
 * order it refunds (original_order_uuid).
 */
public class Transaction {
    @SerializedName("order_uuid")
    @Expose
    private String order_uuid;
    @SerializedName("original_order_uuid")
    @Expose
    private String original_order_uuid;
    /**
     * The same key also appears inside the nested Order; the two copies are parsed separately and
     * nothing here keeps them equal.
     */
    @SerializedName("order_number")
    @Expose
    private String order_number;
    @SerializedName("payment")
    @Expose
    private Payment payment;
    @SerializedName("order")
    @Expose
    private Order order;
    @SerializedName("outlet")
    @Expose
    private OrderOnline.Outlet outlet;

    public String getOrder_uuid() {
        return order_uuid;
    }

    public String getOriginal_order_uuid() {
        return original_order_uuid;
    }

    public String getOrder_number() {
        return order_number;
    }

    public Payment getPayment() {
        return payment;
    }

    public Order getOrder() {
        return order;
    }

    public OrderOnline.Outlet getOutlet() {
        return outlet;
    }

    public static class Payment {
        @SerializedName("type")
        @Expose
        private int type;
        @SerializedName("amount")
        @Expose
        private double amount;
        @SerializedName("is_refund")
        @Expose
        private boolean is_refund;
        @SerializedName("created_at")
        @Expose
        private Date created_at;

        public int getType() {
            return type;
        }

        public double getAmount() {
            return amount;
        }

        public boolean isIs_refund() {
            return is_refund;
        }

        public Date getCreated_at() {
            return created_at;
        }

        /**
         * The only setter in the model, so a caller can replace the time Gson parsed, for example
         * after reading it in another format.
         */
        public void setCreated_at(Date created_at) {
            this.created_at = created_at;
        }
    }

    public static class Order {
        @SerializedName("order_number")
        @Expose
        private String order_number;
        /**
         * Kept as an int from the JSON, not a boolean, so callers compare the number themselves.
         */
        @SerializedName("is_online_payment")
        @Expose
        private int is_online_payment;
        @SerializedName("payment_method")
        @Expose
        private String payment_method;

        public String getOrder_number() {
            return order_number;
        }

        public int getIs_online_payment() {
            return is_online_payment;
        }

        public String getPayment_method() {
            return payment_method;
        }
    }
}
