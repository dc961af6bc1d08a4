/*
 * Maps only the reply's error flag; Gson ignores every other key in the JSON.
 */
package com.braritec.pos.network.api.model.order.online;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestCancelOrderOnline {

    @SerializedName("error")
    @Expose
    private boolean error;

    public boolean getError() {
        return error;
    }
}
