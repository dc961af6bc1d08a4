/*
 * Gson body of the reset request, carrying only the new password under the key "password".
 */
package com.braritec.pos.login.forgotpassword.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPassBody {
    @SerializedName("password")
    @Expose
    private String password;

    public ResetPassBody(String password) {
        this.password = password;
    }
}
