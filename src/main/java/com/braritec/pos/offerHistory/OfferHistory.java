/*
 * Plain holder of five strings for one history row, filled through its setters. phone has no
 * setter, and nothing in the class assigns it, so getPhone returns null.
 */
package com.braritec.pos.offerHistory;

/**
 * One row of an offer's history: who (name, phone), which product, the amount and the action.
 */
public class OfferHistory {
    private String name;
    private String phone;
    private String product;
    /**
     * Kept as text, not a number, so any formatting or arithmetic is up to the caller.
     */
    private String amount;
    private String action;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
