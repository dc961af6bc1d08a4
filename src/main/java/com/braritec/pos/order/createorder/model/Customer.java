/*
 * Customer part of the create-order body: callers fill it through setters and Gson writes each
 * field under its snake_case key. With no getters, its values are read back only through
 * serialization.
 */
package com.braritec.pos.order.createorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer block of a create-order request.
 */
public class Customer {
    @SerializedName("customer_uuid")
    @Expose
    private String customerUuid;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("address")
    @Expose
    private String customerAddress;
    /**
     * Latitude and longitude are kept as strings, so they go out as JSON strings, not numbers;
     * longitude uses the key "long".
     */
    @SerializedName("lat")
    @Expose
    private String customerLat;
    @SerializedName("long")
    @Expose
    private String customerLong;
    @SerializedName("address_note")
    @Expose
    private String addressNote;
    /**
     * Uuid of a saved customer address, sent as cus_address_uuid alongside the free-text address
     * fields above.
     */
    @SerializedName("cus_address_uuid")
    @Expose
    private String addressUuid;

    public void setCustomerUuid(String customerUuid) {
        this.customerUuid = customerUuid;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerLat(String customerLat) {
        this.customerLat = customerLat;
    }

    public void setCustomerLong(String customerLong) {
        this.customerLong = customerLong;
    }

    public void setAddressNote(String addressNote) {
        this.addressNote = addressNote;
    }

    public void setAddressUuid(String addressUuid) {
        this.addressUuid = addressUuid;
    }
}
