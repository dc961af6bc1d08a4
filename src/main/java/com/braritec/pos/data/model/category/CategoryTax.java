/*
 * Category-specific tax that passes its own simple class name to BaseTax and returns null for id
 * and name.
 */
package com.braritec.pos.data.model.category;

import com.braritec.pos.data.model.tax.BaseTax;

public class CategoryTax extends BaseTax {

    public CategoryTax() {
        super(CategoryTax.class.getSimpleName());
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
