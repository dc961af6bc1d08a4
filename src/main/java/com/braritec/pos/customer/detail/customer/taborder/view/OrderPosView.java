/*
 * Callbacks a POS order screen implements so a presenter can drive it: progress, errors, rendering
 * orders, and toggling the order and empty-state sections.
 */
package com.braritec.pos.customer.detail.customer.taborder.view;

import com.braritec.pos.customer.detail.customer.taborder.model.OrderFromPosInfo;

import java.util.List;

public interface OrderPosView {
    void showProcessing();

    void hideProcessing();

    void showError(String message);

    void showOrders(List<OrderFromPosInfo> orderFromPosInfos);

    void hideNoOrdersViews();

    void showOrdersViews();

    void hideOrdersViews();

    void showMoreOrders();

    void checkViewMoreOrders(int orders);
}
