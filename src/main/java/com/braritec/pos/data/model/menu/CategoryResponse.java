/*
 * Gson wrapper whose data array becomes the category list; getData is null when the key is absent.
 */
package com.braritec.pos.data.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.menu.model.MenuCategory;

import java.util.List;

/**
 * The outlet's menu categories from the catalog API.
 */
public class CategoryResponse {
    @SerializedName("data")
    @Expose
    private List<MenuCategory> data;

    public List<MenuCategory> getData() {
        return data;
    }
}
