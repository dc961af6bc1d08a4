/*
 * Declares the view and presenter pair for the newer order list: the presenter refreshes, loads
 * more and reports whether more pages exist, and the view shows a page marked as a replacement or
 * an addition, an error, or one order's detail.
 */
package com.braritec.pos.order.list.body.newBody;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;

import java.util.List;

public interface NewOrderListBodyContract {

    interface View extends BaseView<Presenter> {

        void showOrder(List<Order> orders, Constant.LoadingType loadingType);

        void showError(String message);

        void showOrderDetail(Order order);
    }

    interface Presenter extends BasePresenter {

        void refreshOrders();

        void loadMore();

        boolean canLoadMore();
    }
}
