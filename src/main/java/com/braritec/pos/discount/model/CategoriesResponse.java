/*
 * Gson target holding the category list of a reply.
 */
package com.braritec.pos.discount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoriesResponse {
    /**
     * Starts empty, so an absent key yields an empty list.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categoryList = new ArrayList<>();

    public List<Category> getCategoryList() {
        return categoryList;
    }
}
