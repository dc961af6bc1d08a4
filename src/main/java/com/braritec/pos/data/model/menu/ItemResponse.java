/*
 * Gson wrapper whose data array becomes a list of ProductModel; getData is null when the key is
 * absent.
 */
package com.braritec.pos.data.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.menu.model.ProductModel;

import java.util.List;

/**
 * Menu items from the catalog API.
 */
public class ItemResponse {
    @SerializedName("data")
    @Expose
    private List<ProductModel> data;

    public List<ProductModel> getData() {
        return data;
    }
}
