/*
 * Supplies the tab pages of a customer detail screen, one page per TabDetailCustomer entry and
 * titled by that entry's name. Each entry's id picks the page: 1 gives TabOrderFragment, 2 gives
 * TabRecommendFragment and 3 gives TabProfileFragment, each built with the parent fragment. Any
 * other id gives an empty Fragment. Pages belong to the parent's child FragmentManager and are
 * rebuilt on every data change.
 */
package com.braritec.pos.customer.detail.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braritec.pos.customer.detail.customer.CustomerDetailFragment;
import com.braritec.pos.customer.detail.customer.TabProfileFragment;
import com.braritec.pos.customer.detail.customer.TabRecommendFragment;
import com.braritec.pos.customer.detail.customer.taborder.screen.TabOrderFragment;
import com.braritec.pos.customer.model.TabDetailCustomer;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;

import java.util.List;

public class DetailCustomerPagerAdapter extends FragmentStatePagerAdapter {
    private final CustomerDetailFragment parent;
    private List<TabDetailCustomer> mCategories;
    private ViewProductFragment productFragment;


    public DetailCustomerPagerAdapter(CustomerDetailFragment parent, List<TabDetailCustomer> mCategories) {
        // Pages live in the parent fragment's child FragmentManager.
        super(parent.getChildFragmentManager());
        this.parent = parent;
        this.mCategories = mCategories;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no page state, so the pager has nothing to restore and builds pages
        // anew through getItem.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        TabDetailCustomer id = mCategories.get(position);
        // For example, an entry with id 2 yields TabRecommendFragment.newInstance(parent), and an
        // id of 5 yields a blank Fragment.
        return 1 == id.getId() ? TabOrderFragment.newInstance(parent) :
                2 == id.getId() ? TabRecommendFragment.newInstance(parent) :
                        3 == id.getId() ? TabProfileFragment.newInstance(parent) : new Fragment();
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    public TabDetailCustomer getItemAt(int position) {
        return mCategories.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getName();
    }

    /**
     * Only swaps the list; the pager sees the change after notifyDataSetChanged is called.
     */
    public void setItems(List<TabDetailCustomer> mCategories) {
        this.mCategories = mCategories;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as gone on notifyDataSetChanged, so all pages are
        // recreated through getItem after setItems.
        return POSITION_NONE;
    }
}
