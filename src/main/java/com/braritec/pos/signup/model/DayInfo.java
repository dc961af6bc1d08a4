package com.braritec.pos.signup.model;

/**
 * One weekday chip: the day index, whether it is chosen and whether it can be chosen at all.
 */
public class DayInfo {
    private int day;
    private boolean select;
    private boolean disabled;

    public DayInfo(int day, boolean select) {
        this.day = day;
        this.select = select;
    }

    public int getDay() {
        return day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
