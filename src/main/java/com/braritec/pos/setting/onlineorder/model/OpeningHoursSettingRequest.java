/*
 * Request body that carries an outlet UUID and its opening hours. Gson writes each field under its
 * @SerializedName key, and the class only stores values.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.signup.model.OpenHoursRequest;

public class OpeningHoursSettingRequest {

    @SerializedName("outlet_uuid")
    private String outlet_uuid;

    @SerializedName("open_hours")
    private OpenHoursRequest.OpenHours open_hours;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public OpenHoursRequest.OpenHours getOpen_hours() {
        return open_hours;
    }

    public void setOpen_hours(OpenHoursRequest.OpenHours open_hours) {
        this.open_hours = open_hours;
    }

}
