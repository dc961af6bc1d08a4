/*
 * Screen that lists transactions with totals and opens the order behind a tapped row. It is the
 * View for a TransactionPresenter: initData starts the presenter, which drives the loading
 * callbacks, and showData fills the TransactionAdapter and the total texts. A tap looks up the
 * linked Order in Realm off the main thread. It then either shows that order directly or asks the
 * host BaseActivity to view it by uuid.
 */
package com.braritec.pos.transaction;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.braritec.pos.transaction.model.Transaction;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransactionFragment extends BaseFragment implements TransactionContract.View,
        TransactionAdapter.OnTransactionSelected {

    private static final String TAG = TransactionFragment.class.getSimpleName();
    private TransactionContract.Presenter mPresenter;
    /**
     * Views
     */
    private RecyclerView mRcvTransactions;
    private ProgressBar mPrgLoading;
    private TextView tvTotalSales;
    private TextView tvTotalCash;
    private TextView tvNoContent;

    private TransactionAdapter mTransactionAdapter;
    private boolean isShowFragmentDetail = false;

    public TransactionFragment() {
        // The presenter is created here but not kept; mPresenter is set only through setPresenter,
        // which must have run before initData calls start.
        new TransactionPresenter(this);
    }

    public static TransactionFragment newInstance() {
        TransactionFragment fragment = new TransactionFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_transaction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        mRcvTransactions = (RecyclerView) findViewById(R.id.rcvTransactionList);
        mPrgLoading = (ProgressBar) findViewById(R.id.prgLoading);
        tvTotalSales = findViewById(R.id.tvTotalSale);
        tvTotalCash = findViewById(R.id.tvTotalCash);
        tvNoContent = findViewById(R.id.tvNoContent);

        // Registered here and unregistered in onDestroy; EventBus refuses a subscriber with no
        // @Subscribe method, and onMessageEvent is that method.
        EventBus.getDefault().register(this);

        initListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListView() {
        // Starts empty so the list can attach before any data arrives; showData swaps in the real
        // list later.
        mTransactionAdapter = new TransactionAdapter(getContext(), new ArrayList<>());
        mRcvTransactions.setAdapter(mTransactionAdapter);
        mRcvTransactions.setLayoutManager(new LinearLayoutManager(getContext()));
        mTransactionAdapter.setOnTransactionSelected(this);
    }

    @Override
    protected void initData() {
        mPresenter.start();
        updateMenuTitle(getString(R.string.menu_item_transaction));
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
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        mPrgLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showData(TransactionResponse transactions, List<Transaction> transactionList) {
        if (transactions != null && transactions.getPayment() != null) {
            if (mTransactionAdapter == null)
                initListView();
            mTransactionAdapter.setData(transactions.getPayment());
            mTransactionAdapter.notifyDataSetChanged();

            if (transactions.getTotal() == null) return;

            String cashCurrency = getCurrency(transactions.getTotal().getTotal_cash_sales());
            String salesCurrency = getCurrency(transactions.getTotal().getTotal_sales());
            tvTotalCash.setText(NumberFormatHelper.priceFormatWithCurrency(transactions.getTotal().getTotal_cash(), PosApplication.getCurrency()));
            tvTotalSales.setText(NumberFormatHelper.priceFormatWithCurrency(transactions.getTotal().getTotal_sale(), PosApplication.getCurrency()));
        }
    }

    /**
     * Returns the first key the map yields, or an empty string for a null or empty map. {USD=12.5}
     * gives USD, and with several keys HashMap iteration order decides which one comes back.
     */
    private String getCurrency(HashMap<String, Double> set) {
        if (set != null) {
            Iterator<String> iterator = set.keySet().iterator();
            if (iterator.hasNext()) {
                return iterator.next();
            }
        }
        return "";
    }

    @Override
    public void onLoadingFail(String m) {
        mTransactionAdapter.setData(new ArrayList<>());
        mTransactionAdapter.notifyDataSetChanged();
        tvTotalCash.setText("");
        tvTotalSales.setText("");
        SnackBarHelper.newInstance(mRootView).showSnackBar(m, null);
    }

    @Override
    public void showEmptyTransactions() {
        tvNoContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransactionSelected(Transaction transaction) {
        Log.v(TAG, "Transaction Selected: ");
        // Rows without an order uuid do nothing on tap.
        if (!TextUtils.isEmpty(transaction.getOrder_uuid())) {
            showProcessing(getContext());
            final String uuid = transaction.getOrder_uuid();
            new AsyncTask<Void, Void, Order>() {
                @Override
                protected Order doInBackground(Void... voids) {
                    // A refund is opened through its original order, and any other payment through
                    // its own order uuid.
                    if (transaction.getPayment().isIs_refund()) {
                        return OrderRealmHelper.getOrderById(transaction.getOriginal_order_uuid());
                    }
                    return OrderRealmHelper.getOrderById(uuid);
                }

                @Override
                protected void onPostExecute(Order order) {
                    super.onPostExecute(order);
                    // Processing is hidden before the detach check so the indicator is cleared
                    // either way.
                    hideProcessing();
                    // The fragment may have left its activity while the lookup ran; the host is
                    // assumed to be a BaseActivity.
                    if (getActivity() == null) {
                        return;
                    }
                    // With no local Order, the host is asked to view the same uuid the lookup
                    // used; a found Order is shown directly.
                    if (order == null) {
                        if (!transaction.getPayment().isIs_refund()) {
                            ((BaseActivity) getActivity()).viewOrder(transaction.getOrder_uuid());
                        } else {
                            ((BaseActivity) getActivity()).viewOrder(transaction.getOriginal_order_uuid());
                        }

                    } else {
                        ((BaseActivity) getActivity()).showOrderDetail(order);
                    }

                }
            }.execute();

        }
    }

    @Subscribe
    public void onMessageEvent(final EventRefundDone event) {
    }
}
