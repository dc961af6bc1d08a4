/*
 * Built only through the static factory: it converts the data-model order, then the private
 * constructor copies that body and adds the order id.
 */
package com.braritec.pos.order.detail.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.order.createorder.model.OrderCreate;

/**
 * Body of the update-order request: the create-order body of the edited order plus its uuid.
 */
public class UpdateOrderBody extends OrderCreate {
    @SerializedName("order_uuid")
    @Expose
    private String orderUuid;

    private UpdateOrderBody(OrderCreate source, String orderUuid) {
        super(source);
        this.orderUuid = orderUuid;
    }

    /**
     * The data-model Order is written out in full because, inside this subclass, the simple name
     * Order means the inherited OrderCreate.Order.
     */
    public static UpdateOrderBody convertOrderToUpdateOrderBody(com.braritec.pos.data.model.order.Order order, Context context) {
        return new UpdateOrderBody(com.braritec.pos.data.model.order.Order.convertOrderToOrderCreate(order, false), order.getId());
    }
}
