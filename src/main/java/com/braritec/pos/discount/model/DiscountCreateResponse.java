/*
 * Gson target for the create-discount reply, taking only its error flag.
 */
package com.braritec.pos.discount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountCreateResponse {
    @SerializedName("error")
    @Expose
    private boolean error;
}
