/*
 * Body sent to create a discount, filled through setters and turned into JSON by Gson under the
 * snake_case keys. Besides the flat settings, it carries per-payment-method values in PaymentType,
 * time windows in TimeSlot, and lists of category and item strings. With Gson's default settings,
 * reference fields left null are dropped from the JSON, while the int fields are always sent and
 * read 0 when never set.
 */
package com.braritec.pos.discount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateDiscountRequest {
    @SerializedName("outlet_uuid")
    @Expose
    private String outlet_uuid;
    @SerializedName("discount_name")
    @Expose
    private String discount_name;
    @SerializedName("discount_type")
    @Expose
    private String discount_type;
    /**
     * Sent as a string, although DiscountOffer reads percentage back as an int.
     */
    @SerializedName("percentage")
    @Expose
    private String percentage;
    /**
     * Also a string, so callers format the amount themselves.
     */
    @SerializedName("min_cart_amount")
    @Expose
    private String min_cart_amount;
    /**
     * Left out of the JSON when never set.
     */
    @SerializedName("payments")
    @Expose
    private List<PaymentType> payments;
    @SerializedName("slots")
    @Expose
    private List<TimeSlot> slots;
    /**
     * Serialized as a JSON array of numbers; a null array is left out of the body.
     */
    @SerializedName("days_of_week")
    @Expose
    private int[] days_of_week;
    @SerializedName("categories")
    @Expose
    private List<String> categories;
    @SerializedName("items")
    @Expose
    private List<String> items;
    @SerializedName("start_time")
    @Expose
    private String start_time;
    @SerializedName("end_time")
    @Expose
    private String end_time;
    /**
     * An int, so an unset expiry goes out as 0 rather than being omitted.
     */
    @SerializedName("expiry_date")
    @Expose
    private int expiry_date;
    /**
     * Sent as a number, while DiscountOffer reads is_active back as a boolean.
     */
    @SerializedName("is_active")
    @Expose
    private int is_active;

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public void setDiscount_name(String discount_name) {
        this.discount_name = discount_name;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setMin_cart_amount(String min_cart_amount) {
        this.min_cart_amount = min_cart_amount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter what is sent.
     */
    public List<PaymentType> getPayments() {
        return payments;
    }

    public void setPayments(List<PaymentType> payments) {
        this.payments = payments;
    }

    public void setSlots(List<TimeSlot> slots) {
        this.slots = slots;
    }

    public void setDays_of_week(int[] days_of_week) {
        this.days_of_week = days_of_week;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExpiry_date(int expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    /**
     * One payment method's discount entry, with an int discount_value and a value_type string.
     */
    public static class PaymentType {
        @SerializedName("payment_method")
        @Expose
        private String payment_method;
        /**
         * Whole numbers only, as the field is an int.
         */
        @SerializedName("discount_value")
        @Expose
        private int discount_value;
        @SerializedName("value_type")
        @Expose
        private String value_type;

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public int getDiscount_value() {
            return discount_value;
        }

        public void setDiscount_value(int discount_value) {
            this.discount_value = discount_value;
        }

        public String getValue_type() {
            return value_type;
        }

        public void setValue_type(String value_type) {
            this.value_type = value_type;
        }
    }

    /**
     * A discount window from discount_from to discount_to, both strings, with its own value and
     * value type.
     */
    public static class TimeSlot {
        @SerializedName("discount_from")
        @Expose
        private String discount_from;
        @SerializedName("discount_to")
        @Expose
        private String discount_to;
        /**
         * Defaults to 0 and is always sent, even when no value was set.
         */
        @SerializedName("discount_value")
        @Expose
        private int discount_value;
        @SerializedName("value_type")
        @Expose
        private String value_type;

        public void setDiscount_from(String discount_from) {
            this.discount_from = discount_from;
        }

        public void setDiscount_to(String discount_to) {
            this.discount_to = discount_to;
        }

        public void setDiscount_value(int discount_value) {
            this.discount_value = discount_value;
        }

        public void setValue_type(String value_type) {
            this.value_type = value_type;
        }
    }
}
