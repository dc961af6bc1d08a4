/*
 * Holds the data gathered across the sign-up screens as one mutable object that the sign-up
 * fragments pass along and update. This covers the email or phone with country code, the OTP
 * verification response, the business info response and the chosen location.
 */
package com.braritec.pos.signup.model;

import com.braritec.pos.events.model.Location;
import com.braritec.pos.util.TextUtils;

public class SignUpEntity {
    private String email;
    private String phone;
    private String countryCode;
    private ResponseVerifyOtp optResponse;
    private BusinessInfoResponse businessInfoResponse;
    /**
     * Set by the business search fragments once a place is chosen or a search text is confirmed.
     */
    private Location location;

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setBusinessInfoResponse(BusinessInfoResponse businessInfoResponse) {
        this.businessInfoResponse = businessInfoResponse;
    }

    public BusinessInfoResponse getBusinessInfoResponse() {
        return businessInfoResponse;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setOptResponse(ResponseVerifyOtp optResponse) {
        this.optResponse = optResponse;
    }

    public ResponseVerifyOtp getOptResponse() {
        return optResponse;
    }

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

    /**
     * True whenever a non-empty email is set, whether or not a phone is also set.
     */
    public boolean isEmailSignUp(){
        return !TextUtils.isEmpty(email);
    }
}
