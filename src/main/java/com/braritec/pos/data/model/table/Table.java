/*
 * Gson-mapped restaurant table that is also Java-Serializable and marked for Parceler, which pairs
 * it with Table$$Parcelable. That wrapper reads and writes each field by its string name and calls
 * the no-argument constructor. Renaming, adding or retyping a field here must therefore be matched
 * there.
 */
package com.braritec.pos.data.model.table;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.order.Order;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * A table of the outlet; orders holds the open orders at it and is neither sent nor parceled.
 */
@Parcel
public class Table implements Serializable {
    @SerializedName("tbl_uuid")
    @Expose
    private String tbl_uuid;
    @SerializedName("outlet_uuid")
    @Expose
    private String outlet_uuid;
    @SerializedName("tbl_category_uuid")
    @Expose
    private String tbl_category_uuid;
    /**
     * default is a Java keyword, so the field is mDefault; Table$$Parcelable looks it up by the
     * name mDefault, not default.
     */
    @SerializedName("default")
    @Expose
    private int mDefault;
    /**
     * Primitive ints, like mDefault and smoking, read as 0 when the JSON omits them.
     */
    @SerializedName("seats")
    @Expose
    private int seats;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("shape")
    @Expose
    private String shape;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("smoking")
    @Expose
    private int smoking;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Timestamps stay raw strings; nothing here parses them.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    /**
     * The three string lists are null when absent from the JSON, and Table$$Parcelable keeps that
     * null apart from an empty list.
     */
    @SerializedName("taxes")
    @Expose
    private List<String> taxes;
    @SerializedName("discounts")
    @Expose
    private List<String> discounts;
    @SerializedName("categories")
    @Expose
    private List<String> categories;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * transient also keeps this field out of Java serialization, so after deserializing or
     * unparceling it is null until setOrders is called.
     */
    private transient List<Order> orders;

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

    public List<String> getTaxes() {
        return taxes;
    }

    public void setTaxes(List<String> taxes) {
        this.taxes = taxes;
    }

    public List<String> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<String> discounts) {
        this.discounts = discounts;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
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

    /**
     * Returns the stored list itself, possibly null; changes made through it change this table.
     */
    public List<Order> getOrders() {
        return orders;
    }

    /**
     * Stores the given reference without copying it; passing null clears it.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
