/*
 * One discount as Gson reads it from a reply, exposing its id, name, type, percentage, category
 * list, time range and active flag through getters only.
 */
package com.braritec.pos.discount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountOffer {
    @SerializedName("discount_setting_uuid")
    @Expose
    private String discount_setting_uuid;
    @SerializedName("discount_name")
    @Expose
    private String discount_name;
    @SerializedName("discount_type")
    @Expose
    private String discount_type;
    /**
     * An int here, while CreateDiscountRequest sends percentage as a string.
     */
    @SerializedName("percentage")
    @Expose
    private int percentage;
    /**
     * Starts as an empty array, so a missing categories key yields length 0 rather than null.
     */
    @SerializedName("categories")
    @Expose
    private String[] categories = new String[0];
    @SerializedName("start_time")
    @Expose
    private String start_time;
    @SerializedName("end_time")
    @Expose
    private String end_time;
    /**
     * A boolean here, while the create and update requests send is_active as an int.
     */
    @SerializedName("is_active")
    @Expose
    private boolean is_active;

    public String getDiscount_setting_uuid() {
        return discount_setting_uuid;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public int getPercentage() {
        return percentage;
    }

    public String[] getCategories() {
        return categories;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public boolean isIs_active() {
        return is_active;
    }
}
