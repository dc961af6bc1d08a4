/*
 * Pairs a logo string with an outlet_uuid; both start null and the setters store any value as
 * given.
 */
package com.braritec.pos.setting.model;

public class LogoOfOutletInfoRequest {
    private String logo;
    private String outlet_uuid;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }
}
