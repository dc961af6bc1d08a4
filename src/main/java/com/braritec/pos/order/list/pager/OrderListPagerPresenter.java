/*
 * Builds the fixed list of four order categories and hands it to the pager view. The constructor
 * registers this presenter with the view, and start simply runs initPager.
 */
package com.braritec.pos.order.list.pager;

import android.content.Context;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.order.list.pager.model.OrderCategory;

import java.util.ArrayList;
import java.util.List;

public class OrderListPagerPresenter implements OrderListPagerContract.Presenter {
    private final static String TAG = "ItemListPresenter";
    private final OrderListPagerContract.View mOrderListPagerView;

    public OrderListPagerPresenter(OrderListPagerContract.View mOrderListPagerView) {
        this.mOrderListPagerView = mOrderListPagerView;

        // The view keeps this reference, so whoever calls the constructor does not need to.
        this.mOrderListPagerView.setPresenter(this);
    }

    @Override
    public void start() {
        initPager();
    }

    @Override
    public void initPager() {
        // Categories are added in the order that the fragment's updateTabTitle expects for
        // positions 0 to 3, each with the sort type for all orders and a title from the
        // application's string resources.
        Context context = PosApplication.getInstance();
        List<OrderCategory> mCategories = new ArrayList<>();

        // With no application instance the view still receives a list, but it is empty.
        if (context != null) {
            mCategories.add(new OrderCategory(OrderCategory.TAG_TYPE_ONLINE, context.getString(R.string.order_tab_online), OrderCategory.SORT_TYPE_ALL));
            mCategories.add(new OrderCategory(OrderCategory.TAG_TYPE_PRE_RECURRING, context.getString(R.string.order_tab_future), OrderCategory.SORT_TYPE_ALL));
            mCategories.add(new OrderCategory(OrderCategory.TAG_TYPE_PAID, context.getString(R.string.order_tab_paid), OrderCategory.SORT_TYPE_ALL));
            mCategories.add(new OrderCategory(OrderCategory.TAG_TYPE_CANCELED, context.getString(R.string.order_tab_canceled), OrderCategory.SORT_TYPE_ALL));
        }

        mOrderListPagerView.showPager(mCategories);
    }

    @Override
    public void stop() {

    }
}
