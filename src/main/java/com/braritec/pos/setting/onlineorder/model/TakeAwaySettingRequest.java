/*
 * Gson request body that pairs an outlet UUID with its takeaway opening hours under the keys
 * outlet_uuid and takeaway_hours, with plain accessors.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.signup.model.OpenHoursRequest;

public class TakeAwaySettingRequest {
    @SerializedName("outlet_uuid")
    private String outlet_uuid;
    /**
     * If left null, the hours are omitted from Gson output unless nulls are serialized.
     */
    @SerializedName("takeaway_hours")
    private OpenHoursRequest.OpenHours takeaway_hours;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public OpenHoursRequest.OpenHours getTakeaway_hours() {
        return takeaway_hours;
    }

    public void setTakeaway_hours(OpenHoursRequest.OpenHours takeaway_hours) {
        this.takeaway_hours = takeaway_hours;
    }
}
