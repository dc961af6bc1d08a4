/*
 * Supplies one GuideFragmentBody per GuideEntity in a list to a ViewPager, taking the page count
 * from the list size.
 */
package com.braritec.pos.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braritec.pos.base.BasePagerAdapter;
import com.braritec.pos.guide.model.GuideEntity;

import java.util.List;

public class GuidePagerAdapter extends BasePagerAdapter {

    List<GuideEntity> items;

    public GuidePagerAdapter(FragmentManager fm, List<GuideEntity> items) {
        super(fm);
        this.items = items;
    }


    @Override
    public Fragment getItem(int i) {
        // A new body fragment is built on each call and recorded in maps under its position,
        // replacing any earlier entry.
        Fragment fragment = GuideFragmentBody.newInstance(getItemAt(i));
        maps.put(i, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public GuideEntity getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Replaces the list only; the caller must then call notifyDataSetChanged, as
     * GuideFragment.initData does.
     */
    public void setData(List<GuideEntity> items) {
        this.items = items;
    }
}
