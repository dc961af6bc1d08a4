/*
 * Holds one QR payment record: identifiers, an integer status, three amounts, two timestamps kept
 * as unparsed strings, and the QR content. Only accessors are defined, so nothing checks the
 * status range or relates Price, Fee and AmountPayment to each other.
 */
package com.braritec.pos.network.api.model.payment.vimo;

public class QrCode {
    /**
     * These six values match the VIMO_ codes in StatusConstants one for one, so a change to either
     * set must be made to both.
     */
    public static final int QRCODE_STATUS_CREATED = 1;
    public static final int QRCODE_STATUS_SUCCESS = 2;
    public static final int QRCODE_STATUS_FAIL = 3;
    public static final int QRCODE_STATUS_PROCESSING = 4;
    public static final int QRCODE_STATUS_REFUNDED = 5;
    public static final int QRCODE_STATUS_CANCELED = 6;

    protected String TransactionId;

    protected String OrderCode;

    /**
     * An unset Status is 0, which none of the constants above uses.
     */
    protected int Status;

    /**
     * Amounts are doubles, so sums built from them can carry binary rounding error.
     */
    protected double Price;

    protected double Fee;

    protected double AmountPayment;

    protected String TimeCreated;

    protected String TimeUpdated;

    /**
     * Shares its name with the enclosing class; unqualified references to QrCode inside this class
     * still resolve to the field in expression contexts.
     */
    protected String QrCode;

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getFee() {
        return Fee;
    }

    public void setFee(double fee) {
        Fee = fee;
    }

    public double getAmountPayment() {
        return AmountPayment;
    }

    public void setAmountPayment(double amountPayment) {
        AmountPayment = amountPayment;
    }

    public String getTimeCreated() {
        return TimeCreated;
    }

    public void setTimeCreated(String timeCreated) {
        TimeCreated = timeCreated;
    }

    public String getTimeUpdated() {
        return TimeUpdated;
    }

    public void setTimeUpdated(String timeUpdated) {
        TimeUpdated = timeUpdated;
    }

    public String getQrCode() {
        return QrCode;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }
}
