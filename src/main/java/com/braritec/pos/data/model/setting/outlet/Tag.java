package com.braritec.pos.data.model.setting.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A business tag of the outlet; type tells which tag list it belongs to.
 */
public class Tag {
    @SerializedName("tag_uuid")
    @Expose
    private String tag_uuid;
    @SerializedName("type")
    @Expose
    private int type;

    public String getTag_uuid() {
        return tag_uuid;
    }

    public int getType() {
        return type;
    }
}
