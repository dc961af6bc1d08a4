/*
 * Holds an outlet_uuid plus delivery and takeaway suspend strings as package-private fields; the
 * three-argument constructor fills them in that order, while the no-argument one leaves all three
 * null for the setters to fill.
 */
package com.braritec.pos.setting.model;

public class RequestSuspendSetting {
    String outlet_uuid;
    String suspend_delivery;
    String suspend_takeaway;


    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public RequestSuspendSetting() {
    }

    /**
     * Argument order is outlet, delivery, takeaway; swapping the two suspend strings still
     * compiles, since all three are String.
     */
    public RequestSuspendSetting(String outlet_uuid, String suspend_delivery, String suspend_takeaway) {
        this.outlet_uuid = outlet_uuid;
        this.suspend_delivery = suspend_delivery;
        this.suspend_takeaway = suspend_takeaway;
    }

    public String getSuspend_delivery() {
        return suspend_delivery;
    }

    public void setSuspend_delivery(String suspend_delivery) {
        this.suspend_delivery = suspend_delivery;
    }

    public String getSuspend_takeaway() {
        return suspend_takeaway;
    }

    public void setSuspend_takeaway(String suspend_takeaway) {
        this.suspend_takeaway = suspend_takeaway;
    }
}
