/*
 * Lets staff create discount rules for the current outlet and view, filter, sort, toggle and
 * delete the existing ones. initViews binds the widgets and input filters. initData wires the type
 * spinner, then getCategories runs; on success it chains getDiscountList, which stores the server
 * list and calls setAdapter to filter, sort and display it. Date and time choices come back
 * asynchronously as EventBus events from ChooseDateFragment: type 3 fills the create form and type
 * 4 fills the filter drawer. On submit, validate builds discountRequest from the form for the
 * current discountType, and createDiscount posts it; every successful create, delete or update
 * reloads the list.
 */
package com.braritec.pos.discount;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.ItemResponse;
import com.braritec.pos.discount.adapter.CustomAdapter;
import com.braritec.pos.discount.adapter.DiscountOfferListAdapter;
import com.braritec.pos.discount.dialog.DialogChoiceCaltegory;
import com.braritec.pos.discount.dialog.DialogChoiceItems;
import com.braritec.pos.discount.dialog.DialogSortOptions;
import com.braritec.pos.discount.model.CategoriesResponse;
import com.braritec.pos.discount.model.Category;
import com.braritec.pos.discount.model.CreateDiscountRequest;
import com.braritec.pos.discount.model.DiscountCreateResponse;
import com.braritec.pos.discount.model.DiscountDeleteRequest;
import com.braritec.pos.discount.model.DiscountDeleteResponse;
import com.braritec.pos.discount.model.DiscountListResponse;
import com.braritec.pos.discount.model.DiscountOffer;
import com.braritec.pos.discount.model.UpdateDiscountRequest;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.network.api.Message;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.saledashboard.screen.ChooseDateFragment;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.signup.adapter.DateAdapter;
import com.braritec.pos.signup.addhour.HoursDialog;
import com.braritec.pos.signup.model.DayInfo;
import com.braritec.pos.signup.model.DayOpenCloseInfo;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.RemoveZeroTextWatcher;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SwipeHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.io.IOException;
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

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as three listeners at once. Every form row and button is routed to onClick by view id.
 * DiscountOfferListAdapter reports each row's active switch through onChange. The five filter
 * checkboxes in the drawer report through onCheckedChanged.
 */
public class DiscountFragment extends BaseFragment implements View.OnClickListener, DiscountOfferListAdapter.OnChangeCheckListener, CompoundButton.OnCheckedChangeListener {

    Button btnSbmit;
    RecyclerView rvDiscontOfferList;
    TextView tvSeeAll, tvMaxPercentage;
    Spinner spDiscountType, spCOD, spCodType, spVTCtype, spVNPTType, spMomoType, spZaloType;
    ImageView ivNoExpiryDate;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    DrawerLayout drawer_layout;
    RelativeLayout layoutAll, layoutPaymentMethods, layoutMinimumAmounts, layoutOrderTimes, layoutCategory, rlClose;
    CheckBox checkBoxAll, checkBoxPaymentMethods, checkBoxMinimumAmounts, checkBoxOrderTimes, checkBoxCategory;
    /**
     * Each of these holds "percent" or "amount" as set by its spinner's listener, and stays null
     * until that spinner reports a selection. validate copies them into the value_type of the
     * matching payment entry.
     */
    String codType, vtcType, vnptType, momoType, zaloType;
    LinearLayout llFilters, llSortBy, llTopMenu, llCategoriesList, llPaymentType, llOrdersTimes, llOrderTimes, llEndDateTime;
    EditText edtStartTime, edtEndDate, edtEndTime, edtStartDate, edtPromotionCode, edtPercentage, edtCat,
            edtItems, edtMinimumCartAmount, edtStartDateFilter, edtEndDateFilter, edtMaxPercentage, edtMomo, edtZalo, edtVNPT, edtVTC, edtCOD;

    RelativeLayout rlStartTime, rlEndTime, rlEndDate, rlStartDate, rlItemList, rlAtTimeOfTransaction, rlMaxPercentage,
            rlMinimumCartAmount, rlNoEndDate, rlCat, rlEndDateDrawer, rlStartDateDrawer;
    RecyclerView rcvOrderTimesDayItem;

    /**
     * startDateTime and endDateTime are the raw "date time" strings from a type 3 event and are
     * sent as start_time and end_time. startDateFilter and endDateFilter are whole-day bounds
     * built from a type 4 event; while either is null or empty, no date filtering happens.
     */
    String startDateFilter, endDateFilter, startDateTime, endDateTime;

    /**
     * Seven DayInfo cells for the weekday grid, index 0 to 6 running Monday to Sunday (see the
     * mapping in dayOfWeek). setDefaultListDay replaces the list each time the "time" type is
     * selected, so earlier day choices are dropped.
     */
    private List<DayInfo> listDayOfWeek = new ArrayList<>();
    DateAdapter dayOfWeekAdapter;
    DiscountOfferListAdapter adapter;
    /**
     * OfferAllDataList is the full server list and is reassigned on each reload. offersTempList is
     * the filtered and sorted subset on screen. The adapter holds that same list object, so it is
     * only cleared and refilled, and swipe and toggle positions index into it.
     */
    List<DiscountOffer> OfferAllDataList = new ArrayList<>();
    List<DiscountOffer> offersTempList = new ArrayList<>();
    /**
     * Both lists begin with a synthetic "All" entry at index 0, added when the data is loaded.
     * Selection code treats index 0 as the select-all switch, and any code that collects uuids
     * skips it.
     */
    List<Category> categoryList = new ArrayList<>();
    List<ProductModel> itemList = new ArrayList<>();
    /**
     * While false, initViews hides llTopMenu and setAdapter considers only the first two offers of
     * OfferAllDataList.
     */
    boolean isShowAll = false;
    /**
     * Empty until the type spinner reaches positions 1 to 5, which set "payment", "cart", "time",
     * "category" or "item". Position 0 leaves the previous value in place. validate and dayOfWeek
     * both branch on this string.
     */
    String discountType = "";
    /**
     * True means "no end date". In that mode the end date and time row is hidden, validate leaves
     * end_time unset and sends expiry_date 1, and dayOfWeek enables all seven weekdays.
     */
    boolean isExpiryDateActive = false;
    DialogChoiceCaltegory dialogChoiceCaltegory;
    DialogChoiceItems dialogChoiceItems;
    DialogSortOptions dialogSortOptions;
    /**
     * Rebuilt by every call to validate, even a call that ends in failure. It is passed to
     * createDiscount only when validate returns true.
     */
    CreateDiscountRequest discountRequest;
    /**
     * Comparator key used by setAdapter: 0 sorts by percentage, 1 by start time and 2 by end time.
     * The default is 1. The sort dialog changes it through onChoice.
     */
    int sortBy = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy. This keeps the fragment receiving
        // EventDateTimeResult while ChooseDateFragment sits on top of it in portrait mode.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EventDateTimeResult event) {
        // Type 3 is the type set by showChooseDate and type 4 by showChooseDateForFilter. The
        // start and end strings are expected as "yyyy-MM-dd HH:mm:ss" with a single space; a
        // string with no space makes index 1 fail.
        if (event.getType() == 3) {
            startDateTime = event.getStartTime();
            endDateTime = event.getEndTime();

            AppUtils.printLog(startDateTime + " \n " + endDateTime);

            // The date part goes to the date field. The time is cut to its first five characters,
            // so "09:30:00" is shown as "09:30".
            String[] startTim = startDateTime.split(" ");
            String[] endTim = endDateTime.split(" ");
            edtStartDate.setText(startTim[0]);
            edtStartTime.setText(startTim[1].substring(0, 5));

            edtEndDate.setText(endTim[0]);
            edtEndTime.setText(endTim[1].substring(0, 5));
            // The weekday cells depend on the date range, so they are recomputed as soon as a new
            // range arrives.
            dayOfWeek();
        } else if (event.getType() == 4) {
            // Only the date part is kept, and the range is widened to whole days: the start
            // becomes 00:00:00 and the end 23:59:59. isEligibleToAdd therefore keeps offers that
            // fall anywhere on either boundary day.
            startDateFilter = event.getStartTime().split(" ")[0] + " 00:00:00";
            endDateFilter = event.getEndTime().split(" ")[0] + " 23:59:59";
            edtStartDateFilter.setText(event.getStartTime().split(" ")[0]);
            edtEndDateFilter.setText(event.getEndTime().split(" ")[0]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_discount;
    }

    @Override
    protected void initViews() {
        // Binds all widgets, makes the picker-backed fields read-only, attaches click and check
        // listeners, and installs input filters. It must finish before initData, which uses these
        // fields.
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.discount));
        edtPromotionCode = findViewById(R.id.edtPromotionCode);
        edtPercentage = findViewById(R.id.edtPercentage);
        edtCat = findViewById(R.id.edtCat);
        edtItems = findViewById(R.id.edtItems);
        edtStartTime = findViewById(R.id.edtStartTime);
        edtEndTime = findViewById(R.id.edtEndTime);
        edtStartDate = findViewById(R.id.edtStartDate);
        edtEndDate = findViewById(R.id.edtEndDate);
        edtMaxPercentage = findViewById(R.id.edtMaxPercentage);
        edtCOD = findViewById(R.id.edtCOD);
        edtVTC = findViewById(R.id.edtVTC);
        edtVNPT = findViewById(R.id.edtVNPT);
        edtMomo = findViewById(R.id.edtMomo);
        edtZalo = findViewById(R.id.edtZalo);
        edtMinimumCartAmount = findViewById(R.id.edtMinimumCartAmount);

