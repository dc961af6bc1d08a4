/*
 * Holds sale and cash totals as doubles plus two maps from string keys to amounts. Only accessors
 * are defined; no arithmetic ties the scalar totals to the map entries.
 */
package com.braritec.pos.network.api.model.transaction;

import java.util.HashMap;

public class TotalResponse {
    private double total_sale;
    private double total_cash;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private HashMap<String,Double> total_sales;
    /**
     * Same shape as total_sales; both maps are handed out and stored by reference, so changes made
     * through a getter's result show up in this object.
     */
    private HashMap<String,Double> total_cash_sales;
    private double total_card_cash;
    private double total_points_cash;

    public double getTotal_sale() {
        return total_sale;
    }

    public void setTotal_sale(double total_sale) {
        this.total_sale = total_sale;
    }

    public double getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(double total_cash) {
        this.total_cash = total_cash;
    }

    public HashMap<String, Double> getTotal_sales() {
        return total_sales;
    }

    public double getTotal_card_cash() {
        return total_card_cash;
    }

    public void setTotal_card_cash(double total_card_cash) {
        this.total_card_cash = total_card_cash;
    }

    public double getTotal_points_cash() {
        return total_points_cash;
    }

    public void setTotal_points_cash(double total_points_cash) {
        this.total_points_cash = total_points_cash;
    }

    public void setTotal_sales(HashMap<String, Double> total_sales) {
        this.total_sales = total_sales;
    }

    public HashMap<String, Double> getTotal_cash_sales() {
        return total_cash_sales;
    }

    public void setTotal_cash_sales(HashMap<String, Double> total_cash_sales) {
        this.total_cash_sales = total_cash_sales;
    }
}
