/*
 * Shows the outlet's discount offers in a scrolling, paged list with a filter drawer (offer-type
 * checkboxes and a date range) and a sort dialog. initData loads the categories first, and their
 * success starts the page-1 discount load. Each page is merged into OfferAllDataList, and
 * setAdapter rebuilds offersTempList from it by applying the type and date filters and the chosen
 * sort order. Swiping a row deletes its offer and toggling its switch updates it on the server,
 * followed by a local rebuild or a fresh page-1 reload. Date-range results arrive as EventBus
 * events from ChooseDateFragment, so the fragment stays registered from onCreate to onDestroy.
 */
package com.braritec.pos.discount;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.ItemResponse;
import com.braritec.pos.discount.adapter.DiscountOfferListAdapter;
import com.braritec.pos.discount.dialog.DialogChoiceItems;
import com.braritec.pos.discount.dialog.DialogSortOptions;
import com.braritec.pos.discount.model.CategoriesResponse;
import com.braritec.pos.discount.model.Category;
import com.braritec.pos.discount.model.DiscountCreateResponse;
import com.braritec.pos.discount.model.DiscountDeleteRequest;
import com.braritec.pos.discount.model.DiscountDeleteResponse;
import com.braritec.pos.discount.model.DiscountListResponse;
import com.braritec.pos.discount.model.DiscountOffer;
import com.braritec.pos.discount.model.UpdateDiscountRequest;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.saledashboard.screen.ChooseDateFragment;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.signup.adapter.DateAdapter;
import com.braritec.pos.signup.model.DayInfo;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SwipeHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as its own click listener, adapter toggle listener and checkbox listener. The five filter
 * checkboxes share one onCheckedChanged handler, which tells them apart by comparing object
 * identity.
 */
public class DiscountOfferListFragment extends BaseFragment implements View.OnClickListener, DiscountOfferListAdapter.OnChangeCheckListener, CompoundButton.OnCheckedChangeListener {

    LinearLayout llSortBy;
    LinearLayout llFilters;
    LinearLayout llTopMenu;
    RecyclerView rvDiscontOfferList;
    DrawerLayout drawer_layout;
    RelativeLayout rlClose;
    RelativeLayout layoutAll;
    RelativeLayout layoutPaymentMethods;
    RelativeLayout layoutMinimumAmounts;
    RelativeLayout layoutOrderTimes;
    RelativeLayout layoutCategory;
    EditText edtStartDateFilter;
    RelativeLayout rlStartDateDrawer;
    EditText edtEndDateFilter;
    RelativeLayout rlEndDateDrawer;
    /**
     * Each checkbox sits in its own included row layout that reuses the id chk_category, so
     * initViews looks each one up inside its row rather than in the whole view.
     */
    CheckBox checkBoxAll;
    CheckBox checkBoxPaymentMethods;
    CheckBox checkBoxMinimumAmounts;
    CheckBox checkBoxOrderTimes;
    CheckBox checkBoxCategory;
    private ProgressBar prgLoadingMore;
    /**
     * Set only by events of type 3 in onMessageEvent.
     */
    String startDateTime, endDateTime;
    private List<DayInfo> listDayOfWeek = new ArrayList<>();
    DiscountOfferListAdapter adapter  ;
    /**
     * OfferAllDataList holds every offer loaded so far across pages, unfiltered. offersTempList is
     * the filtered and sorted view that setAdapter clears and refills in place. The swipe button
     * and onChange look offers up in offersTempList by row position.
     */
    List<DiscountOffer> OfferAllDataList=new ArrayList<>();
    List<DiscountOffer> offersTempList =new ArrayList<>();


