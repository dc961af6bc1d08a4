/*
 * Outgoing body for the outlet profile update, filled only through setters and serialized by Gson.
 * It has no getters, so its values are read only through serialization. Its JSON keys match those
 * of OutletInfo for the fields the two share.
 */
package com.braritec.pos.data.model.setting.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.events.model.component.AddressComponent;

import java.util.List;

/**
 * Body of the outlet profile update.
 */
public class OutletInfoBodyRequest {
    @SerializedName("outlet_uuid")
    @Expose
    private String outlet_uuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country_code")
    @Expose
    private String country_code;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Boxed Double, unlike the primitive in OutletInfo, so coordinates can stay unset as null;
     * with Gson's default settings a null field is left out of the JSON.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * Named long_ because long is a Java keyword; the annotation still sends the key long.
     */
    @SerializedName("long")
    @Expose
    private Double long_;
    /**
     * Sent as a list of AddressComponent objects alongside the plain address string; it stays null
     * when the setter is never called.
     */
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> address_components;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The field license maps to business_license, the same key that OutletInfo reads into
     * businessLicense.
     */
    @SerializedName("business_license")
    @Expose
    private String license;
    @SerializedName("opening_date")
    @Expose
    private String openingDate;
    @SerializedName("issued_date")
    @Expose
    private String issuedDate;

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLong_(Double long_) {
        this.long_ = long_;
    }

    public void setAddress_components(List<AddressComponent> address_components) {
        this.address_components = address_components;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setOpeningDate(String openingDate) {
        this.openingDate = openingDate;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }
}
