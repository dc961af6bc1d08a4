/*
 * Request body with phone, country code, amount and message. amount and message can only be
 * written, and an unset amount is sent as 0.0.
 */
package com.braritec.pos.customer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendVoucher {
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson skips transient fields in both directions, so this is never sent or filled from JSON.
     */
    private transient String dislayPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDislayPhone() {
        return dislayPhone;
    }

    public void setDislayPhone(String dislayPhone) {
        this.dislayPhone = dislayPhone;
    }
}
