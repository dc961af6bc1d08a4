/*
 * Wraps one ProductModel from the constructor, returned by getProductModel; with no setter, only
 * same-package code can reassign the field.
 */
package com.braritec.pos.event.menu;

import com.braritec.pos.menu.model.ProductModel;

public class EventChangeProductionItemCount {

    ProductModel mProductModel;

    public EventChangeProductionItemCount(ProductModel productModel) {
        mProductModel = productModel;
    }

    public ProductModel getProductModel() {
        return mProductModel;
    }
}
