/*
 * Holds the response's online order settings, whose open_hours reuses OpenHoursRequest.OpenHours,
 * so the response week is read with the same per-day shape, 0/1 flags and request day numbering
 * that the update request sends.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenHoursResponse {
    protected OnlineOrderSetting onlineOrderSetting;

    public OnlineOrderSetting getOnlineOrderSetting() {
        return onlineOrderSetting;
    }

    public void setOnlineOrderSetting(OnlineOrderSetting onlineOrderSetting) {
        this.onlineOrderSetting = onlineOrderSetting;
    }

    public class OnlineOrderSetting {

        /**
         * Same type as the request's open_hours, so the same day getters apply here.
         */
        @SerializedName("open_hours")
        @Expose
        OpenHoursRequest.OpenHours openHours;

        public OpenHoursRequest.OpenHours getOpenHours() {
            return openHours;
        }

        public void setOpenHours(OpenHoursRequest.OpenHours openHours) {
            this.openHours = openHours;
        }
    }
}
