/*
 * Integer status codes for two QR payment flows, kept apart because equal numbers differ in
 * meaning: 1 is success in the MOCA_ group but created in the VIMO_ group.
 */
package com.braritec.pos.network.api.model.payment;

public class StatusConstants {
    public  static final int MOCA_QRCODE_STATUS_FAIL = 0;
    public  static final int MOCA_QRCODE_STATUS_SUCCESS = 1;
    public  static final int MOCA_QRCODE_STATUS_NOT_PROCESS = 2;

    public static final int VIMO_QRCODE_STATUS_CREATED = 1;
    public static final int VIMO_QRCODE_STATUS_SUCCESS = 2;
    public static final int VIMO_QRCODE_STATUS_FAIL = 3;
    public static final int VIMO_QRCODE_STATUS_PROCESSING = 4;
    public static final int VIMO_QRCODE_STATUS_REFUNDED = 5;
    public static final int VIMO_QRCODE_STATUS_CANCELED = 6;
}
