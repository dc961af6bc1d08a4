/*
 * Gson model of the place result, reduced to its opening hours, whose periods list holds the
 * Period entries; either level is null when the JSON omits it.
 */
package com.braritec.pos.signup.model.place;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    @SerializedName("opening_hours")
    @Expose
    private OpeningHours openingHours;

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public static class OpeningHours {
        @SerializedName("periods")
        @Expose
        private List<Period> periods;

        public List<Period> getPeriods() {
            return periods;
        }
    }
}
