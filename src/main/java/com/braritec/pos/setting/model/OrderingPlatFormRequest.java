package com.braritec.pos.setting.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.room.tax.TaxItem;

import java.util.List;

/**
 * Body of the online-ordering settings update: preparation time, the e-mails that receive orders
 * and the taxes added to online orders.
 */
public class OrderingPlatFormRequest {
    private String outlet_uuid;
    private Float preparation_time;
    private List<String> recipients;
    @SerializedName("consumer_taxes")
    private List<TaxItem> taxes;

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public void setPreparation_time(Float preparation_time) {
        this.preparation_time = preparation_time;
    }

    public void setRecipients(List<String> recipients) {
        this.recipients = recipients;
    }

    public void setTaxes(List<TaxItem> taxes) {
        this.taxes = taxes;
    }
}
