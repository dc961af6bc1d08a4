/*
 * Callback through which a slot adapter reports a tapped OrdersDeliveryTime and its position.
 */
package com.braritec.pos.setting.onlineorder.preOrders;

import com.braritec.pos.setting.onlineorder.preOrders.model.OrdersDeliveryTime;

public interface ItemClickListener {
    void onItemClicked(OrdersDeliveryTime dataObject, int position);
}
