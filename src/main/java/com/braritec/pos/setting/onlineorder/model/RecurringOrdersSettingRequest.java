/*
 * Gson request body carrying an outlet's recurring-order settings: an on/off status, separate
 * delivery and takeaway hours as OpenHoursRequest.OpenHours, two day counts, and two int flags for
 * fixed delivery and takeaway times. Gson writes each field under the JSON key in its
 * @SerializedName, so renaming a Java field leaves the wire format unchanged, but editing an
 * annotation changes the key the server receives. The getters and setters only read and assign,
 * with no checks.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.signup.model.OpenHoursRequest;

public class RecurringOrdersSettingRequest {
    @SerializedName("outlet_uuid")
    private String outlet_uuid;
    @SerializedName("recurring_order_status")
    private int recurring_order_status; // 0 disable ,1 enabled
    @SerializedName("recurring_order_delivery_hours")
    private OpenHoursRequest.OpenHours recurring_order_delivery_hours;
    @SerializedName("recurring_order_takeaway_hours")
    private OpenHoursRequest.OpenHours recurring_order_takeaway_hours;
    @SerializedName("recurring_order_days")
    private int recurring_order_days;
    @SerializedName("recurring_order_max_days")
    private int recurring_order_max_days;
    /**
     * The Java name differs from the JSON key: this flag is sent as
     * fix_recurring_order_delivery_time, and the same holds for the takeaway flag below, so the
     * server matches on the annotation, not the field name.
     */
    @SerializedName("fix_recurring_order_delivery_time")
    private int isRecurringOrderFixDeliveryTimeEnabled;
    @SerializedName("fix_recurring_order_takeaway_time")
    private int isRecurringOrderFixTakeAwayTimeEnabled;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public int getRecurring_order_status() {
        return recurring_order_status;
    }

    public void setRecurring_order_status(int recurring_order_status) {
        this.recurring_order_status = recurring_order_status;
    }

    public OpenHoursRequest.OpenHours getRecurring_order_delivery_hours() {
        return recurring_order_delivery_hours;
    }

    public void setRecurring_order_delivery_hours(OpenHoursRequest.OpenHours recurring_order_delivery_hours) {
        this.recurring_order_delivery_hours = recurring_order_delivery_hours;
    }

    public OpenHoursRequest.OpenHours getRecurring_order_takeaway_hours() {
        return recurring_order_takeaway_hours;
    }

    public void setRecurring_order_takeaway_hours(OpenHoursRequest.OpenHours recurring_order_takeaway_hours) {
        this.recurring_order_takeaway_hours = recurring_order_takeaway_hours;
    }

    public int getRecurring_order_days() {
        return recurring_order_days;
    }

    public void setRecurring_order_days(int recurring_order_days) {
        this.recurring_order_days = recurring_order_days;
    }

    public int getRecurring_order_max_days() {
        return recurring_order_max_days;
    }

    public void setRecurring_order_max_days(int recurring_order_max_days) {
        this.recurring_order_max_days = recurring_order_max_days;
    }

    public int getIsRecurringOrderFixDeliveryTimeEnabled() {
        return isRecurringOrderFixDeliveryTimeEnabled;
    }

    public void setIsRecurringOrderFixDeliveryTimeEnabled(int isRecurringOrderFixDeliveryTimeEnabled) {
        this.isRecurringOrderFixDeliveryTimeEnabled = isRecurringOrderFixDeliveryTimeEnabled;
    }

    public int getIsRecurringOrderFixTakeAwayTimeEnabled() {
        return isRecurringOrderFixTakeAwayTimeEnabled;
    }

    public void setIsRecurringOrderFixTakeAwayTimeEnabled(int isRecurringOrderFixTakeAwayTimeEnabled) {
        this.isRecurringOrderFixTakeAwayTimeEnabled = isRecurringOrderFixTakeAwayTimeEnabled;
    }
}
