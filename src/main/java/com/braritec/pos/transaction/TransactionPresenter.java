/*
 * Loads the current outlet's payment transactions from the orders API and passes them to the view,
 * filtered by the selected tab. loadTransaction takes the date range from PosApplication when
 * TransactionFragment2.isFilter is set, and from AppUtils defaults otherwise. It widens both ends
 * to whole-day bounds with getFormatedDate and sends an asynchronous request. The callback ends
 * the view's loading state and then reports an error or an empty result. Otherwise it keeps the
 * transactions whose payment type matches the tab, converts their creation times to local time and
 * sorts them newest first before calling showData.
 */
package com.braritec.pos.transaction;

import android.util.Log;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.transaction.TransactionResponse;
import com.braritec.pos.transaction.model.Transaction;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TransactionPresenter implements TransactionContract.Presenter {

    private static final String TAG = "ItemListPresenter";
    private final TransactionContract.View mView;
    /**
     * Holds the last filter range read from PosApplication; it persists between calls and is only
     * used while the filter flag is set.
     */
    private String fromDate = "", toDate = "";

    /**
     * Registers itself with the view through setPresenter, so the view is wired up as soon as the
     * presenter exists.
     */
    public TransactionPresenter(TransactionContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * tabId picks the filter: 0 keeps every payment, and 1, 2 and 3 keep payment types 1, 2 and 6;
     * any other value leaves the list empty, so the empty state is shown.
     */
    @Override
    public void loadTransaction(final int tabId) {
        if(TransactionFragment2.isFilter){
            fromDate = PosApplication.getFromDate();
            toDate = PosApplication.getToDate();

        }
        mView.onStartLoading();

        // Points the shared client at the orders API root; this has to run before the INSTANCE
        // call below builds the request.
        RestClient.init(Constant.API_ROOT_ORDERS);
        String fromDate1 = "", toDate1 = "";

        if(TransactionFragment2.isFilter){
            fromDate1 = fromDate;
            toDate1 = toDate;
        }else{
            fromDate1 = AppUtils.buildFromDate();
            toDate1 = AppUtils.buildToDate();
        }

        // Both ends become whole-day bounds: a from value with time 14:30:00 becomes that same day
        // at 00:00:01, and a to value becomes that day at 23:59:59.
        String fd = getFormatedDate(fromDate1, true);
        String td = getFormatedDate(toDate1, false);

        Log.d("======fromDate ", (TransactionFragment2.isFilter?"True:":"False:") + fd);
        Log.d("======toDate ", (TransactionFragment2.isFilter?"True:":"False:") + td);

        Log.d("======OutletId ", PosApplication.getOutletId());

        RestClient.INSTANCE.getRestService().getTransactions(PosApplication.getToken(),
                Configuration.getSecretKey(),
                PosApplication.getOutletId(),
                fd,
                td).enqueue(new Callback<RestData<TransactionResponse>>() {
            @Override
            public void onResponse(Response<RestData<TransactionResponse>> response, Retrofit retrofit) {
                // Loading ends before any branch runs, so the error path and the success path both
                // leave the view idle.
                mView.onFinishLoading();

                Log.d("======RES ", GsonUtils.objectToJson(response));
                // The checks run left to right, so body() and data are only dereferenced after the
                // earlier checks pass.
                if (response == null || !response.isSuccess() || response.body() == null || response.body().data == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Prefers the server's general message and falls back to the generic
                    // connection-error string resource.
                    String msg = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    mView.onLoadingFail(msg);
                    mView.showEmptyTransactions();
                } else {
                    List<Transaction> trans = new ArrayList<>();
                    // With no payments, showData is still called with an empty list after the
                    // empty state, so the response data still reaches the view.
                    if (response.body().data.getPayment() == null || response.body().data.getPayment().isEmpty()) {
                        mView.showEmptyTransactions();
                        trans.clear();
                        mView.showData(response.body().data, trans);
                        return;
                    }

                    if(tabId == 0){
                        trans = response.body().data.getPayment();
                    }
                    else if(tabId == 1){
                        trans.clear();
                        for(Transaction t : response.body().data.getPayment()){
                            if(t.getPayment().getType() == 1){
                                trans.add(t);
                            }
                        }
                    }else if(tabId == 2){
                        trans.clear();
                        for(Transaction t : response.body().data.getPayment()){
                            if(t.getPayment().getType() == 2){
                                trans.add(t);
                            }
                        }
                    }else if(tabId == 3){
                        trans.clear();
                        for(Transaction t : response.body().data.getPayment()){
                            if(t.getPayment().getType() == 6){
                                trans.add(t);
                            }
                        }
                    }

                    // An empty result after filtering, including from an unknown tabId, shows the
                    // empty state without calling showData.
                    if(trans.isEmpty()){
                        mView.showEmptyTransactions();
                    } else {
                        // Converts times before sorting; the conversion replaces created_at on
                        // each payment object in place.
                        processCreatedTime(trans);
                        sortTransactions(trans);
                        mView.showData(response.body().data, trans);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.onFinishLoading();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                mView.onLoadingFail(msg);
                mView.showEmptyTransactions();
                Log.d(TAG, "");
            }
        });
    }

    /**
     * Delegates with paymentTypeId as the tab id; the dates come from the filter state that
     * loadTransaction reads.
     */
    @Override
    public void loadTransactionWithDateRange(String fromDate, String toDate, int paymentTypeId) {
        loadTransaction(paymentTypeId);
    }


    /**
     * Returns an empty string when the input does not match the input pattern, because
     * formattedTime is only assigned after a successful parse.
     */
    private String getFormatedDate(String fromDate, boolean isFrom)
    {
        SimpleDateFormat inputDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
        String formattedTime = new String();
        try {
            formattedTime = output.format(inputDf.parse(fromDate));

            if(isFrom) {
                formattedTime += " 00:00:01";
            }else{
                formattedTime += " 23:59:59";
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    /**
     * Skips transactions that have no payment; it changes no list order.
     */
    private void processCreatedTime(List<Transaction> list) {
        if (list == null) {
            return;
        }

        for (Transaction transaction : list) {
            if (transaction.getPayment() != null) {
                Date localTime = TimeFormatHelper.convertToLocalTime(transaction.getPayment().getCreated_at());
                transaction.getPayment().setCreated_at(localTime);
            }
        }
    }

    private void sortTransactions(List<Transaction> list) {
        if (list == null) {
            return;
        }


        // Comparing rhs against lhs reverses the natural created_at order, which puts the newest
        // transactions first.
        Collections.sort(list, new Comparator<Transaction>() {
            @Override
            public int compare(Transaction lhs, Transaction rhs) {
                return rhs.getPayment().getCreated_at().compareTo(lhs.getPayment().getCreated_at());
            }
        });
    }

}
