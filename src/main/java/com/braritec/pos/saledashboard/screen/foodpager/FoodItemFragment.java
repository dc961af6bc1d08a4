/*
 * Shows a list of food items passed in at creation in a vertical RecyclerView, with a no-data
 * label when the list is empty. newInstance stores the list on the new instance, and initViews
 * later wraps it in a FoodItemsAdapter. initData does nothing.
 */
package com.braritec.pos.saledashboard.screen.foodpager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.saledashboard.adapter.FoodItemsAdapter;
import com.braritec.pos.saledashboard.model.FoodItem;

import java.util.ArrayList;
import java.util.List;

public class FoodItemFragment extends BaseFragment {
    @BindView(R.id.rcvOrders)
    RecyclerView rcvItems;

    @BindView(R.id.tvNoDataPopularItem)
    TextView tvNoItem;

    protected FoodItemsAdapter adapter;
    protected List<FoodItem> foodItemList = new ArrayList<>();

    /**
     * The caller's list reference is stored without copying. Passing null is allowed because
     * fillListAddress replaces null with an empty list.
     */
    public static FoodItemFragment newInstance(List<FoodItem> foodItemList) {
        FoodItemFragment fragment = new FoodItemFragment();
        fragment.foodItemList = foodItemList;

        return fragment;
    }

    @Override
    protected void initViews() {
        fillListAddress();
    }

    @Override
    protected void initData() {

    }

    protected void fillListAddress() {
        if (foodItemList == null) foodItemList = new ArrayList<>();
        adapter = new FoodItemsAdapter(getContext(), foodItemList);
        rcvItems.setAdapter(adapter);
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));

        // The check runs after the adapter is set, so an empty list still gets an adapter and
        // layout manager, and only the label changes. INVISIBLE keeps the label's space in the
        // layout.
        if (foodItemList == null || foodItemList.size() == 0) {
            tvNoItem.setVisibility(View.VISIBLE);
        } else {
            tvNoItem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_detail_food_item_pager_of_sale_dashboard;
    }
}
