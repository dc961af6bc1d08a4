/*
 * Holds two string keys for passing an online order's cancel reason and order model.
 */
package com.braritec.pos.order.detail.contract;

public class Constant {
    public static final String KEY_ORDER_ONLINE_REASON_CANCEL = "KEY_ORDER_ONLINE_REASON_CANCEL";
    public static final String KEY_ORDER_ONLINE_MODEL = "KEY_ORDER_ONLINE_MODEL";
}
