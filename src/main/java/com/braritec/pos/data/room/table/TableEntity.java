/*
 * Room row for one table of an outlet, keyed by tbl_uuid and linked to its category by
 * tbl_category_uuid. Each field becomes a column named after the field and is read and written
 * through the matching getter and setter. The class does no parsing or checking; values go in and
 * come out exactly as given.
 */
package com.braritec.pos.data.room.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of table "tables"; taxes, discounts and categories hold JSON text.
 */
@Entity(tableName = "tables")
public class TableEntity {

    @PrimaryKey
    @NonNull
    private String tbl_uuid;
    private String outlet_uuid;
    /**
     * Holds the same value as CategoryEntity's primary key, but no foreign key is declared, so the
     * database neither checks that the category exists nor cascades deletes.
     */
    private String tbl_category_uuid;
    /**
     * Package-private, unlike the other fields; its column is named mDefault and its accessors are
     * getmDefault and setmDefault.
     */
    int mDefault;
    /**
     * Primitive ints read 0 when never set, and Room stores them in non-null integer columns.
     */
    private int seats;
    private String type;
    private String shape;
    private String color;
    private int smoking;
    private String code;
    private String created_at;
    private String updated_at;
    /**
     * Only the string is kept here, so encoding and decoding the JSON is up to whoever sets and
     * reads it.
     */
    private String taxes;
    private String discounts;
    private String categories;
    private String name;
    private String description;

    public String getTbl_uuid() {
        return tbl_uuid;
    }

    public void setTbl_uuid(String tbl_uuid) {
        this.tbl_uuid = tbl_uuid;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getTbl_category_uuid() {
        return tbl_category_uuid;
    }

    public void setTbl_category_uuid(String tbl_category_uuid) {
        this.tbl_category_uuid = tbl_category_uuid;
    }

    public int getmDefault() {
        return mDefault;
    }

    public void setmDefault(int mDefault) {
        this.mDefault = mDefault;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSmoking() {
        return smoking;
    }

    public void setSmoking(int smoking) {
        this.smoking = smoking;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
