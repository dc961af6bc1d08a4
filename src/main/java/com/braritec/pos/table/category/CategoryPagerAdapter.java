/*
 * Supplies one TableBodyFragment page per category, with the tab title taken from the category
 * name. The list is held by reference and replaced through setItems.
 */
package com.braritec.pos.table.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braritec.pos.base.BasePagerAdapter;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.table.body.TableBodyFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends BasePagerAdapter {
    private List<Category> mItems = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fm, List<Category> categories) {
        super(fm);
        // Keeps the caller's list itself in place of the initial empty one. A null list makes
        // getCount throw.
        mItems = categories;
    }

    @Override
    public Fragment getItem(int position) {

        TableBodyFragment tableBodyFragment;

        tableBodyFragment = TableBodyFragment.newInstance(getItemAt(position));

        // Records the new page in the inherited maps under its position, so a page created again
        // for that position replaces the earlier one.
        maps.put(position, tableBodyFragment);

        return tableBodyFragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public Category getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getName();
    }

    /**
     * The pager is not notified here, so the caller must follow with notifyDataSetChanged, as the
     * fragment does.
     */
    public void setItems(List<Category> items) {
        mItems = items;
    }
}
