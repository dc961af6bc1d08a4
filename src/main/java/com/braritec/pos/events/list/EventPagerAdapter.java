/*
 * Pager adapter that turns a list of EventCategory values into tabs: each page is a new
 * EventListBodyFragment for the category at that position, and each tab title is the category's
 * name.
 */
package com.braritec.pos.events.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braritec.pos.base.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventPagerAdapter extends BasePagerAdapter {

    private List<EventCategory> mCategories = new ArrayList<>();

    public EventPagerAdapter(FragmentManager fm, List<EventCategory> categories) {
        super(fm);
        // Keeps the caller's list by reference, replacing the empty initial list; a null list
        // makes getCount throw.
        mCategories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        EventCategory vo = getItemAt(position);
        vo.getType();

        EventListBodyFragment fragment = EventListBodyFragment.newInstance(vo);
        // Each created page is recorded in the inherited maps under its position.
        maps.put(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }


    public EventCategory getItemAt(int index) {
        return mCategories.get(index);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).getName();
    }

    /**
     * Does not notify the pager; callers follow it with notifyDataSetChanged, as showPager does.
     */
    public void setItems(List<EventCategory> items) {
        this.mCategories = items;
    }
}