    List<Category> categoryList = new ArrayList<>();
    List<ProductModel> itemList = new ArrayList<>();
    DialogChoiceItems dialogChoiceItems;
    DialogSortOptions dialogSortOptions;
    /**
     * 0 sorts by percentage, 1 (the default) by start time and 2 by end time. Any other value
     * leaves the filtered order unchanged.
     */
    int sortBy = 1;
    /**
     * Held in "yyyy-MM-dd HH:mm:ss" form, with the start padded to 00:00:00 and the end to
     * 23:59:59. While either value is null or empty, isEligibleToAdd applies no date filter.
     */
    String startDateFilter;
    String endDateFilter;
    /**
     * noMoreOffer becomes true once a page returns fewer than 10 offers, and a page-1 load resets
     * it. offerApiCall blocks further load-more requests for 3 seconds after each one.
     */
    boolean noMoreOffer=false,offerApiCall=true;
    /**
     * Number of the last page merged in. A load-more call requests pageOffset + 1 and, if that
     * page is non-empty, increments it. For example, after page 1 the next requests are for 2,
     * then 3.
     */
    int pageOffset=1;



    @Override
    protected int getLayoutId() {
        return R.layout.fr_discount_offer_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so that date results posted while the picker
        // is in front still reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMessageEvent(EventDateTimeResult result) {
        // Type 3 only stores and logs the raw start and end strings.
        if (result.getType() == 3) {
            startDateTime = result.getStartTime();
            endDateTime = result.getEndTime();
            AppUtils.printLog(startDateTime + " \n " + endDateTime);
            String dateS[] = startDateTime.split(" ");
            String dateE[] = endDateTime.split(" ");


        }else if(result.getType() == 4){
            // Keeps the text before the first space, which is the date, and widens it to cover
            // whole days. A start of "date 14:20" becomes "date 00:00:00" and an end becomes "date
            // 23:59:59".
            startDateFilter = result.getStartTime().split(" ")[0] + " 00:00:00";
            endDateFilter = result.getEndTime().split(" ")[0] + " 23:59:59";

            // The fields show only the dates. The list is not refiltered until the drawer is
            // closed with rlClose.
            edtStartDateFilter.setText(result.getStartTime().split(" ")[0]);
            edtEndDateFilter.setText(result.getEndTime().split(" ")[0]);


        }


    }



