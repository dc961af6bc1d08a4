/*
 * Plain in-memory filter option: an int type and a label fixed by the constructor, plus a selected
 * flag that stays false until setSelected changes it.
 */
package com.braritec.pos.customer.model;

public class FilterAction {
    private int filterType;
    private String name;
    private boolean selected;

    public FilterAction(int filterType, String name) {
        this.filterType = filterType;
        this.name = name;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
