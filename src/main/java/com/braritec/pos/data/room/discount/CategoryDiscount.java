/*
 * Plain data holder pairing a category id string with an int flag; it is Serializable and marked
 * for Parceler, whose wrapper reads and writes both fields directly.
 */
package com.braritec.pos.data.room.discount;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class CategoryDiscount implements Serializable {

    private String category_uuid;
    private int is_discount_set;

    public String getCategory_uuid() {
        return category_uuid;
    }

    public void setCategory_uuid(String category_uuid) {
        this.category_uuid = category_uuid;
    }

    public int getIs_discount_set() {
        return is_discount_set;
    }

    public void setIs_discount_set(int is_discount_set) {
        this.is_discount_set = is_discount_set;
    }
}
