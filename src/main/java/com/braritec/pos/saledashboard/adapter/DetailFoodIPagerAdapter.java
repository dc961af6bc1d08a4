/*
 * Builds pager pages from a list of FoodPagerInfo, where each entry's key picks the page: 1 gives
 * a staff list, 2 gives popular foods from the online dashboard data, 3 gives popular foods from
 * the offline data, and any other key gives a blank Fragment. Pages live in the owning fragment's
 * child fragment manager. Popular food entries are converted into saledashboard FoodItem objects
 * before the fragment is created.
 */
package com.braritec.pos.saledashboard.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.saledashboard.model.FoodItem;
import com.braritec.pos.saledashboard.model.FoodPagerInfo;
import com.braritec.pos.saledashboard.model.SaleDashBoardOfflineInfo;
import com.braritec.pos.saledashboard.model.SaleDashboardInfo;
import com.braritec.pos.saledashboard.screen.foodpager.FoodItemFragment;
import com.braritec.pos.saledashboard.screen.foodpager.StaffUserFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailFoodIPagerAdapter extends FragmentStatePagerAdapter {

    public BaseFragment saleDashboardMainFragment;
    private List<FoodPagerInfo> mFoodPager;

    public DetailFoodIPagerAdapter(BaseFragment saleDashboardMainFragment, List<FoodPagerInfo> FoodPagerInfo) {
        super(saleDashboardMainFragment.getChildFragmentManager());
        this.saleDashboardMainFragment = saleDashboardMainFragment;
        this.mFoodPager = FoodPagerInfo;
    }


    /**
     * Example: an entry with key 3 passes its offline info to getListFoodOffline, and the
     * resulting list becomes the data of a new FoodItemFragment.
     */
    @Override
    public Fragment getItem(int position) {
        int key = mFoodPager.get(position).getKey();
        if (2 == key) {
            return FoodItemFragment.newInstance(getListFoodOnline(mFoodPager.get(position).getSaleDashboardInfo()));
        } else if (3 == key) {
            return FoodItemFragment.newInstance(getListFoodOffline(mFoodPager.get(position).getSaleDashBoardOfflineInfo()));
        } else if (1 == key) {
            return StaffUserFragment.newInstance(saleDashboardMainFragment);
        }
        return new Fragment();
    }

    /**
     * A null popular-food list yields an empty list, so the page still appears, just with no rows.
     */
    private List<FoodItem> getListFoodOnline(SaleDashboardInfo saleDashboardInfo) {
        List<FoodItem> strings = new ArrayList<>();
        if (null == saleDashboardInfo.getPopularFoods()) {
            return strings;
        }
        for (int i = 0; i < saleDashboardInfo.getPopularFoods().size(); i++) {
            strings.add(FoodItem.convertPopularFoodOnlineToFoodItem(saleDashboardInfo.getPopularFoods().get(i)));
        }
        return strings;
    }

    private List<FoodItem> getListFoodOffline(SaleDashBoardOfflineInfo saleDashboardInfo) {
        List<FoodItem> strings = new ArrayList<>();
        if (null == saleDashboardInfo.getPopularFoods()) {
            return strings;
        }
        for (int i = 0; i < saleDashboardInfo.getPopularFoods().size(); i++) {
            // Offline conversion also receives the whole offline info alongside each food entry.
            strings.add(FoodItem.convertPopularFoodOfflineToFoodItem(saleDashboardInfo.getPopularFoods().get(i), saleDashboardInfo));
        }
        return strings;
    }

    @Override
    public int getCount() {
        return mFoodPager.size();
    }

    public FoodPagerInfo getItemAt(int position) {
        return mFoodPager.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFoodPager.get(position).getTitle();
    }


    /**
     * Swaps the list without notifying; because getItemPosition returns POSITION_NONE, a later
     * notifyDataSetChanged rebuilds every page from the new list.
     */
    public void setItems(List<FoodPagerInfo> FoodPagerInfo) {
        mFoodPager = FoodPagerInfo;
    }

    /**
     * Returning null means no page state is saved, so pages are rebuilt rather than restored.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
