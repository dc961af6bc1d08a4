/*
 * Sends online-order actions (received, on the way, confirm, cancel, switch delivery partner) and
 * lookups (cancel reasons, one order) to the orders REST API. Every request follows the same
 * steps: set up RestClient with the orders root, enqueue an asynchronous Retrofit call, then turn
 * the outcome into one call on the inherited mOrderSyncCallback. A response counts as success only
 * when the response and its body exist and the body's error flag is false. A call that gets no
 * usable response reports the localized ConnectServerError text instead. The nested classes are
 * Gson request bodies for the cancel, confirm and pay calls.
 */
package com.braritec.pos.data.sync.order;

import android.content.res.Resources;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.sync.lalaMove.Delivery;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.Message;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.order.online.RestCancelOrderOnline;
import com.braritec.pos.network.api.model.order.online.RestChangeStatusOrderOnline;
import com.braritec.pos.network.api.model.order.online.RestConfirmOrderOnline;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.setting.language.TranslationBase;

import java.io.IOException;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderOnlineApiSync extends OrderOnlineSync {


    private static final String TAG = OrderOnlineApiSync.class.getSimpleName();


    public OrderOnlineApiSync(OrderOnlineCallBack orderSyncCallback) {
        super(orderSyncCallback);

    }

    /**
     * Empty: refreshing a token sends no request and never calls the callback, so a caller waiting
     * for a result from this method gets none.
     */
    @Override
    public void onRefreshToken(String hotelId, String outLetId) {

    }

    @Override
    public void onReceived(String hotelId, String outletId,Object body) {
        // Sets up the shared RestClient with the orders API root before its service is fetched;
        // every request method in this class does this first.
        RestClient.init(Constant.API_ROOT_ORDERS);
        // Marks the order as received by sending body for the hotel and outlet; enqueue returns at
        // once and the result arrives later on onResponse or onFailure.
        RestClient.INSTANCE.getRestService().putReceivedOrder(hotelId,outletId,body).enqueue(new Callback<RestChangeStatusOrderOnline>() {
            @Override
            public void onResponse(Response<RestChangeStatusOrderOnline> response, Retrofit retrofit) {
                Log.v(TAG, "onReceived ");
                // Success needs a response, a body and a false error flag; an HTTP error status
                // leaves body null and falls to the else branch, which reports false with "ok"
                // rather than a server message.
                if (response != null && response.body() != null && !response.body().getError()) {
                    if (mOrderSyncCallback != null) {
                        if (!response.body().getError()) {
                            mOrderSyncCallback.onReceived(true,"ok");
                        } else {
                            mOrderSyncCallback.onReceived(false, "ok");
                        }
                        Log.v(TAG, "onReceived true");
                        Log.v(TAG, "onReceived: " + GsonUtils.objectToJson(response.body()));

                    }
                } else {
                    mOrderSyncCallback.onReceived(false, "ok");
                    Log.v(TAG, "onReceived false");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failures with no usable response, such as no network, report the localized
                // ConnectServerError text instead of "ok", so a caller can tell the two failure
                // kinds apart by message.
                Resources resources = PosApplication.getInstance().getResources();
                String message = resources.getString(R.string.ConnectServerError);
                mOrderSyncCallback.onReceived(false, message);
            }
        });
    }

    @Override
    public void onTheWay(String hotelId, String outletId,Object body) {
        RestClient.init(Constant.API_ROOT_ORDERS);
        // Same flow as onReceived, but calls the on-the-way endpoint and reports through onTheWay.
        RestClient.INSTANCE.getRestService().putOnTheWayOrder(hotelId,outletId,body).enqueue(new Callback<RestChangeStatusOrderOnline>() {
            @Override
            public void onResponse(Response<RestChangeStatusOrderOnline> response, Retrofit retrofit) {
                Log.v(TAG, "onTheWay ");
                if (response != null && response.body() != null && !response.body().getError()) {
                    if (mOrderSyncCallback != null) {
                        if (!response.body().getError()) {
                            mOrderSyncCallback.onTheWay(true,"ok");
                        } else {
                            mOrderSyncCallback.onTheWay(false, "ok");
                        }
                        Log.v(TAG, "onTheWay true");
                        Log.v(TAG, "onTheWay: " + GsonUtils.objectToJson(response.body()));

                    }
                } else {
                    mOrderSyncCallback.onTheWay(false, "ok");
                    Log.v(TAG, "onTheWay false");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Resources resources = PosApplication.getInstance().getResources();
                String message = resources.getString(R.string.ConnectServerError);
                mOrderSyncCallback.onTheWay(false, message);
            }
        });
    }

    @Override
    public void switchDeliveryPartner(String hotelId, String outletId, String orderId, String request, String deliveryTime, Order mOrder) {
        RestClient.init(Constant.API_ROOT_ORDERS);
        // Asks the server to move orderId to another delivery provider, passing request and
        // deliveryTime as given; mOrder is only read and updated once a successful answer arrives.
        RestClient.INSTANCE.getRestService().switchDelivery(orderId,hotelId,outletId,request,deliveryTime).enqueue(new Callback<RestConfirmOrderOnline>() {
            @Override
            public void onResponse(Response<RestConfirmOrderOnline> response, Retrofit retrofit) {
                if (response != null && response.body() != null && !response.body().getError()) {
                    if (mOrderSyncCallback != null) {
                        if (!response.body().getError()) {
                            Gson gsonDelivery = new GsonBuilder().setPrettyPrinting().create();
                            // The response data carries the Delivery now assigned, and its
                            // provider becomes the order's delivery partner.
                            Delivery delivery = response.body().getData().getDelivery();
                            // Only an order that already has a delivery gets the new partner
                            // written and saved to Realm; otherwise success is still reported and
                            // the local order is left as it is.
                            if(mOrder.getDelivery()!=null){
                                mOrder.setDelivery_partner(delivery.getProvider());
                                // saveOrder persists the whole mOrder object, so any other changes
                                // the caller made to it are written too.
                                OrderRealmHelper.saveOrder(mOrder);
                            }
                            mOrderSyncCallback.onDeliveryPartnerSwitch(true,"ok");
                        } else {
                            mOrderSyncCallback.onDeliveryPartnerSwitch(false, "ok");
                        }
                        Log.v(TAG, "putConfirmOrder true");
                        Log.d("=======req", GsonUtils.objectToJson(response.body()));
                    }
                } else {
                    // Builds a readable error by joining the server's messages in a fixed order:
                    // the general message, then each start-time, end-time, discount-name and
                    // percentage message, with a newline after each list entry only. For example,
                    // general "Busy" plus one start-time message "Too early" gives "BusyToo
                    // early\n".
                    String message = "";
                    try {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        // Reads the raw error body as JSON; if it is missing or cannot be parsed,
                        // the exception is caught below and message keeps whatever was appended
                        // before that point, which may be empty.
                        Message mMessage = gson.fromJson(response.errorBody().string(), Message.class);

                        if (mMessage != null) {
                            Message.General general = mMessage.getMsg().getGeneral();
                            if (general != null) {
                                message += general.getMessage();
                            }

                            List<Message.StartTime> startTimes = mMessage.getMsg().getTimeList();
                            if (startTimes != null) {
                                for (int j = 0; j < startTimes.size(); j++) {
                                    Message.StartTime startTime = startTimes.get(j);
                                    message += startTime.getMessage() + "\n";
                                }
                            }

                            List<Message.EndTime> endTimes = mMessage.getMsg().getEndTimes();
                            if (endTimes != null) {
                                for (int j = 0; j < endTimes.size(); j++) {
                                    Message.EndTime endTime = endTimes.get(j);
                                    message += endTime.getMessage() + "\n";
                                }
                            }

                            List<Message.DiscountName> discountNames = mMessage.getMsg().getDiscountNames();
                            if (discountNames != null) {
                                for (int j = 0; j < discountNames.size(); j++) {
                                    Message.DiscountName discountName = discountNames.get(j);
                                    message += discountName.getMessage() + "\n";
                                }
                            }

                            List<Message.Percentage> percentages = mMessage.getMsg().getPercentage();
                            if (percentages != null) {
                                for (int j = 0; j < percentages.size(); j++) {
                                    Message.Percentage percentage = percentages.get(j);
                                    message += percentage.getMessage() + "\n";
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Fallback text: the general message of the parsed RestError, or the localized
                    // ConnectServerError string when none is found.
                    RestError error = RestClient.parseError(retrofit, response);
                    String messages = "";
                    if (error != null && error.getMessage() != null) {
                        messages = error.getMessage().getGeneral();
                    } else {
                        Resources resources = PosApplication.getInstance().getResources();
                        messages = resources.getString(R.string.ConnectServerError);
                    }
                    // A non-empty message built from the error body wins over the fallback, so the
                    // fallback shows only when nothing could be read above.
                    if (!message.isEmpty()) {
                        messages = message;
                    }
                    mOrderSyncCallback.onDeliveryPartnerSwitch(false, messages);
                    Log.v(TAG, "putConfirmOrder false");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Resources resources = PosApplication.getInstance().getResources();
                String message = resources.getString(R.string.ConnectServerError);
                mOrderSyncCallback.onDeliveryPartnerSwitch(false, message);
            }
        });
    }

    @Override
    public void conFirmOrder(String hotelId, String outletId, Object body, int deliveryType, String orderId) {

        RestClient.init(Constant.API_ROOT_ORDERS);
        Log.d("=======req", GsonUtils.objectToJson(body));
        // Sends the confirm body; deliveryType and orderId are used only after a successful
        // answer.
        RestClient.INSTANCE.getRestService().putConfirmOrder(hotelId, outletId,body).enqueue(new Callback<RestConfirmOrderOnline>() {
            @Override
            public void onResponse(Response<RestConfirmOrderOnline> response, Retrofit retrofit) {
                if (response != null && response.body() != null && !response.body().getError()) {
                    if (mOrderSyncCallback != null) {
                        if (!response.body().getError()) {
                            // Only deliveryType 3 stores the returned Delivery: it is tagged with
                            // orderId, serialized to pretty-printed JSON and passed to
                            // PosApplication, so a later reader can match it to this order. Other
                            // types just report success.
                            if(deliveryType == 3) {
                                Gson gsonDelivery = new GsonBuilder().setPrettyPrinting().create();
                                Delivery delivery = response.body().getData().getDelivery();
                                delivery.setOrderId(orderId);
                                PosApplication.setLalaMoveDelivery(gsonDelivery.toJson(delivery,Delivery.class));
                                mOrderSyncCallback.onConfirm(true,"ok");
                            }else{
                                mOrderSyncCallback.onConfirm(true,"ok");
                            }
                        } else {
                            mOrderSyncCallback.onConfirm(false, "ok");
                        }
                        Log.v(TAG, "putConfirmOrder true");
                        Log.d("=======req", GsonUtils.objectToJson(response.body()));
                    }
                } else {
                    // On an error answer the callback gets the server's general error code instead
                    // of a text message. "ok" remains only when the error body cannot be read or
                    // lacks a general part, because any null along that chain throws and is
                    // caught.
                    String code = "ok";
                    try {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        Message message = gson.fromJson(response.errorBody().string(), Message.class);
                        code = message.getMsg().getGeneral().getCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mOrderSyncCallback.onConfirm(false, code);
                    Log.v(TAG, "putConfirmOrder false");


                }
            }

            @Override
            public void onFailure(Throwable t) {
                Resources resources = PosApplication.getInstance().getResources();
                String message = resources.getString(R.string.ConnectServerError);
                mOrderSyncCallback.onConfirm(false, message);
            }
        });
    }

    @Override
    public void cancelOrder(String hotelId, String outletId, String orderId, Object body) {
        RestClient.init(Constant.API_ROOT_ORDERS);
        // Sends the cancel body for the hotel and outlet. A successful answer reports
        // onCancel(true, "ok"), an error answer reports false with "ok", and a failed call reports
        // false with the ConnectServerError text.
        RestClient.INSTANCE.getRestService().putCancelOrderOnline(hotelId, outletId, body).enqueue(new Callback<RestCancelOrderOnline>() {
            @Override
            public void onResponse(Response<RestCancelOrderOnline> response, Retrofit retrofit) {
                if (response != null && response.body() != null && !response.body().getError()) {
                    if (mOrderSyncCallback != null) {
                        if (!response.body().getError()) {
                            mOrderSyncCallback.onCancel(true,"ok");
                        }
                        Log.v(TAG, "getListCancelReason false");
                        Log.v(TAG, "getListCancelReason: " + GsonUtils.objectToJson(response.body()));

                    }
                } else {
                    mOrderSyncCallback.onCancel(false, "ok");
                    Log.v(TAG, "getListCancelReason false");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Resources resources = PosApplication.getInstance().getResources();
                String message = resources.getString(R.string.ConnectServerError);
                mOrderSyncCallback.onCancel(false, message);
            }
        });
    }

    @Override
    public void getListCancelReason(String hotelId) {
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getListCancelReason(hotelId).enqueue(new Callback<ReasonCancelOrderOnline>() {
            @Override
            public void onResponse(Response<ReasonCancelOrderOnline> response, Retrofit retrofit) {
                // Reasons count as received only when the body also carries data, and then the
                // whole body is passed on; every failure path passes null in its place.
                if (response != null && response.body() != null && !response.body().getError() && response.body().getData() != null) {
                    if (mOrderSyncCallback != null) {
                        mOrderSyncCallback.onGetReason(true,"ok",response.body());
                        Log.v(TAG, "getListCancelReason false");
                        Log.v(TAG, "getListCancelReason: " + GsonUtils.objectToJson(response.body()));

                    }
                } else {
                    mOrderSyncCallback.onGetReason(false, "ok",null);
                    Log.v(TAG, "getListCancelReason false");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Resources resources = PosApplication.getInstance().getResources();
                String message = resources.getString(R.string.ConnectServerError);
                mOrderSyncCallback.onGetReason(false, message, null);

            }

        });
    }

    @Override
    public void getOrder(String hotelId, String orderId) {
        Log.d("====== ", "Key: " + hotelId + " id: " + orderId);
        RestClient.init(Constant.API_ROOT_ORDERS);
        // Fetches one online order by hotel and order id; the answer wraps OrderOnline in a
        // BaseResponse.
        RestClient.INSTANCE.getRestService().getOrderOnline(hotelId, orderId).enqueue(new Callback<BaseResponse<OrderOnline>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderOnline>> response, retrofit.Retrofit retrofit) {
                Log.d("======RES ", GsonUtils.objectToJson(response));
                // A missing response, body, data or nested order, or a true error flag, reports
                // false with a null message and no data, unlike a failed call, which gives the
                // ConnectServerError text.
                if (response == null || response.body() == null || response.body().getError()
                        || response.body().getData() == null || response.body().getData().getOrder() == null) {
                    mOrderSyncCallback.onGetData(false, null,null);

                } else {
                    if (mOrderSyncCallback != null && response.body().getData().getOrder() != null) {
                        // Success passes an empty message and the OrderOnline data, not the inner
                        // order object.
                        mOrderSyncCallback.onGetData(true,"",response.body().getData());
                    }
                }


            }

            @Override
            public void onFailure(Throwable t) {
                Resources resources = PosApplication.getInstance().getResources();
                String message = resources.getString(R.string.ConnectServerError);
                mOrderSyncCallback.onGetData(false, message, null);
            }
        });
    }

    /**
     * Builds a Google Directions request URL that asks for JSON output between two locations,
     * writing coordinates by plain double-to-string concatenation. For example, origin 1.5,2.5 and
     * destination 3.0,4.0 give the query origin=1.5,2.5&destination=3.0,4.0&sensor=false. Both
     * locations must be non-null, because their getters are called directly.
     */
    private String getDirectionsUrl(final Location origin, final Location dest) {

        // Origin of route
        String str_origin = "origin=" + origin.getLatitude() + ","
                + origin.getLongitude();

        // Destination of route
        String str_dest = "destination=" + dest.getLatitude() + ","
                + dest.getLongitude();

        // Sensor disabled
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;


        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"
                + output + "?" + parameters;
        Log.v(TAG, "getDirectionsUrl: " + url);

        return url;
    }

    private void saveOnlineOrderToStore() {
        Order order = new Order();

    }

    public static class BodyCancelOrder {

        @SerializedName("cancel_reason")
        @Expose
        private CancelReason cancelReason;
        @SerializedName("device_id")
        @Expose
        private String deviceId;
        @SerializedName("order_number")
        @Expose
        private String orderNumber;
        @SerializedName("status")
        @Expose
        private int status;
        @SerializedName("outlet_uuid")
        @Expose
        private String outletUuid;
        @SerializedName("hotel_id")
        @Expose
        private String hotelId;
        private String secret_key;


        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOutletUuid() {
            return outletUuid;
        }

        public void setOutletUuid(String outletUuid) {
            this.outletUuid = outletUuid;
        }

        public String getHotelId() {
            return hotelId;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public CancelReason getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(CancelReason cancelReason) {
            this.cancelReason = cancelReason;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        /**
         * Reason chosen for the cancellation, nested inside the cancel body. The constructor sets
         * id, type, title and note, while translations stays null unless set, and Gson's default
         * settings leave it out of the JSON.
         */
        public static class CancelReason {

            @SerializedName("id")
            @Expose
            private int id;
            @SerializedName("type")
            @Expose
            private int type;
            /**
             * Stored in title but read and written under the JSON key "reason".
             */
            @SerializedName("reason")
            @Expose
            private String title;
            @SerializedName("translations")
            @Expose
            private List<TranslationBase> translations = null;
            @SerializedName("note")
            @Expose
            private String note;

            public CancelReason(int id, int type, String title, String note) {
                this.id = id;
                this.type = type;
                this.title = title;
                this.note = note;
            }

            public List<TranslationBase> getTranslations() {
                return translations;
            }

            public void setTranslations(List<TranslationBase> translations) {
                this.translations = translations;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

        }
    }


    /**
     * Gson request body for confirming an order; status is a boxed Long, so when unset it is null
     * and, with Gson's default settings, left out rather than sent as 0.
     */
    public static class BodyConfirmOrder {

        @SerializedName("device_id")
        private String deviceId;

        @SerializedName("order_uuid")
        @Expose
        private String orderUuid; // id của orderOnline

        @SerializedName("order_number")
        @Expose
        private String orderNumber;

        @SerializedName("outlet_uuid")
        @Expose
        private String outletUuid;

        @SerializedName("status")
        @Expose
        private Long status;

        /**
         * The delivery time is sent as a plain string; no format is checked here.
         */
        @SerializedName("delivery_time")
        @Expose
        private String deliveryTime;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOrderUuid() {
            return orderUuid;
        }

        public void setOrderUuid(String orderUuid) {
            this.orderUuid = orderUuid;
        }

        public String getOutletUuid() {
            return outletUuid;
        }

        public void setOutletUuid(String outletUuid) {
            this.outletUuid = outletUuid;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public Long getStatus() {
            return status;
        }

        public void setStatus(Long status) {
            this.status = status;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }
    }

    public static class BodyPayOrder {

        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("order_uuid")
        @Expose
        private String orderUuid; // id của orderOnline
        @SerializedName("order_number")
        @Expose
        private String orderNumber;
        @SerializedName("outlet_uuid")
        @Expose
        private String outletUuid;
        @SerializedName("status")
        @Expose
        private Long status;
        @SerializedName("delivery_time")
        @Expose
        private String deliveryTime;
        private List<PaymentMethod> payment;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOrderUuid() {
            return orderUuid;
        }

        public void setOrderUuid(String orderUuid) {
            this.orderUuid = orderUuid;
        }

        public String getOutletUuid() {
            return outletUuid;
        }

        public void setOutletUuid(String outletUuid) {
            this.outletUuid = outletUuid;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public Long getStatus() {
            return status;
        }

        public void setStatus(Long status) {
            this.status = status;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public List<PaymentMethod> getPayment() {
            return payment;
        }

        public void setPayment(List<PaymentMethod> payment) {
            this.payment = payment;
        }
    }

}
