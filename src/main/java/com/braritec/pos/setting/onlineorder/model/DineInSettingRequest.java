/*
 * Request body for an outlet's dine-in settings. Gson writes each field under its @SerializedName
 * key. The class only stores values and does not check them.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.signup.model.OpenHoursRequest;

public class DineInSettingRequest {

    @SerializedName("outlet_uuid")
    private String outlet_uuid;

    @SerializedName("dine_in_hours")
    private OpenHoursRequest.OpenHours dine_in_hours;

    /**
     * The guest, max-days and checkout-time fields are primitive ints. They default to 0 and are
     * always serialized, so a caller that leaves one unset sends 0 rather than leaving the key
     * out.
     */
    @SerializedName("dine_in_guests")
    private int dine_in_guests;

    @SerializedName("dine_in_max_days")
    private int dine_in_max_days;

    @SerializedName("dine_in_checkout_time")
    private int dine_in_checkout_time;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public OpenHoursRequest.OpenHours getDine_in_hours() {
        return dine_in_hours;
    }

    public void setDine_in_hours(OpenHoursRequest.OpenHours dine_in_hours) {
        this.dine_in_hours = dine_in_hours;
    }

    public int getDine_in_guests() {
        return dine_in_guests;
    }

    public void setDine_in_guests(int dine_in_guests) {
        this.dine_in_guests = dine_in_guests;
    }

    public int getDine_in_max_days() {
        return dine_in_max_days;
    }

    public void setDine_in_max_days(int dine_in_max_days) {
        this.dine_in_max_days = dine_in_max_days;
    }

    public int getDine_in_checkout_time() {
        return dine_in_checkout_time;
    }

    public void setDine_in_checkout_time(int dine_in_checkout_time) {
        this.dine_in_checkout_time = dine_in_checkout_time;
    }

}
