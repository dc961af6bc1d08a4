/*
 * A plain name-and-price pair read and written through getters and setters with no checks; price
 * is a double that starts at 0 until it is set.
 */
package com.braritec.pos.print.models.customer;

/**
 * One option printed under a receipt line.
 */
public class OptionModel {
    private String name;
    private double price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
