/*
 * Supplies one order-list body fragment per category to the view pager, taking the page count and
 * titles from the current category list.
 */
package com.braritec.pos.order.list.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braritec.pos.base.BasePagerAdapter;
import com.braritec.pos.order.list.body.OrderListBodyFragment;
import com.braritec.pos.order.list.pager.model.OrderCategory;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends BasePagerAdapter {
    private List<OrderCategory> mCategories = new ArrayList<>();
    private OrderListPagerFragment orderListPagerFragment;

    public OrderPagerAdapter(FragmentManager fragmentManager, List<OrderCategory> categories, OrderListPagerFragment orderListPagerFragment) {
        super(fragmentManager);
        // Keeps the caller's list in place of the empty initial one, so later changes to that list
        // show up in the next count or title request.
        this.mCategories = categories;
        this.orderListPagerFragment = orderListPagerFragment;
    }

    @Override
    public Fragment getItem(int position) {
        OrderCategory category = getItemAt(position);
        category.getType();
        // Each call builds a new body fragment from its category and the pager fragment, and
        // records it in the inherited maps under its position.
        OrderListBodyFragment fragment = OrderListBodyFragment.newInstance(category, orderListPagerFragment);
        maps.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    public OrderCategory getItemAt(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mCategories.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getName();
    }

    public void setItems(List<OrderCategory> categories) {
        // Only replaces the list; the caller must then call notifyDataSetChanged, as showPager
        // does, for the pager to see it.
        mCategories = categories;
    }

}
