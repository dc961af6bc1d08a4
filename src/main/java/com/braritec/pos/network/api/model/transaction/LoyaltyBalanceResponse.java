/*
 * Gson maps the error flag and data.balance. The flag has no getter, so callers can reach only the
 * balance, through getData.
 */
package com.braritec.pos.network.api.model.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Loyalty points balance of an outlet.
 */
public class LoyaltyBalanceResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Null when the reply has no data object; the balance reads 0 when its key is missing.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("balance")
        @Expose
        private double balance;

        public double getBalance() {
            return balance;
        }
    }
}
