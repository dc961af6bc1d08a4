package com.braritec.pos.data.sync.lalaMove;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of RestService.getStatusFromLalaMove, which nothing calls yet.
 */
public class LalaMoveStatusResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
}
