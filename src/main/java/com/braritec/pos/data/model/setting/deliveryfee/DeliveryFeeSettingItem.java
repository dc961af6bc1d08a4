/*
 * Gson-mapped delivery zone record that holds its rules twice: as the flat condition list, and in
 * formatedCondition split into distance and order-total groups, next to the fee, status, priority
 * and hours fields. Nothing here evaluates the rules or checks that the two views agree, and every
 * field has a plain getter and setter.
 */
package com.braritec.pos.data.model.setting.deliveryfee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A delivery zone of the outlet: fee (amount_type 1 fixed, 2 per distance unit), active status 1, priority,
 * delivery hours and the conditions it applies under.
 */
public class DeliveryFeeSettingItem {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private double amount;
    /**
     * Primitive int, so a missing amount_type or status reads as 0, which matches neither fee type
     * 1 or 2 nor active status 1.
     */
    @SerializedName("amount_type")
    @Expose
    private int amountType;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("priority")
    @Expose
    private int priority;
    @SerializedName("delivery_hours")
    @Expose
    private DeliveryHours deliveryHours;
    /**
     * Null when the JSON has no condition array, so callers must check before iterating.
     */
    @SerializedName("condition")
    @Expose
    private List<Condition> condition;
    /**
     * The JSON key is spelled formated_condition and the Java names follow it; the annotation
     * string must keep that exact spelling or the group is not read.
     */
    @SerializedName("formated_condition")
    @Expose
    private FormatedCondition formatedCondition;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public DeliveryHours getDeliveryHours() {
        return deliveryHours;
    }

    public void setDeliveryHours(DeliveryHours deliveryHours) {
        this.deliveryHours = deliveryHours;
    }

    public List<Condition> getCondition() {
        return condition;
    }

    public void setCondition(List<Condition> condition) {
        this.condition = condition;
    }

    public FormatedCondition getFormatedCondition() {
        return formatedCondition;
    }

    public void setFormatedCondition(FormatedCondition formatedCondition) {
        this.formatedCondition = formatedCondition;
    }

    /**
     * Static, so Gson can build it without an enclosing DeliveryFeeSettingItem; each list holds
     * the Condition entries for one key and is null when that key is absent.
     */
    public static class FormatedCondition {
        @SerializedName("distance")
        @Expose
        private List<Condition> distance;
        @SerializedName("order_total")
        @Expose
        private List<Condition> orderTotal;

        public List<Condition> getDistance() {
            return distance;
        }

        public void setDistance(List<Condition> distance) {
            this.distance = distance;
        }

        public List<Condition> getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(List<Condition> orderTotal) {
            this.orderTotal = orderTotal;
        }
    }
}
