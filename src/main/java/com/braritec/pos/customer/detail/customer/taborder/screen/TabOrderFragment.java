/*
 * Shows a customer's orders and favorite items inside the customer detail screen, together with
 * the order count and the amount paid. initData starts two independent Retrofit calls: online
 * orders arrive as a JSON array that processOrders turns into Order objects off the main thread
 * before showOrders or showMoreOrders binds them, while favorite items go straight to
 * showFavoriteItems. Online orders are paged by the server, whose nextPage cursor is kept in
 * currentOrderPage and sent back by loadMoreOrders. The offline branch hands orderPosView to an
 * OrderPosPresenter, and that view pages the full POS list locally, revealing four more orders per
 * click. A popup switches which order panel is visible and reloads it.
 */
package com.braritec.pos.customer.detail.customer.taborder.screen;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.detail.adapter.FavoriteItemListAdapter;
import com.braritec.pos.customer.detail.customer.CustomerBriefInfoFragment;
import com.braritec.pos.customer.detail.customer.CustomerDetailFragment;
import com.braritec.pos.customer.detail.customer.CustomerOrderViewFragment;
import com.braritec.pos.customer.detail.customer.taborder.adapter.OrderOfPosListAdapter;
import com.braritec.pos.customer.detail.customer.taborder.model.OrderFromPosInfo;
import com.braritec.pos.customer.detail.customer.taborder.model.OrderResponse;
import com.braritec.pos.customer.detail.customer.taborder.view.OrderPosPresenter;
import com.braritec.pos.customer.detail.customer.taborder.view.OrderPosView;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.model.FavoriteItem;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.list.body.OrderListAdapter;
import com.braritec.pos.order.list.pager.model.OrderOnlineResponse;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Tab order in customer detail
 */
public class TabOrderFragment extends BaseFragment implements OrderListAdapter.OnOrderAction, FavoriteItemListAdapter.OnFavoriteItemAction {
    /**
     * Page size for both order lists: the limit sent with every online orders request, and the
     * step by which the offline list grows on each "show more" click.
     */
    private static final int MAX_ORDER_COUNT = 4;

    public static final int DEF_ORDER_NUMBER = 4;

    /**
     * The customer is copied from the parent here because initData reads it straight away, and the
     * parent is kept so onClickOrder can check its type.
     */
    public static TabOrderFragment newInstance(CustomerDetailFragment parent) {
        final TabOrderFragment fragment = new TabOrderFragment();
        fragment.setCustomer(parent.getCustomer());
        fragment.setParent(parent);
        return fragment;
    }

