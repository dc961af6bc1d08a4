/*
 * Declares callbacks that each report a result flag and a message; onGetData also passes an
 * OrderOnline and onGetReason a ReasonCancelOrderOnline, both as supplied by the caller.
 */
package com.braritec.pos.data.sync.order.callback;

import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;

public interface OrderOnlineCallBack {
    void onGetData(boolean result, String message, OrderOnline orderOnline);
    void onConfirm(boolean result, String message);
    void onCancel(boolean result, String message);
    void onTheWay (boolean result, String message);
    void onReceived(boolean result, String message);
    void onDeliveryPartnerSwitch(boolean result, String message);
    void onGetReason(boolean success, String messages, ReasonCancelOrderOnline reason);
}
