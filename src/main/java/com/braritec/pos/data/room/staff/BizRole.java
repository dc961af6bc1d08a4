package com.braritec.pos.data.room.staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The role of a staff member; stored as JSON in the bizRole column.
 */
@Parcel
public class BizRole {
    @SerializedName("role_uuid")
    @Expose
    private String roleUuid;
    @SerializedName("name")
    @Expose
    private String name;

    public String getRoleUuid() {
        return roleUuid;
    }

    public void setRoleUuid(String roleUuid) {
        this.roleUuid = roleUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
