/*
 * Shows one category of orders as a grid of cards that can be filtered, refreshed and paged, as
 * the view half of a presenter contract. The presenter is made in onCreate and reaches this
 * fragment only through setPresenter; it then pushes lists back through showOrders,
 * showEmptyOrders, showLoadMore and the loading callbacks. Reloads start from four places: the
 * filter menu, pull to refresh, a local "new_order_download" broadcast and scrolling to the end,
 * which asks for the next page. A tapped order opens either a detail screen or, for confirmed
 * orders with source 0, the edit screen, sharing the ShopCart order and the activity's
 * orderCategory with those screens.
 */
package com.braritec.pos.order.list.body;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.order.EventConfirmOrderChanges;
import com.braritec.pos.order.createorder.screen.CreateOrderWithCustomerInfoFragment;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.order.list.pager.model.OrderCategory;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListBodyFragment extends BaseFragment implements OrderListBodyContract.View, OrderListAdapter.OnOrderAction {
    private static final String TAG = "OrderListBodyFragment";

    /**
     * Grid column counts: NUMBER_COLUMN_PHONE where landscape is not supported, and the two tablet
     * counts for a full-width list or one narrowed by the right-hand panel.
     */
    private static final int NUMBER_COLUMN_PHONE = 2;
    private static final int NUMBER_COLUMN_TAB_10_INCH = 4;
    private static final int NUMBER_COLUMN_TAB_SHORT = 3;
    /**
     * Owner of the tab strip whose titles setOrderCountByCategory rewrites; it is set only through
     * newInstance/setFrag.
     */
    OrderListPagerFragment orderListPagerFragment;

    /**
     * Filter menu selection state: the chosen MenuItem, its index in the menu (used to find it
     * again after the menu is rebuilt) and its plain title (used to reset it to black when another
     * item is picked).
     */
    MenuItem prev_selected_menu_item;
    int prev_selected_menu_pos;
    String prev_selected_menu_title = "All";
    private RecyclerView mRcvOrders;
    private TextView tvNoContent;
    private OrderListAdapter mOrderListAdapter;
    private ProgressBar mProgressBar;
    private ProgressBar prgLoadingMore;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OrderListBodyContract.Presenter mPresenter;
    private OrderCategory mCategory;
    /**
     * True while the list shares the screen with the right-hand panel, which switches tablets from
     * 4 columns to 3.
     */
    private boolean isShort = false;
    boolean updateTabCount = true;

    /**
     * Any local broadcast matching "new_order_download" reloads the current category through the
     * presenter, so a newly downloaded order shows without user action.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtils.printLog("call for Order Download");
            mPresenter.refreshOrders();
        }
    };

    /**
     * Category and pager are set directly on the new instance rather than through arguments, so
     * they exist only on instances built here.
     */
    public static OrderListBodyFragment newInstance(OrderCategory category, OrderListPagerFragment frag) {
        OrderListBodyFragment fragment = new OrderListBodyFragment();
        fragment.setCategory(category);
        fragment.setFrag(frag);
        Log.d(TAG, "init fragment with cat:" + category.getName());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a category, as when the fragment is built without newInstance, it falls back to
        // the online tab with no status filter.
        if (mCategory == null) {
            mCategory = new OrderCategory(OrderCategory.TAG_TYPE_ONLINE, getString(R.string.order_tab_online), OrderCategory.SORT_TYPE_ALL);
        }
        // The presenter is not stored here; mPresenter is filled only when setPresenter is called
        // with it.
        new OrderListBodyPresenter(this, mCategory);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);

        // Registers the receiver at once; onResume unregisters before registering again, so only
        // one registration is active at a time.
        registerBroadcast();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared and re-inflated on each rebuild, so earlier MenuItem objects no
        // longer belong to it.
        menu.clear();
        inflater.inflate(R.menu.menu_order_filter, menu);
        // First build: the highlighted item comes from the activity's saved category when its type
        // matches this tab, with its short type used directly as the menu index; otherwise index 0
        // is used. For example, a saved category of the same type with short type 2 highlights
        // item 2.
        if (prev_selected_menu_item == null) {

            int menuSelectedNo = 0;
            if (getBaseActivity().orderCategory != null) {
                if (mCategory.getType() == getBaseActivity().orderCategory.getType()) {
                    menuSelectedNo = getBaseActivity().orderCategory.getShortType();
                }
            }

            MenuItem item = menu.getItem(menuSelectedNo);
            prev_selected_menu_pos = menuSelectedNo;
            // prev_selected_menu_item is null in this branch, so no earlier item is reset.
            menucolorchange(item, item.toString(), prev_selected_menu_item);
        } else {
            // Later builds re-highlight the remembered index; null is passed because the old item
            // belonged to the cleared menu.
            MenuItem item = menu.getItem(prev_selected_menu_pos);
            menucolorchange(item, item.toString(), null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dropping the activity's saved category makes getBaseCategory return null and stops a
        // later first menu build from restoring that filter.
        getBaseActivity().orderCategory = null;
        // Picking the already highlighted item does nothing and returns false, so no reload
        // happens.
        if (item == prev_selected_menu_item) {
            return false;
        }
        // Each filter id stores both its menu index and the matching sort type on the category the
        // presenter filters by; an unknown id leaves both unchanged but still recolours the item
        // and reloads.
        switch (item.getItemId()) {
            case R.id.order_all:
                prev_selected_menu_pos = 0;
                mCategory.setShortType(OrderCategory.SORT_TYPE_ALL);
                break;
            case R.id.order_new:
                prev_selected_menu_pos = 1;
                mCategory.setShortType(OrderCategory.SORT_TYPE_NEW);
                break;
            case R.id.order_confirmed:
                prev_selected_menu_pos = 2;
                mCategory.setShortType(OrderCategory.SORT_TYPE_CONFIRMED);
                break;
            case R.id.order_on_way:
                prev_selected_menu_pos = 3;
                mCategory.setShortType(OrderCategory.SORT_TYPE_ON_THE_WAY);
                break;
            case R.id.order_devivered:
                prev_selected_menu_pos = 4;
                mCategory.setShortType(OrderCategory.SORT_TYPE_DELIVERED);
                break;
            default:
                break;
        }
        menucolorchange(item, item.getTitle().toString(), prev_selected_menu_item);
        updateTabCount = true;
        mPresenter.refreshOrders();
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        int id = -1;
        switch (event.getKey()) {//check need to close detail or not
            case "KEY_CLOSE_DETAIL_ONLINE_ORDER":
                id = 0;
                break;
            case "KEY_CLOSE_DETAIL_CREATE_ORDER":
                id = 1;
                break;
            case "KEY_RIGHT_MENU_CHANGE_VISIBILITY":
                id = 2;
                break;
        }
        switch (id) {
            // Closing either the online detail or the create order screen gives the list the full
            // width again, so the grid is rebuilt with the wider column count.
            case 0:
                isShort = false;
                setLayoutManager(mRcvOrders);
                mOrderListAdapter.notifyDataSetChanged();
                break;
            case 1:
                isShort = false;
                setLayoutManager(mRcvOrders);
                mOrderListAdapter.notifyDataSetChanged();
                break;
            case 2:
                // The event value is the right panel's visibility: GONE means full width (isShort
                // false), any other value narrows the list.
                if ((int) event.getValues() == View.GONE)
                    isShort = false;
                else
                    isShort = true;
                setLayoutManager(mRcvOrders);
                mOrderListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initViews() {
        mProgressBar = findViewById(R.id.prgLoading);
        prgLoadingMore = findViewById(R.id.prgLoadingMore);
        initOrderList();
    }

    /**
     * Colours the selected menu item red and resets the previously selected one to black.
     */
    public void menucolorchange(MenuItem selectedItem, String title, MenuItem previousItem) {
        // The span covers the whole title, from 0 to its length, so the entire label is coloured.
        SpannableString spanString = new SpannableString(title);
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);
        selectedItem.setTitle(spanString);
        if (previousItem != null) {
            // The previous item is retitled from the stored plain title, not from its current
            // text, which still carries the red span.
            SpannableString previousSpan = new SpannableString(prev_selected_menu_title);
            previousSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, previousSpan.length(), 0);
            previousItem.setTitle(previousSpan);
        }
        // Stores this item and title so the next call can reset them.
        prev_selected_menu_item = selectedItem;
        prev_selected_menu_title = title;
    }

    private void setLayoutManager(RecyclerView recyclerView) {
        // Column count: screens without landscape support always get 2; those with it get 4 when
        // full width and 3 when isShort. Each branch builds a GridLayoutManager, which the scroll
        // listener's cast relies on.
        recyclerView.setLayoutManager(ScreenHelper.isSupportLandscape(getContext()) ?
                !(isShort) ?
                        new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_10_INCH)
                        : new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_SHORT)
                : new GridLayoutManager(getContext(), NUMBER_COLUMN_PHONE));
    }

    private void initOrderList() {
        mRcvOrders = findViewById(R.id.rcvOrderList);
        tvNoContent = findViewById(R.id.tvNoContent);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fr_order_gv_order_refresh);
        // The adapter starts empty and is filled by showOrders or showLoadMore.
        mOrderListAdapter = new OrderListAdapter(getContext(), new ArrayList<Order>());
        mOrderListAdapter.setOnOrderAction(this);
        mRcvOrders.setAdapter(mOrderListAdapter);

        setLayoutManager(mRcvOrders);
        mRcvOrders.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        Log.d("onScrolled", "onScrolled: " + dy);
                        // Only downward scrolls (dy > 0) can trigger paging.
                        if (dy > 0) {
                            updateTabCount = false;
                            int visibleItemCount = mRcvOrders.getLayoutManager().getChildCount();
                            int totalItemCount = mRcvOrders.getLayoutManager().getItemCount();
                            int pastVisiblesItems = ((GridLayoutManager) mRcvOrders.getLayoutManager()).findFirstVisibleItemPosition();

                            // Loads more once the last item is in view: with 8 visible children
                            // starting at position 12 and 20 items in total, 8 + 12 >= 20 calls
                            // loadMore.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                Log.d("onScrolled", "show load more ");
                                loadMore();
                            } else {
                                Log.d("onScrolled", "hide load more ");
                                prgLoadingMore.setVisibility(View.GONE);
                            }
                        } else {
                            // An upward scroll of at least the _5sdp dimension hides the load more
                            // indicator; smaller upward moves leave it as it is.
                            if (Math.abs(dy) >= getResources().getDimension(R.dimen._5sdp))
                                prgLoadingMore.setVisibility(View.GONE);
                        }
                    }
                }
        );

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is stopped right after the reload is requested, not
                        // when it finishes.
                        mPresenter.refreshOrders();
                        if(mSwipeRefreshLayout != null)
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // The pull distance needed to start a refresh is the _200sdp dimension, converted to whole
        // pixels.
        mSwipeRefreshLayout.setDistanceToTriggerSync((int) getResources().getDimension(R.dimen._200sdp));
    }

    void loadMore() {
        mOrderListAdapter.getItemCount();
        mPresenter.loadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_order_list_body;
    }

    @Override
    protected void initData() {
        // Starts the presenter, then shows the status filter for every category type except paid
        // and canceled.
        mPresenter.start();
        if (mCategory.getType() == OrderCategory.TAG_TYPE_PAID || mCategory.getType() == OrderCategory.TAG_TYPE_CANCELED) {
            setFilterVisivility(false);
        } else
            setFilterVisivility(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.stop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the receiver before adding it again keeps it registered once, even if onPause
        // did not run first, as after onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        registerBroadcast();
        mPresenter.resume();
    }

    @Override
    public void showLoading() {
        // The empty message is hidden whenever loading starts, so it cannot show over a list that
        // is about to load.
        tvNoContent.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doneLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void clearOrderView() {
        // The adapter exists only after initViews, so clearing before that does nothing.
        if (mOrderListAdapter != null) {

            mOrderListAdapter.clear();
            mOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOrders(final List<Order> orders) {
        tvNoContent.setVisibility(View.GONE);

        // Builds the list views if the presenter delivers data before initViews has run.
        if (mOrderListAdapter == null) {
            initOrderList();
        }
        // Replaces the content rather than appending; paging goes through showLoadMore.
        mOrderListAdapter.clear();
        mOrderListAdapter.setData(orders);
        mOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderDetail(final Order order) {
        // Saves this tab's category, filter included, on the activity so getBaseCategory and the
        // next menu build can return to it.
        getBaseActivity().orderCategory = this.mCategory;
        boolean isEditOrder = ShopCart.getOrder().isEditOrder();
        // An order being edited with unsaved changes must be handled before another order opens;
        // otherwise the tapped order opens at once.
        if (ShopCart.getOrder().isHasChange() && isEditOrder) {
            MaterialDialogUtil.buildDialog(getContext(),
                    null,
                    getString(R.string.save_order_changes),
                    getString(R.string.save),
                    getString(R.string.cancel),
                    true,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // This callback, passed first with the save label, only asks for the
                            // pending changes to be confirmed and does not open the tapped order.
                            EventBus.getDefault().post(new EventConfirmOrderChanges());
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                            // This callback discards the cart's pending order and then opens the
                            // tapped one.
                            ShopCart.clearOrder();

                            showOrder(order);
                        }
                    })
                    .show();
        } else {
            showOrder(order);
        }
    }

    private void showOrder(final Order order) {
        // This static flag on the detail screen is cleared before either screen opens.
        OrderOnlineDetailFragment.isFromTransaction = false;
        if (ScreenHelper.isLandscape(getContext())) {
            // Confirmed orders with source 0 open in the edit screen on both orientations; all
            // others open the detail screen, in the right-hand pane in landscape and as a full
            // screen replacement otherwise.
            if (order.getStatus() == Order.ORDER_CONFIRMED && order.getSource() == 0) {
                viewEditOrder(order);
            } else {
                ((BaseActivity) getActivity()).addFragmentToRight(OrderOnlineDetailFragment.newInstance(order), null);
            }
        } else {
            if (order.getStatus() == Order.ORDER_CONFIRMED && order.getSource() == 0) {
                viewEditOrder(order);
            } else {
                ((BaseActivity) getActivity()).replaceFragment(OrderOnlineDetailFragment.newInstance(order), null, true);

            }
        }
    }

    @Override
    public OrderCategory getBaseCategory() {
        // Null after the user has picked a filter, because onOptionsItemSelected clears it.
        return getBaseActivity().orderCategory;
    }

    /**
     * Opens the order in the create/edit order screen.
     */
    private void viewEditOrder(final Order order) {

        final BaseActivity activity = (BaseActivity) getActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CREATE_NEW_ORDER", true);
        bundle.putBoolean("KEY_EDIT_ORDER", true);
        // The order is flagged as an edit of an existing order, and the cart is emptied before it
        // is put there, so the edit screen receives this order through ShopCart.
        order.setEditOrder(true);
        order.setCreateNewOrder(false);
        ShopCart.clearOrder();
        ShopCart.setOrder(order);
        if (ScreenHelper.isLandscape(getContext())) {
            // Landscape shows the edit screen in the right-hand pane; other orientations replace
            // the current screen.
            activity.addFragmentToRight(CreateOrderWithCustomerInfoFragment.newInstance(ShopCart.getOrder()), bundle);
        } else {
            activity.replaceFragment(CreateOrderWithCustomerInfoFragment.newInstance(ShopCart.getOrder()), bundle, true);
        }
    }

    @Override
    public boolean isShown() {
        return mVisible;
    }

    @Override
    public void showEmptyOrders() {
        // Without a category there is no matching message, so the list and its text are left as
        // they are.
        if (mCategory == null)
            return;
        tvNoContent.setVisibility(View.VISIBLE);
        // Picks the empty message for the tab type; other types keep whatever text the view
        // already had.
        switch (mCategory.getType()) {
            case OrderCategory.TAG_TYPE_ONLINE:
                tvNoContent.setText(getString(R.string.no_online_orders));
                break;
            case OrderCategory.TAG_TYPE_PAID:
                tvNoContent.setText(getString(R.string.no_paid_orders));
                break;
            case OrderCategory.TAG_TYPE_PRE_RECURRING:
                tvNoContent.setText(getString(R.string.no_future_orders));
                break;
            case OrderCategory.TAG_TYPE_CANCELED:
                tvNoContent.setText(getString(R.string.no_canceled_orders));
                break;
            default:
                break;
        }

        if (mOrderListAdapter == null) {
            initOrderList();
        }
        // Clears and resets the adapter to an empty list so cards from an earlier load don't stay
        // under the message.
        mOrderListAdapter.clear();
        mOrderListAdapter.setData(new ArrayList<Order>());
        mOrderListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadingMore() {
        prgLoadingMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingMoreDone() {
        prgLoadingMore.setVisibility(View.GONE);
    }

    @Override
    public void setOrderCountByCategory(OrderCategory orderCategory, int size) {
        // Category types map to fixed tab positions: online 0, pre-recurring 1, paid 2, canceled
        // 3. Other types change no title.
        switch (orderCategory.getType()) {
            case OrderCategory.TAG_TYPE_ONLINE:
                // The count is turned into a string by appending it to "", so a size of 5 shows as
                // "5".
                setTabTitle(orderListPagerFragment.mTabLayout.getTabAt(0), orderCategory.getName(), size + "");
                break;
            case OrderCategory.TAG_TYPE_PRE_RECURRING:
                setTabTitle(orderListPagerFragment.mTabLayout.getTabAt(1), orderCategory.getName(), size + "");
                break;
            case OrderCategory.TAG_TYPE_PAID:
                setTabTitle(orderListPagerFragment.mTabLayout.getTabAt(2), orderCategory.getName(), size + "");
                break;
            case OrderCategory.TAG_TYPE_CANCELED:
                setTabTitle(orderListPagerFragment.mTabLayout.getTabAt(3), orderCategory.getName(), size + "");
                break;
        }
    }

    @Override
    public void setFrag(OrderListPagerFragment orderListPagerFragment) {
        this.orderListPagerFragment = orderListPagerFragment;

    }

    private void setTabTitle(TabLayout.Tab tab, String title, String count) {
        try {
            // Tab views may only be changed on the UI thread, so the update is posted there. If
            // the fragment is detached, getActivity() returns null and the exception is caught and
            // printed, which drops that count update.
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    View view = orderListPagerFragment.mTabLayout.getTabAt(tab.getPosition()).getCustomView();
                    TextView tvNewOrderCount;
                    TextView tvMenuItemName;
                    // The tab keeps a single custom view: an existing one is reused, otherwise
                    // order_tab_title is inflated once and attached to the tab.
                    if (view != null) {

                        tvMenuItemName = view.findViewById(R.id.tvMenuItemName);
                        tvNewOrderCount = view.findViewById(R.id.tvNewOrderCount);
                    } else {
                        view = View.inflate(getContext(), R.layout.order_tab_title, null);

                        tvMenuItemName = view.findViewById(R.id.tvMenuItemName);
                        tvNewOrderCount = view.findViewById(R.id.tvNewOrderCount);
                        tab.setCustomView(view);
                    }
                    tvMenuItemName.setText(title);
                    tvNewOrderCount.setText(count);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadMore(List<Order> orders) {
        // The indicator is hidden before the new page is appended.
        prgLoadingMore.setVisibility(View.GONE);

        if (mOrderListAdapter == null) {
            initOrderList();
        }

        // Appends the page to what is shown, unlike showOrders, which replaces it.
        mOrderListAdapter.addData(orders);
        mOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The fragment itself serves as the lifecycle owner handed to the presenter.
        return this;
    }

    @Override
    public void setPresenter(OrderListBodyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * implemented interface of OrderListAdapter.OnOrderAction
     */
    @Override
    public void onClickOrder(Order order) {
        // Every card tap goes through the unsaved changes check in showOrderDetail.
        showOrderDetail(order);
    }

    public void setCategory(OrderCategory mCategory) {
        this.mCategory = mCategory;
    }

    public OrderCategory getCategory() {
        return mCategory;
    }

    private void registerBroadcast() {
        // Only intents whose action is "new_order_download" reach mMessageReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("new_order_download"));
    }
}
