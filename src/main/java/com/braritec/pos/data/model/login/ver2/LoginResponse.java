package com.braritec.pos.data.model.login.ver2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the phone login check; an empty user_uuid means the phone has no account yet.
 */
public class LoginResponse {
    @SerializedName("user_uuid")
    @Expose
    private String userUuid;

    public String getUserUuid() {
        return userUuid;
    }
}
