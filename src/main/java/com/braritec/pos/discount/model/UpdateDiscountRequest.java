/*
 * Body for changing a discount's active state, keyed by discount_setting_uuid, plus a lang string.
 */
package com.braritec.pos.discount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDiscountRequest {
    @SerializedName("discount_setting_uuid")
    @Expose
    private String discount_setting_uuid;
    /**
     * An int that is always sent, reading 0 if setIs_active was never called; null strings are
     * dropped under Gson's default settings.
     */
    @SerializedName("is_active")
    @Expose
    private int is_active;
    @SerializedName("lang")
    @Expose
    private String lang;

    public void setDiscount_setting_uuid(String discount_setting_uuid) {
        this.discount_setting_uuid = discount_setting_uuid;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
