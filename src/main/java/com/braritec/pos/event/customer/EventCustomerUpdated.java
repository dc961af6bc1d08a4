/*
 * Keeps the Customer given to the constructor; getCustomer returns it, and no setter exists.
 */
package com.braritec.pos.event.customer;

import com.braritec.pos.customer.model.Customer;

public class EventCustomerUpdated {
    Customer customer;

    public EventCustomerUpdated(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }
}
