/*
 * Abstract contract for online-order operations on a backend. Each method takes hotel and outlet
 * or order identifiers, and results go back through the OrderOnlineCallBack stored in
 * mOrderSyncCallback, which subclasses call from their asynchronous responses.
 */
package com.braritec.pos.data.sync.order;

import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;

public abstract class OrderOnlineSync {

    protected OrderOnlineCallBack mOrderSyncCallback;

    public OrderOnlineSync(OrderOnlineCallBack callback) {
        mOrderSyncCallback = callback;
    }

    public abstract void getListCancelReason(String hotelId);

    public abstract void cancelOrder(String hotelId, String outletId, String orderId, Object body);

    public abstract void conFirmOrder(String hotelId, String outletId, Object body,int response,String orderId);

    public abstract void getOrder(String hotelId, String orderId);

    public abstract void onRefreshToken(String hotelId, String refreshToken);

    /**
     * The implementation sends the fourth argument as the request and the fifth as the delivery
     * time, whatever these parameter names suggest.
     */
    public abstract void switchDeliveryPartner(String hotelId, String outletId, String orderId, String body, String request, Order order);

    public abstract void onTheWay(String hotelId, String outletId, Object body);

    public abstract void onReceived(String hotelId, String outletId, Object body);
}
