/*
 * Gson target for the reply to creating a delivery order; callers reach the booked Delivery
 * through getData().getDelivery().
 */
package com.braritec.pos.data.sync.lalaMove;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of creating a delivery-partner order; data carries the delivery.
 */
public class LalaMoveOrderCreateResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Null when the JSON lacks a data object, so check it before calling getDelivery.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("delivery")
        @Expose
        private Delivery delivery;

        public Delivery getDelivery() {
            return delivery;
        }
    }
}
