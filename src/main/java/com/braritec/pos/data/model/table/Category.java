/*
 * Gson-mapped table category with a getter and setter for each of its five string fields; the
 * created and updated timestamps stay unparsed strings.
 */
package com.braritec.pos.data.model.table;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A table category (area) of the outlet.
 */
public class Category {
    /**
     * Table has a field under this same JSON key, tbl_category_uuid, so a table and its category
     * carry this id under one name.
     */
    @SerializedName("tbl_category_uuid")
    @Expose
    private String tbl_category_uuid;
    /**
     * Same outlet_uuid key as in Table and OutletInfo.
     */
    @SerializedName("outlet_uuid")
    @Expose
    private String outlet_uuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;

    public String getTbl_category_uuid() {
        return tbl_category_uuid;
    }

    public void setTbl_category_uuid(String tbl_category_uuid) {
        this.tbl_category_uuid = tbl_category_uuid;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
