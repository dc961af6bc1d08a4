/*
 * Holds one staff member's name with their order, cover and amount totals. The fields have no
 * annotations and use snake_case names. Order and cover counts are doubles, so they must be cast
 * or rounded to show as whole numbers.
 */
package com.braritec.pos.saledashboard.model;

public class StaffInfo {
    private String name;
    private double total_orders;
    private double total_covers;
    private double total_amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotal_orders() {
        return total_orders;
    }

    public void setTotal_orders(double total_orders) {
        this.total_orders = total_orders;
    }

    public double getTotal_covers() {
        return total_covers;
    }

    public void setTotal_covers(double total_covers) {
        this.total_covers = total_covers;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }


}
