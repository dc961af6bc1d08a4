/*
 * Top level of a location lookup response from JSON, holding the list found under the key results.
 */
package com.braritec.pos.events.model.component;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationRes {
    @SerializedName("results")
    @Expose
    private List<LocationResult> results;

    public List<LocationResult> getResults() {
        return results;
    }
}
