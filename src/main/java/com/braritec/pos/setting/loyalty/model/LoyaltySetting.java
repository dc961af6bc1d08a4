/*
 * Gson model of an outlet's loyalty setting: cashback and bonus amounts as strings, an outlet id
 * mapped to "outlet_uuid", and an unannotated id.
 */
package com.braritec.pos.setting.loyalty.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltySetting {
    public static final String LOYALTY_DISABLE = "0";

    @Expose
    @SerializedName("cashback_amount")
    private String cashback_amount;

    public String getCashback_amount() {
        return cashback_amount;
    }

    public void setCashback_amount(String cashback_amount) {
        this.cashback_amount = cashback_amount;
    }

    public String getBonus_amount() {
        return bonus_amount;
    }

    /**
     * Writes bonus_amount, the value getBonus_amount returns; no setter is named after bonus
     * itself.
     */
    public void setTakeaway_amount(String takeaway_amount) {
        this.bonus_amount = takeaway_amount;
    }

    @Expose
    @SerializedName("bonus_amount")
    private String bonus_amount;

    private String id;

    @Expose
    @SerializedName("outlet_uuid")
    private String outletUuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }
}
