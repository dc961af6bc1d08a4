/*
 * Base for fragment pagers with a position-to-fragment map that subclasses fill, so getCacheItem
 * returns the fragment stored for a page, or null when none is.
 */
package com.braritec.pos.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * abtract class for fragment pager with cache fragment
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    protected Map<Integer, Fragment> maps = new HashMap<>();

    /**
     * Constructor
     *
     * @param fm
     */
    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public Fragment getCacheItem(int position) {
        return maps.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Entries are not removed here, so a cached fragment stays in the map after its page is
        // destroyed.
        super.destroyItem(container, position, object);
    }
}
