/*
 * Request body that pairs an outlet UUID with its list of delivery fee settings. Gson writes both
 * fields under their @SerializedName keys.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;

import java.util.List;

public class DeliveryZoneSettingRequest {
    @SerializedName("outlet_uuid")
    private String outlet_uuid;

    /**
     * The list is stored and returned as given, so changes made to it after the setter call also
     * affect this request.
     */
    @SerializedName("delivery_fee_setting")
    private List<DeliveryFeeSettingItem> delivery_fee_setting;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public List<DeliveryFeeSettingItem> getDelivery_fee_setting() {
        return delivery_fee_setting;
    }

    public void setDelivery_fee_setting(List<DeliveryFeeSettingItem> delivery_fee_setting) {
        this.delivery_fee_setting = delivery_fee_setting;
    }
}
