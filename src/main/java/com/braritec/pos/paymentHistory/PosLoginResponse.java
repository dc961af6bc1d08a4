package com.braritec.pos.paymentHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of RestService.loginPos, which nothing calls yet.
 */
public class PosLoginResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
}
