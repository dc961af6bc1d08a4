/*
 * Shows one table category as two lists: a sideways strip of tables without orders and a staggered
 * grid of tables that hold orders, each card with its own order list. newInstance stores the
 * category in the arguments and builds a presenter, which hands itself back through setPresenter.
 * onCreate rebuilds both from the arguments when the fragment is recreated without them. initData
 * starts the presenter, which then drives the screen through the loading, list, failure and clear
 * callbacks. Tapping a table attaches it to the cart order and opens the menu pager; tapping an
 * order opens its detail.
 */
package com.braritec.pos.table.body;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.screen.menu.MenuListPagerFragment;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SnackBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TableBodyFragment extends BaseFragment
        implements TableListBodyContract.View, TableListAdapter.OnTableAction,
        TableOrderListAdapter.OnOrderAction {


    protected View llnEmptyTables;
    protected RecyclerView rcvTables;
    protected RecyclerView rcvEmptyTables;
    private Category mCategory;
    private TableListBodyContract.Presenter mPresenter;
    private ProgressBar mProgressBar;
    private static final String ARG_CATEGORY = "ARG_CATEGORY";

    public void setCategory(Category category) {
        mCategory = category;
        // Also kept in arguments, so a recreated page (the picker's too) finds its category.
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, GsonUtils.objectToJson(category));
        setArguments(args);
    }

    @Override
    protected void initViews() {
        rcvTables = (RecyclerView) findViewById(R.id.rcvTables);
        rcvEmptyTables = (RecyclerView) findViewById(R.id.rcvEmptyTables);
        llnEmptyTables = findViewById(R.id.llnEmptyTables);
        mProgressBar = (ProgressBar) findViewById(R.id.prgLoading);
    }

    /**
     * The presenter registers itself with the fragment in its constructor, so no reference is kept
     * here. The fragment serves as both its lifecycle owner and its view.
     */
    public static TableBodyFragment newInstance(Category category) {
        TableBodyFragment fragment = new TableBodyFragment();
        fragment.setCategory(category);
        new TableListBodyPresenter(fragment, fragment, category);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated page has neither the category nor the presenter, so both come back from
        // the arguments.
        if (mCategory == null && getArguments() != null) {
            // The category makes a JSON round trip through GsonUtils, matching how setCategory
            // stored it.
            mCategory = GsonUtils.jsonToObject(getArguments().getString(ARG_CATEGORY), Category.class);
            new TableListBodyPresenter(this, this, mCategory);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_table_body;
    }

    @Override
    protected void initData() {
        // Needs mPresenter to be set already, either by newInstance or by the rebuild in onCreate.
        mPresenter.start();
    }

    void fakeOrders(List<Table> tables) {
        for (Table table : tables) {
            List<Order> orders = new ArrayList<>();
            orders.add(new Order());
            int randomNum = new Random().nextInt(3);
            for (int i = 0; i < randomNum; i++) {
                orders.add(new Order());
            }
            table.setOrders(orders);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doneLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyTables(List<Table> tables) {
        // The strip's container is hidden when there are no free tables. The adapter is still
        // replaced, so an earlier list does not stay on screen.
        if (tables == null || tables.isEmpty())
            llnEmptyTables.setVisibility(View.GONE);
        else llnEmptyTables.setVisibility(View.VISIBLE);
        // The chooser callback is null here, so taps reach this fragment only through
        // setTableAction and onClickTable.
        TableEmptyListAdapter adapter = new TableEmptyListAdapter(getContext(), tables, null);
        adapter.setTableAction(this);
        rcvEmptyTables.setAdapter(adapter);
        // A one-row horizontal grid makes the free tables scroll sideways.
        rcvEmptyTables.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void showNotEmptyTables(List<Table> tables) {
        TableListAdapter adapter = new TableListAdapter(getContext(), tables);
        adapter.setOnOrderAction(this);
        adapter.setTableAction(this);
        rcvTables.setAdapter(adapter);
        // Three staggered columns in landscape and two in portrait. Staggered rows let cards with
        // different order counts keep their own heights.
        if (ScreenHelper.isLandscape(getContext())) {
            rcvTables.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        } else
            rcvTables.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    public void onLoadingFail(String msg) {
        SnackBarHelper.newInstance(mRootView).showSnackBar(msg, null);
    }

    @Override
    public void clearOrders() {
        // Both adapters are swapped for empty ones, so old orders vanish while the presenter
        // reloads. The empty list also hides the free-table strip.
        showEmptyTables(new ArrayList<>());
        showNotEmptyTables(new ArrayList<>());
    }

    @Override
    public void setPresenter(TableListBodyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClickTable(Table table) {
        // The table is set on the cart order before navigating, so the menu screens find it
        // already in place.
        Order order = ShopCart.getOrder();
        order.setTable(table);
        MenuListPagerFragment fragment = MenuListPagerFragment.newInstance();
        // The bundle carries nothing; the table travels through the cart order instead.
        Bundle bundle = new Bundle();
        ((BaseActivity) getActivity()).replaceFragment(fragment, bundle, false);
    }

    @Override
    public void onClickOrder(Order order) {
        ((BaseActivity) getActivity()).showOrderDetail(order);
    }
}
