package com.braritec.pos.data.model.item;

import com.braritec.pos.data.model.tax.BaseTax;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Tax marker of an item; like ItemDiscount it carries only the base field mClassType.
 */
@Parcel
public class ItemTax extends BaseTax implements Serializable {
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    public ItemTax() {
        super(ItemTax.class.getSimpleName());
    }
}
