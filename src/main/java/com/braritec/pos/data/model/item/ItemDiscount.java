/*
 * A discount attached to an item; its BaseDiscount type tag is its simple class name, and it
 * reports no id or name.
 */
package com.braritec.pos.data.model.item;

import com.braritec.pos.data.model.discount.BaseDiscount;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class ItemDiscount extends BaseDiscount  implements Serializable {
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    public ItemDiscount() {
        super(ItemDiscount.class.getSimpleName());
    }
}
