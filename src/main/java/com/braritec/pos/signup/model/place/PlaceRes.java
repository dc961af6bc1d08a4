/*
 * Gson wrapper for the place details reply; only its result object is read.
 */
package com.braritec.pos.signup.model.place;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceRes {
    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }
}
