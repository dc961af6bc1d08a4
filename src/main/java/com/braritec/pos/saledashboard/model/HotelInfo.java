/*
 * Gson model of a linked hotel: the hotel_id value and a nested detail object whose only mapped
 * field is the name, all of them read-only here.
 */
package com.braritec.pos.saledashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hotel (offline POS) linked to the outlet.
 */
public class HotelInfo {
    @SerializedName("hotel_id")
    @Expose
    private String hotelId;
    /**
     * hotelDetailInfo is left null when the reply has no hotel_detail_info object.
     */
    @SerializedName("hotel_detail_info")
    @Expose
    private HotelDetailInfo hotelDetailInfo;

    public String getHotelId() {
        return hotelId;
    }

    public HotelDetailInfo getHotelDetailInfo() {
        return hotelDetailInfo;
    }

    public static class HotelDetailInfo {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
