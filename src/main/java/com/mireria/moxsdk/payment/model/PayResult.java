package com.mireria.moxsdk.payment.model;

import java.io.Serializable;

/**
 * Result handed back by PayActivity under "KEY_PAY_RESULT"; status 0 means completed.
 */
public class PayResult implements Serializable {
    private int status;
    private String txnId;

    public PayResult setStatus(int status) {
        this.status = status;
        return this;
    }

    public PayResult setTxnId(String txnId) {
        this.txnId = txnId;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public String getTxnId() {
        return txnId;
    }
}
