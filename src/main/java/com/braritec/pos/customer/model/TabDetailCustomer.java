/*
 * Fixed pair of a display name and an int id, set only by the constructor, with no setters.
 */
package com.braritec.pos.customer.model;

public class TabDetailCustomer {
    private String name;
    private int id;

    public TabDetailCustomer(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
