/*
 * Supplies the three fixed dashboard tabs to a ViewPager: recent orders, popular items and
 * customers. The item and customer lists given at construction are handed to the tab fragments
 * when each page is built.
 */
package com.braritec.pos.saledashboard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braritec.pos.base.BasePagerAdapter;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.saledashboard.screen.Tab1Fragment;
import com.braritec.pos.saledashboard.screen.Tab2Fragment;
import com.braritec.pos.saledashboard.screen.Tab3Fragment;

import java.util.List;

public class DashboardPagerAdapter extends BasePagerAdapter {

    public Context mContext;
    List<Customer> mCustomers;
    List<FoodItem> listProductItem;
    private boolean isProduct = false;

    public DashboardPagerAdapter(FragmentManager manager, Context context, List<Customer> mCustomers, List<FoodItem> listProductItem) {
        super(manager);
        this.mContext = context;
        this.mCustomers = mCustomers;
        this.listProductItem = listProductItem;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged so the pager queries its pages again.
     */
    public void setProduct(boolean product) {
        isProduct = product;
        notifyDataSetChanged();
    }

    /**
     * Position maps directly to a tab: 0 is recent orders, 1 is popular items from
     * listProductItem, 2 is customers from mCustomers.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return Tab1Fragment.newInstance();
            case 1:
                return Tab2Fragment.newInstance(listProductItem);
            case 2:
                return Tab3Fragment.newInstance(mCustomers);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Recent Orders";
            case 1:
                return "Popular Items";
            case 2:
                return "Customers";
        }
        return "No title";
    }
}
