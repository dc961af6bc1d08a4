/*
 * Shows one order category as a grid of orders, with a filter menu for the category's short type,
 * driven by NewOrderListBodyPresenter. onCreate reads the category from the arguments, falling
 * back to online orders with the All filter, and creates the presenter, which registers itself
 * through setPresenter. Picking a filter item changes the short type, recolors the menu and asks
 * the presenter to refresh, while scrolling down asks for the next page as long as canLoadMore
 * holds. showOrder either replaces or extends mOrders, depending on the loading type, and sets
 * canLoadMore from the size of the page it received.
 */
package com.braritec.pos.order.list.body.newBody;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.order.list.body.OrderListAdapter;
import com.braritec.pos.order.list.pager.model.OrderCategory;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class NewOrderListBodyFragment extends BaseFragment
          implements NewOrderListBodyContract .View,  OrderListAdapter.OnOrderAction {

    /**
     * Bundle key under which getInstance(category) stores the serialized category for onCreate to
     * read.
     */
    private static final String ORDER_CAT_KEY = "bundle_order_category_key";

    private NewOrderListBodyContract .Presenter mPresenter;
    private OrderCategory mCategory;

    /**
     * Backing list shared with the adapter; showOrder changes it and then calls replaceData.
     */
    private final List<Order> mOrders = new ArrayList<>();

    private OrderListAdapter mOrderListAdapter;
    private RecyclerView mRcvOrders;
    private ProgressBar mProgressBar;
    private ProgressBar prgLoadingMore;
    private TextView tvNoContent;
    /**
     * Set by showOrder and true only after a page of 30 or more orders; the scroll listener checks
     * it before calling loadMore.
     */
    private boolean canLoadMore = true;
    /**
     * Plain title of the highlighted menu item, used to turn it back to black when another item is
     * chosen.
     */
    private String mMenuSelectedTitle = "All";
    private MenuItem mMenuItemSelected;
    /**
     * Position of the selected filter item, from 0 to 4 as set in onOptionsItemSelected, used to
     * highlight it again when the menu is rebuilt.
     */
    private int mTabSelected;
    /**
     * When true, landscape-capable screens get three grid columns instead of four.
     */
    private boolean isShort=false;
    private boolean updateTabCount = true;

    private static final int NUMBER_COLUMN_TAB_SHORT = 3;
    private static final int NUMBER_COLUMN_TAB_10_INCH = 4;
    private static final int NUMBER_COLUMN_PHONE = 2;

    /**
     * Without arguments, onCreate falls back to the online category.
     */
    public static NewOrderListBodyFragment getInstance() {
        return new NewOrderListBodyFragment();
    }

    public static NewOrderListBodyFragment getInstance(OrderCategory category) {
        NewOrderListBodyFragment fragment = new NewOrderListBodyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_CAT_KEY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategory = (OrderCategory) getArguments().getSerializable(ORDER_CAT_KEY);
        }
        // Covers both missing arguments and a bundle without the category key.
        if (mCategory == null) {
            mCategory = new OrderCategory(OrderCategory.TAG_TYPE_ONLINE,getString(R.string.order_tab_online), OrderCategory.SORT_TYPE_ALL);
        }

        // The presenter is not stored here; its constructor hands itself back through
        // setPresenter.
        new NewOrderListBodyPresenter(this, mCategory);
        setHasOptionsMenu(true);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fr_order_list_body;
    }


    @Override
    protected void initViews() {
        mProgressBar = (ProgressBar) findViewById(R.id.prgLoading);
        prgLoadingMore = (ProgressBar) findViewById(R.id.prgLoadingMore);
        initOrderList();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showOrder(List<Order> orders, Constant.LoadingType loadingType) {
        // Any result, empty or not, first hides the first-load spinner and the empty text.
        tvNoContent.setVisibility(View.GONE);
        mRcvOrders.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        // REFRESH replaces the list: 12 orders give a 12-row list with canLoadMore false, and 30
        // orders set it true. An empty refresh clears the list and shows the category's empty
        // message.
        if (Constant.LoadingType.REFRESH == loadingType) {
            mOrders.clear();
            if (!orders.isEmpty()) {
                mOrders.addAll(orders);
                canLoadMore = orders.size() >= 30; // có thể Load More hay ko.
            } else {
                canLoadMore = false; // data rỗng => ko thể Load More.
                showEmptyOrders(); // hiển thị "Không có order"
            }

            mOrderListAdapter.replaceData(mOrders);
        } else {
            // LOAD_MORE appends; an empty page leaves the list as it is and stops scrolling from
            // calling loadMore again.
            prgLoadingMore.setVisibility(View.GONE);
            if (!orders.isEmpty()) {
                mOrders.addAll(orders);
                mOrderListAdapter.replaceData(mOrders);
                canLoadMore = orders.size() >= 30; // có thể Load More hay ko.
            } else {
                canLoadMore = false; // data rỗng => ko thể Load More.
            }
        }
    }

    @Override
    public void showOrderDetail(Order order) {}

    @Override
    public void onClickOrder(Order order) {}

    @Override
    public void setPresenter(NewOrderListBodyContract .Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops the items from doubling when the menu is created again.
        menu.clear();
        inflater.inflate(R.menu.menu_order_filter, menu);
        // On first creation the All item at position 0 is highlighted. After that the stored
        // position is highlighted again, and null is passed so no earlier item is reset to black.
        if (mMenuItemSelected == null) {
            final MenuItem item = menu.getItem(0);
            mTabSelected = 0;
            menuColorChange(item, item.toString(), mMenuItemSelected);
        }else{
            MenuItem item=menu.getItem(mTabSelected);
            menuColorChange(item, item.toString(), null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Choosing the item that is already highlighted does nothing and returns false, leaving
        // the event unconsumed.
        if(item == mMenuItemSelected)
            return false;

        // An unknown item id keeps the previous short type but still triggers a refresh.
        switch (item.getItemId()) {
            case R.id.order_all:
                mTabSelected=0;
                mCategory.setShortType(OrderCategory.SORT_TYPE_ALL);
                break;
            case R.id.order_new:
                mTabSelected=1;
                mCategory.setShortType(OrderCategory.SORT_TYPE_NEW);
                break;
            case R.id.order_confirmed:
                mTabSelected=2;
                mCategory.setShortType(OrderCategory.SORT_TYPE_CONFIRMED);
                break;
            case R.id.order_on_way:
                mTabSelected=3;
                mCategory.setShortType(OrderCategory.SORT_TYPE_ON_THE_WAY);
                break;
            case R.id.order_devivered:
                mTabSelected=4;
                mCategory.setShortType(OrderCategory.SORT_TYPE_DELIVERED);
                break;
        }

        menuColorChange(item, item.getTitle().toString(), mMenuItemSelected);

        updateTabCount=true;
        // mCategory is the same object handed to the presenter in onCreate, so the presenter sees
        // the short type set above.
        mPresenter.refreshOrders();


        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the grid for the no-content text, using a message for each category type; any other
     * type keeps the previous text. It builds the list first if initOrderList has not run, then
     * gives the adapter an empty list.
     */
    private void showEmptyOrders() {
        if (mCategory == null) return;
        tvNoContent.setVisibility(View.VISIBLE);
        mRcvOrders.setVisibility(View.GONE);
        switch (mCategory.getType()) {
            case OrderCategory.TAG_TYPE_ONLINE:
                tvNoContent.setText(getString(R.string.no_online_orders));
                break;

            case OrderCategory.TAG_TYPE_PRE_RECURRING:
                tvNoContent.setText(getString(R.string.no_future_orders));
                break;

            case OrderCategory.TAG_TYPE_CANCELED: // CANCEL
                tvNoContent.setText(getString(R.string.no_canceled_orders));
                break;
            case OrderCategory.TAG_TYPE_PAID: // PAID
                tvNoContent.setText(getString(R.string.no_paid_orders));
                break;
        }


        if (mOrderListAdapter == null)
            initOrderList();

        mOrderListAdapter.replaceData(new ArrayList<Order>());
    }

    /**
     * Colors the new item red and resets the previously selected item to black using its stored
     * plain title, then remembers the new item and its title. The third parameter hides the field
     * of the same name, so the this-prefixed assignments are the ones that update the fields.
     */
    public void menuColorChange(MenuItem item, String title, MenuItem mMenuItemSelected) {
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableString.length(), 0);
        item.setTitle(spannableString);

        if (mMenuItemSelected != null) {
            SpannableString spannable = new SpannableString(mMenuSelectedTitle);
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannable.length(), 0);
            mMenuItemSelected.setTitle(spannable);
        }

        this.mMenuItemSelected = item;
        this.mMenuSelectedTitle = title;

    }

    /**
     * Uses four columns on landscape-capable screens, or three when isShort is set, and two
     * columns otherwise.
     */
    private void setLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager;
        if (ScreenHelper.isSupportLandscape(getContext())) {
            if (!isShort)
                layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_10_INCH);
            else
                layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_SHORT);
        } else {
            layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_PHONE);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Binds the adapter to mOrders and adds a scroll listener that drives paging.
     */
    private void initOrderList() {
        mRcvOrders = (RecyclerView) findViewById(R.id.rcvOrderList);
        tvNoContent = (TextView) findViewById(R.id.tvNoContent);

        mOrderListAdapter = new OrderListAdapter(getContext(), mOrders);
        mOrderListAdapter.setOnOrderAction(this);
        mRcvOrders.setAdapter(mOrderListAdapter);
        setLayoutManager(mRcvOrders);
        mRcvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d("onScrolled", "onScrolled: " + dy);
                if (dy > 0) { // kéo làm list scroll xuống => LoadMore.
                    updateTabCount=false;
                    // Every downward scroll event calls loadMore again while canLoadMore holds;
                    // the fragment does not track a request in flight.
                    if (canLoadMore) {
                        Log.d("onScrolled", "show load more ");
                        mPresenter.loadMore();
                        prgLoadingMore.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("onScrolled", "hide load more ");
                        prgLoadingMore.setVisibility(View.GONE);
                    }

                } else if (Math.abs(dy) >= getResources().getDimension(R.dimen._5sdp)) {
                    // Reached for scrolls with dy of zero or less whose size is at least the _5sdp
                    // dimension; smaller moves leave the load-more spinner as it is.
                    prgLoadingMore.setVisibility(View.GONE);
                }

            }
        });
    }

}
