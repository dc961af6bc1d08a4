/*
 * Fetches a customer's POS orders over the network and hands them to an OrderPosView, leaving
 * subclasses to decide what else to do on success. loadOrderOfPos shows progress, points the
 * shared RestClient at the orders API root and enqueues the request. The callback first hides
 * progress and then either passes the data to processOrder or shows an error. processOrder renders
 * the order list before it calls the abstract successLoadListOrderPos hook.
 */
package com.braritec.pos.customer.detail.customer.taborder.view;

import android.util.Log;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.detail.customer.taborder.model.OrderResponse;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class OrderPosPresenter implements OrderPosContract {

    /**
     * Set once in the constructor and used from the asynchronous callbacks, so the view must still
     * be usable when the response arrives.
     */
    OrderPosView mView;

    public OrderPosPresenter(OrderPosView view) {
        this.mView = view;
    }

    @Override
    public void loadOrderOfPos(Customer customer) {
        mView.showProcessing();
        String customerUuid = customer.getCustomerUuid();
        // RestClient is a shared singleton whose base URL other screens change, so it is
        // re-pointed at the orders root right before each request.
        RestClient.init(Constant.API_ROOT_ORDERS);
        Log.d("======Order======2", Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getListOrderFromPosOfCustomer(customerUuid, null, null, null).enqueue(new Callback<BaseResponse<OrderResponse>>() {

            @Override
            public void onResponse(Response<BaseResponse<OrderResponse>> response, Retrofit retrofit) {
                // Progress is hidden before branching, so neither the success path nor the error
                // path leaves the spinner showing.
                mView.hideProcessing();
                Log.d("========requestBody", GsonUtils.objectToJson(response).toString());
                // Every link of the chain is checked, so processOrder can rely on a non-null order
                // list.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().getOrders() != null) {
                    processOrder(response.body().getData());
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // When the error body yields no message, nothing is shown; progress is already
                    // hidden at this point.
                    if (error != null && error.getMessage() != null) {
                        mView.showError(error.getMessage().getGeneral());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.hideProcessing();
                // A transport failure, as opposed to an error response, always shows the generic
                // connection-error string from the app resources.
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                mView.showError(message);
            }
        });
    }

    @Override
    public void processOrder(OrderResponse orderResponse) {
        // The view receives the list first, and only then does the subclass hook see the whole
        // response.
        mView.showOrders(orderResponse.getOrders());
        successLoadListOrderPos(orderResponse);
    }

    public abstract void successLoadListOrderPos(OrderResponse orderResponse);
}
