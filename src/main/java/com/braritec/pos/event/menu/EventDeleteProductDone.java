/*
 * Optionally carries a FoodItem: the no-argument constructor leaves productModel null, so callers
 * of getProductModel must handle null.
 */
package com.braritec.pos.event.menu;

import com.braritec.pos.data.model.item.FoodItem;

public class EventDeleteProductDone {
    private FoodItem productModel;

    public EventDeleteProductDone() {
    }

    public EventDeleteProductDone(FoodItem productModel) {
        this.productModel = productModel;
    }

    public FoodItem getProductModel() {
        return productModel;
    }
}
