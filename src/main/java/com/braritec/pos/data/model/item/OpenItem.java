/*
 * An Item tagged with its class name; isSame never matches any item.
 */
package com.braritec.pos.data.model.item;

import java.io.Serializable;

public class OpenItem extends  Item implements Serializable {

    public OpenItem() {
        super(OpenItem.class.getSimpleName());
    }

    @Override
    public boolean isSame(Item item) {
        return false;
    }
}
