/*
 * Gson wrapper for the supply orders reply; the orders list is null when the field is absent.
 */
package com.braritec.pos.supply.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    @SerializedName("orders")
    @Expose
    private List<OrderModel> orders;

    public List<OrderModel> getOrders() {
        return orders;
    }
}
