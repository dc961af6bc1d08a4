/*
 * Optionally carries an Order; the empty constructor leaves it null, and getOrder then returns
 * null.
 */
package com.braritec.pos.event.payment;

import com.braritec.pos.data.model.order.Order;

public class EventPayDone {
    private Order order;

    public EventPayDone() {
    }

    public EventPayDone(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }
}
