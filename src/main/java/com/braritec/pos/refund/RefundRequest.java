/*
 * Plain holder for the three values a refund call carries: outlet, order and payment method.
 * Fields are package-private with snake_case accessors, and no defaults or checks are applied to
 * them.
 */
package com.braritec.pos.refund;

public class RefundRequest {

    String outlet_uuid;
    String order_uuid;
    String payment_method;

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getOrder_uuid() {
        return order_uuid;
    }

    public void setOrder_uuid(String order_uuid) {
        this.order_uuid = order_uuid;
    }
}
