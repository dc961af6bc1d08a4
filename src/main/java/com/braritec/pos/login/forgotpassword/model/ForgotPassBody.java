/*
 * Holds the forgot-password request fields that Gson sends and Parceler passes between screens. It
 * can be filled from a Login, or from one input string that the type routes to either email or
 * phone. Login has a constructor going the other way, so the two convert into each other field by
 * field.
 */
package com.braritec.pos.login.forgotpassword.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.login.model.Login;

import org.parceler.Parcel;

/**
 * Body of the forgot-password request: the email, or the phone and its country code.
 */
@Parcel
public class ForgotPassBody {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country_code")
    @Expose
    private String country_code;
    @SerializedName("type")
    @Expose
    private int type;

    public ForgotPassBody() {
    }

    /**
     * Copies type unchanged, so the body's type follows Login's numbering.
     */
    public ForgotPassBody(Login login) {
        this.email = login.getEmail();
        this.phone = login.getPhone();
        this.country_code = login.getCountryCode();
        this.type = login.getType();
    }

    /**
     * Type 0 takes the input as an email, any other type as a phone number.
     */
    public ForgotPassBody(String input, int type) {
        this.type = type;
        if (type == 0) {
            this.email = input;
        } else {
            this.phone = input;
        }
    }

    public ForgotPassBody(String phone, int type, String countryCode) {
        // The phone goes through the two-argument constructor, so with type 0 it would land in
        // email rather than phone.
        this(phone, type);
        this.country_code = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
