/*
 * Gson model of the verification reply; its one field, token, is read through getToken.
 */
package com.braritec.pos.login.forgotpassword.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseVerification {
    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
