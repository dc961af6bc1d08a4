/*
 * Request body for creating an event: every EventUpdate field plus country, district and city ids.
 * Only setters exist because Gson reads the fields themselves, and it puts superclass fields in
 * the same JSON object.
 */
package com.braritec.pos.events.model.create;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventCreate extends EventUpdate {
    @SerializedName("country_uuid")
    @Expose
    private String country_uuid;
    @SerializedName("district_uuid")
    @Expose
    private String district_uuid;
    @SerializedName("city_uuid")
    @Expose
    private String city_uuid;

    public void setCountry_uuid(String country_uuid) {
        this.country_uuid = country_uuid;
    }

    public void setDistrict_uuid(String district_uuid) {
        this.district_uuid = district_uuid;
    }

    public void setCity_uuid(String city_uuid) {
        this.city_uuid = city_uuid;
    }
}
