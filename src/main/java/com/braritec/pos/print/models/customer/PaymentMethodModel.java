package com.braritec.pos.print.models.customer;

/**
 * One payment printed on a receipt: its payment type and amount.
 */
public class PaymentMethodModel {
    private int type;
    private double amount;

    public PaymentMethodModel(int type, Double amount) {
        this.type = type;
        this.amount = amount == null ? 0 : amount;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }
}
