/*
 * Read-only user record filled from JSON by Gson and carried between screens by Parceler through
 * EventUser$$Parcelable. Field updateAt is bound to the JSON key updated_at, and the parcel
 * wrapper also looks up these private fields by name.
 */
package com.braritec.pos.events.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class EventUser {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country_code")
    @Expose
    private int countryCode;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("updated_at")
    @Expose
    private String updateAt;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUpdateAt() {
        return updateAt;
    }
}
