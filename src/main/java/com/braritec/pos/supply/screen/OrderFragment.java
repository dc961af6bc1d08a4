/*
 * Shows supply orders in a one-column list, filtered by the selected supplier and sorted by status
 * and then creation time. loadData fetches every order for the outlet into listAllOrder, and
 * EventBus events either replace that master list or change the selected supplier. Each path ends
 * in updateListOrder, which refills listOrder (the list the adapter holds), sorts it, and
 * refreshes the adapter, the empty-state text and the pending count and paid total. The adapter
 * must exist before registering for events or loading, since both paths call it. Tapping a row
 * opens that order's detail screen.
 */
package com.braritec.pos.supply.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.supply.adapter.OrderAdapter;
import com.braritec.pos.supply.model.OrderModel;
import com.braritec.pos.supply.model.OrderResponse;
import com.braritec.pos.supply.model.SupplyModel;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderFragment extends BaseFragment {

    private RecyclerView mRcvOrder;
    private SupplyModel mSupplyModel;
    /**
     * Unfiltered orders from the last load or update event; listOrder is always derived from this
     * and never edited directly.
     */
    private List<OrderModel> listAllOrder = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<OrderModel> listOrder = new ArrayList<>();
    private OrderAdapter orderItemsAdapter;
    private SupplyTapFragment.ToolBarViewHolder toolBarViewHolder;
    private TextView tvPendingCount, tvPendingTotal;
    private TextView tvNoContent;

    public static OrderFragment newInstance(SupplyTapFragment.ToolBarViewHolder toolBarViewHolder) {
        OrderFragment fragment = new OrderFragment();
        fragment.toolBarViewHolder = toolBarViewHolder;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_order_in_tab_supply;
    }

    @Override
    protected void initViews() {

        tvPendingCount = (TextView) findViewById(R.id.tvTotalCountPending);
        tvPendingTotal = (TextView) findViewById(R.id.tvTotalValuePending);
        mRcvOrder = (RecyclerView) findViewById(R.id.rcvOder);
        tvNoContent = (TextView) findViewById(R.id.tvNoContent);
        // Stays hidden until a load or filter decides whether there is anything to show.
        tvNoContent.setVisibility(View.GONE);
        // Builds the adapter before registering and loading, because the callback and event
        // handlers reach orderItemsAdapter through updateListOrder.
        intListOrder();
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orderItemsAdapter != null)
            orderItemsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void intListOrder() {
        // A span count of 1 makes the grid a single column.
        mRcvOrder.setLayoutManager(new GridLayoutManager(getContext(), 1));
        orderItemsAdapter = new OrderAdapter(getContext(), listOrder);
        orderItemsAdapter.setOnOneItemClickListener(new OrderAdapter.OnClickItemOrderListener() {
            @Override
            public void onClick(int position) {
                // position indexes listOrder, the filtered and sorted list the adapter shows, not
                // listAllOrder.
                OrderOnlineDetailFragment fragment = OrderOnlineDetailFragment.newInstance(Order.convertOrderModelInSupplyToOrder(listOrder.get(position)));
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_CREATE_ORDER_FROM_SUPPLY", true);
                // In landscape the detail opens beside the list; otherwise it replaces the current
                // screen.
                if (ScreenHelper.isLandscape(getContext())) {
                    ((BaseActivity) getActivity()).addFragmentToRight(fragment, bundle);
                } else {
                    ((BaseActivity) getActivity()).replaceFragment(fragment, bundle, true);
                }
            }
        });
        mRcvOrder.setAdapter(orderItemsAdapter);
    }

    public void loadData() {
        // Points RestClient at the orders API root before its service is taken from INSTANCE.
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getAllOrderInSupply(Configuration.getSecretKey(),
                PosApplication.getOutletId()).enqueue(new Callback<BaseResponse<OrderResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderResponse>> response, Retrofit retrofit) {
                // A null response, null body, error flag or null data all show the empty state and
                // a connection error; listAllOrder is left as it was.
                if (response == null || response.body() == null || response.body().getError() || response.body().getData() == null) {
                    tvNoContent.setVisibility(View.VISIBLE);
                    SnackBarHelper.newInstance(mRootView).showSnackBar(PosApplication.getInstance().getResources().getString(R.string.ConnectServerError), null);
                } else {
                    // Cleared first, so a reload replaces the orders rather than appending; a null
                    // order list leaves it empty and the no-content text shows.
                    listAllOrder.clear();
                    List<OrderModel> orders = response.body().getData().getOrders();
                    if (orders != null) {
                        listAllOrder.addAll(orders);
                    }
                    // mSupplyModel stays null until a KEY_CHANGE_SUPPLY event arrives, so the
                    // first load shows every order.
                    updateListOrder(mSupplyModel);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                // The list keeps whatever it showed before, with the empty-state text also made
                // visible.
                tvNoContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new list, so the input is never changed. A null supply copies every order, and a
     * null input gives an empty list. Otherwise it keeps orders whose outlet uuid equals the
     * supply's outlet uuid: for supply outlet A and orders from outlets A, B and A, two orders are
     * kept.
     */
    private List<OrderModel> getListOrderBySupplyUuid(SupplyModel supply, List<OrderModel> listOrderAll) {
        List<OrderModel> listOrderBySupply = new ArrayList<>();
        if (supply == null) {
            if (listOrderAll != null) {
                listOrderBySupply.addAll(listOrderAll);
            }
        } else if (listOrderAll != null) {
            for (OrderModel orderModelInSupply : listOrderAll) {
                if (supply.getOutletUuid().equals(orderModelInSupply.getOutlet().getUuid())) {
                    listOrderBySupply.add(orderModelInSupply);
                }
            }
        }
        return listOrderBySupply;
    }

    /**
     * KEY_UPDATE_ORDER_SUPPLY carries an OrderResponse that replaces the master list.
     * KEY_CHANGE_SUPPLY carries a SupplyModel that is stored, so later loads and updates filter by
     * it too. Other keys are ignored.
     */
    @Subscribe
    public void onMessageEvent(EventHelper event) {
        switch (event.getKey()) {
            case "KEY_UPDATE_ORDER_SUPPLY":
                OrderResponse orderResponse = (OrderResponse) event.getValues();
                listAllOrder.clear();
                listAllOrder.addAll(orderResponse.getOrders());
                updateListOrder(mSupplyModel);
                break;
            case "KEY_CHANGE_SUPPLY":
                mSupplyModel = (SupplyModel) event.getValues();
                updateListOrder(mSupplyModel);
                break;
        }
    }

    /**
     * Runs after every data or supplier change. It recomputes the shown list, its order, the
     * empty-state visibility and both summary figures from listAllOrder.
     */
    private void updateListOrder(SupplyModel supplyModel) {
        listOrder.clear();
        listOrder.addAll(getListOrderBySupplyUuid(supplyModel, listAllOrder));
        sortOrders(listOrder);
        orderItemsAdapter.notifyDataSetChanged();
        if (listOrder != null && listOrder.size() > 0) {
            tvNoContent.setVisibility(View.GONE);
        } else {
            tvNoContent.setVisibility(View.VISIBLE);
        }
        // The count is turned into a String first, because setText(int) would treat the number as
        // a resource id.
        tvPendingCount.setText(getPendingOrder(listOrder) + "");
        tvPendingTotal.setText(NumberFormatHelper.priceFormatWithCurrency(getPaid(listOrder), PosApplication.getCurrency()));

    }

    // Orders are ranked by status (-1, 0, 1, 2, 3, 4), then by creation time within the same status.
    private void sortOrders(List<OrderModel> listOrder) {
        if (listOrder == null) {
            return;
        }
        // Example: statuses 2, -1, 0 at 10:00 and 0 at 09:00 sort to -1, then 0 at 09:00, then 0
        // at 10:00, then 2. Within one status, the earlier creation timestamp comes first.
        Collections.sort(listOrder, new Comparator<OrderModel>() {
            @Override
            public int compare(OrderModel o1, OrderModel o2) {
                if (o1.getOrder().getStatus() == o2.getOrder().getStatus()) {
                    long timeO1 = TimeFormatHelper.convertDateTimeToTimeStamp(o1.getOrder().getCreatedAt());
                    long timeO2 = TimeFormatHelper.convertDateTimeToTimeStamp(o2.getOrder().getCreatedAt());
                    return Long.valueOf(timeO1).compareTo(Long.valueOf(timeO2));
                }
                // Each branch returns 1 only when o2's status comes earlier in the sequence -1, 0,
                // 1, 2, 3, 4, and -1 otherwise; equal statuses were handled above.
                if (o1.getOrder().getStatus() == -1) {
                    return -1;
                } else if (o1.getOrder().getStatus() == 0) {
                    if (o2.getOrder().getStatus() == -1) {
                        return 1;
                    }
                    return -1;
                } else if (o1.getOrder().getStatus() == 1) {
                    if (o2.getOrder().getStatus() == -1 || o2.getOrder().getStatus() == 0) {
                        return 1;
                    }
                    return -1;
                } else if (o1.getOrder().getStatus() == 2) {
                    if (o2.getOrder().getStatus() == -1 || o2.getOrder().getStatus() == 1 || o2.getOrder().getStatus() == 0) {
                        return 1;
                    }
                    return -1;
                } else if (o1.getOrder().getStatus() == 3) {
                    if (o2.getOrder().getStatus() == -1 || o2.getOrder().getStatus() == 1 || o2.getOrder().getStatus() == 2 || o2.getOrder().getStatus() == 0) {
                        return 1;
                    }
                    return -1;
                } else if (o1.getOrder().getStatus() == 4) {
                    if (o2.getOrder().getStatus() == -1 || o2.getOrder().getStatus() == 1 || o2.getOrder().getStatus() == 2 || o2.getOrder().getStatus() == 0 || o2.getOrder().getStatus() == 3) {
                        return 1;
                    }
                    return -1;
                }
                // Reached only when o1's status is outside -1 to 4 and differs from o2's; such
                // pairs compare as equal.
                return 0;
            }
        });
    }

    /**
     * Counts every order whose status is neither 4 nor 0, so status -1 counts as pending. For
     * statuses 1, 4, 0 and -1 the result is 2.
     */
    public int getPendingOrder(List<OrderModel> listOrder) {
        int pending = 0;
        if (listOrder != null) {
            for (OrderModel orderModel : listOrder) {
                if (orderModel.getOrder().getStatus() != 4 && orderModel.getOrder().getStatus() != 0)
                    pending++;
            }
        }
        return pending;
    }

    /**
     * Sums totals of status-4 orders only: statuses 1, 4 and 4 with totals 10, 25 and 5 give 30.
     */
    public double getPaid(List<OrderModel> listOrder) {
        double paid = 0;
        if (listOrder != null) {
            for (OrderModel orderModel : listOrder) {
                if (orderModel.getOrder().getStatus() == 4) {
                    paid += orderModel.getOrder().getTotal();
                }
            }
        }
        return paid;
    }

}
