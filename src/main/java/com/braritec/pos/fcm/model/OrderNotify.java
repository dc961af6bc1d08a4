/*
 * Handles order pushes. initNotify refreshes the app badge and, when the push came from another
 * device, starts a fetch of the online order. It shows a notification right away without waiting
 * for that fetch. When the order arrives, it is converted, saved to Realm and announced on the
 * EventBus. getOrderInSupply separately fetches the outlet's supply orders and posts them as an
 * EventHelper event.
 */
package com.braritec.pos.fcm.model;

import android.content.Context;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.event.order.EventOpenOrderOnline;
import com.braritec.pos.event.order.EventOrderChanged;
import com.braritec.pos.fcm.POSFireBaseMsgService;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.supply.model.OrderResponse;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.EventHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderNotify {
    private Context mContext;

    public OrderNotify(Context context) {
        this.mContext = context;
    }

    public void initNotify(String title, String content, String senderId, String orderId) {
        // The badge is updated even for pushes this device sent itself.
        PosApplication.getInstance().updateBadger();
        // A push whose sender id equals this device's id is skipped, so the device that created
        // the order gets no notification. A null senderId doesn't match and is handled as coming
        // from another device.
        if (!AppInfoHelper.getDeviceId().equals(senderId)) {
            getOrderOnlineInfo(Configuration.getSecretKey(), orderId);
            POSFireBaseMsgService.showNotification(mContext, title, content, new EventHelper("key_order_id", orderId));
        }
    }

    private void getOrderOnlineInfo(String secretKey, String orderID) {
        OrderOnlineApiSync orderOnlineApiSync = new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onGetData(boolean result, String message, OrderOnline orderOnline) {
                if (orderOnline != null) {
                    Order order = Order.convertOrderOlineToOrderModel(orderOnline);
                    // The order is saved before either event is posted, so subscribers of
                    // EventOpenOrderOnline and EventOrderChanged can read it from Realm when they
                    // handle them.
                    OrderRealmHelper.saveOrder(order);
                    EventBus.getDefault().post(new EventOpenOrderOnline(order));
                    EventBus.getDefault().post(new EventOrderChanged());
                }
            }

            @Override
            public void onCancel(boolean result, String message) {

            }

            @Override
            public void onConfirm(boolean result, String message) {

            }

            @Override
            public void onReceived(boolean result, String message) {

            }

            @Override
            public void onTheWay(boolean result, String message) {

            }

            @Override
            public void onGetReason(boolean result, String message, ReasonCancelOrderOnline orderOnline) {

            }

            @Override
            public void onDeliveryPartnerSwitch(boolean result, String message) {

            }
        });
        orderOnlineApiSync.getOrder(secretKey, orderID);
    }

    public static void getOrderInSupply() {
        // Switches RestClient to the orders API root before the call, just as EventNotify does for
        // the business root.
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getAllOrderInSupply(Configuration.getSecretKey(), PosApplication.getOutletId()).enqueue(new Callback<BaseResponse<OrderResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderResponse>> response, Retrofit retrofit) {
                // Posts only when the body reports no error and carries data; subscribers match on
                // the key KEY_UPDATE_ORDER_SUPPLY. A failed request posts nothing.
                if (response != null && response.body() != null && !response.body().getError() && response.body().getData() != null) {
                    EventBus.getDefault().post(new EventHelper("KEY_UPDATE_ORDER_SUPPLY", response.body().getData()));
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
