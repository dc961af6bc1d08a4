/*
 * Carries an outlet's settings as read from JSON: loyalty and voucher program switches, a currency
 * string and a zalo_integration string, each mapped to its snake_case key.
 */
package com.braritec.pos.data.model.setting.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutletSetting {

    /**
     * This flag has no setter, so outside this class it is filled only by deserialization or
     * reflection.
     */
    @Expose
    @SerializedName("enabled_loyalty_program")
    private boolean enabledLoyaltyProgram;

    @Expose
    @SerializedName("enabled_voucher_program")
    private boolean enabledVoucherProgram;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("zalo_integration")
    private String zaloIntegration;

    /**
     * Both boolean flags stay false when their JSON keys are absent, because Gson leaves primitive
     * fields at their Java defaults.
     */
    public boolean isEnabledVoucherProgram() {
        return enabledVoucherProgram;
    }

    public boolean isEnabledLoyaltyProgram() {
        return enabledLoyaltyProgram;
    }

    public void setEnabledVoucherProgram(boolean enabledVoucherProgram) {
        this.enabledVoucherProgram = enabledVoucherProgram;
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
