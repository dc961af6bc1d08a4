package com.braritec.pos.data.sync.lalaMove;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Delivery booked with a delivery partner for an online order. The app adds the order id before
 * storing it as JSON.
 */
public class Delivery {

    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("order_id")
    @Expose
    private String orderId;

    public String getProvider() {
        return provider;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
