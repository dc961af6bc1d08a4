/*
 * One part of a postal address from JSON: a long name, a short name and its type strings, with no
 * accessors, so the fields are only reached reflectively.
 */
package com.braritec.pos.events.model.component;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class AddressComponent {
    @SerializedName("long_name")
    @Expose
    private String longName;
    @SerializedName("short_name")
    @Expose
    private String shortName;
    @SerializedName("types")
    @Expose
    private List<String> types;
}
