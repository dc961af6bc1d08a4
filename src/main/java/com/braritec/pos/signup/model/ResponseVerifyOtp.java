/*
 * Gson model of the OTP verification reply, holding the token and refresh_token strings from the
 * JSON; either is null when the reply omits it.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseVerifyOtp {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("refresh_token")
    @Expose
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
