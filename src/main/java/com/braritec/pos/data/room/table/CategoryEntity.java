/*
 * Room entity for one table category of an outlet; each private field becomes a column of the same
 * name and is reached through its getter and setter.
 */
package com.braritec.pos.data.room.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of table "table_category".
 */
@Entity(tableName = "table_category")
public class CategoryEntity {

    /**
     * Must be set before insert, because it is a non-null text primary key and nothing here
     * generates it; TableEntity refers to it through tbl_category_uuid.
     */
    @PrimaryKey
    @NonNull
    private String tbl_category_uuid;
    /**
     * Timestamps are kept as plain strings, so Room does no date conversion.
     */
    private String updated_at;
    private String outlet_uuid;
    private String created_at;
    private String name;

    public String getTbl_category_uuid() {
        return tbl_category_uuid;
    }

    public void setTbl_category_uuid(String tbl_category_uuid) {
        this.tbl_category_uuid = tbl_category_uuid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
