/*
 * Holds QR code content, a request identifier and an integer status. An unset status reads as 0,
 * the same value as MOCA_QRCODE_STATUS_FAIL in StatusConstants.
 */
package com.braritec.pos.network.api.model.payment.moca;

public class MocaResponse {

    String qr_code_content;
    String request_uuid;
    int status;

    public String getQr_code_content() {
        return qr_code_content;
    }

    public void setQr_code_content(String qr_code_content) {
        this.qr_code_content = qr_code_content;
    }


    public String getRequest_uuid() {
        return request_uuid;
    }

    public void setRequest_uuid(String request_uuid) {
        this.request_uuid = request_uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
