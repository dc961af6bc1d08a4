/*
 * Gson model of the loyalty settings reply; only the nested data object is mapped, holding two int
 * flags and the loyalty discount.
 */
package com.braritec.pos.setting.loyalty.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLoyaltySettingsResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("loyalty_enable")
        @Expose
        private int loyalty_enable;
        @SerializedName("loyalty_product_enabled")
        @Expose
        private int loyalty_product_enabled;
        @SerializedName("loyalty_discount")
        @Expose
        private double loyalty_discount;

        public int getLoyalty_enable() {
            return loyalty_enable;
        }

        public int getLoyalty_product_enabled() {
            return loyalty_product_enabled;
        }

        public double getLoyalty_discount() {
            return loyalty_discount;
        }
    }
}
