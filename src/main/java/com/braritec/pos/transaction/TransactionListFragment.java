/*
 * Shows one payment tab's transactions in a RecyclerView and reports that tab's total back to the
 * tabbed host. The tab index comes from fragment arguments; initData asks the presenter to load
 * transactions for it, and reFreshData asks for a date-bounded load. The presenter answers through
 * the TransactionContract.View callbacks: loading indicators, showData with the list and totals,
 * an empty state, or a failure snackbar. Tapping a row looks up the related order in local storage
 * on a background thread and opens its detail, or asks the activity to view it by id when it is
 * not stored locally. A finished refund triggers a reload.
 */
package com.braritec.pos.transaction;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.event.payment.EventRefundDone;
import com.braritec.pos.network.api.model.transaction.TransactionResponse;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.transaction.model.Transaction;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransactionListFragment extends BaseFragment implements TransactionContract.View,
        TransactionAdapter.OnTransactionSelected
{
    private TextView tvTotalSales, tvTotalCash;
    private RecyclerView mRcvTransactions;
    private ProgressBar mPrgLoading;
    private TextView tvNoContent;
    private TransactionAdapter mTransactionAdapter;
    private TransactionContract.Presenter mPresenter;
    private static final String TAG = TransactionFragment2.class.getSimpleName();
    private boolean isShowFragmentDetail = false;
    /**
     * Tab this page shows, 0 to 3; read from the arguments in initData and again in showData.
     */
    private int tab_index;


    public TransactionListFragment() {
        // The presenter is created here but not kept. mPresenter is assigned only in setPresenter,
        // so the presenter must call setPresenter before initData, reFreshData or a refund event
        // uses it.
        new TransactionPresenter(this);
    }




    public static TransactionListFragment newInstance() {
        return new TransactionListFragment();
    }

    public static TransactionListFragment newInstance(int tab_index) {
        // The index is stored in the arguments rather than only in a field, so it survives the
        // fragment being recreated by the pager.
        Bundle args = new Bundle();
        args.putInt("tab_index",tab_index);
        TransactionListFragment fragment = new TransactionListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transaction_list;
    }

    @Override
    protected void initViews() {
        mRcvTransactions = findViewById(R.id.rcvTransactionList);
        mPrgLoading = findViewById(R.id.prgLoading);
        tvTotalSales = findViewById(R.id.tvTotalSale);
        tvTotalCash = findViewById(R.id.tvTotalCash);
        tvNoContent = findViewById(R.id.tvNoContent);
        // Paired with unregister in onDestroy; registration happens once the views exist, so
        // refund events arrive only after the list is set up.
        EventBus.getDefault().register(this);
        initListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListView() {
        mTransactionAdapter = new TransactionAdapter(getContext(), new ArrayList<>());
        mRcvTransactions.setAdapter(mTransactionAdapter);
        mRcvTransactions.setLayoutManager(new LinearLayoutManager(getContext()));
        mTransactionAdapter.setOnTransactionSelected(this);
    }

    @Override
    protected void initData() {
        // Loads without a date range first; later date filters arrive through reFreshData.
        tab_index = getArguments().getInt("tab_index");
        mPresenter.loadTransaction(tab_index);
        updateMenuTitle(getString(R.string.menu_item_transaction));
    }

    /**
     * Called by the host with the range chosen there. The tab_index argument is passed to the
     * presenter as given, not compared with this page's own index.
     */
    public void reFreshData(String from, String to, int tab_index){
        mPresenter.loadTransactionWithDateRange(from, to, tab_index);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setPresenter(TransactionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStartLoading() {
        tvNoContent.setVisibility(View.GONE);
        mPrgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishLoading() {
        mPrgLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showData(TransactionResponse response, List<Transaction> transactions) {

        // An empty list clears the adapter even when the response carries no payment data, so an
        // old list does not stay visible.
        if (mTransactionAdapter != null  && (transactions.size()) == 0) {
            mTransactionAdapter.setData(transactions);
            mTransactionAdapter.notifyDataSetChanged();
        }
        // The list and tab totals are updated only when the response has payment data.
        if (response != null && response.getPayment() != null) {
            tab_index = getArguments().getInt("tab_index");

            if (mTransactionAdapter == null) {
                initListView();
            }
            mTransactionAdapter.setData(transactions);
            mTransactionAdapter.notifyDataSetChanged();

            // Without totals the list is shown but the tab title keeps its previous amount.
            if (response.getTotal() == null){
                return;
            }

            String totalSale = NumberFormatHelper.priceFormatWithCurrency(response.getTotal().getTotal_sale(), PosApplication.getCurrency());
            String totalCash = NumberFormatHelper.priceFormatWithCurrency(response.getTotal().getTotal_cash(), PosApplication.getCurrency());
            String totalCardCash = NumberFormatHelper.priceFormatWithCurrency(response.getTotal().getTotal_card_cash(), PosApplication.getCurrency());
            // Points are shown as a plain number; the other three totals carry the currency from
            // PosApplication.
            String totalPointsCash = NumberFormatHelper.priceFormatWithoutCurrency(response.getTotal().getTotal_points_cash());

            // Only the total matching this page's tab is sent to the host. The host is found by
            // the tag "TransactionFragment2" in this fragment's manager; if it is missing, the
            // call fails and the exception is only printed.
            if (tab_index == 0){

                try {
                    ((TransactionFragment2) getFragmentManager().findFragmentByTag("TransactionFragment2")).myUpdatePageTitle(0, totalSale);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            else if (tab_index == 1){
                try {
                    ((TransactionFragment2) getFragmentManager().findFragmentByTag("TransactionFragment2")).myUpdatePageTitle(1, totalCash);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            else if (tab_index == 2){
                try {
                    ((TransactionFragment2) getFragmentManager().findFragmentByTag("TransactionFragment2")).myUpdatePageTitle(2, totalCardCash);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else if (tab_index == 3){

                try {
                    ((TransactionFragment2) getFragmentManager().findFragmentByTag("TransactionFragment2")).myUpdatePageTitle(3, totalPointsCash);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }



        }
    }

    private String getCurrency(HashMap<String, Double> salesPerCurrency) {
        if (salesPerCurrency != null) {
            for (String value : salesPerCurrency.keySet()) {
                return value;
            }
        }
        return "";
    }

    @Override
    public void onLoadingFail(String error) {
        // On failure the list and total fields are cleared before the error is shown, so stale
        // data does not remain under the message.
        mTransactionAdapter.setData(new ArrayList<>());
        mTransactionAdapter.notifyDataSetChanged();
        tvTotalCash.setText("");
        tvTotalSales.setText("");
        SnackBarHelper.newInstance(mRootView).showSnackBar(error, null);
    }

    @Override
    public void showEmptyTransactions() {

        try {
            // Unlike showData, the host is found by scanning the parent manager's fragments by
            // type. Its tab amount is reset to 0, and any exception is ignored.
            for (Fragment frag : getParentFragmentManager().getFragments()) {
                if (frag instanceof TransactionFragment2) {
                    ((TransactionFragment2) frag).myUpdatePageTitle(tab_index, "0");
                }
            }
        } catch (Exception e) {
        }

        tvNoContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransactionSelected(final Transaction method) {
        Log.v(TAG, "Transaction Selected: ");
        // Rows without an order id do nothing when tapped.
        if (!TextUtils.isEmpty(method.getOrder_uuid())) {
            showProcessing(getContext());
            new AsyncTask<Void, Void, Order>() {
                @Override
                protected Order doInBackground(Void... voids) {
                    Order order;
                    // A refund payment points to the order it refunds, so the original order id is
                    // used for the lookup; otherwise the order id itself is used.
                    if (!method.getPayment().isIs_refund()) {
                        order = OrderRealmHelper.getOrderById(method.getOrder_uuid());
                    } else {
                        order = OrderRealmHelper.getOrderById(method.getOriginal_order_uuid());
                    }
                    return order;
                }

                @Override
                protected void onPostExecute(Order order) {
                    super.onPostExecute(order);
                    hideProcessing();
                    // The fragment may have been detached while the lookup ran; in that case no
                    // screen is opened.
                    if (getActivity() == null) {
                        return;
                    }
                    // Static flag set before either detail path is opened.
                    OrderOnlineDetailFragment.isFromTransaction = true;
                    // When the order is not in local storage, the activity is asked to view it by
                    // id, using the same refund rule as the lookup.
                    if (order == null) {
                        if (!method.getPayment().isIs_refund()) {
                            ((BaseActivity) getActivity()).viewOrder(method.getOrder_uuid());
                        } else {
                            ((BaseActivity) getActivity()).viewOrder(method.getOriginal_order_uuid());
                        }
                    } else {
                        ((BaseActivity) getActivity()).showOrderDetail(order);
                    }
                }
            }.execute();
        }
    }


    @Subscribe
    public void onMessageEvent(EventRefundDone data) {
        // A completed refund reloads this tab without a date range, using the stored index.
        mPresenter.loadTransaction(tab_index);
    }

}
