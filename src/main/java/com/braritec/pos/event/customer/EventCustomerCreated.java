/*
 * Wraps the Customer passed to the constructor and returns that same reference from getCustomer.
 */
package com.braritec.pos.event.customer;

import com.braritec.pos.customer.model.Customer;

public class EventCustomerCreated {
    Customer customer;

    public EventCustomerCreated(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }
}
