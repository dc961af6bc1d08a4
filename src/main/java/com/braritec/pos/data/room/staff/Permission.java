/*
 * Holds one permission entry as a key, a short key and an int value. Gson maps it from JSON, and
 * Permission$$Parcelable parcels it.
 */
package com.braritec.pos.data.room.staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Permission {

    /**
     * Permission$$Parcelable reads and writes these fields by their Java names, so renaming one
     * means changing that string there too.
     */
    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("short_key")
    @Expose
    private String shortKey;

    @SerializedName("value")
    @Expose
    private int value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShortKey() {
        return shortKey;
    }

    public void setShortKey(String shortKey) {
        this.shortKey = shortKey;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
