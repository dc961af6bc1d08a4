package com.braritec.pos.setting.onlineorder.model;

import java.util.List;

/**
 * Body of the outlet update that sets the business type and its tags.
 */
public class BusinessInfoRequest {
    private String outlet_uuid;
    private int type;
    private List<String> tag;

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
