/*
 * Plain Gson-mapped holder for one delivery-zone rule, with a getter and setter per field and no
 * check on what the key or operation holds.
 */
package com.braritec.pos.data.model.setting.deliveryfee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One condition of a delivery zone: key "distance" or "order_total", an operation (=, >, <, <=, >=) and a value.
 */
public class Condition {
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("operation")
    @Expose
    private String operation;
    /**
     * Primitive double, so a condition sent without a value reads as 0.0 rather than null.
     */
    @SerializedName("value")
    @Expose
    private double value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
