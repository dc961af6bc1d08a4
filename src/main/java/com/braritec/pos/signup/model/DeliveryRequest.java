/*
 * Adds delivery distance, delivery fee, minimum delivery cost and preparation time to the signup
 * request fields of BaseSignUpRequest. Each value is exposed through a plain getter and setter.
 */
package com.braritec.pos.signup.model;

public class DeliveryRequest extends BaseSignUpRequest {
    /**
     * As primitives these start at 0, so a value never set cannot be told apart from an explicit
     * zero.
     */
    double delivery_distance, delivery_fee, min_delivery_cost;
    int preparation_time;

    public double getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(double delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public double getMin_delivery_cost() {
        return min_delivery_cost;
    }

    public void setMin_delivery_cost(double min_delivery_cost) {
        this.min_delivery_cost = min_delivery_cost;
    }

    public int getPreparation_time() {
        return preparation_time;
    }

    public void setPreparation_time(int preparation_time) {
        this.preparation_time = preparation_time;
    }
}
