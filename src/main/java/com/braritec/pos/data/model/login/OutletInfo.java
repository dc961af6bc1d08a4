/*
 * Gson model of an outlet. Only the two coordinates carry @SerializedName; under Gson's default
 * naming every other field is filled from the JSON key spelled exactly like the field, so renaming
 * one changes what it reads. Every field except the coordinates has a getter and a setter, and
 * settings is parsed as a nested OutletSetting object.
 */
package com.braritec.pos.data.model.login;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;

/**
 * The outlet of a user's outlet role (biz_outlet in the login response).
 */
public class OutletInfo {
    /**
     * Primitive double, so a missing lat reads as 0.0, the same as a real zero.
     */
    @SerializedName("lat")
    private double mLat;
    /**
     * Filled from the JSON key long.
     */
    @SerializedName("long")
    private double mlLong;
    private String outlet_uuid;
    private String biz_uuid;
    private String name;
    /**
     * Raw int code, 0 when absent.
     */
    private int type;
    private String address;
    private String phone;
    private String country_code;
    private String logo;
    private String url;
    private String country_uuid;
    private String city_uuid;
    private String district_uuid;
    /**
     * Null when the response has no settings object.
     */
    private OutletSetting settings;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getBiz_uuid() {
        return biz_uuid;
    }

    public void setBiz_uuid(String biz_uuid) {
        this.biz_uuid = biz_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCountry_uuid() {
        return country_uuid;
    }

    public void setCountry_uuid(String country_uuid) {
        this.country_uuid = country_uuid;
    }

    public String getCity_uuid() {
        return city_uuid;
    }

    public void setCity_uuid(String city_uuid) {
        this.city_uuid = city_uuid;
    }

    public String getDistrict_uuid() {
        return district_uuid;
    }

    public void setDistrict_uuid(String district_uuid) {
        this.district_uuid = district_uuid;
    }

    public OutletSetting getSettings() {
        return settings;
    }

    public void setSettings(OutletSetting settings) {
        this.settings = settings;
    }

    /**
     * The coordinates have no setters, so only parsing sets them.
     */
    public double getmLat() {
        return mLat;
    }

    public double getMlLong() {
        return mlLong;
    }
}
