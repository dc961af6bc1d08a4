/*
 * Keeps the paging mode for the newer order list and passes DataLoader results on to the view.
 * refreshOrders resets the offset and marks the next result as REFRESH, while loadMore marks it as
 * LOAD_MORE, and both go through loadOrdersOnline. onLoadArraySuccess sends the orders to
 * showOrder with the mode last set, and errors go straight to showError.
 */
package com.braritec.pos.order.list.body.newBody;

import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.sync.DataLoader;
import com.braritec.pos.order.list.pager.model.OrderCategory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class NewOrderListBodyPresenter implements NewOrderListBodyContract.Presenter, DataLoader.LoadArrayCallback<Order> {

    private static final String TAG = "NewOrderListBodyPresenter";

    private final NewOrderListBodyContract .View mView;
    private final OrderCategory mCategory;
    private int mOffset = 0;
    private boolean mCanLoadMore = true;
    private Constant.LoadingType mLoadingStyle = Constant.LoadingType.REFRESH;

    public NewOrderListBodyPresenter(NewOrderListBodyContract .View view,
                                     OrderCategory category) {
        mView = view;
        mView.setPresenter(this);
        mCategory = category;
    }

    @Override
    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                // EventBus throws when the registered object declares no subscriber methods, so
                // the exception is caught and the presenter simply stays unregistered.
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // No subscriber methods are declared on this presenter yet.
            }
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshOrders() {
        mOffset = 0;
        mLoadingStyle = Constant.LoadingType.REFRESH;
        loadOrdersOnline();
    }

    @Override
    public void loadMore() {
        mLoadingStyle = Constant.LoadingType.LOAD_MORE;
        loadOrdersOnline();
    }

    @Override
    public boolean canLoadMore() {
        return mCanLoadMore;
    }


    @Override
    public void onLoadArraySuccess(List<Order> orders) {
        // mLoadingStyle holds whichever mode the latest refreshOrders or loadMore call set.
        mView.showOrder(orders, mLoadingStyle);
    }

    @Override
    public void onLoadArrayError(String error) {
        mView.showError(error);
    }

    private void loadOrdersOnline() {

    }
}
