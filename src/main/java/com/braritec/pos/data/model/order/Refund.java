/*
 * Describes one refund in two forms: Gson maps it from JSON by the @SerializedName keys, and the
 * Parceler @Parcel annotation pairs it with Refund$$Parcelable and Refund$Item$$Parcelable, which
 * set its private fields by name.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.payment.model.PaymentMethod;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * A refund made on an order: the refunded items and the payments paid back.
 */
@Parcel
public class Refund implements Serializable {
    @SerializedName("items")
    @Expose
    private List<Item> items;
    @SerializedName("payment")
    @Expose
    private List<PaymentMethod> payment;

    public List<Item> getItems() {
        return items;
    }

    public List<PaymentMethod> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentMethod> payment) {
        this.payment = payment;
    }

    /**
     * Item has only getters, so its fields are filled through reflection by Gson or by
     * Refund$Item$$Parcelable; qty is a double and is 0.0 when absent.
     */
    @Parcel
    public static class Item implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("unique_id")
        @Expose
        private String uniqueId;
        @SerializedName("qty")
        @Expose
        private double qty;

        public String getId() {
            return id;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public double getQty() {
            return qty;
        }
    }
}
