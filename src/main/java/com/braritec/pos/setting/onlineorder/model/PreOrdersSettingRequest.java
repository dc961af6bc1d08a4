/*
 * Request body for an outlet's pre-order settings, with separate hour sets for delivery and
 * takeaway. Gson writes each field under its @SerializedName key. Two Java field names differ from
 * their keys.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.signup.model.OpenHoursRequest;

public class PreOrdersSettingRequest {

    /**
     * The status and max-days fields are primitive ints, so they default to 0 and are always
     * serialized.
     */
    @SerializedName("pre_order_status")
    private int pre_order_status;

    @SerializedName("max_pre_order_days")
    private int max_pre_order_days;

    @SerializedName("outlet_uuid")
    private String outlet_uuid;

    /**
     * Delivery and takeaway hours are separate objects, and either can be left null independently
     * of the other.
     */
    @SerializedName("pre_order_delivery_hours")
    private OpenHoursRequest.OpenHours pre_order_delivery_hours;

    @SerializedName("pre_order_takeaway_hours")
    private OpenHoursRequest.OpenHours pre_order_takeaway_hours;

    /**
     * Serialized under fix_pre_order_takeaway_time despite the Java name; it is an int, not a
     * boolean, and defaults to 0.
     */
    @SerializedName("fix_pre_order_takeaway_time")
    private int isPreOrderFixTakeAwayTimeEnabled;

    /**
     * Serialized under fix_pre_order_delivery_time; like the takeaway field, it is an int that
     * defaults to 0.
     */
    @SerializedName("fix_pre_order_delivery_time")
    private int isPreOrderFixDeliveryTimeEnabled;

    public int getIsPreOrderFixDeliveryTimeEnabled() {
        return isPreOrderFixDeliveryTimeEnabled;
    }

    public void setIsPreOrderFixDeliveryTimeEnabled(int isPreOrderFixDeliveryTimeEnabled) {
        this.isPreOrderFixDeliveryTimeEnabled = isPreOrderFixDeliveryTimeEnabled;
    }

    public int getIsPreOrderFixTakeAwayTimeEnabled() {
        return isPreOrderFixTakeAwayTimeEnabled;
    }

    public void setIsPreOrderFixTakeAwayTimeEnabled(int isPreOrderFixTakeAwayTimeEnabled) {
        this.isPreOrderFixTakeAwayTimeEnabled = isPreOrderFixTakeAwayTimeEnabled;
    }

    public OpenHoursRequest.OpenHours getPre_order_takeaway_hours() {
        return pre_order_takeaway_hours;
    }

    public void setPre_order_takeaway_hours(OpenHoursRequest.OpenHours pre_order_takeaway_hours) {
        this.pre_order_takeaway_hours = pre_order_takeaway_hours;
    }

    public int getPre_order_status() {
        return pre_order_status;
    }

    public void setPre_order_status(int pre_order_status) {
        this.pre_order_status = pre_order_status;
    }

    public int getMax_pre_order_days() {
        return max_pre_order_days;
    }

    public void setMax_pre_order_days(int max_pre_order_days) {
        this.max_pre_order_days = max_pre_order_days;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public OpenHoursRequest.OpenHours getPre_order_delivery_hours() {
        return pre_order_delivery_hours;
    }

    public void setPre_order_delivery_hours(OpenHoursRequest.OpenHours pre_order_delivery_hours) {
        this.pre_order_delivery_hours = pre_order_delivery_hours;
    }

}
