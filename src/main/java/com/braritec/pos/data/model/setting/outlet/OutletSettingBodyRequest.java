/*
 * Request body for updating an outlet's settings, carrying outlet_uuid, currency and the
 * zalo_integration value.
 */
package com.braritec.pos.data.model.setting.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Submit để update outlet setting
 */
public class OutletSettingBodyRequest {
    String outlet_uuid;
    String currency;

    @Expose
    @SerializedName("zalo_integration")
    private String zaloIntegration;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getZaloIntegration() {
        return zaloIntegration;
    }

    public void setZaloIntegration(String zaloIntegration) {
        this.zaloIntegration = zaloIntegration;
    }
}
