package com.braritec.pos.data.room.staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The outlet of a staff member; stored as JSON in the bizOutlet column.
 */
@Parcel
public class BizOutlet {
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    @SerializedName("name")
    @Expose
    private String name;

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
