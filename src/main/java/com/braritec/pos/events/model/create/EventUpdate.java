/*
 * Request body for changing an event, serialized by Gson under snake_case keys. Callers fill it
 * through setters, and Gson reads the values straight from the fields, so status is the only one
 * with a getter. The address is sent two ways, as one string and as the AddressComponent list,
 * next to the lat and long coordinates.
 */
package com.braritec.pos.events.model.create;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.events.model.component.AddressComponent;

import java.util.List;

public class EventUpdate {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    /**
     * Dates travel as plain strings, and nothing here checks their format, so they go out in
     * whatever form the caller gives.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("registration_end_date")
    @Expose
    private String registrationEndDate;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents;
    /**
     * lat, long and price are primitive doubles and status is an int, so any of them that is never
     * set is still sent as 0.
     */
    @SerializedName("lat")
    @Expose
    private double lat;
    /**
     * The JSON key is long, a Java keyword, so the field is named _long and its setter is setLong.
     */
    @SerializedName("long")
    @Expose
    private double _long;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("hotline")
    @Expose
    private String hotline;
    @SerializedName("event_url")
    @Expose
    private String eventUrl;
    /**
     * A list of plain strings, not Utility objects.
     */
    @SerializedName("utilities")
    @Expose
    private List<String> utilities;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("device_id")
    @Expose
    private String deviceId;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRegistrationEndDate(String registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLong(double aLong) {
        this._long = aLong;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public void setUtilities(List<String> utilities) {
        this.utilities = utilities;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
