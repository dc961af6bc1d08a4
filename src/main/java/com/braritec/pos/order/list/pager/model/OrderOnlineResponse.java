/*
 * Maps a page of online orders from JSON using Gson: the raw orders array, the pending order count
 * and total, and a cursor string, each bound to the JSON key named in its annotation.
 */
package com.braritec.pos.order.list.pager.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class OrderOnlineResponse {

    /**
     * Orders stay as an untyped JsonArray, so turning them into order objects is left to whoever
     * reads this response.
     */
    @SerializedName("orders")
    public JsonArray ordersOnline;

    @SerializedName("pending_order")
    public double pendingOrder;

    @SerializedName("pending_total")
    public double pendingTotal;

    /**
     * The next_page_cursor value is kept as an opaque string and is not parsed here.
     */
    @SerializedName("next_page_cursor")
    public String nextPage;

    public JsonArray getOrdersOnline() {
        return ordersOnline;
    }

    public double getPendingOrder() {
        return pendingOrder;
    }

    public void setPendingOrder(double pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public double getPendingTotal() {
        return pendingTotal;
    }

    public void setPendingTotal(int pendingTotal) {
        this.pendingTotal = pendingTotal;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
