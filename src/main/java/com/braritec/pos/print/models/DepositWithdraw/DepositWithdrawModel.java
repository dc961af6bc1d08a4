/*
 * Holds one deposit or withdrawal slip's values, filled in one field at a time through its
 * setters. There are no getters, so anything that reads the private fields must reach them
 * directly, for example by reflection.
 */
package com.braritec.pos.print.models.DepositWithdraw;

/**
 * Data of a deposit or withdrawal slip, read by the receipt templates.
 */
public class DepositWithdrawModel {
    private String customerName;
    private int type;
    private double amount;
    private double balance;
    private String staffName;
    /**
     * date and time are kept as two separate strings, and this class neither formats nor parses
     * them.
     */
    private String date;
    private String time;

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
