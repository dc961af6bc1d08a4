/*
 * Category-specific discount that passes its own simple class name to BaseDiscount and reports
 * null for both id and name.
 */
package com.braritec.pos.data.model.category;

import com.braritec.pos.data.model.discount.BaseDiscount;

public class CategoryDiscount extends BaseDiscount {

    public CategoryDiscount() {
        super(CategoryDiscount.class.getSimpleName());
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
