/*
 * Gson model for cashback and bonus amounts, both held as strings, plus the outlet id mapped to
 * "outlet_uuid".
 */
package com.braritec.pos.setting.loyalty.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyRequest {
    /**
     * A String, so checks against it need equals rather than ==.
     */
    public static final String VOUCHER_DISABLE = "0";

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

    public void setBonus_amount(String bonus_amount) {
        this.bonus_amount = bonus_amount;
    }

    @Expose
    @SerializedName("bonus_amount")
    private String bonus_amount;


    @Expose
    @SerializedName("outlet_uuid")
    private String outletUuid;

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }
}
