/*
 * Option page of the product screen: it shows the product's option sets in an expandable list with
 * all groups expanded, and after each selection change it rebuilds the product's selected Options,
 * the comma-separated option summary and the price-times-quantity line. The product and the
 * TextViews belong to the parent ViewProductFragment and are shared by reference. An
 * UpdateProductModel event from the default EventBus swaps in a new product and reruns that whole
 * path; the subscription is registered in initViews and dropped in onDestroy.
 */
package com.braritec.pos.menu.screen.product.view.viewproduct;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.menu.adapter.OptionSetAdapter;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.util.NumberFormatHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OptionFragment extends BaseFragment {

    protected RecyclerView mRecyclerView;
    protected TextView tvCountItemInCart;
    protected TextView tvTotalPrice;
    protected TextView tvOption;
    /**
     * The item whose option sets are shown and whose selected Options and in-cart flag are
     * written; it must be non-null by the time initViews calls showOptionSet.
     */
    protected FoodItem productModel;
    protected OptionSetAdapter optionSetAdapterV2;

    ViewProductFragment viewProductFragment;

    /**
     * The parent's views and product are copied into fields, not into the argument Bundle; a page
     * the pager restores without this method copies them from its parent fragment in initViews.
     */
    public static OptionFragment newInstance(ViewProductFragment viewProductFragment) {
        Bundle args = new Bundle();
        OptionFragment fragment = new OptionFragment();
        fragment.setArguments(args);

        fragment.viewProductFragment = viewProductFragment;
        fragment.tvTotalPrice = viewProductFragment.tvTotalPrice;
        fragment.productModel = viewProductFragment.productModel;
        fragment.tvCountItemInCart = viewProductFragment.tvCountItemInCart;
        fragment.tvOption = viewProductFragment.tvOption;

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_item_option;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerOption);
        // Only fills the fields when newInstance did not, and only if the parent really is a
        // ViewProductFragment; otherwise they stay null.
        if (viewProductFragment == null && getParentFragment() instanceof ViewProductFragment) {
            viewProductFragment = (ViewProductFragment) getParentFragment();
            tvTotalPrice = viewProductFragment.tvTotalPrice;
            productModel = viewProductFragment.productModel;
            tvCountItemInCart = viewProductFragment.tvCountItemInCart;
            tvOption = viewProductFragment.tvOption;
        }

        showOptionSet(productModel.getOptionSet());

        // Registered after the list is built, so events are only handled once mRecyclerView
        // exists; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showOptionSet(List<ProductModel.OptionSet> optionSetList) {

        // The callback ignores which row changed and recomputes everything. updateOptionInCart
        // must run first because updateTotalPrice reads the Options breakdown that it writes.
        optionSetAdapterV2 = new OptionSetAdapter(getContext(), optionSetList, false, (position, cat, isLast) -> {
            updateOptionInCart();
            updateTotalPrice();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // wrap for expanding
        RecyclerViewExpandableItemManager expandableItemManager = new RecyclerViewExpandableItemManager(null);

        // Expand all
        expandableItemManager.setDefaultGroupsExpandedState(true);

        RecyclerView.Adapter adapter = expandableItemManager.createWrappedAdapter(optionSetAdapterV2);

        mRecyclerView.setLayoutManager(layoutManager);
        // disable change animations
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // NOTE: need to call attachRecyclerView() after set the adapter.
        expandableItemManager.attachRecyclerView(mRecyclerView);
    }

    /**
     * Walks every option set and every category option in it, collecting the selected ones; a null
     * option-set list or a null category list is skipped rather than treated as an error.
     */
    protected void updateOptionInCart() {
        List<ProductModel.OptionSet.CatOption> catOptionsSelectedList = new ArrayList<>();
        if (productModel.getOptionSet() != null) {
            for (int i = 0; i < productModel.getOptionSet().size(); i++) {
                if (productModel.getOptionSet().get(i).getCatOption() != null) {
                    for (int j = 0; j < productModel.getOptionSet().get(i).getCatOption().size(); j++) {
                        if (productModel.getOptionSet().get(i).getCatOption().get(j).isSelect()) {
                            catOptionsSelectedList.add(productModel.getOptionSet().get(i).getCatOption().get(j));
                        }
                    }
                }
            }
        }

        // The in-cart flag is only ever set to true here; deselecting everything later leaves it
        // true.
        if (catOptionsSelectedList.size() > 0) {
            productModel.setOptionSetInCart(true);
        }

        // Options is rebuilt from the current selection on each call, including an empty
        // selection, so it never keeps stale choices.
        productModel.setOptions(Options.fromProductOptions(catOptionsSelectedList));
        updateTextViewOption();
    }

    public void updateTotalPrice() {
        // The quantity comes from the parent's cart-count text, so that text must hold a number;
        // text that Double.parseDouble rejects throws NumberFormatException.
        double count = textToCount();

        // A price of 5 with option breakdowns of 1 and 2 gives 8, shown in the outlet currency,
        // followed by " x " and the formatted quantity.
        double totalPrice = productModel.getPrice() + getTotalOptionValue();

        StringBuilder sb = new StringBuilder(NumberFormatHelper.priceFormatWithCurrency(totalPrice, PosApplication.getCurrency()))
                .append(" x ")
                .append(NumberFormatHelper.foodQuantityFormat(count));

        tvTotalPrice.setText(sb.toString());

        // A positive quantity swaps the top panel for the price panel; zero or less brings the top
        // panel back.
        if (count > 0) {
            showPriceViews();
        } else {
            hidePriceViews();
        }

    }

    protected double textToCount() {
        String text = tvCountItemInCart.getText().toString();
        return Double.parseDouble(text);
    }

    /**
     * Sums getPrice over every breakdown entry; with no Options or no breakdown list the total is
     * 0.
     */
    public long getTotalOptionValue() {
        long totalOptionValue = 0;
        if (productModel.getOptions() != null && productModel.getOptions().getBreakdown() != null) {
            List<Options.Breakdown> breakdowns = productModel.getOptions().getBreakdown();
            for (Options.Breakdown breakdown : breakdowns) {
                totalOptionValue += breakdown.getPrice();
            }
        }

        return totalOptionValue;
    }

    protected void showPriceViews() {

        viewProductFragment.mRootView.findViewById(R.id.rllTop).setVisibility(View.INVISIBLE);
        viewProductFragment.mRootView.findViewById(R.id.rrlPrice).setVisibility(View.VISIBLE);

    }

    protected void hidePriceViews() {
        viewProductFragment.mRootView.findViewById(R.id.rllTop).setVisibility(View.VISIBLE);
        viewProductFragment.mRootView.findViewById(R.id.rrlPrice).setVisibility(View.INVISIBLE);
    }

    /**
     * Joins breakdown names with ", " and no trailing separator: names A, B, C give "A, B, C".
     * With no Options or no breakdown the summary is cleared to an empty string.
     */
    protected void updateTextViewOption() {
        List<Options.Breakdown> breakdowns = new ArrayList<>();
        if (productModel.getOptions() != null && productModel.getOptions().getBreakdown() != null) {
            breakdowns = productModel.getOptions().getBreakdown();
        }

        String text = "";
        for (int i = 0; i < breakdowns.size(); i++) {

            if (i < breakdowns.size() - 1) {
                text += breakdowns.get(i).getMultilingualName() + ", ";
            } else {
                text += breakdowns.get(i).getMultilingualName();
            }
        }

        tvOption.setText(text);
    }

    @Subscribe
    public void onMessageEvent(DetailFragment.UpdateProductModel event) {
        productModel = event.foodItem;
        showOptionSet(productModel.getOptionSet());
        updateOptionInCart();
        updateTotalPrice();
    }

}
