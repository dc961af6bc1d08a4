package com.braritec.pos.setting.onlineorder.model;

import java.util.List;

/**
 * Body of the outlet update that replaces its gallery photos.
 */
public class GalleryOfOutletInfoRequest {
    private String outlet_uuid;
    private List<String> gallery;

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }
}
