/*
 * Mutable holder with no JSON mapping; callers fill it through setters, and the getters return the
 * values unchanged.
 */
package com.braritec.pos.data.model.setting.deliveryfee;


/**
 * What a delivery fee is worked out from: distance (km, -1 when unknown), order price and delivery time (ms).
 */
public class DeliveryFeeInput {
    /**
     * Defaults to 0.0 until set, which is not the -1 unknown marker, so an unset distance looks
     * like zero km rather than unknown.
     */
    private double distance;
    private double orderPrice;
    private long deliveryTime;
    /**
     * Defaults to false until setIgnoreTimeConditions(true) is called.
     */
    private boolean ignoreTimeConditions;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public boolean isIgnoreTimeConditions() {
        return ignoreTimeConditions;
    }

    public void setIgnoreTimeConditions(boolean ignoreTimeConditions) {
        this.ignoreTimeConditions = ignoreTimeConditions;
    }
}
