package com.braritec.pos.network.api.model.login;

import com.braritec.pos.data.model.login.Business;
import com.braritec.pos.data.model.login.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login calls: the tokens, the user and the business with the user's outlet roles.
 */
public class LoginResponse {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("refresh_token")
    @Expose
    private String refresh_token;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("business")
    @Expose
    private Business business;

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public User getUser() {
        return user;
    }

    public Business getBusiness() {
        return business;
    }
}
