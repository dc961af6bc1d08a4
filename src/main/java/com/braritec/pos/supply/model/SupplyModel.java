/*
 * Gson model of one supplier outlet from the supply list reply, with its contact details, logo and
 * online-order setting.
 */
package com.braritec.pos.supply.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A supplier: an outlet other businesses can order from, with its delivery fee.
 */
public class SupplyModel {
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * Null when the JSON has no online_order_setting, so read the fee only after a null check.
     */
    @SerializedName("online_order_setting")
    @Expose
    private OnlineOrderSetting onlineOrderSetting;

    public String getOutletUuid() {
        return outletUuid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    public OnlineOrderSetting getOnlineOrderSetting() {
        return onlineOrderSetting;
    }

    public static class OnlineOrderSetting {
        /**
         * Stays 0.0 when the setting omits delivery_fee, which reads the same as a free delivery.
         */
        @SerializedName("delivery_fee")
        @Expose
        private double deliveryFee;

        public double getDeliveryFee() {
            return deliveryFee;
        }
    }
}
