package com.braritec.pos.network.api.model.order.online;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the token refresh call (RestService.postRefreshToken, which nothing calls yet).
 */
public class RestDataRefreshToken {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("refresh_token")
    @Expose
    private String refresh_token;
}