        rlCat = findViewById(R.id.rlCat);
        rlStartTime = findViewById(R.id.rlStartTime);
        rlStartDate = findViewById(R.id.rlStartDate);
        rlEndTime = findViewById(R.id.rlEndTime);
        rlEndDate = findViewById(R.id.rlEndDate);
        rlAtTimeOfTransaction = findViewById(R.id.rlAtTimeOfTransaction);
        rlMaxPercentage = findViewById(R.id.rlMaxPercentage);
        rlMinimumCartAmount = findViewById(R.id.rlMinimumCartAmount);
        rlNoEndDate = findViewById(R.id.rlNoEndDate);
        rlItemList = findViewById(R.id.rlItemList);

        rcvOrderTimesDayItem = findViewById(R.id.rcvOrderTimesDayItem);
        llEndDateTime = findViewById(R.id.llEndDateTime);
        llOrdersTimes = findViewById(R.id.llOrdersTimes);
        llOrderTimes = findViewById(R.id.llOrderTimes);
        llCategoriesList = findViewById(R.id.llCategoriesList);
        llPaymentType = findViewById(R.id.llPaymentType);
        llFilters = findViewById(R.id.llFilters);
        llSortBy = findViewById(R.id.llSortBy);
        llTopMenu = findViewById(R.id.llTopMenu);

        btnSbmit = findViewById(R.id.btnSbmit);
        rvDiscontOfferList = findViewById(R.id.rvDiscontOfferList);
        tvSeeAll = findViewById(R.id.tvSeeAll);
        tvMaxPercentage = findViewById(R.id.tvMaxPercentage);
        spDiscountType = findViewById(R.id.spDiscountType);
        spCOD = findViewById(R.id.spCOD);
        spCodType = findViewById(R.id.spCodType);
        spVTCtype = findViewById(R.id.spVTCtype);
        spVNPTType = findViewById(R.id.spVNPTType);
        spMomoType = findViewById(R.id.spMomoType);
        spZaloType = findViewById(R.id.spZaloType);
        ivNoExpiryDate = findViewById(R.id.ivNoExpiryDate);

        drawer_layout = findViewById(R.id.drawer_layout);
        layoutAll = findViewById(R.id.layoutAll);
        // Each filter row includes the same layout, with ids chk_category and tv_cat_name. The
        // lookup is therefore scoped to each row; a fragment-wide findViewById would return only
        // the first match.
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

        // With the COD type spinner disabled, codType can only hold the value its listener sets
        // for the spinner's initial selection.
        findViewById(R.id.spCodType).setEnabled(false);

