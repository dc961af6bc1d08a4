/*
 * Holds an optional FoodItem; when built with no arguments, getProductModel returns null,
 * otherwise the item passed in.
 */
package com.braritec.pos.event.menu;

import com.braritec.pos.data.model.item.FoodItem;

public class EventEditProductDone {
    private FoodItem productModel;

    public EventEditProductDone() {
    }

    public EventEditProductDone(FoodItem productModel) {
        this.productModel = productModel;
    }

    public FoodItem getProductModel() {
        return productModel;
    }
}
