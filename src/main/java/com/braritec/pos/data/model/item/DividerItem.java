/*
 * Item subclass tagged with its simple class name; isSame returns false for every item, itself
 * included.
 */
package com.braritec.pos.data.model.item;

import java.io.Serializable;

public class DividerItem extends Item implements Serializable {

    public DividerItem() {
        super(DividerItem.class.getSimpleName());
    }

    @Override
    public boolean isSame(Item anotherItem) {
        return false;
    }
}
