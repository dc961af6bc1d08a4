/*
 * Pairs a view and a presenter for one page of the order list. The presenter loads, pages, resumes
 * and refreshes orders. The view receives the results through showOrders, showLoadMore or
 * showEmptyOrders, the loading and load-more callbacks, and per-category counts.
 */
package com.braritec.pos.order.list.body;

import androidx.lifecycle.LifecycleOwner;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.order.list.pager.model.OrderCategory;

import java.util.List;

public interface OrderListBodyContract {
  /**
   * getBaseCategory identifies which OrderCategory this page shows; getLifecycleOwner exposes a
   * lifecycle owner for whoever observes on the view's behalf.
   */
  interface View extends BaseView<Presenter> {

    OrderCategory getBaseCategory();

    void setFrag(OrderListPagerFragment fragment);

    boolean isShown();

    void showLoading();

    void showEmptyOrders();

    void showOrders(List<Order> orders);

    void showLoadMore(List<Order> orders);

    void showOrderDetail(Order order);

    void doneLoading();

    void onLoadingMore();

    void onLoadingMoreDone();

    void setOrderCountByCategory(OrderCategory category, int totalOrders);

    void clearOrderView();

    LifecycleOwner getLifecycleOwner();
  }

  /**
   * loadMore pairs with the view's onLoadingMore and onLoadingMoreDone callbacks and hands the
   * next page to showLoadMore.
   */
  interface Presenter extends BasePresenter {

    void loadOrders();

    int getTotalOrders();

    void loadMore();

    void resume();

    void refreshOrders();
  }
}
