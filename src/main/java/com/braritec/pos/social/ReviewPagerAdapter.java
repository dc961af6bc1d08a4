/*
 * Supplies a view pager with one review-list page per category title, each page built from the
 * merchant or the item review list held here. setData and setItems swap the backing lists and
 * titles, and the swapped data reaches the screen only when pages are rebuilt.
 */
package com.braritec.pos.social;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braritec.pos.R;
import com.braritec.pos.network.api.model.social.ReviewResponse;

import java.util.ArrayList;
import java.util.List;

public class ReviewPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<String> mCategories = new ArrayList<>();
    private ReviewFragment reviewFragment;

    ReviewListBodyFragment itemFragment;
    ReviewListBodyFragment merchantFragment;
    /**
     * These lists are handed to each newly built page, so after setData the next rebuilt page uses
     * the replacement lists.
     */
    List<ReviewResponse.Data> merchantReviewList;
    List<ReviewResponse.Data> itemReviewList;

    public ReviewPagerAdapter(Context context, FragmentManager fm, ReviewFragment reviewFragment, List<String> categories,
                              ReviewResponse merchantResponse, ReviewResponse itemResponse) {
        super(fm);
        mContext = context;
        mCategories = categories;
        this.reviewFragment = reviewFragment;
        if (merchantReviewList != null)
            merchantReviewList.clear();
        if (itemReviewList != null)
            itemReviewList.clear();
        merchantReviewList = merchantResponse.getReviews().getData();
        itemReviewList = itemResponse.getReviews().getData();
    }

    public void setData(ReviewResponse merchantResponse, ReviewResponse itemResponse){
        if (merchantReviewList != null)
            merchantReviewList.clear();
        if (itemReviewList != null)
            itemReviewList.clear();
        merchantReviewList = merchantResponse.getReviews().getData();
        itemReviewList = itemResponse.getReviews().getData();
    }

    @Override
    public Fragment getItem(int position) {
        String category = mCategories.get(position);

        // A title equal to the localized merchant string gets the merchant list with tab index 0,
        // one equal to the item string gets the item list with index 1, and any other title gets a
        // blank fragment.
        return mContext.getString(R.string.merchant).equals(category) ?
                ReviewListBodyFragment.newInstance(merchantReviewList, 0) :
                mContext.getString(R.string.item).equals(category) ?
                        ReviewListBodyFragment.newInstance(itemReviewList, 1) : new Fragment();

    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    public String getItemAt(int position) {
        return mCategories.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position);
    }

    public void setItems(List<String> categoryList){
        mCategories = categoryList;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and recreate all pages on
        // notifyDataSetChanged, which is how new data from setData or setItems reaches the screen.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // With no saved state, pages are built again through getItem instead of being restored.
        return null;
    }
}