        ((TextView) layoutAll.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.all));
        ((TextView) layoutPaymentMethods.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.payment_methods));
        ((TextView) layoutMinimumAmounts.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.minimumAmounts));
        ((TextView) layoutOrderTimes.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.orderTimes));
        ((TextView) layoutCategory.findViewById(R.id.tv_cat_name)).setText(getContext().getResources().getString(R.string.catAndItems));

        rlClose = findViewById(R.id.rlClose);

        // Starts the category and item summaries empty; the choice dialogs' OK handlers fill them
        // later.
        edtCat.setText("");
        edtItems.setText("");

        edtStartDateFilter = findViewById(R.id.edtStartDateFilter);
        edtEndDateFilter = findViewById(R.id.edtEndDateFilter);

        // These fields only display values. Clicks reach the surrounding RelativeLayout rows,
        // which open the date picker or the choice dialogs.
        setEdtClickable(edtStartDateFilter);
        setEdtClickable(edtEndDateFilter);
        setEdtClickable(edtCat);
        setEdtClickable(edtItems);
        setEdtClickable(edtStartTime);
        setEdtClickable(edtEndTime);
        setEdtClickable(edtStartDate);
        setEdtClickable(edtEndDate);

        // Every one of these rows is handled by the id switch in onClick.
        rlCat.setOnClickListener(this);
        rlItemList.setOnClickListener(this);
        rlStartTime.setOnClickListener(this::onClick);
        rlStartDate.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        rlEndDate.setOnClickListener(this);
        btnSbmit.setOnClickListener(this);
        tvSeeAll.setOnClickListener(this);
        llFilters.setOnClickListener(this);
        llSortBy.setOnClickListener(this);

        rlNoEndDate.setOnClickListener(this);
        rlClose.setOnClickListener(this::onClick);
        layoutAll.setOnClickListener(this::onClick);
        rlStartDateDrawer.setOnClickListener(this);
        rlEndDateDrawer.setOnClickListener(this);

        // Filters run in array order. First disallowed characters are dropped (see
        // getEditTextFilter), then the text is upper-cased, then it is capped at 30 characters.
        edtPromotionCode.setFilters(new InputFilter[]{getEditTextFilter(), new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        // Each percentage-style field gets an InputFilterMinMax with bounds "0" and "100".
        // validate still rejects percent values above 100 on its own.
        edtCOD.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        edtVTC.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        edtVNPT.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        edtMomo.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        edtZalo.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        edtMaxPercentage.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        edtPercentage.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});

        // Because isShowAll starts false, the top menu starts hidden.
        llTopMenu.setVisibility(isShowAll ? View.VISIBLE : View.GONE);
        // All filter checkboxes start checked, so the first list shows every type. They are set
        // before the listeners are attached, so onCheckedChanged does not run during setup.
        checkBoxAll.setChecked(true);
        checkBoxPaymentMethods.setChecked(true);
        checkBoxMinimumAmounts.setChecked(true);
        checkBoxOrderTimes.setChecked(true);
        checkBoxCategory.setChecked(true);

        checkBoxAll.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxPaymentMethods.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxMinimumAmounts.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxOrderTimes.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxCategory.setOnCheckedChangeListener(this::onCheckedChanged);

        // Each percentage field gets its own watcher, built with a reference to that field.
        edtCOD.addTextChangedListener(new RemoveZeroTextWatcher(edtCOD));
        edtVTC.addTextChangedListener(new RemoveZeroTextWatcher(edtVTC));
        edtVNPT.addTextChangedListener(new RemoveZeroTextWatcher(edtVNPT));
        edtMomo.addTextChangedListener(new RemoveZeroTextWatcher(edtMomo));
        edtZalo.addTextChangedListener(new RemoveZeroTextWatcher(edtZalo));
        edtMaxPercentage.addTextChangedListener(new RemoveZeroTextWatcher(edtMaxPercentage));
        edtPercentage.addTextChangedListener(new RemoveZeroTextWatcher(edtPercentage));
    }

    @Override
    protected void initData() {
        // The order matters. The spinner is set first, then the category request (which chains the
        // discount list), then the swipe-delete helper. AddUiDynamically then adds order-time row
        // 0, which validate and the rlOrderTimesTo case expect to exist.
        setDiscontTypeSpinner();
        getCategories();
        setViewForDelete();
        AddUiDynamically();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSbmit:
                // validate builds discountRequest as a side effect. The request is sent only when
                // every check passes.
                if (validate()) {
                    createDiscount(discountRequest);
                }
                break;

            case R.id.tvSeeAll:
                ((BaseActivity) getActivity()).replaceFragment(new DiscountOfferListFragment(), null, true);
                break;

            // Filters take effect only when the drawer is closed with this button. setAdapter
            // re-reads the checkboxes and the date bounds.
            case R.id.rlClose:
                if (drawer_layout != null) {
                    drawer_layout.closeDrawers();
                }
                applyFilters();
                break;

            case R.id.llFilters:
                openDrawerFilter();
                break;

            case R.id.rlOrderTimesFrom:
                goToEditHours(0);
                break;
            case R.id.rlOrderTimesTo:
                // Both order-time cases open the hours dialog for row 0.
                View view1 = llOrderTimes.getChildAt(0);
                goToEditHours(0);
                break;
            case R.id.llSortBy:
                sortByDialog();
                break;

            // Start time and start date open the same picker on its "from" tab, and the end rows
            // open it on the "to" tab. Either way, the picker returns both values together in one
            // type 3 event.
            case R.id.rlStartTime:
                showChooseDate(true);
                break;

            case R.id.rlStartDate:
                showChooseDate(true);
                break;

            case R.id.rlEndDate:
                showChooseDate(false);
                break;

            case R.id.rlStartDateDrawer:
                showChooseDateForFilter(true);
                break;

            case R.id.rlEndDateDrawer:
                showChooseDateForFilter(false);
                break;

            case R.id.rlEndTime:
                showChooseDate(false);
                break;

            case R.id.rlNoEndDate:
                // Flips no-end-date mode. resetEndDate then updates the row visibility, the icon
                // and the weekday cells.
                isExpiryDateActive = !isExpiryDateActive;
                resetEndDate();
                break;

            case R.id.layoutAll:
                Toast.makeText(getActivity(), "hbh", Toast.LENGTH_LONG).show();
                break;

            case R.id.rlCat:
                AppUtils.printLog("cat");
                // The dialog gets categoryList itself, and each toggle changes the shared Category
                // objects. Choices therefore persist between openings and are read later by
                // validate and getItems.
                dialogChoiceCaltegory = new DialogChoiceCaltegory(getActivity(), categoryList, new DialogChoiceCaltegory.OnChoiceListener() {
                    @Override
                    public void onChoice(int position, boolean isChoice) {
                        Log.d("", "" + position);

                        // Tapping "All" at index 0 sets every entry. Tapping a real entry updates
                        // it; "All" is then checked only if all real entries are chosen, and any
                        // uncheck clears it. Example: with "All" plus three categories and two
                        // already chosen, choosing the third gives countTrueItems 3, which equals
                        // size - 1 = 3, so "All" is set.
                        if (position == 0) {
                            //if all then update all
                            for (int i = 0; i < categoryList.size(); i++) {
                                categoryList.get(i).setChoice(isChoice);
                            }
                        } else {
                            categoryList.get(position).setChoice(isChoice);
                            //true all if all item is true
                            if (isChoice) {
                                int countTrueItems = 0;
                                for (int i = 1; i < categoryList.size(); i++) {
                                    if (categoryList.get(i).isChoice()) {
                                        countTrueItems++;
                                    }
                                }
                                if (countTrueItems == categoryList.size() - 1) {
                                    categoryList.get(0).setChoice(isChoice);
                                }
                            } else {
                                //false parrent if any item is false
                                categoryList.get(0).setChoice(isChoice);
                            }
                        }
                        // Redraws the checkmarks after the cascade may have changed entries other
                        // than the one tapped.
                        dialogChoiceCaltegory.notifyAdapter();
                    }

                    @Override
                    public void clickOk() {
                        dialogChoiceCaltegory.dismiss();
                        // Builds the summary from the first chosen name plus a count of the
                        // others. If "A", "B" and "C" are chosen, it reads "A +2" followed by the
                        // "more" string. When every entry including "All" is chosen, count equals
                        // the list size and the all-categories label is used. With nothing chosen,
                        // the field is left empty.
                        String categoryName = "";
                        int count = 0;
                        boolean isAllCat = false;
                        for (int i = 0; i < categoryList.size(); i++) {
                            Category item = categoryList.get(i);
                            if (item.isChoice()) {
                                if (count == 0) {
                                    categoryName = item.getName();
                                }
                                count++;
                            }
                        }
                        if (count == categoryList.size()) {
                            categoryName = getString(R.string.allCat);
                            isAllCat = true;
                        } else {
                            if (count > 1) {
                                categoryName = categoryName + " " + "+" + (count - 1) + " " + getString(R.string.more);
                            }
                        }
                        edtCat.setText(categoryName);
                        // Reloads the item list to match the chosen categories. With isAllCat
                        // true, getItems sends an empty id array.
                        getItems(isAllCat);
                    }

                    @Override
                    public void clickCancel() {
                        dialogChoiceCaltegory.dismiss();
                    }
                });
                dialogChoiceCaltegory.show();
                break;
            case R.id.rlItemList:
                // Works the same way as the category dialog, but on itemList. That list is filled
                // by getItems only after a category choice is confirmed.
                dialogChoiceItems = new DialogChoiceItems(getActivity(), itemList, new DialogChoiceItems.OnChoiceListener() {
                    @Override
                    public void onChoice(int position, boolean isChoice) {
                        Log.d("", "" + position);

                        if (position == 0) {
                            //if all then update all
                            for (int i = 0; i < itemList.size(); i++) {
                                itemList.get(i).setChoice(isChoice);
                            }
                        } else {
                            itemList.get(position).setChoice(isChoice);
                            //true all if all item is true
                            if (isChoice) {
                                int countTrueItems = 0;
                                for (int i = 1; i < itemList.size(); i++) {
                                    if (itemList.get(i).isChoice()) {
                                        countTrueItems++;
                                    }
                                }
                                if (countTrueItems == itemList.size() - 1) {
                                    itemList.get(0).setChoice(isChoice);
                                }
                            } else {
                                //false parrent if any item is false
                                itemList.get(0).setChoice(isChoice);
                            }
                        }
                        dialogChoiceItems.notifyAdapter();
                    }

                    @Override
                    public void clickOk() {
                        dialogChoiceItems.dismiss();
                        String itemsName = "";
                        int count = 0;
                        for (int i = 0; i < itemList.size(); i++) {
                            ProductModel item = itemList.get(i);
                            if (item.isChoice()) {
                                if (count == 0) {
                                    itemsName = item.getName();
                                }
                                count++;
                            }
                        }
                        // count equals the list size only when "All" and every real item are
                        // chosen.
                        if (count == itemList.size()) {
                            itemsName = getString(R.string.allItems);
                        } else {
                            if (count > 1) {
                                itemsName = itemsName + " " + "+" + (count - 1) + " " + getString(R.string.more);
                            }
                        }
                        edtItems.setText(itemsName);
                    }

                    @Override
                    public void clickCancel() {
                        dialogChoiceItems.dismiss();
                    }
                });
                dialogChoiceItems.show();
                break;
        }
    }

    /**
     * Makes the end date and time row and the icon match isExpiryDateActive. It then reruns
     * dayOfWeek, because weekday availability depends on that flag.
     */
    private void resetEndDate() {

        if (isExpiryDateActive) {
            llEndDateTime.setVisibility(View.GONE);
            ivNoExpiryDate.setImageResource(R.drawable.ic_refund_check);

        } else {
            llEndDateTime.setVisibility(View.VISIBLE);
            ivNoExpiryDate.setImageResource(R.drawable.ic_no_end_date);
        }

        dayOfWeek();
    }

    /**
     * With no key listener the keyboard cannot edit the field, but setText still works. Clearing
     * the movement method stops cursor movement and scrolling in the field.
     */
    private void setEdtClickable(EditText edt) {
        edt.setKeyListener(null);
        edt.setMovementMethod(null);
    }

    private void setDiscontTypeSpinner() {

        String[] discountTypes = getActivity().getResources().getStringArray(R.array.discountType);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, discountTypes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner shows the discountType string array through CustomAdapter. The positions in
        // that array decide which section each listener branch reveals.
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, discountTypes, 0);
        spDiscountType.setAdapter(customAdapter);
        //Set adapter to spinner

        spDiscountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selState = (String) parent.getItemAtPosition(position);

                // Position 0 hides every type-specific section and greys the spinner's visible
                // text. It does not reset discountType.
                if (position == 0) {
                    llCategoriesList.setVisibility(View.GONE);
                    llPaymentType.setVisibility(View.GONE);
                    rlAtTimeOfTransaction.setVisibility(View.GONE);
                    rlMaxPercentage.setVisibility(View.GONE);
                    rlItemList.setVisibility(View.GONE);
                    rlMinimumCartAmount.setVisibility(View.GONE);
                    llOrderTimes.setVisibility(View.GONE);
                    llOrdersTimes.setVisibility(View.GONE);
                    ((TextView) parent.getChildAt(0)).setTextColor(getActivity().getResources().getColor(R.color.grayDark));
                }
                // Payment type: only the five payment rows are shown. validate builds one payment
                // entry per row.
                if (position == 1) {
                    llCategoriesList.setVisibility(View.GONE);
                    llPaymentType.setVisibility(View.VISIBLE);
                    rlAtTimeOfTransaction.setVisibility(View.GONE);
                    rlMaxPercentage.setVisibility(View.GONE);
                    tvMaxPercentage.setText(getActivity().getResources().getString(R.string.maxPercentage));
                    rlMinimumCartAmount.setVisibility(View.GONE);
                    rlItemList.setVisibility(View.GONE);
                    llOrderTimes.setVisibility(View.GONE);
                    llOrdersTimes.setVisibility(View.GONE);
                    discountType = "payment";
                }
                // Cart type: the rlMaxPercentage row is reused as a plain percentage field, with a
                // new label and a "0%" hint. It is shown together with the minimum cart amount.
                if (position == 2) {
                    llCategoriesList.setVisibility(View.GONE);
                    llPaymentType.setVisibility(View.GONE);
                    rlAtTimeOfTransaction.setVisibility(View.GONE);
                    rlMaxPercentage.setVisibility(View.VISIBLE);
                    edtMaxPercentage.setHint("0%");
                    tvMaxPercentage.setText(getActivity().getResources().getString(R.string.percentage_));
                    rlMinimumCartAmount.setVisibility(View.VISIBLE);
                    rlItemList.setVisibility(View.GONE);
                    llOrderTimes.setVisibility(View.GONE);
                    llOrdersTimes.setVisibility(View.GONE);
                    discountType = "cart";
                }
                // Time type: a fresh seven-day list and a new DateAdapter are created on every
                // selection, laid out as a 7-column grid. Any earlier weekday choices are
                // discarded.
                if (position == 3) {
                    llCategoriesList.setVisibility(View.GONE);
                    llPaymentType.setVisibility(View.GONE);
                    rlAtTimeOfTransaction.setVisibility(View.GONE);
                    rlMaxPercentage.setVisibility(View.GONE);
                    rlMinimumCartAmount.setVisibility(View.GONE);
                    rlItemList.setVisibility(View.GONE);
                    tvMaxPercentage.setText(getActivity().getResources().getString(R.string.percentage));
                    llOrderTimes.setVisibility(View.VISIBLE);
                    llOrdersTimes.setVisibility(View.VISIBLE);
                    discountType = "time";

                    setDefaultListDay();
                    dayOfWeekAdapter = new DateAdapter(getContext(), listDayOfWeek);
                    dayOfWeekAdapter.setOnOneItemClickListener(clickItemDayListener);
                    rcvOrderTimesDayItem.setAdapter(dayOfWeekAdapter);
                    setLayoutManager(rcvOrderTimesDayItem);
                }
                // Category type shows both the category and item pickers. validate reads
                // edtPercentage for this type.
                if (position == 4) {
                    llCategoriesList.setVisibility(View.VISIBLE);
                    rlItemList.setVisibility(View.VISIBLE);
                    llPaymentType.setVisibility(View.GONE);
                    rlAtTimeOfTransaction.setVisibility(View.GONE);
                    rlMaxPercentage.setVisibility(View.GONE);
                    rlMinimumCartAmount.setVisibility(View.GONE);
                    llOrderTimes.setVisibility(View.GONE);
                    llOrdersTimes.setVisibility(View.GONE);
                    discountType = "category";
                }

                // Item type shows the percentage row and the item picker.
                if (position == 5) {
                    llCategoriesList.setVisibility(View.GONE);
                    llPaymentType.setVisibility(View.GONE);
                    rlAtTimeOfTransaction.setVisibility(View.GONE);
                    rlMaxPercentage.setVisibility(View.VISIBLE);
                    rlMinimumCartAmount.setVisibility(View.GONE);
                    rlItemList.setVisibility(View.VISIBLE);
                    llOrderTimes.setVisibility(View.GONE);
                    llOrdersTimes.setVisibility(View.GONE);
                    discountType = "item";
                }

                // Runs after every selection. dayOfWeek only changes anything for the "time" type
                // or in no-end-date mode.
                dayOfWeek();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Shows a short toast with the selected entry's text.
        spCOD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selState = (String) parent.getItemAtPosition(position);
                Toast.makeText(getContext(), "Selected : " + selState, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 0 means "percent" and any other position "amount". validate applies its
        // over-100 check only to "percent" entries.
        spCodType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    codType = "percent";
                } else {
                    codType = "amount";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spVTCtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    vtcType = "percent";
                } else {
                    vtcType = "amount";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spVNPTType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    vnptType = "percent";
                } else {
                    vnptType = "amount";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spMomoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    momoType = "percent";
                } else {
                    momoType = "amount";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spZaloType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    zaloType = "percent";
                } else {
                    zaloType = "amount";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /*Add new Ui dynamically---- Order times*/
    private void AddUiDynamically() {
        // Caps the order-time rows at 10 and shows an error for the eleventh.
        int addRemoveLimit = 10;
        if (llOrderTimes.getChildCount() < addRemoveLimit) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent and attached below with addView.
            View addView = inflater.inflate(R.layout.order_time_layout, null);
            RelativeLayout rlOrderTimesFrom = addView.findViewById(R.id.rlOrderTimesFrom);
            RelativeLayout rlOrderTimesTo = addView.findViewById(R.id.rlOrderTimesTo);
            EditText edtOrderTimesFrom = addView.findViewById(R.id.edtOrderTimesFrom);
            EditText edtOrderTimesTo = addView.findViewById(R.id.edtOrderTimesTo);

            edtOrderTimesFrom.setMovementMethod(null);
            edtOrderTimesTo.setMovementMethod(null);
            ImageView ivAddMinus = addView.findViewById(R.id.ivAdd);
            // Only the first row keeps its visible add icon. Later rows swap to a minus icon and
            // are made invisible, so new rows can only be added from row 0.
            if (llOrderTimes.getChildCount() != 0) {
                ivAddMinus.setImageResource(R.drawable.ic_minus_item);
                ivAddMinus.setVisibility(View.INVISIBLE);
            }

            llOrderTimes.addView(addView);
            // The tag records the row's index for the click listeners. Rows are only appended, and
            // resetValues removes them all at once, so the index stays correct.
            int finalIndex = llOrderTimes.indexOfChild(addView);
            ivAddMinus.setTag(finalIndex);
            rlOrderTimesFrom.setTag(finalIndex);
            rlOrderTimesTo.setTag(finalIndex);

            ivAddMinus.setOnClickListener(addNewViewClickListener);

            rlOrderTimesFrom.setOnClickListener(onTimeChangeClickListener);

            rlOrderTimesTo.setOnClickListener(onTimeChangeClickListener);

        } else {
            showError(getString(R.string.noMoreView));
        }
    }

    /* More order time AddView click listener*/
    View.OnClickListener addNewViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int index = (int) v.getTag();
                AddUiDynamically();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the hours dialog for the row whose index is stored in the tapped view's tag.
     * Exceptions, such as from a row with malformed times, are caught and printed.
     */
    View.OnClickListener onTimeChangeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int index = (int) v.getTag();
                goToEditHours(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the row's "H:M" texts, converts them to 12-hour values plus AM/PM for HoursDialog, and
     * converts back on save. Both fields must hold "number:number". An empty field splits into one
     * element, so reading index 1 throws. Non-digits make parseInt throw.
     */
    protected void goToEditHours(int index) {

        View view2 = llOrderTimes.getChildAt(index);
        EditText edtFormTime = view2.findViewById(R.id.edtOrderTimesFrom);
        EditText edtToTime = view2.findViewById(R.id.edtOrderTimesTo);


        String dateTimeFrom = edtFormTime.getText().toString();
        String dateTimeTo = edtToTime.getText().toString();

        String[] timeSetForm = dateTimeFrom.split(":");
        String[] timeSetTo = dateTimeTo.split(":");

        String fromHourFomart24h = timeSetForm[0];
        String fromMinuteFomart24h = timeSetForm[1];
        String toHourFomart24h = timeSetTo[0];
        String toMinuteFomart24h = timeSetTo[1];

        // Hours of 12 and above are PM. For example, "14:05" gives PM, and the hour passes through
        // convertHour24hToHoursAmPm.
        String fromStatus = "PM";
        if (Integer.parseInt(fromHourFomart24h) >= 12)
            fromStatus = "PM";

        else
            fromStatus = "AM";
        int fromHour = TimeFormatHelper.convertHour24hToHoursAmPm(Integer.parseInt(fromHourFomart24h));

        String toStatus = "AM";
        if (Integer.parseInt(toHourFomart24h) < 12)
            toStatus = "AM";
        else
            toStatus = "PM";
        int toHour = TimeFormatHelper.convertHour24hToHoursAmPm(Integer.parseInt(toHourFomart24h));

        // Wraps the row as a single open DayOpenCloseInfo for day 0, not open 24h, because
        // HoursDialog takes an OperationHoursInfo list.
        List<DayOpenCloseInfo> listDayOpenCloseInfo = new ArrayList<>();
        DayOpenCloseInfo dayOpenCloseInfo = new DayOpenCloseInfo();
        DayOpenCloseInfo.TimeDay from = new DayOpenCloseInfo.TimeDay();
        DayOpenCloseInfo.TimeDay to = new DayOpenCloseInfo.TimeDay();

        from.setDay(0);
        from.setHour(fromHour);
        from.setMinute(Integer.parseInt(fromMinuteFomart24h));
        from.setTime(fromStatus);

        to.setDay(0);
        to.setHour(toHour);
        to.setMinute(Integer.parseInt(toMinuteFomart24h));
        to.setTime(toStatus);

        dayOpenCloseInfo.setOpen24h(false);
        dayOpenCloseInfo.setOpen(1);
        dayOpenCloseInfo.setFrom(from);
        dayOpenCloseInfo.setTo(to);

        listDayOpenCloseInfo.add(dayOpenCloseInfo);

        OperationHoursInfo operationHoursInfo = new OperationHoursInfo();
        operationHoursInfo.setShowDay(true);
        operationHoursInfo.setListDayOpenCloseInfo(listDayOpenCloseInfo);

        HoursDialog hoursDialog = HoursDialog.newInstance(getContext(), getViewWidth(),
                new HoursDialog.ActionAddHour() {
                    @Override
                    public void actionDone(OperationHoursInfo operationHoursInfo) {
                        Log.d("", "");
                    }

                    @Override
                    public void actionSave(int day, OperationHoursInfo operationHoursInfo) {
                        // Reads back only the first entry, the one built above. The converted hour
                        // and minute are joined as plain ints, so 14 and 5 are written as "14:5"
                        // with no zero padding.
                        DayOpenCloseInfo.TimeDay from = ((DayOpenCloseInfo) operationHoursInfo.getListDayOpenCloseInfo().get(0)).getFrom();
                        DayOpenCloseInfo.TimeDay to = ((DayOpenCloseInfo) operationHoursInfo.getListDayOpenCloseInfo().get(0)).getTo();

                        int fromHour = TimeFormatHelper.convertHoursAmPmToHour24h(from.getHour(), from.getTime());
                        int minHour = from.getMinute();
                        edtFormTime.setText(fromHour + ":" + minHour);

                        int toHour = TimeFormatHelper.convertHoursAmPmToHour24h(to.getHour(), to.getTime());
                        int toMin = to.getMinute();
                        edtToTime.setText(toHour + ":" + toMin);
                        Log.d("", "");
                    }
                });
        // The row index and the discount-specific view flag are set before show, so the dialog
        // opens configured for this row.
        hoursDialog.setEditPosition(index);
        hoursDialog.setIsOpeningHours(true);
        hoursDialog.setViewVisivilityForDiscount(true);
        hoursDialog.setOperationHoursInfo(operationHoursInfo);
        hoursDialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    /**
     * In landscape the dialog is 400 dp wide, converted to pixels; at density 2.0 that is 800 px.
     * Otherwise it fills the parent's width.
     */
    protected int getViewWidth() {
        if (ScreenHelper.isLandscape(getContext()))
            return (int) (400 * ScreenHelper.getDensity(getActivity()));

        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Seven columns put all seven weekday cells on one row.
     */
    private void setLayoutManager(RecyclerView mRecyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds one unselected DayInfo per entry of getVeryShortDays, with indices starting at 0.
     */
    private void setDefaultListDay() {
        listDayOfWeek = new ArrayList<>();
        String[] dayOfWeek = TimeFormatHelper.getVeryShortDays();
        for (int i = 0; i < dayOfWeek.length; i++) {
            DayInfo day = new DayInfo(i, false);
            listDayOfWeek.add(day);
        }
    }

    /**
     * Builds discountRequest, then checks it. Checks run in this order: type-specific rules,
     * percentage limits, then required fields. The first failure shows its error and returns
     * false.
     */
    private boolean validate() {

        String pName = edtPromotionCode.getText().toString().trim();
        String catPercentage = edtCat.getText().toString().trim();
        String pStartTime = edtStartTime.getText().toString().trim();
        String pStartDate = edtStartDate.getText().toString().trim();

        String pEndTime = edtEndTime.getText().toString().trim();
        String pEndDate = edtEndDate.getText().toString().trim();

        List<String> categories = new ArrayList<>();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            Category cat = categoryList.get(i);
            if (cat.isChoice()) {
                // Index 0 is the synthetic "All" entry and has no uuid, so only real entries are
                // sent.
                if (i != 0) {//NOT SELECTED 'ALL'
                    categories.add(cat.getCategory_uuid());
                }
            }
        }
        for (int i = 0; i < itemList.size(); i++) {
            ProductModel item = itemList.get(i);
            if (item.isChoice()) {
                if (i != 0) {//NOT SELECTED 'ALL'
                    items.add(item.getItemUuid());
                }
            }
        }

        discountRequest = new CreateDiscountRequest();
        discountRequest.setDiscount_name(pName);
        discountRequest.setDiscount_type(discountType);


        // Stays "0" unless the cart or category branch reads a field, so the later parse always
        // has input.
        String percentage = "0";
        if (discountType.equals("payment")) {
            List<CreateDiscountRequest.PaymentType> paymentTypes = new ArrayList<>();
            CreateDiscountRequest.PaymentType paymentType = new CreateDiscountRequest.PaymentType();
            String cod = edtCOD.getText().toString();
            // An empty field counts as 0. Text that is not a number, or a number beyond int range,
            // makes parseInt throw.
            int pcod = cod.isEmpty() ? 0 : Integer.parseInt(cod);
            paymentType.setDiscount_value(pcod);
            paymentType.setPayment_method("cod");
            paymentType.setValue_type(codType);
            paymentTypes.add(paymentType);

            CreateDiscountRequest.PaymentType paymentType1 = new CreateDiscountRequest.PaymentType();
            String vtc = edtVTC.getText().toString();
            int pvtc = vtc.isEmpty() ? 0 : Integer.parseInt(vtc);
            paymentType1.setDiscount_value(pvtc);
            paymentType1.setPayment_method("vtc");
            paymentType1.setValue_type(vtcType);
            paymentTypes.add(paymentType1);

            CreateDiscountRequest.PaymentType paymentType2 = new CreateDiscountRequest.PaymentType();
            String vnpt = edtVNPT.getText().toString();
            int pvnpt = vnpt.isEmpty() ? 0 : Integer.parseInt(vnpt);
            paymentType2.setDiscount_value(pvnpt);
            paymentType2.setPayment_method("vnptpay");
            paymentType2.setValue_type(vnptType);
            paymentTypes.add(paymentType2);

            CreateDiscountRequest.PaymentType paymentType3 = new CreateDiscountRequest.PaymentType();
            String momo = edtMomo.getText().toString();
            int pmomo = momo.isEmpty() ? 0 : Integer.parseInt(momo);
            paymentType3.setDiscount_value(pmomo);
            paymentType3.setPayment_method("momo");
            paymentType3.setValue_type(momoType);
            paymentTypes.add(paymentType3);

            CreateDiscountRequest.PaymentType paymentType4 = new CreateDiscountRequest.PaymentType();
            String zalo = edtZalo.getText().toString();
            int pzalo = zalo.isEmpty() ? 0 : Integer.parseInt(zalo);
            paymentType4.setDiscount_value(pzalo);
            paymentType4.setPayment_method("zalo");
            paymentType4.setValue_type(zaloType);
            paymentTypes.add(paymentType4);

            discountRequest.setPayments(paymentTypes);
        } else if (discountType.equals("cart")) {
            // The minimum cart amount is put on the request before it is checked. It must be
            // non-empty and greater than 0; for example, "0" fails with minCartAmountError.
            String maxCartAmount = edtMinimumCartAmount.getText().toString();
            percentage = edtMaxPercentage.getText().toString();
            discountRequest.setMin_cart_amount(maxCartAmount);

            if (maxCartAmount.isEmpty()) {
                showError(getString(R.string.minCartAmount));
                return false;
            } else {
                if (Integer.parseInt(maxCartAmount) <= 0) {
                    showError(getString(R.string.minCartAmountError));
                    return false;
                }
            }
        } else if (discountType.equals("time")) {

            // Adds one slot per order-time row. Each row's own edtPercentage is found inside that
            // row and is separate from the fragment's field. Empty means 0, and value_type is
            // always "percent".
            List<CreateDiscountRequest.TimeSlot> timeSlotList = new ArrayList<>();
            int percentageNw = Integer.parseInt("0");
            String newDiscount;
            for (int i = 0; i < llOrderTimes.getChildCount(); i++) {
                View view2 = llOrderTimes.getChildAt(i);
                EditText edtFormTime = view2.findViewById(R.id.edtOrderTimesFrom);
                EditText edtToTime = view2.findViewById(R.id.edtOrderTimesTo);
                EditText Percentage = view2.findViewById(R.id.edtPercentage);

                newDiscount = Percentage.getText().toString().trim();
                percentageNw = newDiscount.isEmpty() ? 0 : Integer.parseInt(newDiscount);

                CreateDiscountRequest.TimeSlot timeSlot = new CreateDiscountRequest.TimeSlot();
                // The from and to texts are sent exactly as shown, for example "14:5" after a save
                // from the hours dialog.
                timeSlot.setDiscount_from(edtFormTime.getText().toString());
                timeSlot.setDiscount_to(edtToTime.getText().toString());
                timeSlot.setDiscount_value(percentageNw);
                timeSlot.setValue_type("percent");
                timeSlotList.add(timeSlot);
            }
            discountRequest.setSlots(timeSlotList);

            // The first pass counts selected days so the array gets exactly that size; the second
            // pass fills it.
            int selectedDays = 0;
            for (int i = 0; i < listDayOfWeek.size(); i++) {
                DayInfo dayInfo = listDayOfWeek.get(i);
                if (dayInfo.isSelect()) {
                    selectedDays++;
                }
            }
            int[] selectedDayOfWeek = new int[selectedDays];
            int index = 0;
            for (int i = 0; i < listDayOfWeek.size(); i++) {
                DayInfo dayInfo = listDayOfWeek.get(i);
                if (dayInfo.isSelect()) {
                    // List index 6 is Sunday and becomes 0. Indices 0 to 5 (Monday to Saturday)
                    // become 1 to 6. So if Monday and Sunday are selected, the request gets {1,
                    // 0}.
                    if (dayInfo.getDay() == 6) {
                        selectedDayOfWeek[index] = 0;
                    } else {
                        selectedDayOfWeek[index] = dayInfo.getDay() + 1;
                    }
                    index = index + 1;
                }
            }

            // A time discount must have at least one selected weekday.
            if (selectedDayOfWeek.length > 0) {
                discountRequest.setDays_of_week(selectedDayOfWeek);
            } else {
                showError(getString(R.string.selectDayOfWeek));
                return false;
            }
        } else if (discountType.equals("category")) {
            percentage = edtPercentage.getText().toString().trim();
        } else if (discountType.equals("item")) {
        }

        // These fields are common to all types. New discounts are created inactive, with is_active
        // 0, and are switched on later through onChange.
        discountRequest.setPercentage(percentage);
        discountRequest.setIs_active(0);
        discountRequest.setOutlet_uuid(PosApplication.getOutletId());
        discountRequest.setStart_time(startDateTime);
        // In no-end-date mode, end_time is not set on the request.
        if (!isExpiryDateActive) {
            discountRequest.setEnd_time(endDateTime);
        }


        discountRequest.setCategories(categories);
        discountRequest.setItems(items);
        discountRequest.setExpiry_date(isExpiryDateActive ? 1 : 0);

        // Any payment entry with value type "percent" and a value over 100 causes a rejection.
        // "amount" entries have no upper limit here.
        boolean isAmountTaxPercent = false;
        if (discountRequest.getPayments() != null) {
            for (CreateDiscountRequest.PaymentType paymentType : discountRequest.getPayments()) {
                if (paymentType.getValue_type().equalsIgnoreCase("percent") && paymentType.getDiscount_value() > 100) {
                    isAmountTaxPercent = true;
                    break;
                }
            }
        }

        // Covers the cart and category percentages. For example, "150" parses to 150, which is
        // above 100, so the form is rejected.
        int percentage1 = percentage.isEmpty() ? 0 : Integer.parseInt(percentage);
        if (percentage1 > 100 || isAmountTaxPercent) {
            showError(getString(R.string.operation_fail_msg) + "\n" + getString(R.string.percentCanNotGreaterThan100));
            return false;
        }

        // Required text fields are checked last, so type-specific errors are shown first.
        if (pName.isEmpty() || pStartTime.isEmpty() || pStartDate.isEmpty() || pEndTime.isEmpty()
                || pEndDate.isEmpty()) {
            showError(getString(R.string.errorForDiscount));
            return false;
        }


        return true;
    }

    /**
     * Runs after a successful create. It clears the fields and category choices, rebuilds the
     * order-time rows, leaves no-end-date mode, clears the chosen times and deselects every
     * weekday.
     */
    private void resetValues() {
        edtPromotionCode.setText("");
        edtPercentage.setText("");
        edtCat.setText("");
        edtStartTime.setText("");
        edtStartDate.setText("");
        edtEndTime.setText("");
        edtEndDate.setText("");

        edtCOD.setText("");
        edtVTC.setText("");
        edtVNPT.setText("");
        edtMomo.setText("");
        edtZalo.setText("");
        edtMaxPercentage.setText("");
        edtPercentage.setText("");
        edtMinimumCartAmount.setText("");

        for (int i = 0; i < categoryList.size(); i++) {
            categoryList.get(i).setChoice(false);
        }

        // All rows are removed and then one is added, so a single fresh row sits at index 0 again.
        if (llOrderTimes != null) {
            llOrderTimes.removeAllViews();
            AddUiDynamically();
        }

        isExpiryDateActive = false;
        startDateTime = null;
        endDateTime = null;
        resetEndDate();

        // The date fields are now empty, so in time mode dayOfWeek disables every day and its
        // parse throws a caught ParseException. The days stay disabled until a new range is
        // chosen.
        dayOfWeek();
        for (int i = 0; i < listDayOfWeek.size(); i++) {
            listDayOfWeek.get(i).setSelect(false);
        }
        if (dayOfWeekAdapter != null) {
            dayOfWeekAdapter.notifyDataSetChanged();
        }


    }

    private DateAdapter.OnClickItemDayListener clickItemDayListener = new DateAdapter.OnClickItemDayListener() {

        @Override
        public void onClick(int pos) {

        }
    };

    /**
     * Adds a delete button under each swiped row. pos indexes offersTempList, the list on screen,
     * and the offer's uuid is sent to deleteDiscount.
     */
    private void setViewForDelete() {
        new SwipeHelper(getActivity(), rvDiscontOfferList) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<SwipeHelper.UnderlayButton> underlayButtons) {


                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getActivity(), "", 0, Color.parseColor("#FF3C30"), new SwipeHelper.UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        AppUtils.printLog(pos + "");
                        DiscountOffer discountOffer = offersTempList.get(pos);
                        DiscountDeleteRequest deleteRequest = new DiscountDeleteRequest();
                        deleteRequest.setDiscount_setting_uuid(discountOffer.getDiscount_setting_uuid());
                        deleteDiscount(deleteRequest);
                    }
                }));
            }
        };
    }

    /**
     * Only the first count entries of the full list are filtered. For example, with five offers
     * whose first two are "time" and the order-times box unchecked, nothing is shown, even if
     * later offers would match.
     */
    private void setAdapter() {
        offersTempList.clear();
        int count = 0;
        if (isShowAll) {
            count = OfferAllDataList.size();
        } else {
            count = OfferAllDataList.size() > 2 ? 2 : OfferAllDataList.size();
        }
        for (int i = 0; i < count; i++) {
            DiscountOffer discountOffer = OfferAllDataList.get(i);
            boolean isEligibleToAdd = isEligibleToAdd(discountOffer);
            // With "All" checked, only the date filter applies. Otherwise an offer needs its
            // type's box checked. "item" offers match no type box, so they show only when "All" is
            // checked.
            if (checkBoxAll.isChecked()) {
                if (isEligibleToAdd) {
                    offersTempList.add(discountOffer);
                }
            } else {
                if (checkBoxPaymentMethods.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("payment")) {
                    if (!offersTempList.contains(discountOffer) && isEligibleToAdd) {
                        offersTempList.add(discountOffer);
                    }
                }
                if (checkBoxMinimumAmounts.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("cart")) {
                    if (!offersTempList.contains(discountOffer) && isEligibleToAdd) {
                        offersTempList.add(discountOffer);
                    }
                }
                if (checkBoxOrderTimes.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("time")) {
                    if (!offersTempList.contains(discountOffer) && isEligibleToAdd) {
                        offersTempList.add(discountOffer);
                    }
                }
                if (checkBoxCategory.isChecked() && discountOffer.getDiscount_type().equalsIgnoreCase("category")) {
                    if (!offersTempList.contains(discountOffer) && isEligibleToAdd) {
                        offersTempList.add(discountOffer);
                    }
                }
            }
        }

        // Sorting on sortBy 0 subtracts the percentages. Sorting on sortBy 1 or 2 compares parsed
        // dates; a time that cannot be parsed becomes the current time (see stringToDate). Null
        // offers compare as equal.
        Collections.sort(offersTempList, new Comparator<DiscountOffer>() {
            @Override
            public int compare(DiscountOffer o1, DiscountOffer o2) {
                int result = 0;
                if (o1 != null && o2 != null) {
                    if (sortBy == 0) {
                        return o1.getPercentage() - o2.getPercentage();
                    } else if (sortBy == 1) {
                        Date date3 = stringToDate(o1.getStart_time());
                        Date date2 = stringToDate(o2.getStart_time());
                        return date3.compareTo(date2);
                    } else if (sortBy == 2) {
                        Date date3 = stringToDate(o1.getEnd_time());
                        Date date2 = stringToDate(o2.getEnd_time());
                        return date3.compareTo(date2);
                    }

                }
                return result;
            }
        });

        // The first call creates the adapter on offersTempList and sets up the layout manager and
        // divider once. Later calls only notify, because the adapter already holds the refilled
        // list.
        if (adapter == null) {
            adapter = new DiscountOfferListAdapter(getContext(), offersTempList, categoryList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvDiscontOfferList.setLayoutManager(layoutManager);
            rvDiscontOfferList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            rvDiscontOfferList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens the picker in type 3 mode with a 24-hour time picker, prefilled with any current
     * range. In landscape it is shown as a dialog and in portrait as an added fragment. The result
     * arrives in onMessageEvent.
     */
    private void showChooseDate(boolean isStart) {
        ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
        chooseDateFragment.setDateType(3);
        chooseDateFragment.setHideTimePicker(false);
        chooseDateFragment.setTimePickerIn24H(true);
        chooseDateFragment.setActiveTabIsFromDate(isStart);

        chooseDateFragment.setDateSelectionMode(1);

        if (startDateTime != null) {
            chooseDateFragment.setStartDate(startDateTime);
        }

        if (endDateTime != null) {
            chooseDateFragment.setEndDate(endDateTime);
        }

        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper dialogFragmentHelper = DialogFragmentHelper.newInstance(chooseDateFragment);
            dialogFragmentHelper.show(getFragmentManager(), null);

        } else {
            ((BaseActivity) getActivity()).addFragment(chooseDateFragment, null, true);
        }


    }

    /**
     * Same as showChooseDate, but with type 4 and the time picker hidden. onMessageEvent then
     * turns the chosen dates into whole-day bounds.
     */
    private void showChooseDateForFilter(boolean isStart) {
        ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
        chooseDateFragment.setDateType(4);
        chooseDateFragment.setHideTimePicker(true);
        chooseDateFragment.setTimePickerIn24H(true);
        chooseDateFragment.setActiveTabIsFromDate(isStart);

        chooseDateFragment.setDateSelectionMode(1);

        if (this.startDateFilter != null) {
            chooseDateFragment.setStartDate(this.startDateFilter);
        }

        if (this.endDateFilter != null) {
            chooseDateFragment.setEndDate(this.endDateFilter);
        }

        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper dialogFragmentHelper = DialogFragmentHelper.newInstance(chooseDateFragment);
            dialogFragmentHelper.show(getFragmentManager(), null);

        } else {
            ((BaseActivity) getActivity()).addFragment(chooseDateFragment, null, true);
        }
    }

    /**
     * Each request points the shared RestClient at its own base URL first; categories use the
     * catalog root. On success the list is rebuilt with "All" first, and the discount list is
     * loaded next.
     */
    public void getCategories() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService().getCategories(PosApplication.getToken(),
                PosApplication.getOutletId()).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Response<CategoriesResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    Category category = new Category();
                    category.setName(getString(R.string.all));
                    categoryList.clear();
                    categoryList.add(category);
                    categoryList.addAll(response.body().getCategoryList());
                    getDiscountList();
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    // Uses the server's general message when the error body parses into one.
                    // Otherwise it falls back to the generic connection error.
                    String error = restError == null || restError.getMessage() == null
                            ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError)
                            : restError.getMessage().getGeneral();
                    showError(error);
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a network failure only a toast with the exception message appears, and the
                // discount list is not requested.
                hideProcessing();
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Uses the business root. On success the list field is replaced with the server's list before
     * setAdapter rebuilds the view.
     */
    public void getDiscountList() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getDiscontList(PosApplication.getToken(),
                PosApplication.getOutletId(), 1).enqueue(new Callback<DiscountListResponse>() {
            @Override
            public void onResponse(Response<DiscountListResponse> response, Retrofit retrofit) {
                hideProcessing();

                if (response != null && response.isSuccess() && response.body() != null) {
                    OfferAllDataList.clear();
                    OfferAllDataList = response.body().getResult().getOfferList();
                    setAdapter();


                } else {

                    RestError restError = RestClient.parseError(retrofit, response);
                    String error = restError == null || restError.getMessage() == null
                            ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError)
                            : restError.getMessage().getGeneral();
                    showError(error);
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * On success it confirms, resets the form and reloads the list. On failure it collects
     * messages from the error body, and if none are found it uses the parsed RestError message or
     * the generic error.
     */
    public void createDiscount(CreateDiscountRequest request) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().createDiscont(
                PosApplication.getToken(),
                PosApplication.getOutletId(),
                request
        ).enqueue(new Callback<DiscountCreateResponse>() {
            @Override
            public void onResponse(Response<DiscountCreateResponse> response, Retrofit retrofit) {

                hideProcessing();

                if (response != null && response.isSuccess() && response.body() != null) {
                    showError(getString(R.string.discontCreated));
                    resetValues();
                    getDiscountList();
                } else {
                    String errorMessage = "";
                    try {
                        // HTML escaping is off, so characters in server messages are kept as
                        // received.
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        Message errorMessage1 = gson.fromJson(response.errorBody().string(),
                                Message.class);

                        if (errorMessage1 != null && errorMessage1.getMsg() != null) {
                            Message.General generalMessage = errorMessage1.getMsg().getGeneral();
                            // The general message comes first with no separator. Then each start
                            // time, end time, name and percentage message is appended, each
                            // followed by a newline.
                            errorMessage = generalMessage != null ? errorMessage + generalMessage.getMessage() : errorMessage;

                            List<Message.StartTime> startTime = errorMessage1.getMsg().getTimeList();
                            if (startTime != null) {
                                for (int i = 0; i < startTime.size(); i++) {
                                    errorMessage = errorMessage + startTime.get(i).getMessage() + "\n";
                                }
                            }

                            List<Message.EndTime> endTimes = errorMessage1.getMsg().getEndTimes();
                            if (endTimes != null) {
                                for (int i = 0; i < endTimes.size(); i++) {
                                    errorMessage = errorMessage + endTimes.get(i).getMessage() + "\n";
                                }
                            }

                            List<Message.DiscountName> namesErrors = errorMessage1.getMsg().getDiscountNames();
                            if (namesErrors != null) {
                                for (int i = 0; i < namesErrors.size(); i++) {
                                    errorMessage = errorMessage + namesErrors.get(i).getMessage() + "\n";
                                }
                            }
                            List<Message.Percentage> percentages = errorMessage1.getMsg().getPercentage();
                            if (percentages != null) {
                                for (int i = 0; i < percentages.size(); i++) {
                                    errorMessage = errorMessage + percentages.get(i).getMessage() + "\n";
                                }
                            }
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                    }

                    // Used only when nothing was collected from the error body above.
                    RestError restError = RestClient.parseError(retrofit, response);
                    String error = restError == null || restError.getMessage() == null
                            ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError)
                            : restError.getMessage().getGeneral();
                    showError(errorMessage.isEmpty() ? error : errorMessage);

                }
            }

            @Override
            public void onFailure(Throwable t) {

                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);

            }
        });
    }

    /**
     * Sends only the uuid with the token and outlet. A successful response reloads the list so the
     * deleted row disappears.
     */
    public void deleteDiscount(DiscountDeleteRequest request) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().deleteDiscount(
                PosApplication.getToken(), PosApplication.getOutletId(),
                request.getDiscount_setting_uuid()
        ).enqueue(new Callback<DiscountDeleteResponse>() {
            @Override
            public void onResponse(Response<DiscountDeleteResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    getDiscountList();
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    String error = restError == null || restError.getMessage() == null
                            ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError)
                            : restError.getMessage().getGeneral();
                    showError(error);
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);
            }
        });
    }

    /**
     * Sends the new is_active value. On success it confirms and reloads the list. On a network
     * failure only a toast with the exception message appears.
     */
    public void updateDiscount(UpdateDiscountRequest request, int position, boolean isActive) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateDiscont(
                PosApplication.getToken(),
                PosApplication.getOutletId(),
                request
        ).enqueue(new Callback<DiscountCreateResponse>() {
            @Override
            public void onResponse(Response<DiscountCreateResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    showError(getString(R.string.discountUpdated));
                    getDiscountList();
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    String error = restError == null || restError.getMessage() == null
                            ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError)
                            : restError.getMessage().getGeneral();
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                    showError(error);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });

        // Runs right after the request is queued, before any response, and redraws the rows from
        // current data.
        adapter.notifyDataSetChanged();
    }

    /**
     * potion is an index into offersTempList, the displayed list. The request carries the saved
     * language code along with the new active flag.
     */
    @Override
    public void onChange(int potion, boolean isChecked) {
        DiscountOffer discountOffer = offersTempList.get(potion);
        UpdateDiscountRequest request = new UpdateDiscountRequest();
        request.setDiscount_setting_uuid(discountOffer.getDiscount_setting_uuid());
        request.setIs_active(isChecked ? 1 : 0);
        request.setLang(LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()));
        updateDiscount(request, potion, isChecked);
    }

    /**
     * Returning null accepts the input unchanged when every character is allowed. Otherwise only
     * the allowed characters are returned, with spans copied from a Spanned source. For example,
     * pasting "A#B" inserts "AB".
     */
    public static InputFilter getEditTextFilter() {
        return new InputFilter() {


            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                boolean keepOriginal = true;
                StringBuilder sb = new StringBuilder(end - start);
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        sb.append(c);
                    else
                        keepOriginal = false;
                }
                if (keepOriginal)
                    return null;
                else {
                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(sb);
                        TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                        return sp;
                    } else {
                        return sb;
                    }
                }
            }

            // Allows ASCII letters, digits, space, underscore and hyphen. Each character is
            // matched on its own against a freshly compiled pattern.
            private boolean isCharAllowed(char c) {
                Pattern ps = Pattern.compile("^[a-zA-Z 0-9 _ -]+$");
                Matcher ms = ps.matcher(String.valueOf(c));
                return ms.matches();
            }
        };
    }

    /**
     * Only for time discounts with an end date. It disables and deselects every cell, then
     * re-enables each weekday that occurs between the start and end dates inclusive. For example,
     * a Friday to Monday range enables indices 4, 5, 6 and 0. A span of seven or more days enables
     * all. A start after the end, or a date that fails to parse, leaves all disabled.
     */
    private void dayOfWeek() {
        if (!isExpiryDateActive && discountType.equals("time")) {
            for (int i = 0; i < listDayOfWeek.size(); i++) {
                listDayOfWeek.get(i).setDisabled(true);
                listDayOfWeek.get(i).setSelect(false);
            }
            // discountType becomes "time" only in the spinner branch that also creates
            // dayOfWeekAdapter, so the adapter exists here.
            dayOfWeekAdapter.notifyDataSetChanged();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                String startDateString = edtStartDate.getText().toString();
                String endDateString = edtEndDate.getText().toString();
                Date startDate = simpleDateFormat.parse(startDateString);
                Date endDate = simpleDateFormat.parse(endDateString);

                if (startDate.before(endDate) || startDate.equals(endDate)) {


                    LocalDate start = convertToLocalDateTimeViaInstant(startDate);
                    LocalDate end = convertToLocalDateTimeViaInstant(endDate);

                    while (start.isBefore(end) || start.isEqual(end)) {
                        // getValue runs from 1 for Monday to 7 for Sunday. Adding 1 gives the
                        // cases 2 to 8, which map to list indices 0 to 6.
                        switch (start.getDayOfWeek().getValue() + 1) {
                            case 2:
                                listDayOfWeek.get(0).setDisabled(false);
                                break;
                            case 3:
                                listDayOfWeek.get(1).setDisabled(false);
                                break;
                            case 4:
                                listDayOfWeek.get(2).setDisabled(false);
                                break;
                            case 5:
                                listDayOfWeek.get(3).setDisabled(false);
                                break;
                            case 6:
                                listDayOfWeek.get(4).setDisabled(false);
                                break;
                            case 7:
                                listDayOfWeek.get(5).setDisabled(false);
                                break;
                            case 8:
                                listDayOfWeek.get(6).setDisabled(false);
                                break;
                            default:
                                break;
                        }
                        start = start.plusDays(1);
                    }
                    if (dayOfWeekAdapter != null) {
                        dayOfWeekAdapter.notifyDataSetChanged();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else if (isExpiryDateActive) {
            for (int i = 0; i < listDayOfWeek.size(); i++) {
                listDayOfWeek.get(i).setDisabled(false);
            }
            if (dayOfWeekAdapter != null) {
                dayOfWeekAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Parsing used the default time zone, and the conversion uses the same zone, so the calendar
     * date stays the same.
     */
    public LocalDate convertToLocalDateTimeViaInstant(Date dateToConvert) {
        return dateToConvert.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to mark the back press as handled after the keyboard is hidden and the
        // screen is closed.
        onHideKeyboard();
        closeScreen();
        return true;
    }

    /**
     * Because of the cascade rules in the category dialog, "All" is chosen only when every entry
     * is, which means isAll is true. When isAll is false, the synthetic entry is therefore never
     * collected.
     */
    void getItems(boolean isAll) {
        List<Category> selectedCategories = new ArrayList<>();
        if (!isAll) {
            for (Category category : categoryList) {
                if (category.isChoice()) {
                    selectedCategories.add(category);
                }
            }
        }
        String[] categoriesIds = new String[selectedCategories.size()];
        int index = 0;
        for (Category item : selectedCategories) {
            // index counts only the filled slots, so the array has exactly as many uuids as there
            // are selected categories.
            if (item.isChoice()) {
                categoriesIds[index] = item.getCategory_uuid();
                index++;
            }
        }
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService().getAllListItem(PosApplication.getAuthorization(),
                PosApplication.getOutletId(), categoriesIds).enqueue(new Callback<ItemResponse>() {
            @Override
            public void onResponse(Response<ItemResponse> response, Retrofit retrofit) {

                // A successful response rebuilds itemList with a synthetic "All" first and
                // refreshes the item dialog if one exists.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    ProductModel item = new ProductModel();
                    item.setName(getString(R.string.all));
                    itemList.clear();
                    itemList.add(item);
                    itemList.addAll(response.body().getData());
                    if (dialogChoiceItems != null) {
                        dialogChoiceItems.notifyAdapter();
                    }

                } else {

                    RestError restError = RestClient.parseError(retrofit, response);
                    String error = restError == null || restError.getMessage() == null
                            ? PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg)
                            : restError.getMessage().getGeneral();
                    showError(error);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure empties the item list and its summary, so no stale items can
                // be chosen or sent.
                String errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                itemList.clear();
                edtItems.setText("");
                if (dialogChoiceItems != null) {
                    dialogChoiceItems.notifyAdapter();
                }
                showError(errorMessage);
            }
        });
    }

    private void openDrawerFilter() {
        if (drawer_layout != null) {
            // The filter drawer slides in from the end edge.
            drawer_layout.openDrawer(GravityCompat.END);
        }

    }

    private void applyFilters() {
        setAdapter();
    }

    /**
     * onChoice updates sortBy right away, so a Cancel still keeps the new value. The list is
     * re-sorted only on OK or on the next setAdapter call.
     */
    private void sortByDialog() {
        dialogSortOptions = new DialogSortOptions(getActivity(), itemList, sortBy, new DialogSortOptions.OnChoiceListener() {
            @Override
            public void onChoice(int potion, int sortType) {
                sortBy = sortType;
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Listeners are detached so the setChecked calls below do not re-enter this method; they
        // are reattached at the end. Example: unchecking payment methods while "All" is checked
        // clears "All" only.
        checkBoxAll.setOnCheckedChangeListener(null);
        checkBoxPaymentMethods.setOnCheckedChangeListener(null);
        checkBoxMinimumAmounts.setOnCheckedChangeListener(null);
        checkBoxOrderTimes.setOnCheckedChangeListener(null);
        checkBoxCategory.setOnCheckedChangeListener(null);
        // Toggling "All" sets all four type boxes to match it.
        if (buttonView == checkBoxAll) {
            if (isChecked) {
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
        } else if (buttonView == checkBoxPaymentMethods) {
            if (isChecked) {
                setCheckBoxStatus();
            } else {
                if (checkBoxAll.isChecked()) {
                    checkBoxAll.setChecked(false);
                }
            }
        } else if (buttonView == checkBoxMinimumAmounts) {
            if (isChecked) {
                setCheckBoxStatus();
            } else {
                if (checkBoxAll.isChecked()) {
                    checkBoxAll.setChecked(false);
                }
            }
        } else if (buttonView == checkBoxOrderTimes) {
            if (isChecked) {
                setCheckBoxStatus();
            } else {
                if (checkBoxAll.isChecked()) {
                    checkBoxAll.setChecked(false);
                }
            }
        } else if (buttonView == checkBoxCategory) {
            if (isChecked) {
                setCheckBoxStatus();

            } else {
                if (checkBoxAll.isChecked()) {
                    checkBoxAll.setChecked(false);
                }
            }
        }

        checkBoxAll.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxPaymentMethods.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxMinimumAmounts.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxOrderTimes.setOnCheckedChangeListener(this::onCheckedChanged);
        checkBoxCategory.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * "All" is checked only when all four type boxes are checked.
     */
    void setCheckBoxStatus() {
        if (checkBoxPaymentMethods.isChecked() && checkBoxMinimumAmounts.isChecked() && checkBoxOrderTimes.isChecked() && checkBoxCategory.isChecked()) {
            checkBoxAll.setChecked(true);
        } else {
            checkBoxAll.setChecked(false);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss". On a parse failure or null input it prints the error and
     * returns the current time. A parsed date is also printed to standard output.
     */
    Date stringToDate(String sDate1) {
        Date date1 = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date1 = formatter.parse(sDate1);
            System.out.println(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * With both filter bounds set, an offer is kept only if its start is at or after the lower
     * bound and its end is at or before the upper bound. Without bounds, every offer passes.
     */
    private boolean isEligibleToAdd(DiscountOffer discountOfferq) {
        if (startDateFilter != null && endDateFilter != null && !startDateFilter.isEmpty() && !endDateFilter.isEmpty()) {
            if ((stringToDate(discountOfferq.getStart_time()).equals(stringToDate(startDateFilter)) ||
                    stringToDate(discountOfferq.getStart_time()).after(stringToDate(startDateFilter)))
                    &&
                    (stringToDate(discountOfferq.getEnd_time()).equals(stringToDate(endDateFilter)) ||
                            stringToDate(discountOfferq.getEnd_time()).before(stringToDate(endDateFilter)))
            ) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
