package com.braritec.pos.data.model.deliveryfee;


/**
 * The delivery fee row of an order, handed to the listener when the row is tapped.
 */
public class DeliveryFee {
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
