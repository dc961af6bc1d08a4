/*
 * Describes a Room row in "user_profile" with a non-null uuid key and six optional string columns:
 * outlet, email, phone, full name, photo and country code. Every member is a plain getter or
 * setter, and no converters or checks apply.
 */
package com.braritec.pos.data.room.profile;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved login account shown in the account list, table "user_profile".
 */
@Entity(tableName = "user_profile")
public class UserProfileEntity {

    /**
     * Room requires this key on insert, and a second profile with the same uuid conflicts with the
     * first.
     */
    @PrimaryKey
    @NonNull
    private String uuid;
    private String outletUuid;
    private String email;
    private String phone;
    private String fullName;
    private String photo;
    /**
     * Stored apart from phone; nothing here joins or validates the two.
     */
    private String countryCode;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
