/*
 * Carries the outlet UUID for a voucher-leave request, with a plain getter and setter.
 */
package com.braritec.pos.setting.voucher.model;

public class VoucherLeaveRequest {

    public String outlet_uuid;

    public VoucherLeaveRequest() {
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }
}
