/*
 * Shows one tab's reviews in a RecyclerView and loads more pages as the user scrolls to the
 * bottom. newInstance packs a first page and a tab position into the arguments. onCreate stores
 * that page in merchantReviewList for position 0 or in itemReviewList otherwise, and onCreateView
 * hands that list to setAdapter. The scroll listener calls loadMore, which calls getReviews with
 * isLoad set, and the reply appends to the tab's list, advances the tab's offset and may set the
 * tab's no-more flag. loadingMore, the two api-call flags and the two no-more flags together
 * decide whether another load may start.
 */
package com.braritec.pos.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.social.ReviewResponse;
import com.braritec.pos.social.adapter.ReviewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ReviewListBodyFragment extends Fragment {

    /**
     * Argument key for the first page of reviews; "KEY_POSITION" holds the tab position.
     */
    private static final String ARG_PRODUCTS = "PRODS";
    RecyclerView rcvReview;
    ReviewAdapter adapter;
    /**
     * Only the list for this fragment's tab is set from the arguments; the other one stays null.
     */
    List<ReviewResponse.Data> merchantReviewList, itemReviewList;
    int tabPos = 0;
    private ProgressBar mProgressBar, prgLoadingMore;
    private TextView tvNoContent;
    /**
     * Last page number loaded for each tab. Page 1 is the page from the arguments, and a load-more
     * asks for offset + 1.
     */
    int merchantOffset = 1;
    int itemOffset = 1;
    /**
     * Set once a page returns fewer than 10 reviews, which stops load-more for that tab for good.
     */
    boolean noMoreMerchantReview = false;
    boolean noMoreItemReview = false;
    /**
     * Both are cleared right after any load-more starts, whichever tab loaded, and set again 3
     * seconds later by a Handler.
     */
    boolean merchantApiCall = true;
    boolean itemApiCall = true;
    /**
     * Set while a load-more request is waiting for its response.
     */
    boolean loadingMore = false;

    /**
     * The list is cast to ArrayList of Parcelable, so callers must pass an ArrayList whose
     * elements are Parcelable, or the cast fails.
     */
    public static ReviewListBodyFragment newInstance(List<ReviewResponse.Data> productResponseList, int position) {
        ReviewListBodyFragment fragment = new ReviewListBodyFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUCTS, (ArrayList<? extends Parcelable>) productResponseList);
        args.putInt("KEY_POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empties any lists already held by this instance before the arguments are read.
        if (merchantReviewList != null) {
            merchantReviewList.clear();
        }
        if (itemReviewList != null) {
            itemReviewList.clear();
        }
        if (getArguments() != null) {

            // Position 0 stores the list as merchant reviews and any other value as item reviews.
            // The log calls size(), so the list must be present in the arguments.
            tabPos = getArguments().getInt("KEY_POSITION");
            if (tabPos == 0) {
                merchantReviewList = getArguments().getParcelableArrayList(ARG_PRODUCTS);
                Log.d("onScrolled", "First Time page & MerchantList: " + merchantOffset + " - " + merchantReviewList.size());
            } else {
                itemReviewList = getArguments().getParcelableArrayList(ARG_PRODUCTS);
                Log.d("onScrolled", "First Time page & ItemList: " + itemOffset + " - " + itemReviewList.size());
            }
        }
    }

    public ReviewListBodyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container, false);
        rcvReview = view.findViewById(R.id.rcvReview);
        mProgressBar = view.findViewById(R.id.prgLoading);
        prgLoadingMore = view.findViewById(R.id.prgLoadingMore);
        tvNoContent = view.findViewById(R.id.tvNoContent);
        tvNoContent.setVisibility(View.GONE);


        // Passes the list that matches the tab, and the adapter is built with that same list.
        if (tabPos == 0) {
            setAdapter(merchantReviewList, 0);
        } else {
            setAdapter(itemReviewList, 1);
        }
        return view;
    }

    /**
     * The tabPos parameter shadows the field, and the scroll listener reads the parameter.
     */
    public void setAdapter(final List<ReviewResponse.Data> reviewList, final int tabPos) {

        adapter = new ReviewAdapter(getContext(), reviewList, tabPos);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setAutoMeasureEnabled(true);
        rcvReview.setLayoutManager(mLayoutManager);
        rcvReview.setAdapter(adapter);

        rcvReview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can start a load; upward scrolls can only hide the
                // load-more spinner.
                if (dy > 0) {

                    int numChildInView = rcvReview.getLayoutManager().getChildCount();
                    int totalCount = rcvReview.getLayoutManager().getItemCount();
                    int pastVisibleItems = ((LinearLayoutManager) rcvReview.getLayoutManager()).findFirstVisibleItemPosition();

                    // True when the last item is on screen. Example: with 10 items and 4 visible
                    // starting at position 6, 4 + 6 = 10 meets the total.
                    if (numChildInView + pastVisibleItems >= totalCount) {

                        Log.d("onScrolled", "show load more for Tab" + tabPos);
                        // A load starts only when none is pending, the current tab still has
                        // pages, and that tab's api-call flag is set.
                        if (!loadingMore && ((!noMoreMerchantReview && tabPos == 0 && merchantApiCall) || (!noMoreItemReview && tabPos == 1 && itemApiCall))) {


                            loadMore(tabPos);
                            // block further load-more calls for a short while
                            merchantApiCall = false;
                            itemApiCall = false;
                            // The offset only advances when a response arrives, so no new
                            // request is sent while one is still pending.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    merchantApiCall = true;
                                    itemApiCall = true;
                                }
                            }, 3000);
                        }

                    } else {
                        // Away from the bottom, the load-more spinner is hidden.
                        prgLoadingMore.setVisibility(View.GONE);
                    }

                } else {
                    // An upward scroll of at least the _5sdp dimension hides the spinner; smaller
                    // moves leave it showing.
                    if (Math.abs(dy) >= getResources().getDimension(R.dimen._5sdp)) {
                        prgLoadingMore.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the bottom spinner and marks a load as pending, then maps tab 0 to "outlet" and any
     * other tab to "item".
     */
    private void loadMore(int tabPos) {
        prgLoadingMore.setVisibility(View.VISIBLE);
        loadingMore = true;
        if (tabPos == 0) {
            Log.d("onScrolled", "merchantOffset: " + merchantOffset);
            getReviews("outlet", true);
        } else {
            getReviews("item", true);
            Log.d("onScrolled", "itemOffset: " + itemOffset);
        }
    }


    /**
     * With isLoad false the request asks for page 1. With isLoad true it asks for the tab's offset
     * plus one, so a merchantOffset of 1 asks for page 2.
     */
    public void getReviews(final String type, boolean isLoad) {

        mProgressBar.setVisibility(View.GONE);
        rcvReview.setVisibility(View.VISIBLE);

        int offset=1;
        if(isLoad){

            if(type.contentEquals("outlet")){
                offset=merchantOffset+1;
            }else {
                offset=itemOffset+1;
            }
        }



        RestClient.init(Constant.API_ROOT_BUSINESS);

        RestClient.INSTANCE.getRestService().getReviews(PosApplication.getToken(), Configuration.getSecretKey(),
                PosApplication.getOutletId(), type, offset).enqueue(new Callback<BaseResponse<ReviewResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<ReviewResponse>> response, Retrofit retrofit) {

                mProgressBar.setVisibility(View.GONE);
                prgLoadingMore.setVisibility(View.GONE);
                rcvReview.setVisibility(View.VISIBLE);
                // Clearing the pending flag on every reply, good or bad, lets the next scroll try
                // again.
                if (isLoad) {
                    loadingMore = false;
                }

                if (response != null && response.isSuccess() && response.body() != null) {
                    if (type.equalsIgnoreCase("outlet")) {

                        // New reviews are appended to the tab's list, then notifyAdapter redraws
                        // the RecyclerView.
                        List<ReviewResponse.Data> merchantList = response.body().getData().getReviews().getData();

                        Log.d("onScrolled", "Merchant list size before: " + merchantReviewList.size());
                        if (merchantList.size() > 0) {
                            merchantReviewList.addAll(merchantList);
                        }
                        Log.d("onScrolled", "Merchant list size after: " + merchantReviewList.size());
                        // a page with fewer than 10 entries is the last one
                        if (merchantList.size() < 10) {
                            noMoreMerchantReview = true;
                        }
                        notifyAdapter();

                        // The offset advances only for load-more replies, so a successful page 2
                        // makes the next request ask for page 3.
                        if (isLoad) {

                            merchantOffset += 1;
                        }
                    } else {

                        List<ReviewResponse.Data> itemList = response.body().getData().getReviews().getData();
                        Log.d("onScrolled", "Item list size before: " + itemReviewList.size());
                        if (itemList.size() > 0) {
                            itemReviewList.addAll(itemList);
                        }
                        Log.d("onScrolled", "Item list size after: " + itemReviewList.size());
                        // Same rule as for merchants: even an empty page counts, since 0 is below
                        // 10, and it ends paging for the item tab.
                        if (itemList.size() < 10) {
                            noMoreItemReview = true;
                        }
                        notifyAdapter();
                        if (isLoad) {
                            itemOffset += 1;
                        }

                    }

                } else {
                    // An error reply leaves the offset and no-more flags unchanged, so the next
                    // load asks for the same page again.
                    RestError error = RestClient.parseError(retrofit, response);
                    String errMessage;
                    if (error != null && error.getMessage() != null) {
                        errMessage = error.getMessage().getGeneral();

                    } else {
                        errMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    if (getContext() != null) {
                        Toast.makeText(getContext(), errMessage, Toast.LENGTH_LONG).show();
                    }

                    Log.d("======Error ", errMessage);

                }
            }

            @Override
            public void onFailure(Throwable t) {

                mProgressBar.setVisibility(View.GONE);
                prgLoadingMore.setVisibility(View.GONE);
                // A failed load also clears the pending flag, and because the offset is unchanged,
                // a later scroll requests the same page again.
                if (isLoad) {
                    loadingMore = false;
                }
                if (getContext() != null) {
                    Toast.makeText(getContext(), t.getMessage() + "", Toast.LENGTH_LONG).show();
                }
                String errMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);


            }


        });

    }

}
