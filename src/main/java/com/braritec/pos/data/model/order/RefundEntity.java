/*
 * Collects the refund request that is sent as JSON. Callers set the order uuid, the items and the
 * payments, and Gson writes them under order_uuid, items and payment. Only payment has a getter,
 * so the other fields are meant to be filled and serialized rather than read back.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.payment.model.PaymentMethod;

import java.util.List;

/**
 * Body of the refund request: the order, the items and quantities refunded and the refund payments.
 */
public class RefundEntity {
    @SerializedName("order_uuid")
    @Expose
    private String orderUuid;
    @SerializedName("items")
    @Expose
    private List<Item> items;
    @SerializedName("payment")
    @Expose
    private List<PaymentMethod> payment;

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<PaymentMethod> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentMethod> payment) {
        this.payment = payment;
    }

    /**
     * Uses the same id, unique_id and qty keys as Refund.Item. It has no getters, and an item
     * whose qty is never set goes out as 0.0.
     */
    public static class Item {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("unique_id")
        @Expose
        private String uniqueId;
        @SerializedName("qty")
        @Expose
        private double qty;

        public void setId(String id) {
            this.id = id;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }
    }
}
