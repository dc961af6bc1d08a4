/*
 * Pairs a cover string with an outlet_uuid; both start null and the setters store any value
 * unchecked.
 */
package com.braritec.pos.setting.model;

public class CoverOfOutletInfoRequest {
    private String cover;
    private String outlet_uuid;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
