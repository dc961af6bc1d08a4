/*
 * Gson model of the business info reply: an outlet uuid and a setting object whose only mapped
 * field is the currency code.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessInfoResponse {
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    /**
     * setting is null when the reply has no setting object, so check getSetting before calling
     * getCurrency.
     */
    @SerializedName("setting")
    @Expose
    private Setting setting;

    public String getOutletUuid() {
        return outletUuid;
    }

    public Setting getSetting() {
        return setting;
    }

    public static class Setting {
        @SerializedName("currency")
        @Expose
        private String currency;

        public String getCurrency() {
            return currency;
        }
    }
}
