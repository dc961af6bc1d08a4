/*
 * Request body for an outlet's delivery settings. Gson writes each field under the JSON key named
 * in its @SerializedName, not under the Java field name. The class has only plain getters and
 * setters and does no validation, so any range or consistency checks between values must happen
 * before the request is built.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.signup.model.OpenHoursRequest;

import java.util.List;

public class DeliverySettingRequest {

    /**
     * A primitive int, so it defaults to 0 and is always present in the serialized body, even when
     * never set.
     */
    @SerializedName("do_delivery")
    private int do_delivery;

    @SerializedName("delivery_partner")
    private String delivery_partner;

    @SerializedName("outlet_uuid")
    private String outlet_uuid;

    /**
     * Serialized under the key delivery_hours, although the Java field is named hours_delivery.
     */
    @SerializedName("delivery_hours")
    private OpenHoursRequest.OpenHours hours_delivery;

    /**
     * The cost, distance and fee values are boxed Doubles, so unlike the int field they can stay
     * null when not set.
     */
    @SerializedName("min_delivery_cost")
    private Double min_delivery_cost;

    /**
     * Serialized under the key delivery_fee_setting; the list is stored as passed in, without
     * copying.
     */
    @SerializedName("delivery_fee_setting")
    private List<DeliveryFeeSettingItem> listDeliveryFee;

    @SerializedName("max_delivery_cost")
    private Double max_delivery_cost;

    @SerializedName("delivery_distance")
    private Double delivery_distance;

    @SerializedName("delivery_fee")
    private Double delivery_fee;

    public int getDo_delivery() {
        return do_delivery;
    }

    public void setDo_delivery(int do_delivery) {
        this.do_delivery = do_delivery;
    }

    public String getDelivery_partner() {
        return delivery_partner;
    }

    public void setDelivery_partner(String delivery_partner) {
        this.delivery_partner = delivery_partner;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public OpenHoursRequest.OpenHours getHours_delivery() {
        return hours_delivery;
    }

    public void setHours_delivery(OpenHoursRequest.OpenHours hours_delivery) {
        this.hours_delivery = hours_delivery;
    }

    public Double getMin_delivery_cost() {
        return min_delivery_cost;
    }

    public void setMin_delivery_cost(Double min_delivery_cost) {
        this.min_delivery_cost = min_delivery_cost;
    }

    public Double getMax_delivery_cost() {
        return max_delivery_cost;
    }

    public void setMax_delivery_cost(Double max_delivery_cost) {
        this.max_delivery_cost = max_delivery_cost;
    }

    public Double getDelivery_distance() {
        return delivery_distance;
    }

    public void setDelivery_distance(Double delivery_distance) {
        this.delivery_distance = delivery_distance;
    }

    public Double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(Double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public List<DeliveryFeeSettingItem> getListDeliveryFee() {
        return listDeliveryFee;
    }

    public void setListDeliveryFee(List<DeliveryFeeSettingItem> listDeliveryFee) {
        this.listDeliveryFee = listDeliveryFee;
    }
}