    @Override
    protected void initViews() {
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.discount));
        llFilters = findViewById(R.id.llFilters);
        llSortBy = findViewById(R.id.llSortBy);
        llTopMenu = findViewById(R.id.llTopMenu);
        rvDiscontOfferList = findViewById(R.id.rvDiscontOfferList);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        layoutAll = findViewById(R.id.layoutAll);
        // Same pattern for all five rows: the checkbox and, below, the tv_cat_name label are found
        // inside each row layout.
        checkBoxAll = layoutAll.findViewById(R.id.chk_category);
        layoutPaymentMethods = findViewById(R.id.layoutPaymentMethods);
        checkBoxPaymentMethods = layoutPaymentMethods.findViewById(R.id.chk_category);
        layoutMinimumAmounts = findViewById(R.id.layoutMinimumAmounts);
        checkBoxMinimumAmounts = layoutMinimumAmounts.findViewById(R.id.chk_category);
        layoutOrderTimes = findViewById(R.id.layoutOrderTimes);
        checkBoxOrderTimes = layoutOrderTimes.findViewById(R.id.chk_category);
        layoutCategory = findViewById(R.id.layoutCategory);
        checkBoxCategory = layoutCategory.findViewById(R.id.chk_category);
        rlStartDateDrawer = findViewById(R.id.rlStartDateDrawer);
        rlEndDateDrawer = findViewById(R.id.rlEndDateDrawer);
        prgLoadingMore = findViewById(R.id.prgLoadingMore);

        ((TextView) layoutAll.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.all));
        ((TextView) layoutPaymentMethods.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.payment_methods));
        ((TextView) layoutMinimumAmounts.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.minimumAmounts));
        ((TextView) layoutOrderTimes.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.orderTimes));
        ((TextView) layoutCategory.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.catAndItems));
        rlClose = findViewById(R.id.rlClose);

        edtStartDateFilter = findViewById(R.id.edtStartDateFilter);
        edtEndDateFilter = findViewById(R.id.edtEndDateFilter);
        // Makes the date fields take no keyboard input, so their text changes only through the
        // picker result in onMessageEvent.
        setEdtClickable(edtStartDateFilter);
        setEdtClickable(edtEndDateFilter);

        llFilters.setOnClickListener(this);
        llSortBy.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        layoutAll.setOnClickListener(this);

        rlStartDateDrawer.setOnClickListener(this);
        rlEndDateDrawer.setOnClickListener(this);

        // The boxes are checked before the listener is attached, so this initial state does not
        // run the cascade in onCheckedChanged.
        checkBoxAll.setChecked(true);
        checkBoxPaymentMethods.setChecked(true);
        checkBoxMinimumAmounts.setChecked(true);
        checkBoxOrderTimes.setChecked(true);
        checkBoxCategory.setChecked(true);

        checkBoxAll.setOnCheckedChangeListener(this);
        checkBoxPaymentMethods.setOnCheckedChangeListener(this);
        checkBoxMinimumAmounts.setOnCheckedChangeListener(this);
        checkBoxOrderTimes.setOnCheckedChangeListener(this);
        checkBoxCategory.setOnCheckedChangeListener(this);

    }


    @Override
    protected void initData() {
        // Only the categories request is started here. Its success callback starts the page-1
        // discount load, so categoryList is filled before the adapter is first built. If the
        // categories fail, no discounts are requested.
        getCategories();
        // Attaches swipe-to-delete to the recycler once per view creation.
        setViewForDelete();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSortBy:
                sortByDialog();
                break;
            case R.id.llFilters:
                openDrawerFilter();
                break;
            case R.id.rlClose:
                // Closing the drawer through rlClose is the one place where changed checkboxes and
                // dates are applied to the list.
                if (drawer_layout != null) drawer_layout.closeDrawers();
                applyFilters();
                break;
            case R.id.rlStartDateDrawer:
                showChooseDateForFilter(true);
                break;
            case R.id.rlEndDateDrawer:
                showChooseDateForFilter(false);
                break;
            case R.id.layoutAll:
                Toast.makeText(getActivity(),"hbh",Toast.LENGTH_LONG).show();
                break;
        }
    }


    /**
     * Clearing the key listener and movement method stops typing and cursor movement in the field.
     */
    private void setEdtClickable(EditText edtStartDateFilter) {
        edtStartDateFilter.setKeyListener(null);
        edtStartDateFilter.setMovementMethod(null);
    }


    /**
     * In landscape, 400 density-independent units are converted to pixels; for example, a density
     * of 2.0 gives 800 px. In portrait the view fills its parent.
     */
    protected int getViewWidth() {
        if (ScreenHelper.isLandscape(getContext())) {
            return (int) (400 * ScreenHelper.getDensity(getActivity()));
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    private void setLayoutManager(RecyclerView rvCalendar) {
        rvCalendar.setLayoutManager(new GridLayoutManager(getContext(), 7));
    }

    /**
     * Builds one unselected DayInfo for each very short day name from TimeFormatHelper, using the
     * index as its id.
     */
    private void setDefaultListDay() {

        listDayOfWeek = new ArrayList<>();
        for (int i = 0; i < TimeFormatHelper.getVeryShortDays().length; i++) {
            DayInfo dayInfo = new DayInfo(i, false);
            listDayOfWeek.add(dayInfo);
        }

    }

    /**
     * Each row gets one underlay button with an empty label and the given red colour. Its click
     * builds a delete request from the offer at that row's position.
     */
    private void setViewForDelete() {
        SwipeHelper swipeHelper = new SwipeHelper(getActivity(),rvDiscontOfferList) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<SwipeHelper.UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getActivity(),
                        "",
                        0,
                        Color.parseColor("#FF3C30"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                AppUtils.printLog("" + pos);

                                // pos is a position in the filtered list, so the offer is read
                                // from offersTempList rather than OfferAllDataList.
                                DiscountOffer discountOffer=offersTempList.get(pos);
                                DiscountDeleteRequest  discountDeleteRequest=new DiscountDeleteRequest();
                                discountDeleteRequest.setDiscount_setting_uuid(discountOffer.getDiscount_setting_uuid());
                                deleteDiscount(discountDeleteRequest,pos);
                            }
                        }
                ));
            }

        };
    }

    /**
     * Rebuilds the visible list from all loaded offers. It runs after every page load, delete,
     * filter application and confirmed sort choice.
     */
    private void setAdapter() {
        offersTempList.clear();
        int size=OfferAllDataList.size();
        for (int i=0;i<size;i++){
            DiscountOffer discountOffer=OfferAllDataList.get(i);

           // The date-range check is computed once per offer and required in every branch below.
           boolean checkAddOrNot=isEligibleToAdd(discountOffer);

            // With All checked, only the date range decides, so offers of any discount_type are
            // shown, including types not covered by the four boxes.
            if (checkBoxAll.isChecked()){

                 if(checkAddOrNot) {
                     offersTempList.add(discountOffer);
                 }

            }else {


                // Otherwise the offer's type must match a checked box, ignoring case: "payment",
                // "cart", "time" or "category". The contains check stops an offer from being added
                // twice.
                if (checkBoxPaymentMethods.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("payment")) {
                    if (!offersTempList.contains(discountOffer)) {
                       if(checkAddOrNot) {
                           offersTempList.add(discountOffer) ;
                       }
                    }
                }
                if (checkBoxMinimumAmounts.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("cart")) {
                    if (!offersTempList.contains(discountOffer)) {
                        if(checkAddOrNot) {
                            offersTempList.add(discountOffer);
                        }
                    }

                }
                if (checkBoxOrderTimes.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("time")) {
                    if (!offersTempList.contains(discountOffer)) {
                        if(checkAddOrNot) {
                            offersTempList.add(discountOffer);
                        }
                    }

                }
                if (checkBoxCategory.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("category")) {
                    if (!offersTempList.contains(discountOffer)) {
                        if(checkAddOrNot) {
                            offersTempList.add(discountOffer);
                        }
                    }
                }


            }
        }



        // Sorts ascending. Percentages are compared by subtraction, and times by parsing them with
        // stringToDate. A time that fails to parse becomes the current moment, so it sorts among
        // current times.
        Collections.sort(offersTempList, new Comparator<DiscountOffer>() {
            @Override
            public int compare(DiscountOffer obj1, DiscountOffer obj2) {
                if (obj1 == null || obj2 ==null){
                    return 0;
                }
                if (sortBy == 0){
                    return obj1.getPercentage() - obj2.getPercentage();
                }else if (sortBy == 1){
                    return stringToDate(obj1.getStart_time()).compareTo(stringToDate(obj2.getStart_time()));
                }else if (sortBy == 2){
                    return stringToDate(obj1.getEnd_time()).compareTo(stringToDate(obj2.getEnd_time()));
                }else {
                    return 0;
                }
            }
        });


        // The first call sets up the adapter, layout manager and divider. Later calls only notify
        // and return early, so the divider and the scroll listener below are added once.
        if (adapter == null) {
            adapter = new DiscountOfferListAdapter(getContext(),offersTempList,categoryList,this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvDiscontOfferList.setLayoutManager(layoutManager);
            rvDiscontOfferList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            rvDiscontOfferList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            return;
        }


        // Loads more when scrolling down with the last row visible. For example, with 10 rows, the
        // first visible at index 6 and 4 visible, 6 + 4 >= 10 triggers it.
        rvDiscontOfferList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {
                    int visibleItemCount = rvDiscontOfferList.getLayoutManager().getChildCount();
                    int totalItemCount = rvDiscontOfferList.getLayoutManager().getItemCount();
                    int firstVisibleItemPosition = ((LinearLayoutManager) rvDiscontOfferList.getLayoutManager()).findFirstVisibleItemPosition();
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        if (!noMoreOffer){
                            // The gate closes right after the request starts and reopens 3000 ms
                            // later on the current thread's looper, not when the response arrives.
                            // This stops rapid scroll events from sending the same page request
                            // several times.
                            if (offerApiCall) {
                                loadMore();
                                offerApiCall = false;

                                // allow the next page request after a short delay
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        offerApiCall = true;
                                    }
                                }, 3000);
                            }
                        }

                    } else {
                        // Not yet at the end, so the load-more spinner is hidden.
                        prgLoadingMore.setVisibility(View.GONE);
                    }
                } else if (Math.abs(dy) >= getResources().getDimension(R.dimen._5sdp)) {
                    prgLoadingMore.setVisibility(View.GONE);
                }
            }

        });



    }


    /**
     * isFrom picks which tab opens first. Date type 4 makes the result land in the type-4 branch
     * of onMessageEvent, and the current filter bounds prefill the picker. In landscape the picker
     * is shown as a dialog; otherwise it is added to the activity.
     */
    private void showChooseDateForFilter(boolean isFrom) {
        ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
        chooseDateFragment.setDateType(4);
        chooseDateFragment.setHideTimePicker(true);
        chooseDateFragment.setTimePickerIn24H(true);
        chooseDateFragment.setActiveTabIsFromDate(isFrom);
        chooseDateFragment.setDateSelectionMode(1);
        if (startDateFilter != null)
            chooseDateFragment.setStartDate (startDateFilter);
        if (endDateFilter != null)
            chooseDateFragment.setEndDate(endDateFilter);
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper dialogSaleDashboardFilter = DialogFragmentHelper.newInstance(chooseDateFragment);
            dialogSaleDashboardFilter.show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(chooseDateFragment, null, true);
        }
    }

    /**
     * Each request first calls RestClient.init with the API root it needs: the catalog root here
     * and the business root for discount calls.
     */
    public void getCategories() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_CATALOG);
        Call<CategoriesResponse> call = RestClient.INSTANCE.getRestService().getCategories(PosApplication.getToken(),
                PosApplication.getOutletId());
        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Response<CategoriesResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    // add first in category list
                    Category category = new Category();
                    category.setName(getString(R.string.all));

                    categoryList.clear();
                    categoryList.add(category);
                    categoryList.addAll(response.body().getCategoryList());
                    // Starts a fresh page-1 discount load now that the categories are in place.
                    getDiscountList(false);
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(message);
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                // Shows the throwable's message as a toast, and no discount load follows.
                Toast.makeText(getContext(),""+t.getMessage(),Toast.LENGTH_LONG).show();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });

    }


    private void loadMore() {
        getDiscountList(true);
    }


    /**
     * A fresh load asks for page 1, while a pagination call asks for pageOffset + 1. Both show the
     * load-more spinner until a response or failure arrives.
     */
    public void getDiscountList(boolean ispaginationCall) {
        int pageNo=1;
        if (ispaginationCall){
            pageNo=1+pageOffset;
        }

        Log.d("onScrolled", "Page : pageOffset: "+pageNo +" : "+pageOffset);
        prgLoadingMore.setVisibility(View.VISIBLE);
        RestClient.init(Constant.API_ROOT_BUSINESS);
        Call<DiscountListResponse> call = RestClient.INSTANCE.getRestService().getDiscontList(PosApplication.getToken(),
                PosApplication.getOutletId(),pageNo);
        call.enqueue(new Callback<DiscountListResponse>() {
            @Override
            public void onResponse(Response<DiscountListResponse> response, Retrofit retrofit) {
                prgLoadingMore.setVisibility(View.GONE);
                if (response != null && response.isSuccess() && response.body() != null) {
                    // This local list holds only the page just received and shadows the field of
                    // the same name. The field is rebuilt afterwards by setAdapter.
                    List<DiscountOffer> offersTempList =new ArrayList<>();
                    offersTempList = response.body().getResult().getOfferList();

                    Log.d("onScrolled", " Data Size: "+offersTempList.size());
                    // A page with fewer than 10 offers is taken as the last one, which assumes the
                    // server sends 10 per page. A page-1 load sets noMoreOffer back to false.
                    if (!ispaginationCall){
                        pageOffset = 1;
                        noMoreOffer = false;
                    }
                    if (offersTempList.size() < 10){
                        noMoreOffer = true;
                    }

                    // An empty page leaves the loaded offers and pageOffset unchanged. A non-empty
                    // fresh load replaces everything, and a non-empty paginated load appends and
                    // advances pageOffset.
                    if (offersTempList.size() >0){
                        if (ispaginationCall){
                            pageOffset++;
                        }else {
                            OfferAllDataList.clear();
                        }

                        OfferAllDataList.addAll(offersTempList);
                    }

                    // Runs for empty pages as well, so the current filters and sort are reapplied.
                    setAdapter();

                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(message);
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                prgLoadingMore.setVisibility(View.GONE);
                Toast.makeText(getContext(),""+t.getMessage(),Toast.LENGTH_LONG).show();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });

    }

    /**
     * Sends only the offer's uuid to the business API. On success it removes the first offer with
     * that uuid from OfferAllDataList and rebuilds the view without refetching.
     */
    public void deleteDiscount(DiscountDeleteRequest discountDeleteRequest, int pos) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        Call<DiscountDeleteResponse> call = RestClient.INSTANCE.getRestService().deleteDiscount(PosApplication.getToken(),
                PosApplication.getOutletId(),discountDeleteRequest.getDiscount_setting_uuid());
        call.enqueue(new Callback<DiscountDeleteResponse>() {
            @Override
            public void onResponse(Response<DiscountDeleteResponse> response, Retrofit retrofit) {

                hideProcessing();

                if (response != null && response.isSuccess() && response.body() != null) {

                    // pos refers to the filtered list, so remove the deleted offer by its uuid
                    for (int i = 0; i < OfferAllDataList.size(); i++) {
                        if (TextUtils.equals(OfferAllDataList.get(i).getDiscount_setting_uuid(),
                                discountDeleteRequest.getDiscount_setting_uuid())) {
                            OfferAllDataList.remove(i);
                            break;
                        }
                    }
                    setAdapter();

                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(message);
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {

                hideProcessing();

                // Any transport failure shows the generic connection error.
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);

            }
        });

    }





    /**
     * Sends the new active flag. On success it shows the discountUpdated text through showError
     * and reloads from page 1, which resets pageOffset and noMoreOffer and replaces the loaded
     * offers if the page is non-empty.
     */
    public void updateDiscount(UpdateDiscountRequest updateDiscountRequest,int pos,boolean isActive) {

        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        Call<DiscountCreateResponse> call = RestClient.INSTANCE.getRestService().updateDiscont(PosApplication.getToken(),
                PosApplication.getOutletId(),updateDiscountRequest);
        call.enqueue(new Callback<DiscountCreateResponse>() {
            @Override
            public void onResponse(Response<DiscountCreateResponse> response, Retrofit retrofit) {

                hideProcessing();

                if (response != null && response.isSuccess() && response.body() != null) {

                    showError( getString(R.string.discountUpdated));
                    getDiscountList(false);

                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                    showError(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {

                hideProcessing();
                Toast.makeText(getContext(),""+t.getMessage(),Toast.LENGTH_LONG).show();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });

        // Runs right after the request is queued, before any response, and redraws the rows from
        // the current data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChange(int position,boolean isActive) {

        // The position comes from the adapter and indexes the filtered list.
        DiscountOffer discountOffer=offersTempList.get(position);

        UpdateDiscountRequest updateDiscountRequest=new UpdateDiscountRequest();
        updateDiscountRequest.setDiscount_setting_uuid(discountOffer.getDiscount_setting_uuid());
        // The active state is sent as 1 or 0, along with the saved language code.
        updateDiscountRequest.setIs_active((isActive) ? 1 :0);
        updateDiscountRequest.setLang(LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()));
        updateDiscount(updateDiscountRequest,position,isActive);
    }

    /**
     * Returns an InputFilter that keeps only letters, digits, spaces, underscores and hyphens. It
     * returns null when every typed character is allowed, which keeps the input unchanged;
     * otherwise it returns just the allowed characters. For example, "ab#c" becomes "abc".
     */
    public static   InputFilter getEditTextFilter() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                StringBuilder stringBuilder = new StringBuilder(end - start);
                boolean keepOriginal = true;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        stringBuilder.append(c);
                    else
                        keepOriginal = false;
                }
                if (keepOriginal)
                    return null;
                else {
                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(stringBuilder);
                        // When the source carries spans, they are copied onto the filtered text so
                        // it stays a Spanned.
                        TextUtils.copySpansFrom((Spanned) source, start, stringBuilder.length(), null, sp, 0);
                        return sp;
                    } else {
                        return stringBuilder;
                    }
                }
            }

            private boolean isCharAllowed(char c) {
                // The pattern is compiled for each character and matched against that single
                // character as a string.
                Pattern ps= Pattern.compile("^[a-zA-Z 0-9 _ -]+$");
                Matcher ms= ps.matcher(String.valueOf(c));
                return ms.matches();

            }


        };
    }



    /**
     * Turns a Date into the calendar date in the device's default zone, dropping the time of day.
     */
    public LocalDate convertToLocalDateTimeViaInstant(Date dateToConvert) {
        return dateToConvert.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }
    /**
     * Hides the keyboard, closes the screen and returns true to report the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        onHideKeyboard();
        closeScreen();
        return true;
    }


    /**
     * With isAllIncluded true, no category uuids are sent. Otherwise only categories marked by
     * isChoice are sent. On success itemList becomes "All" followed by the returned items, and an
     * open dialogChoiceItems is told to refresh.
     */
    void getItems(boolean isAllIncluded) {
        List<Category> categories = new ArrayList<>();
        if (!isAllIncluded) {
            for (Category category : categoryList) {
                if (category.isChoice())
                    categories.add(category);
            }
        }
        // The categories were already filtered by isChoice, so the array size matches and i fills
        // every slot.
        String[] categoriesArray = new String[categories.size()];
        int i  = 0;
        for (Category cat : categories) {
            if (cat.isChoice()) {
                categoriesArray[i] = cat.getCategory_uuid();
                i++;
            }
        }
        RestClient.init(Constant.API_ROOT_CATALOG);
        Call<ItemResponse> callItem = RestClient.INSTANCE.getRestService().getAllListItem(
                PosApplication.getAuthorization(),
                PosApplication.getOutletId(),
                categoriesArray
        );
        callItem.enqueue(new Callback<ItemResponse>() {
            @Override
            public void onResponse(Response<ItemResponse> response, Retrofit retrofit) {
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    // add first in item list
                    ProductModel category = new ProductModel();
                    category.setName(getString(R.string.all));
                    itemList.clear();
                    itemList.add(category);
                    itemList.addAll(response.body().getData());
                    if (dialogChoiceItems != null) {
                        dialogChoiceItems.notifyAdapter();
                    }
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(message);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    private void openDrawerFilter() {
        if (drawer_layout != null) drawer_layout.openDrawer(Gravity.END);
    }

    private void applyFilters() {
        setAdapter();
    }

    private void sortByDialog() {
        // The dialog receives itemList and the current sortBy. Each choice updates sortBy
        // immediately; OK dismisses the dialog and re-sorts now, while Cancel only dismisses it.
        dialogSortOptions = new DialogSortOptions(getActivity(), itemList, sortBy, new DialogSortOptions.OnChoiceListener() {
            @Override
            public void onChoice(int pos, int sortChoice) {
                sortBy = sortChoice;
            }

            @Override
            public void clickOk() {
                dialogSortOptions.dismiss();
                setAdapter();
            }

            @Override
            public void clickCancel() {
                dialogSortOptions.dismiss();
            }
        });
        dialogSortOptions.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // All five listeners are detached while this handler changes other boxes, so those
        // setChecked calls do not re-enter it. They are reattached at the end.
        checkBoxAll.setOnCheckedChangeListener(null);
        checkBoxPaymentMethods.setOnCheckedChangeListener(null);
        checkBoxMinimumAmounts.setOnCheckedChangeListener(null);
        checkBoxOrderTimes.setOnCheckedChangeListener(null);
        checkBoxCategory.setOnCheckedChangeListener(null);
        // Checking or unchecking All sets the four type boxes to match. Checking a type box
        // recomputes All, and unchecking one clears All.
        if (compoundButton == checkBoxAll) {
            if (b) {
                checkBoxPaymentMethods.setChecked(true);
                checkBoxMinimumAmounts.setChecked(true);
                checkBoxOrderTimes.setChecked(true);
                checkBoxCategory.setChecked(true);
            } else {
                checkBoxPaymentMethods.setChecked(false);
                checkBoxMinimumAmounts.setChecked(false);
                checkBoxOrderTimes.setChecked(false);
                checkBoxCategory.setChecked(false);
            }
        } else if (compoundButton == checkBoxPaymentMethods) {
            if (b) {
                setCheckBoxStatus();
            } else {
                if (checkBoxAll.isChecked()) checkBoxAll.setChecked(false);
            }
        } else if (compoundButton == checkBoxMinimumAmounts) {
            if (b) {
                setCheckBoxStatus();
            } else {
                if (checkBoxAll.isChecked()) checkBoxAll.setChecked(false);
            }
        } else if (compoundButton == checkBoxOrderTimes) {
            if (b) {
                setCheckBoxStatus();
            } else {
                if (checkBoxAll.isChecked()) checkBoxAll.setChecked(false);
            }
        } else if (compoundButton == checkBoxCategory) {
            if (b) {
                setCheckBoxStatus();
            } else {
                if (checkBoxAll.isChecked()) checkBoxAll.setChecked(false);
            }
        }
        checkBoxAll.setOnCheckedChangeListener(this);
        checkBoxPaymentMethods.setOnCheckedChangeListener(this);
        checkBoxMinimumAmounts.setOnCheckedChangeListener(this);
        checkBoxOrderTimes.setOnCheckedChangeListener(this);
        checkBoxCategory.setOnCheckedChangeListener(this);
    }

    /**
     * All ends up checked exactly when all four type boxes are checked.
     */
    void setCheckBoxStatus() {
        if (checkBoxPaymentMethods.isChecked() && checkBoxMinimumAmounts.isChecked() && checkBoxOrderTimes.isChecked() && checkBoxCategory.isChecked()) {
            checkBoxAll.setChecked(true);
        } else {
            checkBoxAll.setChecked(false);
        }
    }

    private DateAdapter.OnClickItemDayListener clickItemDayListener = new DateAdapter.OnClickItemDayListener() {
        @Override
        public void onClick(int position) {

        }
    };


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default zone with a new formatter on each call. On a
     * parse failure or null input it returns the current time instead. Both the comparator and the
     * date filter therefore treat bad values as the current moment.
     */
    Date stringToDate(String aDate)
    {
        Date aAsDate = new Date();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            aAsDate=simpledateformat.parse(aDate);
            System.out.println(aAsDate);
        }
        catch(ParseException pe)
        {
            pe.printStackTrace();
        }
        catch(NullPointerException npe)
        {
            npe.printStackTrace();
        }
        return aAsDate;
    }

    /**
     * With both bounds set and non-empty, an offer passes only if it lies wholly inside the range:
     * start at or after the filter start and end at or before the filter end. For example, for a
     * range of day D 00:00:00 to D+2 23:59:59, an offer ending on D+3 fails. Without bounds every
     * offer passes.
     */
    private boolean isEligibleToAdd(DiscountOffer discountOffer) {


        if (startDateFilter !=null && endDateFilter !=null &&
                !startDateFilter.isEmpty()  && !endDateFilter.isEmpty()){

            boolean isStartAfter = (stringToDate(discountOffer.getStart_time()).equals(stringToDate(startDateFilter))||stringToDate(discountOffer.getStart_time()).after(stringToDate(startDateFilter))),
                    isEndBefore = (stringToDate(discountOffer.getEnd_time()).equals(stringToDate(endDateFilter)) ||stringToDate(discountOffer.getEnd_time()).before(stringToDate(endDateFilter)));
            if (isStartAfter && isEndBefore){

              return true;
            }

            return false;
        }

        return true;

    }

}
