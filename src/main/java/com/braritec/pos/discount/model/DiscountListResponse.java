/*
 * Gson target for a discount list nested as result.discounts in the reply JSON.
 */
package com.braritec.pos.discount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscountListResponse {
    @SerializedName("result")
    @Expose
    private Result result;

    /**
     * Null when the reply has no result object.
     */
    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("discounts")
        @Expose
        private List<DiscountOffer> offerList = new ArrayList<>();

        public List<DiscountOffer> getOfferList() {
            return offerList;
        }
    }
}
