/*
 * Holds an outlet_uuid and two suspend strings in package-private fields, with a no-argument
 * constructor and an all-fields constructor.
 */
package com.braritec.pos.setting.model;

public class RequestSuspendDineIn {
    String outlet_uuid;
    String suspend_delivery;
    /**
     * Has no accessor of its own name: the third constructor argument, setSuspend_takeaway and
     * getSuspend_takeaway all write or read this field.
     */
    String do_dine_in;



    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public RequestSuspendDineIn() {
    }

    public RequestSuspendDineIn(String outlet_uuid, String suspend_delivery, String suspend_takeaway) {
        this.outlet_uuid = outlet_uuid;
        this.suspend_delivery = suspend_delivery;
        this.do_dine_in = suspend_takeaway;
    }

    public String getSuspend_delivery() {
        return suspend_delivery;
    }

    public void setSuspend_delivery(String suspend_delivery) {
        this.suspend_delivery = suspend_delivery;
    }

    public String getSuspend_takeaway() {
        return do_dine_in;
    }

    public void setSuspend_takeaway(String suspend_takeaway) {
        this.do_dine_in = suspend_takeaway;
    }
}
