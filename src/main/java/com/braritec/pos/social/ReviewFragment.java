/*
 * Shows a rating summary for the current outlet above a two-tab pager of merchant and item
 * reviews. Loading runs as a chain: initData and pull-to-refresh call getReviews("outlet"), whose
 * success stores merchantReviewResponse and then requests "item". That second success stores
 * itemReviewResponse and calls initTabOption, which needs both responses set. initTabOption builds
 * or refreshes the ReviewPagerAdapter and fills the summary from the merchant result, and after
 * that the tab listener swaps the summary between the two stored responses. setTopViewData turns
 * one result's star counts, global rating and criteria ratings into bar progress and text, with
 * help from getValue, getFloatValue and getProgress.
 */
package com.braritec.pos.social;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.social.ReviewResponse;
import com.braritec.pos.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ReviewFragment extends BaseFragment implements View.OnClickListener {




    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    /**
     * Tab titles in pager order: index 0 is the merchant tab and index 1 the item tab, which
     * matches how the tab listener picks a response.
     */
    protected List<String> listTabOption = new ArrayList<>();
    /**
     * Created on the first initTabOption call and reused afterwards, so a refresh updates the
     * existing pager in place instead of replacing it.
     */
    ReviewPagerAdapter mPageAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Position of the last selected tab, written by the tab listener.
     */
    int selectedTab = 0;
    /**
     * Kept so the next initTabOption can remove it before adding a new one; without that, each
     * refresh would stack another listener on the tabs.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_review_layout;
    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.review_and_comment));
        mViewPager = findViewById(R.id.viewPagerOrders);
        mTabLayout = findViewById(R.id.tabOrders);
        mSwipeRefreshLayout = findViewById(R.id.fr_order_gv_order_refresh);


        // Summary widgets that setTopViewData writes; all of them must be bound here before the
        // first response arrives.
        totalAvgProgress = findViewById(R.id.custom_progressBar);
        totalAvgRating = findViewById(R.id.tvRating);
        totalReviewCount = findViewById(R.id.tvReview);
        progress5 = findViewById(R.id.progress5);
        progress4 = findViewById(R.id.progress4);
        progress3 = findViewById(R.id.progress3);
        progress2 = findViewById(R.id.progress2);
        progress1 = findViewById(R.id.progress1);
        TvCount1 = findViewById(R.id.TvCount1);
        TvCount2 = findViewById(R.id.TvCount2);
        TvCount3 = findViewById(R.id.TvCount3);
        TvCount4 = findViewById(R.id.TvCount4);
        TvCount5 = findViewById(R.id.TvCount5);
        tvQuality = findViewById(R.id.tvQuality);
        tvQualityPercent = findViewById(R.id.tvQualityPercent);
        tvAffordability = findViewById(R.id.tvAffordability);
        tvAffordabilityPercent = findViewById(R.id.tvAffordabilityPercent);
        tvService = findViewById(R.id.tvService);
        tvServicePercent = findViewById(R.id.tvServicePercent);
        tvAmbiance = findViewById(R.id.tvAmbiance);
        tvAmbiancePercent = findViewById(R.id.tvAmbiancePercent);
        tvDineInTitle = findViewById(R.id.tvDineInTitle);
        tvDineInRating = findViewById(R.id.tvDineInRating);
        tvOnlineTitle = findViewById(R.id.tvOnlineTitle);
        tvOnlineRating = findViewById(R.id.tvOnlineRating);
        tvServiceTitle = findViewById(R.id.tvServiceTitle);
        tvItemRating = findViewById(R.id.tvItemRating);
        tvRestaurantTitle = findViewById(R.id.tvRestaurantTitle);
        tvrestaurantRating = findViewById(R.id.tvrestaurantRating);

        // Circular bars for the first four criteria ratings, given a 0-100 range in
        // setTopViewData.
        dineInProgress = findViewById(R.id.dineInProgress);
        onlineProgress = findViewById(R.id.onlineProgress);
        itemProgress = findViewById(R.id.itemProgress);
        restaurantProgress = findViewById(R.id.restaurantProgress);


        // A pull restarts the whole outlet-then-item chain; the spinner stays on until the item
        // step succeeds or any step fails.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getReviews("outlet");
            }
        });
        // The user must drag this far before onRefresh fires.
        mSwipeRefreshLayout.setDistanceToTriggerSync((int) getResources().getDimension(R.dimen._200sdp));


    }

    @Override
    protected void initData() {

        // Starts the chain with the outlet reviews; the pager is built only once the item reviews
        // have also arrived.
        getReviews("outlet");

    }

    /**
     * Fills the summary from one result. Each star bar shows its count as a whole percent of the
     * sum of the five counts, while the review-count label uses total_reviews from the response,
     * so the two totals can differ.
     */
    private void setTopViewData(ReviewResponse.Result result){
        int OneStarCount = result.getOne_star();
        int TwoStarCount = result.getTwo_star();
        int ThreeStarCount = result.getThree_star();
        int FourStarCount = result.getFour_star();
        int FiveStarCount = result.getFive_star();
        int TotalReviews = result.getTotal_reviews();

        // Denominator for the star bars. Example: five- to one-star counts of 6, 2, 1, 0 and 1 sum
        // to 10, so the five-star bar gets 60.
        int TotalCount = FiveStarCount+FourStarCount+ThreeStarCount+TwoStarCount+OneStarCount;

        int OneStarCountProgress = getProgress(result.getOne_star(),TotalCount);
        int TwoStarCountProgress =   getProgress(result.getTwo_star(),TotalCount);
        int ThreeStarCountProgress =  getProgress(result.getThree_star(),TotalCount);
        int FourStarCountProgress =  getProgress(result.getFour_star(),TotalCount);
        int FiveStarCountProgress =   getProgress(result.getFive_star(),TotalCount);


        // global rating is on a 0-100 scale, shown here out of 5
        double AvgRating = (result.getGlobal_rating())/20.0;

            TvCount1.setText(OneStarCount+"");
            TvCount2.setText(TwoStarCount+"");
            TvCount3.setText(ThreeStarCount+"");
            TvCount4.setText(FourStarCount+"");
            TvCount5.setText(FiveStarCount+"");


            // The circle runs from 0 to 5, so a global rating of 84 becomes 4.2 here and is also
            // shown as the text "4.2".
            totalAvgProgress.setMax(5);
            totalAvgProgress.setProgress(getFloatValue(getValue(AvgRating)));
            totalAvgRating.setText(getValue(AvgRating));
            // The count and the label are joined with no space, so any spacing has to come from
            // the string resource.
            totalReviewCount.setText(TotalReviews+""+getString(R.string.reviews));


            // Star bars use a 0-100 range because getProgress returns whole percents.
            progress5.setMax(100);
            progress4.setMax(100);
            progress3.setMax(100);
            progress2.setMax(100);
            progress1.setMax(100);

            progress5.setProgress(FiveStarCountProgress);
            progress4.setProgress(FourStarCountProgress);
            progress3.setProgress(ThreeStarCountProgress);
            progress2.setProgress(TwoStarCountProgress);
            progress1.setProgress(OneStarCountProgress);

            // Without criteria, the star section is already written and the criteria views keep
            // whatever an earlier result put there.
            if(result.getCriteria_ratings() == null){
                return;
            }


            // Only the first four criteria are shown, and each one writes a name and value pair
            // plus a title, circle and value. Further criteria are ignored, and with fewer than
            // four the unused views keep their old text.
            for (int i=0;i<(result.getCriteria_ratings().size());i++) {

                ReviewResponse.CriteriaRatings rating = result.getCriteria_ratings().get(i);
                // Takes the first translation's name, so every criterion needs at least one
                // translation entry.
                String Name = rating.getTranslations().get(0).getName();
                double Rating = rating.getOverall_rating();

                if(i==0){
                    tvQuality.setText(Name);
                    tvQualityPercent.setText(getValue(Rating));

                    dineInProgress.setMax(100);
                    tvDineInTitle.setText(Name);
                    // The value goes through getValue first, so the circle gets the rating rounded
                    // to one decimal; for example 87.46 becomes 87.5.
                    dineInProgress.setProgress(getFloatValue(getValue(Rating)));
                    tvDineInRating.setText(getValue(Rating));

                }else if(i==1){
                    tvAffordability.setText(Name);
                    tvAffordabilityPercent.setText(getValue(Rating));

                    onlineProgress.setMax(100);
                    tvOnlineTitle.setText(Name);
                    onlineProgress.setProgress(getFloatValue(getValue(Rating)));
                    tvOnlineRating.setText(getValue(Rating));

                }else if(i==2){
                    tvService.setText(Name);
                    tvServicePercent.setText(getValue(Rating));

                    itemProgress.setMax(100);
                    tvServiceTitle.setText(Name);
                    itemProgress.setProgress(getFloatValue(getValue(Rating)));
                    tvItemRating.setText(getValue(Rating));

                }else if(i==3){
                    tvAmbiance.setText(Name);
                    tvAmbiancePercent.setText(getValue(Rating));

                    restaurantProgress.setMax(100);
                    tvRestaurantTitle.setText(Name);
                    restaurantProgress.setProgress(getFloatValue(getValue(Rating)));
                    tvrestaurantRating.setText(getValue(Rating));


                }
            }


    }
    /**
     * Formats to one decimal with Locale.ENGLISH so the separator is always a dot, which
     * getFloatValue can parse back; if formatting throws, "0" is returned.
     */
    private String getValue(double value){
        String Value="0";

        try{
            Value = String.format(Locale.ENGLISH,"%.1f",value);
        }catch (Exception e){
            e.printStackTrace();
        }


        return Value;
    }

    /**
     * Parses a decimal string and falls back to 0 when it can't be parsed: "4.2" gives 4.2 and
     * "abc" gives 0.
     */
    private float getFloatValue(String value){
        float Value=0F;

        try{
            Value = Float.valueOf(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        return Value;
    }

    /**
     * Returns num as a truncated whole percent of total: 1 of 3 is 33.33, returned as 33. From
     * setTopViewData, total is the sum of the counts, so a zero total with non-negative counts
     * gives the float 0/0 = NaN, which the int cast turns into 0.
     */
    private int getProgress(int num, int total){
        float Value = 0F;

        try{
            Value = (getFloatValue(""+num) / getFloatValue(""+total)) *100F;
        }catch (Exception e){
            e.printStackTrace();
        }

        return (int)Value;
    }

    /**
     * Must run only after both responses are stored. It resets the summary to the merchant result
     * and rebuilds the two tab titles. It then either creates the adapter and links the tabs to
     * the pager, or hands the existing adapter the new responses and titles.
     */
    protected void initTabOption() {
        setTopViewData(merchantReviewResponse.getResults());
        listTabOption = new ArrayList<>();
        listTabOption.add(getString(R.string.merchant));
        listTabOption.add(getString(R.string.item));


        if (mPageAdapter == null) {
            mPageAdapter = new ReviewPagerAdapter(getContext(), getChildFragmentManager(), this, listTabOption, merchantReviewResponse, itemReviewResponse);
            mViewPager.setAdapter(mPageAdapter);
            // Links the tabs to the pager, so tab titles come from the adapter and tapping a tab
            // moves the page.
            mTabLayout.setupWithViewPager(mViewPager);
        } else {

            mPageAdapter.setData(merchantReviewResponse, itemReviewResponse);
            mPageAdapter.setItems(listTabOption);
            mPageAdapter.notifyDataSetChanged();
        }

        if (mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Index 0 shows the merchant response in the summary; any other index shows the
                // item response.
                selectedTab=tab.getPosition();
                if(selectedTab == 0){
                    setTopViewData(merchantReviewResponse.getResults());

                }else {
                    setTopViewData(itemReviewResponse.getResults());

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);

    }
    ProgressBar progress5,progress4,progress3,progress2,progress1;
    TextView TvCount1,TvCount2,TvCount3,TvCount4,TvCount5;
    CircleProgressBar totalAvgProgress;
    TextView totalAvgRating,totalReviewCount;
    TextView tvQuality,tvAffordability,tvService,tvAmbiance,tvDineInTitle,tvOnlineTitle,tvServiceTitle,tvRestaurantTitle;
    TextView tvQualityPercent,tvAffordabilityPercent,tvServicePercent,tvAmbiancePercent,tvDineInRating,tvOnlineRating,tvItemRating,tvrestaurantRating;
    CircleProgressBar dineInProgress,onlineProgress,itemProgress,restaurantProgress;
    /**
     * Latest outlet and item responses from the load chain; both are replaced on each refresh and
     * read by the tab listener.
     */
    ReviewResponse merchantReviewResponse, itemReviewResponse;

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void updateMenuTitle(String title) {

        // The inherited title view may not exist yet, so the title is set only when it is present.
        if (mTvMenuTitle != null) {
            mTvMenuTitle.setText(title);
        }
    }


    /**
     * Fetches one review type for the outlet. "outlet" stores the merchant response and chains to
     * "item", while any other type stores the item response and builds the tabs. Each call shows
     * the processing indicator, and each callback hides it.
     */
    public void getReviews(final String type) {

        showProcessing(getContext());
        // Initialises RestClient with the business API root before its service is used for this
        // request.
        RestClient.init(Constant.API_ROOT_BUSINESS);


        // Passes the session token, secret key, outlet id, type and 1 as the page, so this screen
        // only ever loads the first page of each type.
        RestClient.INSTANCE.getRestService().getReviews(PosApplication.getToken(), Configuration.getSecretKey(),
                PosApplication.getOutletId(), type,1).enqueue(new Callback<BaseResponse<ReviewResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<ReviewResponse>> response, Retrofit retrofit) {

                hideProcessing();
                // A reply that arrives after the user has left ends the chain.
                if (!isAdded()) return;

                if (response != null && response.isSuccess() && response.body() != null) {
                    // Only "outlet", in any letter case, continues the chain; every other type is
                    // handled as the item step.
                    if(type.equalsIgnoreCase("outlet")){
                        merchantReviewResponse = null;
                        merchantReviewResponse = response.body().getData();
                        // merchant reviews loaded, now fetch item reviews
                        getReviews("item");
                    }else {
                        // On success the refresh spinner is cleared only here, when the second
                        // step of the chain completes.
                        if( mSwipeRefreshLayout != null){
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        itemReviewResponse = null;
                        itemReviewResponse = response.body().getData();
                        initTabOption();
                    }

                } else {
                    // On an error reply the chain stops, the spinner is cleared and the message is
                    // only logged, so the stored responses and the pager stay as they were.
                    RestError error = RestClient.parseError(retrofit, response);
                    String errMessage;
                    if (error != null && error.getMessage() != null) {
                        errMessage = error.getMessage().getGeneral();

                    } else {
                        errMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    Log.d("======Error ", errMessage);

                }
            }

            @Override
            public void onFailure(Throwable t) {

                // A transport failure also ends the chain; the throwable's message is shown in a
                // toast if the fragment still has a context.
                hideProcessing();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (getContext() != null) {
                    Toast.makeText(getContext(), t.getMessage()+"", Toast.LENGTH_LONG).show();
                }
              String errMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);


            }


        });

    }
}
