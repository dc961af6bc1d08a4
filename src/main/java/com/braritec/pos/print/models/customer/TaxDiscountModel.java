package com.braritec.pos.print.models.customer;

/**
 * One tax or discount printed on a receipt: its name, rate and amount.
 */
public class TaxDiscountModel {
    private String name;
    private double percent;
    private double amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
