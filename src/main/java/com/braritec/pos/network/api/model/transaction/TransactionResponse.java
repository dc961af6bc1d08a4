/*
 * Gson maps the total object to TotalResponse and the payment array to Transaction rows; each
 * stays null when its key is missing.
 */
package com.braritec.pos.network.api.model.transaction;

import com.braritec.pos.transaction.model.Transaction;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payments of an outlet in a date range with their totals.
 */
public class TransactionResponse {

    /**
     * TotalResponse has no import, so it resolves from this same package.
     */
    @SerializedName("total")
    @Expose
    private TotalResponse total;
    @SerializedName("payment")
    @Expose
    private List<Transaction> payment;

    public TotalResponse getTotal() {
        return total;
    }

    public List<Transaction> getPayment() {
        return payment;
    }
}
