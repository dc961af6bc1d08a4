/*
 * Gson model of the online-order dashboard summary: gross sales, the paid-order count and a list
 * of popular foods, each with a translated name, a gallery, a price and the quantity sold.
 */
package com.braritec.pos.saledashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.List;

/**
 * Online-order summary of the sales dashboard for a period.
 */
public class SaleDashboardInfo {
    @SerializedName("total_gross_sales")
    @Expose
    private double totalGrossSales;
    /**
     * totalPaidOrders is a boxed Integer preset to 0, so it reads 0 when the reply has no
     * total_paid_orders key.
     */
    @SerializedName("total_paid_orders")
    @Expose
    private Integer totalPaidOrders = 0;
    /**
     * popularFoods is null when the reply has no popular_foods array.
     */
    @SerializedName("popular_foods")
    @Expose
    private List<PopularFood> popularFoods;

    public double getTotalGrossSales() {
        return totalGrossSales;
    }

    public Integer getTotalPaidOrders() {
        return totalPaidOrders;
    }

    public List<PopularFood> getPopularFoods() {
        return popularFoods;
    }

    public static class PopularFood {
        @SerializedName("item_uuid")
        @Expose
        private String itemUuid;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("translations")
        @Expose
        private List<TranslationBase> translations;
        @SerializedName("gallery")
        @Expose
        private List<String> gallery;
        @SerializedName("price")
        @Expose
        private double price;
        /**
         * totalQuantity is a double, so a fractional quantity sold keeps its fraction.
         */
        @SerializedName("total_quantity")
        @Expose
        private double totalQuantity;

        public String getItemUuid() {
            return itemUuid;
        }

        /**
         * Delegates to TranslationBase.getNameByCurrentLanguage with the translations list and the
         * untranslated name; the raw name has no getter of its own.
         */
        public String getNameByCurrentLanguage() {
            return TranslationBase.getNameByCurrentLanguage(translations, name);
        }

        public List<String> getGallery() {
            return gallery;
        }

        public double getPrice() {
            return price;
        }

        public double getTotalQuantity() {
            return totalQuantity;
        }
    }
}
