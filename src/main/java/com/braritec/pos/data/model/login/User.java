/*
 * Gson model of a user's uuid, full name and onboarding step, each filled from the key in its
 * @SerializedName and read-only.
 */
package com.braritec.pos.data.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user of a login response; boarding_step 9 means sign-up is finished.
 */
public class User {
    @SerializedName("user_uuid")
    @Expose
    private String user_uuid;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * Primitive int, so a missing boarding_step reads as 0.
     */
    @SerializedName("boarding_step")
    @Expose
    private int boarding_step;

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getFullName() {
        return fullName;
    }

    public int getBoarding_step() {
        return boarding_step;
    }
}
