/*
 * Gson reads the error flag plus a nested data object, and builds its delivery key into the
 * Delivery type.
 */
package com.braritec.pos.network.api.model.order.online;

import com.braritec.pos.data.sync.lalaMove.Delivery;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to confirming an order or switching its delivery partner; data carries the delivery.
 */
public class RestConfirmOrderOnline {

    @SerializedName("error")
    @Expose
    private boolean error;
    /**
     * Stays null when the reply has no data key, so check it before calling getDelivery.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean getError() {
        return error;
    }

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