    /**
     * View callbacks for the offline (POS) order list. Unlike the online list, it receives the
     * whole list at once and pages it in memory, with currentOrderPosPage counting how many pages
     * of MAX_ORDER_COUNT orders are shown.
     */
    protected OrderPosView orderPosView = new OrderPosView() {
        OrderOfPosListAdapter orderOfPosListAdapter;
        // Stays 0 until a non-empty list arrives; checkViewMoreOrders treats 0 as "nothing paged
        // yet" and hides the show-more control.
        private int currentOrderPosPage = 0;

        OrderOfPosListAdapter.OnOrderAction onOrderPosAction = new OrderOfPosListAdapter.OnOrderAction() {
            @Override
            public void onClickOrder(Order order) {

            }
        };

        @Override
        public void showOrders(List<OrderFromPosInfo> orderFromPosInfos) {
            // On an empty list the page stays as it was, so for a first load getListOrderByPage
            // gets page 0, finds 0 not greater than 0 and returns the empty list itself.
            if (orderFromPosInfos.isEmpty()) {
                hideOrdersViews();
            } else {
                showOrdersViews();
                llnNoOrdersPos.setVisibility(View.INVISIBLE);
                currentOrderPosPage = 1;
            }

            // A new adapter is built on every call instead of reusing the last one, so the list
            // always restarts at the first page.
            orderOfPosListAdapter = new OrderOfPosListAdapter(getContext(), getListOrderByPage(orderFromPosInfos, currentOrderPosPage));
            orderOfPosListAdapter.setCustomer(customer);
            orderOfPosListAdapter.setOnOrderAction(onOrderPosAction);
            rcvOrdersPos.setAdapter(orderOfPosListAdapter);

            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
            rcvOrdersPos.setLayoutManager(mLayoutManager);

            checkViewMoreOrders(orderFromPosInfos.size());

            // The listener captures this call's list, so each showOrders call replaces the
            // previous listener and later pages come from the newest data. Example with 10 orders:
            // the first click goes to page 2 and shows 8 orders; the second goes to page 3, where
            // 12 is not less than 10, so all 10 show and the control is hidden.
            llnShowMoreLessOrderPos.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    currentOrderPosPage++;
                    orderOfPosListAdapter.setData(getListOrderByPage(orderFromPosInfos, currentOrderPosPage));
                    orderOfPosListAdapter.notifyDataSetChanged();

                    int numberOrders = orderFromPosInfos.size();

                    checkViewMoreOrders(numberOrders);
                }
            });
        }

        // Hides the offline show-more control, not a "no orders" view; checkViewMoreOrders calls
        // it when no further page exists.
        @Override
        public void hideNoOrdersViews() {
            llnShowMoreLessOrderPos.setVisibility(View.GONE);
        }

        @Override
        public void showMoreOrders() {
            llnShowMoreLessOrderPos.setVisibility(View.VISIBLE);
        }

        @Override
        public void showProcessing() {
            TabOrderFragment.super.showProcessing(getContext());
        }

        @Override
        public void hideProcessing() {
            TabOrderFragment.super.hideProcessing();
        }

        @Override
        public void showError(String error) {
            TabOrderFragment.super.showError(error);
        }

        @Override
        public void checkViewMoreOrders(int numberOrders) {
            // All three conditions must hold: paging has started, at least one full page exists,
            // and the total is larger than the orders already shown. With 6 orders on page 1, 6 >
            // 4 keeps the control; with exactly 4 orders, 4 > 4 fails and it is hidden.
            if (currentOrderPosPage != 0 && numberOrders >= MAX_ORDER_COUNT && numberOrders > currentOrderPosPage * MAX_ORDER_COUNT) {
                showMoreOrders();
            } else {
                hideNoOrdersViews();
            }
        }

        @Override
        public void hideOrdersViews() {
            llnOrdersPos.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showOrdersViews() {
            llnOrdersPos.setVisibility(View.VISIBLE);
        }

        // Returns the first currentPage * MAX_ORDER_COUNT orders as a new list. Once that count
        // reaches or passes the total, the caller's own list object is returned instead of a copy.
        public List<OrderFromPosInfo> getListOrderByPage(List<OrderFromPosInfo> orderFromPosInfos, int currentPage) {
            List<OrderFromPosInfo> orderFromPosSublList = new ArrayList<>();

            int totalOrder = orderFromPosInfos.size();
            int endPos = currentPage * MAX_ORDER_COUNT;
            if (totalOrder > endPos) {
                for (int i = 0; i < endPos; i++) {
                    orderFromPosSublList.add(orderFromPosInfos.get(i));
                }

                return orderFromPosSublList;
            } else {
                return orderFromPosInfos;
            }
        }
    };

    /**
     * Bound by ButterKnife from the layout in getLayoutId; rcvOrders and its panels hold online
     * orders, and the "Pos" views hold offline ones.
     */
    @BindView(R.id.rcvOrders)
    RecyclerView rcvOrders;

    @BindView(R.id.rcvOrdersPos)
    RecyclerView rcvOrdersPos;

    @BindView(R.id.llnOrders)
    View llnOrders;

    @BindView(R.id.llnOrdersPos)
    View llnOrdersPos;

    @BindView(R.id.tvNumberOrder)
    TextView tvNumberOrder;

    @BindView(R.id.tvViewAllOrder)
    TextView tvViewAllOrder;

    @BindView(R.id.llnShowMoreLessOrder)
    View llnShowMoreLessOrder;

    @BindView(R.id.llnShowMoreLessOrderPos)
    View llnShowMoreLessOrderPos;

    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    @BindView(R.id.rcvFavoriteItems)
    RecyclerView rcvFavoriteItems;

    @BindView(R.id.llnFavorite)
    View llnFavorite;

    @BindView(R.id.tvTotal)
    TextView tvTotal;

    @BindView(R.id.tvViewAllFavorite)
    TextView tvViewAllFavorite;

    @BindView(R.id.llnShowMoreLessFavorite)
    View llnShowMoreLessFavorite;

    @BindView(R.id.imgDropOrder)
    ImageView imgDropOrder;

    @BindView(R.id.imgDropFavorite)
    ImageView imgDropFavorite;

    @BindView(R.id.prgLoading)
    ProgressBar loadingView;

    @BindView(R.id.llnNoOrders)
    View llnNoOrders;

    @BindView(R.id.llnNoOrdersPos)
    View llnNoOrdersPos;

    /**
     * Created on the first showOrders call and reused afterwards; showMoreOrders adds to it only
     * once it exists.
     */
    com.braritec.pos.customer.detail.adapter.OrderListAdapter orderListAdapter;

    /**
     * Created by the first showFavoriteItems call; the favorites show-more/less toggle depends on
     * it.
     */
    FavoriteItemListAdapter favoriteItemListAdapter;

    private Customer customer;

    private CustomerDetailFragment parent;

    /**
     * Server cursor for the next page of online orders, taken from each response's nextPage. Null
     * or empty means no more pages, which keeps the show-more control hidden.
     */
    private String currentOrderPage;


    @Override
    protected int getLayoutId() {
        return R.layout.fr_detail_customer_order;
    }

    /**
     * Every list section and show-more control starts hidden; the load callbacks make them visible
     * once data arrives.
     */
    @Override
    protected void initViews() {
        hideOrdersViews();
        hideFavoriteViews();
        hideNoOrdersViews();
        hideViewMoreLessFavorite();
        hideViewMoreOrder();


        // The order-type selector starts GONE, so its listener only matters after something makes
        // the view visible.
        findViewById(R.id.viewSlectOrderType).setVisibility(View.GONE);
        findViewById(R.id.viewSlectOrderType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListSelectOrderType(v);
            }
        });
    }

    /**
     * Menu item id 0 selects online orders and id 1 selects offline ones; these ids must match the
     * checks in the click listener below. Returning false reports the click as not consumed.
     */
    void showListSelectOrderType(View v) {
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.getMenu().add(0, 0, 0, getString(R.string.Online));
        popupMenu.getMenu().add(0, 1, 1, getString(R.string.Offline));
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int id = item.getItemId();
                if (id == 0) {
                    selectOnlineOrder();
                } else if (id == 1) {
                    selectOfflineOrder();
                }
                return false;
            }
        });
    }


    /**
     * Switches to the offline panel and its progress view before loading, so the POS results fill
     * the panel now on screen.
     */
    void selectOfflineOrder() {
        ((TextView) findViewById(R.id.tvOutlet)).setText(getString(R.string.Offline));

        findViewById(R.id.llnOrders).setVisibility(View.GONE);
        findViewById(R.id.progressOrder).setVisibility(View.GONE);
        findViewById(R.id.llnOrdersPos).setVisibility(View.VISIBLE);
        findViewById(R.id.progressOrderPos).setVisibility(View.VISIBLE);

        loadListOrderFromPos();
    }

    /**
     * Mirror of selectOfflineOrder: shows the online panel and reloads the first page, which also
     * resets currentOrderPage from the new response.
     */
    void selectOnlineOrder() {
        ((TextView) findViewById(R.id.tvOutlet)).setText(getString(R.string.Online));

        findViewById(R.id.llnOrders).setVisibility(View.VISIBLE);
        findViewById(R.id.progressOrder).setVisibility(View.VISIBLE);
        findViewById(R.id.llnOrdersPos).setVisibility(View.GONE);
        findViewById(R.id.progressOrderPos).setVisibility(View.GONE);

        loadOrders();
    }

    void hideViewMoreOrder() {
        llnShowMoreLessOrder.setVisibility(View.GONE);
    }

    void showViewMoreOrder() {
        llnShowMoreLessOrder.setVisibility(View.VISIBLE);
    }

    /**
     * Shown while every favorite is listed: the label offers "show less" and the arrow points up.
     */
    void showViewLessFavorite() {
        llnShowMoreLessFavorite.setVisibility(View.VISIBLE);
        tvViewAllFavorite.setText(getString(R.string.ShowLess));
        imgDropFavorite.setImageResource(R.drawable.ic_drop_down_up);
    }

    /**
     * Shown while the list is collapsed: the label offers "show more" with the down arrow.
     */
    void showViewMoreFavorite() {
        llnShowMoreLessFavorite.setVisibility(View.VISIBLE);
        tvViewAllFavorite.setText(getString(R.string.ShowMore));
        imgDropFavorite.setImageResource(R.drawable.ic_drop_down_2);
    }

    /**
     * INVISIBLE rather than GONE, so the control keeps its space in the layout.
     */
    void hideViewMoreLessFavorite() {
        llnShowMoreLessFavorite.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the list contents with a first page. The adapter and its two-column grid are set up
     * once; later calls swap the data and refresh the existing adapter.
     */
    void showOrders(List<Order> orders) {
        if (orders.isEmpty()) {
            hideOrdersViews();
        } else {
            showOrdersViews();
        }

        if (orderListAdapter == null) {
            orderListAdapter = new com.braritec.pos.customer.detail.adapter.OrderListAdapter(getContext(), orders);
            orderListAdapter.setOnOrderAction(this);

            // Add items to recycler view
            rcvOrders.setAdapter(orderListAdapter);

            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
            rcvOrders.setLayoutManager(mLayoutManager);
        } else {
            orderListAdapter.setData(orders);
            orderListAdapter.notifyDataSetChanged();
        }
        // Decided from this page's size and the cursor that the same response just stored.
        checkViewMoreOrders(orders.size());
    }

    /**
     * Appends a further page to the existing adapter; the show-more decision uses only this
     * batch's size, not the running total.
     */
    void showMoreOrders(List<Order> orders) {
        if (orderListAdapter != null) {
            orderListAdapter.addData(orders);
            orderListAdapter.notifyDataSetChanged();
        }
        checkViewMoreOrders(orders.size());
    }

    /**
     * A page smaller than MAX_ORDER_COUNT, or a missing cursor, means the server has nothing left.
     * Example: 4 orders with a non-empty nextPage show the control; 3 orders hide it whatever the
     * cursor says.
     */
    void checkViewMoreOrders(int numberOrders) {
        if (TextUtils.isEmpty(currentOrderPage) || numberOrders < MAX_ORDER_COUNT) {
            hideViewMoreOrder();
        } else {
            showViewMoreOrder();
        }
    }

    /**
     * Both requests run in parallel, and their callbacks touch separate sections of the screen, so
     * the order they finish in does not matter. The totals come from the Customer object already
     * held and need no request.
     */
    @Override
    protected void initData() {
        loadOrders();

        loadFavoriteItems();

        final double totalOrder;
        if (customer.getTotalOrder() != null) {
            // intValue drops any fractional part, and null counts as 0, so tvNumberOrder always
            // shows a whole number.
            totalOrder = customer.getTotalOrder().intValue();
        } else {
            totalOrder = 0D;
        }
        final double customerPaid;
        if (customer.getPaid() != null) {
            customerPaid = customer.getPaid().doubleValue();
        } else customerPaid = 0D;
        showTotalRevenue(totalOrder, customerPaid);
    }

    private void showTotalRevenue(double totalOrder, double totalMoney) {
        // Only the paid amount gets the currency format; the order count is shown as a plain
        // integer.
        tvTotal.setText(NumberFormatHelper.priceFormatWithCurrency(totalMoney, PosApplication.getCurrency()));
        tvNumberOrder.setText(String.valueOf((int) totalOrder));
    }

    private void loadFavoriteItems() {
        final String customerUuid = customer.getCustomerUuid();
        // Points the shared RestClient at the report-engine root before the call is built;
        // loadOrders and loadMoreOrders point it back at the orders root the same way.
        RestClient.init(Constant.API_ROOT_REPORT_ENGINE_V3);
        Call<BaseResponse<List<FavoriteItem>>> favoriteItemsCall = RestClient
                .INSTANCE
                .getRestService()
                .getFavoriteItems(PosApplication.getOutletId(), customerUuid, 10);
        favoriteItemsCall.enqueue(new Callback<BaseResponse<List<FavoriteItem>>>() {
            @Override
            public void onResponse(Response<BaseResponse<List<FavoriteItem>>> response, Retrofit retrofit) {
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null
                        && response.body().getData() != null) {
                    showFavoriteItems(response.body().getData());
                } else {
                    // Any unsuccessful or empty response hides the favorites section and shows the
                    // server's general error message, or a generic failure text when none can be
                    // parsed.
                    hideFavoriteViews();
                    RestError restError = RestClient.parseError(retrofit, response);
                    final String errorString;
                    if (restError != null && restError.getMessage() != null) {
                        String error = restError.getMessage().getGeneral();
                        errorString = error;
                    } else {
                        Resources res = PosApplication.getInstance().getResources();
                        errorString = res.getString(R.string.operation_fail_msg);
                    }
                    showError(errorString);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network or parsing failure: the section is hidden and a connection error is
                // shown instead.
                hideFavoriteViews();
                Resources res = PosApplication.getInstance().getResources();
                final String errorString = res.getString(R.string.ConnectServerError);
                showError(errorString);
            }
        });
    }

    private void showFavoriteItems(List<FavoriteItem> data) {
        // An empty result hides the section but still passes through to the adapter below, so any
        // earlier items are cleared.
        if (data.size() == 0) {
            hideFavoriteViews();
        } else {
            showFavoriteViews();
        }

        if (favoriteItemListAdapter == null) {
            favoriteItemListAdapter = new FavoriteItemListAdapter(getContext(), data);
            favoriteItemListAdapter.setOnItemAction(this);

            // Add items to recycler view
            rcvFavoriteItems.setAdapter(favoriteItemListAdapter);

            // Favorites are laid out in a single column, unlike the two-column order grids.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
            rcvFavoriteItems.setLayoutManager(mLayoutManager);
        } else {
            favoriteItemListAdapter.setData(data);
            favoriteItemListAdapter.notifyDataSetChanged();
        }
        // The show-more control appears only when there are more items than the adapter shows by
        // default; otherwise it is left as it was.
        if (data.size() > FavoriteItemListAdapter.DEF_ITEM_COUNT) {
            showViewMoreFavorite();
        }
    }

    private void hideFavoriteViews() {
        llnFavorite.setVisibility(View.GONE);
    }

    private void showFavoriteViews() {
        llnFavorite.setVisibility(View.VISIBLE);
    }

    private void hideOrdersViews() {
        llnOrders.setVisibility(View.GONE);
    }

    private void showOrdersViews() {
        llnOrders.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the first page: the cursor argument is null and the limit is MAX_ORDER_COUNT. The
     * progress indicator stays up until processOrders finishes converting the result, or until an
     * error path hides it.
     */
    private void loadOrders() {
        showProcessing(getContext());
        final String customerUuid = customer.getCustomerUuid();
        RestClient.init(Constant.API_ROOT_ORDERS);

        Call<BaseResponse<OrderOnlineResponse>> orderOnlineCall = RestClient
                .INSTANCE
                .getRestService()
                .getCustomerOrders(customerUuid, Configuration.getSecretKey(), PosApplication.getOutletId(), null, MAX_ORDER_COUNT);
        orderOnlineCall.enqueue(new Callback<BaseResponse<OrderOnlineResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderOnlineResponse>> response, Retrofit retrofit) {
                // A successful response without an orders array counts as failure here, unlike
                // loadMoreOrders, which treats it as an empty page.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null
                        && response.body().getData().getOrdersOnline() != null) {
                    // Show data
                    currentOrderPage = response.body().getData().nextPage;
                    // The cursor is stored before processing so that checkViewMoreOrders, which
                    // runs after conversion, sees this response's nextPage.
                    processOrders(response.body().getData().getOrdersOnline(), false);
                } else {
                    hideProcessing();
                    hideOrdersViews();
                    RestError restError = RestClient.parseError(retrofit, response);
                    final String errorString;
                    if (restError != null && restError.getMessage() != null) {
                        String error = restError.getMessage().getGeneral();
                        errorString = error;
                    } else {
                        Resources res = PosApplication.getInstance().getResources();
                        errorString = res.getString(R.string.operation_fail_msg);
                    }
                    showError(errorString);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideOrdersViews();
                hideProcessing();
                Resources res = PosApplication.getInstance().getResources();
                final String errorString = res.getString(R.string.ConnectServerError);
                showError(errorString);
            }
        });
    }

    /**
     * Conversion runs in the background and binding runs on the main thread in onPostExecute;
     * isLoadMore chooses whether the result replaces the list or is added to it.
     */
    void processOrders(final JsonArray onlineOrders, final boolean isLoadMore) {
        AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, List<Order>>() {
            @Override
            protected List<Order> doInBackground(Object... params) {
                final List<Order> orders = new ArrayList<>();
                for (int i = 0; i < onlineOrders.size(); i++) {
                    OrderOnline orderOnline = null;
                    try {
                        // Each element goes back to a JSON string and is parsed as OrderOnline; an
                        // element that fails to parse is logged and skipped, so the result can
                        // hold fewer orders than the array.
                        orderOnline = GsonUtils.jsonToObject(GsonUtils.objectToJson(onlineOrders.get(i)), OrderOnline.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (orderOnline != null) {
                        final Order order = Order.convertOrderOlineToOrderModel(orderOnline);
                        // Flags every converted order as a customer order before it reaches the
                        // list adapter.
                        order.setCustomerOrder(true);
                        orders.add(order);
                    }
                }
                return orders;
            }

            @Override
            protected void onPostExecute(List<Order> orders) {
                super.onPostExecute(orders);
                if (isLoadMore) {
                    TabOrderFragment.super.hideProcessing();
                    showMoreOrders(orders);
                } else {
                    hideProcessing();
                    showOrders(orders);
                }
            }
        });
    }

    /**
     * Requests the page after currentOrderPage. On error only the progress indicator is hidden;
     * the orders already shown stay in place.
     */
    private void loadMoreOrders() {
        TabOrderFragment.super.showProcessing(getContext());
        final String customerUuid = customer.getCustomerUuid();
        RestClient.init(Constant.API_ROOT_ORDERS);

        Call<BaseResponse<OrderOnlineResponse>> orderOnlineCall = RestClient
                .INSTANCE
                .getRestService()
                .getCustomerOrders(customerUuid, Configuration.getSecretKey(), PosApplication.getOutletId(), currentOrderPage, MAX_ORDER_COUNT);
        orderOnlineCall.enqueue(new Callback<BaseResponse<OrderOnlineResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderOnlineResponse>> response, Retrofit retrofit) {
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    // Show data
                    currentOrderPage = response.body().getData().nextPage;
                    final JsonArray arrayOrders;
                    if (response.body().getData().getOrdersOnline() != null) {
                        arrayOrders = response.body().getData().getOrdersOnline();
                    } else {
                        // A missing array becomes an empty one, so processOrders calls
                        // showMoreOrders with zero orders and the show-more control is hidden.
                        arrayOrders = new JsonArray();
                    }
                    processOrders(arrayOrders, true);
                } else {
                    TabOrderFragment.super.hideProcessing();
                    RestError restError = RestClient.parseError(retrofit, response);
                    final String errorString;
                    if (restError != null && restError.getMessage() != null) {
                        String error = restError.getMessage().getGeneral();
                        errorString = error;
                    } else {
                        Resources res = PosApplication.getInstance().getResources();
                        errorString = res.getString(R.string.operation_fail_msg);
                    }
                    showError(errorString);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                TabOrderFragment.super.hideProcessing();
                Resources res = PosApplication.getInstance().getResources();
                final String errorString = res.getString(R.string.ConnectServerError);
                showError(errorString);
            }
        });
    }


    /**
     * Shows the online "no orders" placeholder; initViews hides it with INVISIBLE, so it keeps its
     * layout space.
     */
    public void showNoOrdersViews() {
        llnNoOrders.setVisibility(View.VISIBLE);
    }

    public void hideNoOrdersViews(){
        llnNoOrders.setVisibility(View.INVISIBLE);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Opening order details is turned off when the parent is a CustomerBriefInfoFragment.
     * Otherwise landscape-capable screens show the order in a dialog pinned to the top right at
     * full screen height, and other screens open it in a container activity.
     */
    @Override
    public void onClickOrder(Order order) {
        if (parent != null && parent instanceof CustomerBriefInfoFragment) {
            return;
        }
        CustomerOrderViewFragment view = CustomerOrderViewFragment.newInstance(order);
        if (ScreenHelper.isSupportLandscape(getContext())) {
            DialogFragmentHelper dialogFragmentHelper = DialogFragmentHelper.newInstance(view);
            dialogFragmentHelper.setGravity(Gravity.RIGHT | Gravity.TOP);
            int height = ScreenHelper.getScreenHeight();
            dialogFragmentHelper.setHeight(height);
            dialogFragmentHelper.show(getFragmentManager(), null);
        } else {
            ContainerActivityHelper.start(getContext(), view);
        }
    }

    /**
     * Each tap requests exactly one more page using the stored cursor; the control is hidden once
     * checkViewMoreOrders finds no further page.
     */
    @OnClick(R.id.tvViewAllOrder)
    void onClickViewAllOrders() {
        loadMoreOrders();
    }

    /**
     * Toggles between the collapsed and full favorites list and updates the label and arrow to
     * match. Expects favoriteItemListAdapter to exist; showFavoriteItems creates it, and that is
     * where the control is first made visible.
     */
    @OnClick(R.id.tvViewAllFavorite)
    void onClickViewAllFavorite() {
        if (favoriteItemListAdapter.isShowAll()) {
            favoriteItemListAdapter.showLess();
            showViewMoreFavorite();
        } else {
            favoriteItemListAdapter.showAll();
            showViewLessFavorite();
        }
    }

    @Override
    public void onClickFavoriteItem(FavoriteItem favoriteItem, int position) {

    }

    public void setParent(CustomerDetailFragment parent) {
        this.parent = parent;
    }

    public CustomerDetailFragment getParent() {
        return parent;
    }

    /**
     * A new presenter is created on each call and given orderPosView for its callbacks; the
     * success hook is overridden with an empty body.
     */
    public void loadListOrderFromPos() {
        OrderPosPresenter orderPosPresenter = new OrderPosPresenter(orderPosView) {
            @Override
            public void successLoadListOrderPos(OrderResponse orderResponse) {
            }
        };
        orderPosPresenter.loadOrderOfPos(customer);
    }
}
