/*
 * Holds per-item calculation results as plain settable values: the discount and tax rules in play,
 * their totals, and intermediate amounts such as pre-tax price, option price and item totals.
 * Nothing here computes anything; callers fill in the values and read them back later. An Item
 * creates one instance lazily and discards it in resetCalculationValues, so a new instance starts
 * with every number at zero and both lists null.
 */
package com.braritec.pos.data.model.item;

import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;

import java.io.Serializable;
import java.util.List;

public class ItemCalculationInfo implements Serializable {

    protected List<DiscountItem> discountItems;
    private double totalDiscount;
    protected List<TaxItem> taxItems;
    private double totalTax;
    private double preTaxPrice;
    private double optionPrice;
    private double itemAmount;
    private double itemAmountTotal;
    private double itemTotal;
    private double preDiscount;

    public List<DiscountItem> getDiscountItems() {
        return discountItems;
    }

    public void setDiscountItems(List<DiscountItem> discountItems) {
        this.discountItems = discountItems;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public List<TaxItem> getTaxItems() {
        return taxItems;
    }

    public void setTaxItems(List<TaxItem> taxItems) {
        this.taxItems = taxItems;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public double getPreTaxPrice() {
        return preTaxPrice;
    }

    public void setPreTaxPrice(double preTaxPrice) {
        this.preTaxPrice = preTaxPrice;
    }

    public double getOptionPrice() {
        return optionPrice;
    }

    public void setOptionPrice(double optionPrice) {
        this.optionPrice = optionPrice;
    }

    public double getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(double itemAmount) {
        this.itemAmount = itemAmount;
    }

    public double getItemAmountTotal() {
        return itemAmountTotal;
    }

    public void setItemAmountTotal(double itemAmountTotal) {
        this.itemAmountTotal = itemAmountTotal;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public double getPreDiscount() {
        return preDiscount;
    }

    public void setPreDiscount(double preDiscount) {
        this.preDiscount = preDiscount;
    }
}
