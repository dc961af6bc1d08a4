/*
 * Holds one Order reference that the constructor sets, setOrder can replace, and getOrder returns.
 */
package com.braritec.pos.event.order;

import com.braritec.pos.data.model.order.Order;

public class EventRefreshOrder {
    private Order mOrder;

    public EventRefreshOrder(Order order) {
        mOrder = order;
    }

    public Order getOrder() {
        return mOrder;
    }

    public void setOrder(Order order) {
        mOrder = order;
    }
}
