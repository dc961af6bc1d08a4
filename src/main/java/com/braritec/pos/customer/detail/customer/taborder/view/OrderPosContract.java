/*
 * Declares the two steps of the POS order flow: fetch a customer's orders, then handle a loaded
 * response.
 */
package com.braritec.pos.customer.detail.customer.taborder.view;

import com.braritec.pos.customer.detail.customer.taborder.model.OrderResponse;
import com.braritec.pos.customer.model.Customer;

public interface OrderPosContract {
    void loadOrderOfPos(Customer customer);

    void processOrder(OrderResponse orderResponse);
}
