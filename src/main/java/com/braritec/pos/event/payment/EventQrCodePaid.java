/*
 * Immutable pair of transaction id and status strings, both final and set only by the constructor,
 * read through their two getters.
 */
package com.braritec.pos.event.payment;

public class EventQrCodePaid {

    private final String transactionId;
    private final String transactionStatus;

    public EventQrCodePaid(String transactionId, String transactionStatus) {
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

}
