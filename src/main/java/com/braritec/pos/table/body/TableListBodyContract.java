/*
 * Pairs the table-body view with its presenter: loading state, the split of tables by orders,
 * failure messages, a reset, and a network load.
 */
package com.braritec.pos.table.body;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.data.model.table.Table;

import java.util.List;

public interface TableListBodyContract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void doneLoading();

        /**
         * The presenter calls these as a pair: first the tables with no orders, then the tables
         * holding orders.
         */
        void showEmptyTables(List<Table > tables);
        void showNotEmptyTables(List<Table > tables);

        void onLoadingFail(String msg);

        void clearOrders();
    }

    interface Presenter extends BasePresenter {
        void loadTables();
    }
}
