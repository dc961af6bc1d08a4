/*
 * Runs a two-page tab pager. Page 0 is the supply fragment and page 1 is the order fragment, and
 * both receive the same toolbar holder. The title of page 0 switches between the suppliers label
 * and the product label depending on isProduct. setProduct notifies the pager so the tab titles
 * are read again.
 */
package com.braritec.pos.supply.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braritec.pos.R;
import com.braritec.pos.base.BasePagerAdapter;
import com.braritec.pos.supply.screen.OrderFragment;
import com.braritec.pos.supply.screen.SupplyFragment;
import com.braritec.pos.supply.screen.SupplyTapFragment;

public class SupplyPagerAdapter extends BasePagerAdapter {
    public Context mContext;
    private SupplyTapFragment.ToolBarViewHolder toolBarViewHolder;
    private boolean isProduct = false;

    public SupplyPagerAdapter(FragmentManager fragmentManager, Context context, SupplyTapFragment.ToolBarViewHolder toolBarViewHolder) {
        super(fragmentManager);
        this.mContext = context;
        this.toolBarViewHolder = toolBarViewHolder;
    }

    public void setProduct(boolean product) {
        isProduct = product;
        // Notifying makes the pager call getPageTitle again, so the first tab's title updates.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Passes this adapter, which gives the supply fragment a reference it can use to
                // call setProduct.
                return SupplyFragment.newInstance(this, toolBarViewHolder);
            case 1:
                return OrderFragment.newInstance(toolBarViewHolder);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                if (!isProduct) {
                    return mContext.getString(R.string.suppliers);
                }
                return mContext.getString(R.string.product);
            case 1:
                return mContext.getString(R.string.menu_item_orders);
            default:
                // Positions outside 0 and 1 get a literal fallback title.
                return "No title";
        }
    }
}
