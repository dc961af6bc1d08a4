/*
 * Holds one dashboard card's title, its amount as ready-to-show text and an int icon value, all
 * set and read through plain accessors with no formatting done here.
 */
package com.braritec.pos.saledashboard.model;

/**
 * One figure card of the dashboard: title, formatted amount and icon.
 */
public class Transaction {
    private String title;
    private String amount;
    private int iconDrawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }
}
