/*
 * Holds overall totals: customers, items and net sales, plus orders split into total, running,
 * refunded and cancelled counts. Every field is a primitive, so an unset value reads as 0, or 0.0
 * for net_sales, and never as null.
 */
package com.braritec.pos.saledashboard.model;

public class TotalApiResponse {
    private int total_customers;
    /**
     * Net sales is the only fractional value; each count is an int.
     */
    private double net_sales;
    private int total_items;
    private int total_refunded_orders;
    private int total_orders;
    private int running_orders;
    private int cancelled_orders;

    public int getTotal_customers() {
        return total_customers;
    }

    public void setTotal_customers(int total_customers) {
        this.total_customers = total_customers;
    }

    public int getTotal_refunded_orders() {
        return total_refunded_orders;
    }

    public void setTotal_refunded_orders(int total_refunded_orders) {
        this.total_refunded_orders = total_refunded_orders;
    }

    public int getCancelled_orders() {
        return cancelled_orders;
    }

    public void setCancelled_orders(int cancelled_orders) {
        this.cancelled_orders = cancelled_orders;
    }

    public int getTotal_orders() {
        return total_orders;
    }

    public void setTotal_orders(int total_orders) {
        this.total_orders = total_orders;
    }

    public int getRunning_orders() {
        return running_orders;
    }

    public void setRunning_orders(int running_orders) {
        this.running_orders = running_orders;
    }

    public double getNet_sales() {
        return net_sales;
    }

    public void setNet_sales(double net_sales) {
        this.net_sales = net_sales;
    }

    public int getTotal_items() {
        return total_items;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }
}
