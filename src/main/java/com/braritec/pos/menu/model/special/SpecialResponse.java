/*
 * Holds two product lists, today's specials and chef recommendations, which are exposed only
 * through getters that return them as stored.
 */
package com.braritec.pos.menu.model.special;

import com.braritec.pos.menu.model.ProductModel;

import java.util.List;

public class SpecialResponse {
    List<ProductModel> today_special;
    List<ProductModel> chef_recommendation;

    public List<ProductModel> getToday_special() {
        return today_special;
    }

    public List<ProductModel> getChef_recommendation() {
        return chef_recommendation;
    }
}
