/*
 * Gson model of the voucher settings reply: an error flag and the setting object, both read-only.
 */
package com.braritec.pos.setting.voucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherResponse {
    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("setting")
    @Expose
    private VoucherSetting setting;

    public boolean getError() {
        return error;
    }

    public VoucherSetting getSetting() {
        return setting;
    }
}
