package com.mireria.moxsdk.payment.model;

/**
 * ISO 4217 codes; PayActivity passes the ordinal through the launch Intent.
 */
public enum Currency {
    VND,
    USD;

    public static Currency valueOf(int ordinal) {
        return values()[ordinal];
    }
}
