/*
 * Holds one pre-order slot's position, label and checked state. clone gives a copy whose checked
 * state can be changed without touching the original, because every field is a primitive or an
 * immutable String.
 */
package com.braritec.pos.setting.onlineorder.preOrders.model;

/**
 * One fixed pre-order time slot and whether it is chosen; position -1 is the "any time" entry.
 */
public class OrdersDeliveryTime implements Cloneable {
    private int position;
    private String timeSlot;
    private boolean checked;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public OrdersDeliveryTime clone() {
        try {
            // The class implements Cloneable, so this catch is never reached; it rethrows as
            // AssertionError only to satisfy the checked exception.
            return (OrdersDeliveryTime) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
