/*
 * Gson wrapper whose orders array becomes the list; getOrders gives null if the key is missing.
 */
package com.braritec.pos.customer.detail.customer.taborder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    @SerializedName("orders")
    @Expose
    private List<OrderFromPosInfo> orders;

    public List<OrderFromPosInfo> getOrders() {
        return orders;
    }
}
