/*
 * Gson-mapped holder for an order's number and outlet logo, read from the JSON keys order_number
 * and outlet_logo; @Expose keeps both fields when Gson is set to require exposed fields.
 */
package com.braritec.pos.notification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetails {
    @SerializedName("order_number")
    @Expose
    private String order_number;
    @SerializedName("outlet_logo")
    @Expose
    private String outlet_logo;
    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }
    public String getOutlet_logo() {
        return outlet_logo;
    }

    public void setOutlet_logo(String outlet_logo) {
        this.outlet_logo = outlet_logo;
    }
}
