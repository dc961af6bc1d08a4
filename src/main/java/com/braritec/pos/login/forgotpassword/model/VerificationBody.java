/*
 * Gson body that sends a verification code together with the account it was sent to. That account
 * is either an email, or a phone with its country code. Each constructor fills one of the two ways
 * and leaves the other way's fields null.
 */
package com.braritec.pos.login.forgotpassword.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationBody {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country_code")
    @Expose
    private String country_code;
    @SerializedName("code")
    @Expose
    private String code;

    public VerificationBody(String email, String code) {
        this.email = email;
        this.code = code;
    }

    /**
     * Chosen over the email constructor by its three arguments: phone, country code, then code.
     */
    public VerificationBody(String phone, String countryCode, String code) {
        this.phone = phone;
        this.country_code = countryCode;
        this.code = code;
    }
}
