/*
 * Holds one TaxItem to be passed around as an event; the item can be replaced after construction.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.braritec.pos.data.room.tax.TaxItem;

public class AddTaxEvent {

    TaxItem taxItem;

    public AddTaxEvent(TaxItem taxItem) {
        this.taxItem = taxItem;
    }

    public TaxItem getTaxItem() {
        return taxItem;
    }

    public void setTaxItem(TaxItem taxItem) {
        this.taxItem = taxItem;
    }
}
