/*
 * Holds one discount setting identifier string behind a getter and setter; it stays null until
 * set.
 */
package com.braritec.pos.discount.model;

public class DiscountDeleteRequest {
    String discount_setting_uuid;

    public String getDiscount_setting_uuid() {
        return discount_setting_uuid;
    }

    public void setDiscount_setting_uuid(String discount_setting_uuid) {
        this.discount_setting_uuid = discount_setting_uuid;
    }
}
