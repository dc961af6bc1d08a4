/*
 * Describes one printable line item: its name, quantity, line price, unit price, a set-menu flag
 * with child items, its option lines and a tag. The collections start empty and the tag starts as
 * an empty string, so callers can count and index them before any setter runs.
 */
package com.braritec.pos.print.models.customer;

import java.util.ArrayList;
import java.util.List;

public class ItemModel {
    private String name;
    private double amount;
    private double price;
    private double unitPrice;
    private boolean isSetMenu = false;
    /**
     * Nested item lines; nothing in this class ties this list to the isSetMenu flag.
     */
    private List<ItemModel> children = new ArrayList<>();
    private List<OptionModel> options = new ArrayList<>();
    private String tag = "";


    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setSetMenu(boolean setMenu) {
        isSetMenu = setMenu;
    }

    public boolean isSetMenu() {
        return isSetMenu;
    }

    public void setChildren(List<ItemModel> children) {
        this.children = children;
    }

    public List<ItemModel> getChildren() {
        return children;
    }

    public void setOptions(List<OptionModel> options) {
        this.options = options;
    }

    public List<OptionModel> getOptions() {
        return options;
    }

    public int getNumOptions() {
        return options.size();
    }

    /**
     * Returns null for an index at or past the end; a negative index reaches List.get and throws
     * IndexOutOfBoundsException.
     */
    public OptionModel getOption(int index) {
        if (index < options.size()) {
            return options.get(index);
        }
        return null;
    }

    /**
     * The laundry builder gives every item the same fixed tag; the customer builder leaves it
     * empty.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
