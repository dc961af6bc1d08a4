/*
 * Maps one weekday from the API's hours data: an open flag kept as the integer 1 or 0 for JSON but
 * read and written as a boolean, plus a list of hour entries.
 */
package com.braritec.pos.data.model.setting.deliveryfee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.signup.model.OpenHoursRequest;

import java.util.List;

/**
 * <p>
 * Model mapping các trường trong trường hours trên API
 */
public class Day {

    @SerializedName("open")
    @Expose
    private int open;
    @SerializedName("hours")
    @Expose
    private List<OpenHoursRequest.Hour> hours = null;

    public boolean getOpen() {
        // Only exactly 1 means open; 0 or any other number, such as 2, reads as closed.
        return open == 1;
    }

    public void setOpen(Boolean open) {
        if (open) {
            this.open = 1;
        } else {
            this.open = 0;
        }
    }

    public List<OpenHoursRequest.Hour> getHours() {
        return hours;
    }

    public void setHours(List<OpenHoursRequest.Hour> hours) {
        this.hours = hours;
    }

}
