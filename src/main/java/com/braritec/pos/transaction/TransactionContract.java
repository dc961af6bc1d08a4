/*
 * Pairs the transaction screen with its presenter. The presenter loads pages of transactions,
 * optionally limited to a date range, and reports back through loading, data, failure and empty
 * callbacks on the view.
 */
package com.braritec.pos.transaction;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.network.api.model.transaction.TransactionResponse;
import com.braritec.pos.transaction.model.Transaction;

import java.util.List;

public interface TransactionContract {

    interface View extends BaseView<Presenter> {

        void onStartLoading();

        void onFinishLoading();

        void showData(TransactionResponse transactions, List<Transaction> transactionList);

        void onLoadingFail(String m);

        void showEmptyTransactions();
    }

    interface Presenter extends BasePresenter {

        void loadTransaction(final int page);
        void loadTransactionWithDateRange(String startDate, String endDate, final int page);
    }
}
