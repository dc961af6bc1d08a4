package com.braritec.pos.menu.adapter.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braritec.pos.R;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.menu.screen.product.view.viewproduct.DetailFragment;
import com.braritec.pos.menu.screen.product.view.viewproduct.OptionFragment;
import com.braritec.pos.menu.screen.product.view.viewproduct.social.SocialFragment;

import java.util.List;

/**
 * Pager of the item screen's tabs. Each tab title (Option, Detail or Social) picks the page built
 * for it, and every page works on the parent ViewProductFragment's item.
 */
public class ItemAttributePagerAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private final ViewProductFragment mParent;
    private List<String> mTitles;

    public ItemAttributePagerAdapter(Context context, FragmentManager fm, ViewProductFragment parent, List<String> titles) {
        super(fm);
        mContext = context;
        mParent = parent;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        String title = mTitles.get(position);
        if (title.equals(mContext.getString(R.string.Option))) {
            return OptionFragment.newInstance(mParent);
        } else if (title.equals(mContext.getString(R.string.Social))) {
            return SocialFragment.newInstance(mParent);
        }
        return DetailFragment.newInstance(mParent);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Does not notify; the caller calls notifyDataSetChanged.
     */
    public void setItems(List<String> titles) {
        mTitles = titles;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages are rebuilt on notify, since a new title list can add or drop the Option tab
        return POSITION_NONE;
    }
}
