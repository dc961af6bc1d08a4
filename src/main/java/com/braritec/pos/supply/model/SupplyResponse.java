/*
 * Gson wrapper for the supplier list reply; the data list is null when the field is absent.
 */
package com.braritec.pos.supply.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupplyResponse {
    @SerializedName("data")
    @Expose
    private List<SupplyModel> data;

    public List<SupplyModel> getData() {
        return data;
    }
}
