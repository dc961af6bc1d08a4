/*
 * Defines the view and presenter pair for the order-category pager: the presenter builds the
 * categories in initPager, and the view shows them and wires the new-order button.
 */
package com.braritec.pos.order.list.pager;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.order.list.pager.model.OrderCategory;

import java.util.List;

public interface OrderListPagerContract {

    interface View extends BaseView<Presenter> {

        void showPager(List<OrderCategory> categories);

        void createNewOrder();

    }

    interface Presenter extends BasePresenter {

        void initPager();

    }
}
