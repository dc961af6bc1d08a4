/*
 * Holds four order totals as plain doubles, each 0.0 until its setter is called. Nothing here
 * checks that they add up, so whoever fills the object is responsible for keeping them consistent.
 */
package com.braritec.pos.data.model.order;

import java.io.Serializable;

/**
 * Totals of an order worked out by CalculationHelper.calculateOrder.
 */
public class OrderCalculationInfo implements Serializable {
    private double amountPrice;
    private double subtotal;
    private double totalTax;
    private double totalDiscount;

    public double getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(double amountPrice) {
        this.amountPrice = amountPrice;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }
}
