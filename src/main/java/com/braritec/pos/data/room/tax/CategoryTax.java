/*
 * Serializable holder pairing a category identifier with an int tax flag; the Parcel wrapper reads
 * and writes these fields by name, so renaming them breaks parceling.
 */
package com.braritec.pos.data.room.tax;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class CategoryTax implements Serializable {
    private String category_uuid;

    private int is_tax_set;

    public String getCategory_uuid() {
        return category_uuid;
    }

    public void setCategory_uuid(String category_uuid) {
        this.category_uuid = category_uuid;
    }

    public int getIs_tax_set() {
        return is_tax_set;
    }

    public void setIs_tax_set(int is_tax_set) {
        this.is_tax_set = is_tax_set;
    }
}
