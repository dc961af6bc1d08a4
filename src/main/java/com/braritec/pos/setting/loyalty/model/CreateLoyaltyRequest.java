/*
 * Request body for the create and update loyalty-settings calls: outlet and business ids, a
 * status, the 0/1 loyalty_enable flag and discount fields. The fields carry no serialized-name
 * annotations, so any reflective mapping uses the field names as written.
 */
package com.braritec.pos.setting.loyalty.model;

public class CreateLoyaltyRequest {
    String outlet_uuid;
    String business_uuid;
    double loyalty_discount;
    int status;
    /**
     * LoyaltyFragment sets 1 to join and 0 to leave.
     */
    int loyalty_enable;
    int max_discount;

    public int getLoyalty_product_enabled() {
        return loyalty_product_enabled;
    }

    public void setLoyalty_product_enabled(int loyalty_product_enabled) {
        this.loyalty_product_enabled = loyalty_product_enabled;
    }

    /**
     * Declared after its accessors; like the discount fields it is left unset by LoyaltyFragment
     * and so goes out as the int default 0.
     */
    int loyalty_product_enabled;

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getBusiness_uuid() {
        return business_uuid;
    }

    public void setBusiness_uuid(String business_uuid) {
        this.business_uuid = business_uuid;
    }

    public double getLoyalty_discount() {
        return loyalty_discount;
    }

    public void setLoyalty_discount(double loyalty_discount) {
        this.loyalty_discount = loyalty_discount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLoyalty_enable() {
        return loyalty_enable;
    }

    public void setLoyalty_enable(int loyalty_enable) {
        this.loyalty_enable = loyalty_enable;
    }

    public int getMax_discount() {
        return max_discount;
    }

    public void setMax_discount(int max_discount) {
        this.max_discount = max_discount;
    }
}
