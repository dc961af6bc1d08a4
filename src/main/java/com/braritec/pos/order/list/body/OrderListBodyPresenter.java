/*
 * Loads one order category's online orders from the orders REST service one page at a time and
 * passes them to the list view. loadOrders and refreshOrders start from the first page, and
 * loadMore asks for the next page with the cursor the server returned last. Each response is
 * parsed into Order models on a background task and handed to onFinishLoading, which appends them
 * to orderList and calls either showOrders or showLoadMore. getConfig rebuilds the query values
 * before every request from the category type and its short type. mIsLoading blocks overlapping
 * loadMore calls, a null page_cursor ends paging, and start registers on the EventBus so a
 * finished order sync reloads the list.
 */
package com.braritec.pos.order.list.body;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.realm.order.OrderRealm;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.order.list.pager.model.OrderCategory;
import com.braritec.pos.order.list.pager.model.OrderOnlineResponse;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.EventHelper;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderListBodyPresenter implements OrderListBodyContract.Presenter {

    private static final String TAG = "OrderListBodyPresenter";
    /**
     * Number of orders asked for per request; a page with fewer rows than this sets page_cursor to
     * null in onFinishLoading, which ends paging.
     */
    private static final int PAGE_SIZE = 10;

    private final OrderListBodyContract.View mOrderListBodyView;
    private final OrderCategory mCategory;
    /**
     * Realm query for this category, kept so its change listeners can be removed in stop or before
     * the query is replaced.
     */
    private RealmResults<OrderRealm> mOrderRealmsResults;
    /**
     * Size of orderList after the last finished load, returned by getTotalOrders.
     */
    private int mOrderCount;
    private int mCurrentOffset = 0;
    /**
     * True from the start of a request until onFinishLoading or onFailure; loadMore returns early
     * while it is set, and the sync event reloads only when it is false.
     */
    private boolean mIsLoading;
    /**
     * Cursor for the next request: an empty string asks for the first page, a server value asks
     * for that page, and null means paging has ended, so loadMore does nothing.
     */
    private String page_cursor = "";
    /**
     * Every order received since the last reload, in arrival order; its size is the count shown
     * for the category.
     */
    List<Order> orderList = new ArrayList<>();
    /**
     * Query values sent as strings, filled by getConfig and getStatus before each request.
     */
    String is_running_order ="";
    String is_advance_order="";
    String orderStatus ="";
    /**
     * Set by refreshOrders so that the next finished load replaces the list through showOrders
     * instead of appending through showLoadMore; it is cleared after one use.
     */
    private boolean isRefresh;

    public OrderListBodyPresenter(OrderListBodyContract.View orderListBodyView,
                                  OrderCategory category) {
        mOrderListBodyView = orderListBodyView;
        // The view keeps this reference and calls back into the presenter through it.
        mOrderListBodyView.setPresenter(this);
        mCategory = category;
    }

    @Override
    public void start() {
        // The check lets start run again without registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requests the first page, then attaches a change listener to a fresh Realm query for this
        // category.
        loadOrders();
        onOrderChangeListener();
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
        // The query is created only in onOrderChangeListener, so it is still null if stop runs
        // before start.
        if (mOrderRealmsResults != null) {
            mOrderRealmsResults.removeAllChangeListeners();
        }
    }

    @Override
    public void loadMore() {
        // Ignores scroll-triggered calls while a request is in flight, so the same cursor is not
        // sent twice.
        if (mIsLoading) {
            return;
        }
        // A null cursor is left by a short last page, by an unusable response, or by
        // refreshOrders.
        if(page_cursor==null ){
            mIsLoading =false;
            return;
        }

        mIsLoading = true;
        mOrderListBodyView.onLoadingMore();
        // The server chooses the page from page_cursor, which the previous response set.
        callOrdersApi(mCurrentOffset);
    }


    @Override
    public void resume() {
    }

    @Override
    public int getTotalOrders() {
        return mOrderCount;
    }

    @Subscribe
    public void onMessageEvent(EventHelper eventHelper) {
        // Runs when the order sync reports it finished. It reloads and queries the Realm results
        // again.
        // A load still running already brings the server's list, so only a finished one reloads.
        if (eventHelper.getKey().equals(EventHelper.EVENT_KEY_UPDATE_ORDER_FROM_API_FINISHED) && !mIsLoading) {
            loadOrders();
            onOrderChangeListener();
        }
    }

    /**
     * Replaces the Realm query for the category; old listeners are removed first so repeated sync
     * events do not pile up listeners on discarded results.
     */
    private void onOrderChangeListener() {
        if (mOrderRealmsResults != null) {
            mOrderRealmsResults.removeAllChangeListeners();
        }
        mOrderRealmsResults = AppUtils.getOrdersByCategory(mCategory);
        // Add listener when results are updated
        mOrderRealmsResults.addChangeListener(new RealmChangeListener<RealmResults<OrderRealm>>() {
            @Override
            public void onChange(RealmResults<OrderRealm> orderRealms) {
                // Log the result size
                Log.d(TAG, "on orders changed: " + orderRealms.size());
            }
        });
    }

    @Override
    public void loadOrders() {
        Log.d("OrderListBodyPresenter", "loadOrders " + mCategory.getName());
        // Sets mIsLoading and clears the view before the request, so onFinishLoading adds only new
        // pages.
        onstartLoading();
        // A reload (the order sync's finish event) starts again from the first page.
        orderList.clear();
        page_cursor = "";

        callOrdersApi(0);
    }


    private void callOrdersApi( int offset) {
        try{
            // Recomputed on every call because the filter short type can change between requests.
            getConfig();
            AppUtils.printLog(" status:"+orderStatus+ " isRunning:"+is_running_order
            + " isAdvance:"+is_advance_order+" page_cursor: "+ page_cursor);
            RestClient.init(Constant.API_ROOT_ORDERS);
            RestClient.INSTANCE.getRestService()
                    .getOnlineOrders(Configuration.getSecretKey(),
                            PosApplication.getOutletId(),is_running_order,is_advance_order,
                            orderStatus, page_cursor, PAGE_SIZE)
                    .enqueue(new Callback<BaseResponse<OrderOnlineResponse>>() {
                        @Override
                        public void onResponse(Response<BaseResponse<OrderOnlineResponse>> response,
                                               Retrofit retrofit) {
                            // Any missing level, such as an HTTP failure, no body, no data or no
                            // order array, is treated as the end of paging: the cursor becomes
                            // null and an empty page is finished, which shows the empty state only
                            // if nothing was loaded before.
                            if (response != null && response.isSuccess()
                                    && response.body() != null
                                    && response.body().getData() != null
                                    && response.body().getData().getOrdersOnline()!= null
                                    ) {
                                // Parsing runs on a background task, so onFinishLoading happens
                                // later; the next cursor below is stored before that.
                                OrderListBodyPresenter.this.parseOrders(response.body().getData().getOrdersOnline());
                                // A null next page stops later loadMore calls.
                                page_cursor = response.body().getData().getNextPage();
                            } else {
                                try {
                                    page_cursor = null;
                                    onFinishLoading(new ArrayList<Order>());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // The cursor is left unchanged on a network failure, so the next
                            // downward scroll asks for the same page again.
                            mIsLoading = false;
                            mOrderListBodyView.doneLoading();
                            mOrderListBodyView.onLoadingMoreDone();
                            Toast.makeText(PosApplication.getInstance(), PosApplication.getInstance().getResources().getString(R.string.ConnectServerError), Toast.LENGTH_SHORT).show();
                        }
                    });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Converts each element of the server array to an Order off the UI thread and passes the list
     * to onFinishLoading in onPostExecute, which AsyncTask runs on the UI thread. Each element is
     * first round-tripped through GsonUtils, then parsed with plain Gson if that gave null. If
     * either step throws, the element is parsed again after its delivery object is removed, unless
     * order.order_type is 3. Elements that still fail are left out rather than failing the whole
     * page.
     */
    void parseOrders(final JsonArray onlineOrders){
        AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, List<Order>>() {
            @Override
            protected List<Order> doInBackground(Object... params) {
                List<Order> orders = new ArrayList<>();
                for (int i = 0; i < onlineOrders.size(); i++) {
                    OrderOnline orderOnline = null;
                    Gson gson = new Gson();
                    try {
                        orderOnline = GsonUtils.jsonToObject(
                                GsonUtils.objectToJson(onlineOrders.get(i))
                                , OrderOnline.class);


                        if (orderOnline == null)
                            orderOnline = gson.fromJson(onlineOrders.get(i), OrderOnline.class);

                    }catch (Exception ex){
                        ex.printStackTrace();
                        try {
                            JsonObject object = (JsonObject) onlineOrders.get(i);

                            // A missing key or a non-numeric order_type lands in the inner catch,
                            // and the element is skipped.
                            if (3 != Integer.parseInt(object.getAsJsonObject("order").get("order_type").toString()))
                                object.remove("delivery");

                            orderOnline= gson.fromJson(
                                    GsonUtils.objectToJson(object).toString()
                                    , OrderOnline.class);

                        }catch (Exception err) {err.printStackTrace();}


                    }
                    if(orderOnline!= null)
                        orders.add(Order.convertOrderOlineToOrderModel(orderOnline));

                }
                return orders;
            }
            @Override
            protected void onPostExecute(List<Order> result) {
                super.onPostExecute(result);
                onFinishLoading(result);
            }
        });
    }

    /**
     * Turns the category into the three query values. When the view's base category has the same
     * type, its short type is copied in first so the filter picked in the view is used. Online and
     * pre/recurring differ only in is_advance_order and take orderStatus from the short type;
     * canceled and paid send a fixed status and an empty is_advance_order. Any other type leaves
     * the values from the previous request.
     */
    void getConfig() {

        if(mOrderListBodyView.getBaseCategory()!=null&&mOrderListBodyView.getBaseCategory().getType()==mCategory.getType() )
              mCategory.setShortType(mOrderListBodyView.getBaseCategory().getShortType());

        switch (mCategory.getType()){
            case OrderCategory.TAG_TYPE_ONLINE:
                is_advance_order = "0";
                is_running_order ="1";
                getStatus();
                break;

            case OrderCategory.TAG_TYPE_PRE_RECURRING:
                is_running_order ="1";
                is_advance_order="1";
                getStatus();

                break;
            case OrderCategory.TAG_TYPE_CANCELED:
                is_advance_order = "";
                is_running_order ="0";
                orderStatus ="0";
                break;
            case OrderCategory.TAG_TYPE_PAID:
                is_advance_order = "";
                is_running_order ="0";
                orderStatus ="4";
                break;
        }

    }

    /**
     * Maps the short type to orderStatus, with ALL sending an empty status; an unknown short type
     * keeps the previous status.
     */
    void getStatus() {
        switch (mCategory.getShortType()) {

            case OrderCategory.SORT_TYPE_NEW:
                orderStatus ="-1";
                break;

            case OrderCategory.SORT_TYPE_CONFIRMED:
                orderStatus = "1";
                break;

            case OrderCategory.SORT_TYPE_ON_THE_WAY:
                orderStatus ="2";
                break;
            case OrderCategory.SORT_TYPE_DELIVERED:
                orderStatus ="3";
                break;

            case OrderCategory.SORT_TYPE_ALL:
                orderStatus = "";
                break;
        }
    }

    void onstartLoading() {
        reset();
        mOrderListBodyView.clearOrderView();
        mOrderListBodyView.showLoading();

    }

    void reset(){
        mIsLoading=true;
    }
    /**
     * Appends one page and updates the view. The category count uses the whole collected list,
     * while showOrders or showLoadMore receive only the new page. Example: pages of 10 and then 4
     * orders give counts of 10 and then 14, and the 4-row page sets the cursor to null because 4 <
     * PAGE_SIZE. An empty page after earlier pages skips the empty state, because orderList is not
     * empty, and also ends paging.
     */
    void onFinishLoading(List<Order> orders) {
        AppUtils.printLog("size:"+orders.size());
        if(mIsLoading)
            mIsLoading=false;
        mOrderListBodyView.doneLoading();
        orderList.addAll(orders);
        mOrderCount = orderList.size();
        if (orderList.isEmpty()) {
            mOrderListBodyView.showEmptyOrders();
        } else {
            try {
                if (isRefresh) {
                    isRefresh = false;
                    mOrderListBodyView.showOrders(orders);
                } else {
                    mOrderListBodyView.showLoadMore(orders);
                }
                mOrderListBodyView.setOrderCountByCategory(mCategory, orderList.size());

                if (orders.size() < PAGE_SIZE ){
                page_cursor = null;
           }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshOrders() {
        orderList.clear();
        this.page_cursor = null;
        isRefresh = true;
        reset();

        callOrdersApi(0);
    }

}
