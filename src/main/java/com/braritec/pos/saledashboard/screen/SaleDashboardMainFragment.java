/*
 * Shows a sales dashboard for the current outlet: online totals, offline totals for a selected
 * hotel, tabbed detail pages and an hourly line chart. Each view covers a date range picked from a
 * popup menu or a date picker. initViews wires the date and outlet controls and configures the
 * chart. initData starts the online summary request and the hotel list request, and the hotel
 * response then starts the offline summary and chart report for the first hotel. The online and
 * offline responses arrive asynchronously and both write shared fields, so each one rebuilds the
 * tabs and grand total from whatever the other has stored so far.
 */
package com.braritec.pos.saledashboard.screen;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.saledashboard.adapter.DetailFoodIPagerAdapter;
import com.braritec.pos.saledashboard.model.DateInfo;
import com.braritec.pos.saledashboard.model.FoodPagerInfo;
import com.braritec.pos.saledashboard.model.HotelInfo;
import com.braritec.pos.saledashboard.model.ReportInfo;
import com.braritec.pos.saledashboard.model.SaleDashBoardOfflineInfo;
import com.braritec.pos.saledashboard.model.SaleDashboardInfo;
import com.braritec.pos.util.GoToWebHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Fragment whose state (date range, selected hotel, last summaries, chart hours) lives in fields
 * that the Retrofit callbacks read and write when they complete. It must be registered on the
 * EventBus to receive custom date results.
 */
public class SaleDashboardMainFragment extends BaseFragment {
    @BindView(R.id.tv_total_value_online)
    public TextView tvTotalValueOnline;

    @BindView(R.id.tv_total_order_online)
    public TextView tvTotalOrderOnline;

    @BindView(R.id.tv_total_value_paid_offline)
    public TextView tvTotalValuePaidOffline;

    @BindView(R.id.tv_total_order_paid_offline)
    public TextView tvTotalOrderPaidOffline;

    @BindView(R.id.tv_total_value_runing_offline)
    public TextView tvTotalValueRuningOffline;

    @BindView(R.id.tv_total_order_runing_offline)
    public TextView tvTotalOrderRuningOffline;

    @BindView(R.id.tv_total_order_offline)
    public TextView tvTotalOrderOffline;

    @BindView(R.id.tv_total_sale_dashboard)
    public TextView tvTotalSaleDashboard;

    @BindView(R.id.viewPagerOrders)
    protected ViewPager mViewPager;

    @BindView(R.id.tabOrders)
    protected TabLayout mTabLayout;

    @BindView(R.id.tvConnectPostSite)
    protected TextView tvConnectPostSite;


    @BindView(R.id.imgDropDownOutlet)
    protected ImageView imgDropDownOutlet;

    /**
     * Created on the first tab rebuild and kept afterwards; later rebuilds only swap its items and
     * notify it.
     */
    protected DetailFoodIPagerAdapter mPageAdapter;
    /**
     * Replaced with a fresh three-entry list on every call of initTabFoodItemsHasBothTab.
     */
    protected List<FoodPagerInfo> pagerInfoList;
    /**
     * Last online summary. It is null until the online request succeeds, but the offline callback
     * fills it with an empty SaleDashboardInfo if it is still null.
     */
    protected SaleDashboardInfo saleDashboardOnlineInfo = null;

    /**
     * Last offline summary for the selected hotel. The online callback reads it so that a late
     * online response still rebuilds the Offline tab with the data already received.
     */
    protected SaleDashBoardOfflineInfo saleDashBoardOfflineInfo = null;

    /**
     * Tag that pairs a showProcessing call with its removeProcessing call. Each request type has
     * its own tag so overlapping requests each clear only their own indicator.
     */
    private static final String LOAD_ONLINE_SALE_DASHBOARD = "LOAD_ONLINE_SALE_DASHBOARD";

    private static final String LOAD_OFFLINE_SALE_DASHBOARD = "LOAD_OFFLINE_SALE_DASHBOARD";

    /**
     * Both ends of the range start at today, so the first load covers a single day and the chart
     * report uses that day.
     */
    public String currentFromDate = DateInfo.getDateBySelectOption(R.string.Today);
    public String currentToDate = DateInfo.getDateBySelectOption(R.string.Today);

    /**
     * Tag handed to the date picker through setDateType and compared with the type of each
     * EventDateTimeResult, so date results carrying any other type are ignored here.
     */
    protected int choiceDate = 1234;

    /**
     * Starts empty and is replaced by the hotel response. Its order sets the popup menu ids and
     * decides which hotel is selected first.
     */
    private List<HotelInfo> listHotelInfo = new ArrayList<>();

    private static final String LOAD_HOTEL_OF_OUTLET = "LOAD_HOTEL_OF_OUTLET";

    /**
     * Hotel whose offline data is shown. It stays null when no hotel was returned, and then date
     * changes reload only the online summary.
     */
    public HotelInfo currentHotelInfo ;

    private static final String LOAD_OFFLINE_REPORT  = "LOAD_OFFLINE_REPORT";

    private LineChart chart;
    /**
     * Hour buckets from the last chart report. The x value of each chart entry is an index into
     * this list, and the bottom axis formatter uses that index to build labels.
     */
    private List<ReportInfo.HoursItem> hoursItems;


    /**
     * Registering here and unregistering in onDestroy keeps the subscription alive for the
     * fragment's whole life, including while the date picker fragment is shown on top of it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the date menu, the range label and the chart. The chart field is assigned here, and
     * the report callbacks dereference it later.
     */
    @Override
    protected void initViews() {
        initMenu();
        updateTextDate();
        initChart();
    }

    /**
     * The title is cleared. The date row opens the range popup, and the connect text opens a web
     * page through GoToWebHelper.
     */
    protected void initMenu() {
        updateMenuTitle("");
        findViewById(R.id.viewDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createMenuAction(v);
            }
        });
        tvConnectPostSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToWebHelper.gotoUrl(getBaseActivity(),"http://www.vendor-site.example");
            }
        });

    }

    /**
     * Called from the hotel response with a non-empty list. It selects the first hotel, starts
     * that hotel's offline summary and chart report, and shows its name. The dropdown arrow
     * appears only with at least two hotels, and the click listener also opens the list only for
     * more than one, so a single hotel offers no choice.
     */
    protected void initOutlet() {
        if (listHotelInfo != null && listHotelInfo.size() > 0) {
            loadSaleDashboardOfflineInfo(listHotelInfo.get(0).getHotelId());
            loadReportOffline(listHotelInfo.get(0).getHotelId());
            ((TextView) findViewById(R.id.tvOutlet)).setText(listHotelInfo.get(0).getHotelDetailInfo().getName());
            currentHotelInfo = listHotelInfo.get(0);
        }
        if(listHotelInfo != null && listHotelInfo.size() >= 2){
            imgDropDownOutlet.setVisibility(View.VISIBLE);
        } else {
            imgDropDownOutlet.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.tvOutlet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listHotelInfo != null && listHotelInfo.size() > 1){
                    showListOutlet(v);
                }
            }
        });
    }
    /**
     * Each menu item's id and order equal the hotel's index in listHotelInfo. For example, three
     * hotels give ids 0, 1 and 2, which lets the click handler map an item straight back to the
     * list.
     */
    private void showListOutlet(View v){
        if(listHotelInfo != null && listHotelInfo.size() > 0){
            PopupMenu popup = new PopupMenu(getContext(), v);
            for(int i = 0; i < listHotelInfo.size();i++){
                popup.getMenu().add(0, i , i , listHotelInfo.get(i).getHotelDetailInfo().getName());
            }
            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id  = item.getItemId();
                    // Rejects an id beyond the current list, as can happen if a new hotel response
                    // replaced the list while the popup was open. Returning false leaves the click
                    // unhandled.
                    if(id < listHotelInfo.size()){
                        currentHotelInfo = listHotelInfo.get(id);
                        loadSaleDashBoardOfflineByHotelId(currentHotelInfo);
                        return true;
                    }

                    return false;
                }
            });
        }

    }

    /**
     * Shared by hotel picks and date changes. It updates the outlet label, reruns both
     * hotel-scoped requests with the current range, and makes the chart and offline block visible.
     * A null hotel does nothing.
     */
    private void loadSaleDashBoardOfflineByHotelId(HotelInfo hotelInfo){
        if(hotelInfo != null){
            ((TextView) findViewById(R.id.tvOutlet)).setText(hotelInfo.getHotelDetailInfo().getName());
            loadSaleDashboardOfflineInfo(hotelInfo.getHotelId());
            loadReportOffline(hotelInfo.getHotelId());
           showOfflineReport();
        }
    }

    protected void updateTextDate() {
        ((TextView) findViewById(R.id.tvDate)).setText(getDisplaySelectDate());
    }

    /**
     * Routes popup choices through onOptionsItemSelected, so the range popup uses the same handler
     * as the fragment's options items.
     */
    protected void createMenuAction(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_date_of_sale_dashboard, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        popup.show();
    }

    /**
     * Starts two independent requests. Offline data waits for the hotel list because it needs a
     * hotel id.
     */
    @Override
    protected void initData() {
        loadSaleDashboardOnlineInfo();
        loadHotelFromOutletUuid();
    }

    /**
     * Reloads everything scoped to the current range: the online summary and, when a hotel is
     * selected, its offline summary and chart.
     */
    private void updateDataWithChoiceDate() {
        loadSaleDashboardOnlineInfo();
        loadSaleDashBoardOfflineByHotelId(currentHotelInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sale_dashboard;
    }

    public static SaleDashboardMainFragment newInstance() {
        return new SaleDashboardMainFragment();
    }

    private void loadSaleDashboardOnlineInfo() {
        showProcessing(getContext(), LOAD_ONLINE_SALE_DASHBOARD);
        // RestClient is shared, and the hotel request points it at the business root. It is
        // therefore re-initialised to the orders root before every orders call.
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getSaleDashboardOrderOnlineInfo(PosApplication.getOutletId(),getFromDate(),getToDate())
                .enqueue(new Callback<BaseResponse<SaleDashboardInfo>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<SaleDashboardInfo>> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess()) {
                            if (response.body() != null && response.body().getData() != null) {
                                processResponse(response.body().getData());
                            }
                        }
                        // Runs after processing on every response, including unsuccessful or empty
                        // ones, so the indicator never outlives the request.
                        removeProcessing(LOAD_ONLINE_SALE_DASHBOARD);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        removeProcessing(LOAD_ONLINE_SALE_DASHBOARD);
                    }

                    // Updates the online labels, stores the summary, then rebuilds the tabs with
                    // the stored offline summary. That summary may still be null if the offline
                    // response has not arrived yet.
                    private void processResponse(SaleDashboardInfo saleDashboardInfo) {
                        initOrderOnline(saleDashboardInfo);
                        saleDashboardOnlineInfo = saleDashboardInfo;
                        initTabFoodItemsHasBothTab(saleDashboardOnlineInfo,saleDashBoardOfflineInfo);
                    }
                });
    }
    private void loadHotelFromOutletUuid() {
        showProcessing(getContext(), LOAD_HOTEL_OF_OUTLET);
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getHotelInfo(PosApplication.getOutletId())
                .enqueue(new Callback<BaseResponse<List<HotelInfo>>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<List<HotelInfo>>> response, Retrofit retrofit) {
                        // Unlike the other callbacks, this one removes its indicator before
                        // processing, because processing may start two more requests that show
                        // their own indicators.
                        removeProcessing(LOAD_HOTEL_OF_OUTLET);
                        if (response != null && response.isSuccess()) {
                            if (response.body() != null && response.body().getData() != null) {
                                processResponse(response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        removeProcessing(LOAD_HOTEL_OF_OUTLET);
                    }

                    // A non-empty list is copied into a new list and drives initOutlet. An empty
                    // or null list hides the chart and offline block and shows the connect text
                    // instead.
                    private void processResponse(List<HotelInfo> listHotel) {
                        if(listHotel != null && listHotel.size() > 0){
                            listHotelInfo = new ArrayList<>();
                            listHotelInfo.addAll(listHotel);
                            initOutlet();
                        } else {//not hotel
                            hideOfflineReport();
                            hideProcessing();

                        }
                    }

                });
    }

    /**
     * Shows the chart and the offline block and hides the connect text. hideOfflineReport does the
     * exact reverse.
     */
    private void showOfflineReport() {
        findViewById(R.id.chart1).setVisibility(View.VISIBLE);
        findViewById(R.id.view_offline).setVisibility(View.VISIBLE);
        tvConnectPostSite.setVisibility(View.GONE);
    }

    private void hideOfflineReport(){
        findViewById(R.id.chart1).setVisibility(View.GONE);
        findViewById(R.id.view_offline).setVisibility(View.GONE);
        tvConnectPostSite.setVisibility(View.VISIBLE);
    }
    /**
     * The callers in this class pass a hotel id as userId. The request covers currentFromDate to
     * currentToDate, read at call time.
     */
    private void loadSaleDashboardOfflineInfo(String userId) {
        showProcessing(getContext(), LOAD_OFFLINE_SALE_DASHBOARD);
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getSaleDashboardOrderOfflineInfo(userId,getFromDate(),getToDate())
                .enqueue(new Callback<BaseResponse<SaleDashBoardOfflineInfo>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<SaleDashBoardOfflineInfo>> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess()) {
                            if (response.body() != null && response.body().getData() != null) {
                                processResponse(response.body().getData());
                            }
                        }
                        removeProcessing(LOAD_OFFLINE_SALE_DASHBOARD);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        removeProcessing(LOAD_OFFLINE_SALE_DASHBOARD);
                    }

                    // The parameter shadows the field, hence the qualified assignment. When the
                    // online request has not yet succeeded, an empty online summary is put in
                    // place so the combined total still gets a non-null online object.
                    private void processResponse(SaleDashBoardOfflineInfo saleDashBoardOfflineInfo) {
                        initOrderOffline(saleDashBoardOfflineInfo);
                        SaleDashboardMainFragment.this.saleDashBoardOfflineInfo = saleDashBoardOfflineInfo;
                        if(saleDashboardOnlineInfo == null){
                            saleDashboardOnlineInfo = new SaleDashboardInfo();
                        }
                        initTabFoodItemsHasBothTab(saleDashboardOnlineInfo,saleDashBoardOfflineInfo);
                    }
                });
    }
    private String getFromDate(){
        return currentFromDate;
    }
    private String getToDate(){
        return currentToDate;
    }

    /**
     * Gross sales are formatted with the outlet's currency setting, and the paid order count is
     * shown as a plain number. A null summary leaves the previous text untouched.
     */
    protected void initOrderOnline(SaleDashboardInfo saleDashboardInfo) {
        if (saleDashboardInfo != null) {
            tvTotalValueOnline.setText(NumberFormatHelper.priceFormatWithCurrency(saleDashboardInfo.getTotalGrossSales(), PosApplication.getOutlet().getSettings().getCurrency()));
            tvTotalOrderOnline.setText(saleDashboardInfo.getTotalPaidOrders().toString());
        }
    }
    /**
     * Fills the paid and running values and counts. The last label shows paid plus running covers
     * cast to int; for example, 12 paid and 5 running covers show "17".
     */
    protected void initOrderOffline(SaleDashBoardOfflineInfo saleDashBoardOfflineInfo) {
        if (saleDashBoardOfflineInfo != null) {
            tvTotalValuePaidOffline.setText(NumberFormatHelper.priceFormatWithCurrency(saleDashBoardOfflineInfo.getTotalGrossSales(), PosApplication.getOutlet().getSettings().getCurrency()));
            tvTotalValueRuningOffline.setText(NumberFormatHelper.priceFormatWithCurrency(saleDashBoardOfflineInfo.getTotalRunningSales(), PosApplication.getOutlet().getSettings().getCurrency()));
            tvTotalOrderPaidOffline.setText(saleDashBoardOfflineInfo.getTotalPaidOrders().toString());
            tvTotalOrderRuningOffline.setText(saleDashBoardOfflineInfo.getTotalRunningOrders().toString());
            tvTotalOrderOffline.setText("" + (int)(saleDashBoardOfflineInfo.getTotalPaidCovers() + saleDashBoardOfflineInfo.getTotalRunningCovers()));
        }
    }

    /**
     * Replaces null summaries with empty ones and builds three pages: Online (key 2), Offline (key
     * 3) and Staff (key 1, with no summary attached). It then refreshes the pager and sums both
     * gross sales for the header. For example, 120.0 online plus 80.5 offline shows 200.5 in the
     * outlet currency.
     */
    protected void initTabFoodItemsHasBothTab(SaleDashboardInfo saleDashboardInfo,SaleDashBoardOfflineInfo saleDashBoardOfflineInfo) {
        pagerInfoList = new ArrayList<>();
        if(saleDashboardInfo == null){
            saleDashboardInfo = new SaleDashboardInfo();
        }
        if(saleDashBoardOfflineInfo == null){
            saleDashBoardOfflineInfo = new SaleDashBoardOfflineInfo();
        }
          FoodPagerInfo onlinePagerInfo = new FoodPagerInfo(getString(R.string.Online), 2);
          onlinePagerInfo.setSaleDashboardInfo(saleDashboardInfo);
        pagerInfoList.add(onlinePagerInfo);
        FoodPagerInfo offlinePagerInfo = new FoodPagerInfo(getString(R.string.Offline), 3);
        offlinePagerInfo.setSaleDashBoardOfflineInfo(saleDashBoardOfflineInfo);
          pagerInfoList.add(offlinePagerInfo);
          FoodPagerInfo staffPagerInfo = new FoodPagerInfo(getString(R.string.Staff), 1);
          pagerInfoList.add(staffPagerInfo);

        initViewpageFood();
        double valueAllSales = 0.0;
        // Both summaries are non-null here because of the substitutions above.
        if(saleDashboardInfo != null){
            valueAllSales = valueAllSales+ saleDashboardInfo.getTotalGrossSales();
        }
        if(saleDashBoardOfflineInfo != null){
            valueAllSales = valueAllSales + saleDashBoardOfflineInfo.getTotalGrossSales();
        }
        tvTotalSaleDashboard.setText(NumberFormatHelper.priceFormatWithCurrency(valueAllSales, PosApplication.getOutlet().getSettings().getCurrency()));

    }

    /**
     * The first call creates the adapter, attaches it and links the tabs. An offscreen limit of 6
     * keeps all three pages alive while the user swipes between them. Later calls hand the new
     * list to the existing adapter and notify it.
     */
    protected void initViewpageFood() {
        if (pagerInfoList != null && pagerInfoList.size() > 0) {
            sortPageInfoList(pagerInfoList);
            if (mPageAdapter == null) {
                mPageAdapter = new DetailFoodIPagerAdapter(SaleDashboardMainFragment.this, pagerInfoList);
                mViewPager.setAdapter(mPageAdapter);
                mViewPager.setOffscreenPageLimit(6);
                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                mPageAdapter.setItems(pagerInfoList);
                mPageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sorts in place by key, highest first. Keys 3, 2 and 1 therefore give the tab order Offline,
     * Online, Staff, whatever order the pages were added in.
     */
    protected void sortPageInfoList(List<FoodPagerInfo> pagerInfoList) {
        Collections.sort(pagerInfoList, new Comparator<FoodPagerInfo>() {
            @Override
            public int compare(FoodPagerInfo lhs, FoodPagerInfo rhs) {
                return Integer.valueOf(rhs.getKey()).compareTo(Integer.valueOf(lhs.getKey()));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every choice first sets the end date to today, so Today, Last seven days and This month
        // all end today. Yesterday and Last month then overwrite it. Custom date keeps the current
        // range until the picker returns a result.
        if (item.getItemId() != R.id.customDate) {
            currentToDate = DateInfo.getDateForToday();
        }
        switch (item.getItemId()) {
            case R.id.today:
                currentFromDate = DateInfo.getDateForToday();
                updateTextDate();
                updateDataWithChoiceDate();
                return true;
            case R.id.yesterday:
                currentFromDate = DateInfo.getDateForYesterday();
                currentToDate = DateInfo.getDateForYesterday();
                updateTextDate();
                updateDataWithChoiceDate();
                return true;
            case R.id.lastSevenDay:
                currentFromDate = DateInfo.getDateForLastSevenDay();
                updateTextDate();
                updateDataWithChoiceDate();
                return true;
            case R.id.thisMonth:
                currentFromDate = DateInfo.getFromDateForThisMonth();
                updateTextDate();
                updateDataWithChoiceDate();
                return true;
            case R.id.customDate:
                showChooseDate();
                return true;
            case R.id.lastMonth:
                currentFromDate = DateInfo.getFromDateForLastMonth();
                currentToDate = DateInfo.getToDateForLastMonth();
                updateTextDate();
                updateDataWithChoiceDate();
                return true;
        }
        // Ids outside this menu fall through to the base class handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The picker is tagged with choiceDate and has its time picker hidden. In landscape it opens
     * as a dialog; otherwise it is pushed onto the activity's back stack. Its result comes back as
     * an EventDateTimeResult.
     */
    private void showChooseDate() {
        ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
        chooseDateFragment.setDateType(choiceDate);
        chooseDateFragment.setHideTimePicker(true);
        if(ScreenHelper.isLandscape(getContext())){
            DialogFragmentHelper.newInstance(chooseDateFragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity)getActivity()).addFragment(chooseDateFragment, null, true);
        }
    }

    /**
     * A single-day range shows only the to date. Otherwise the label reads "from - to", with both
     * ends formatted by DateInfo.
     */
    private String getDisplaySelectDate() {
        if (currentFromDate.equals(currentToDate)) {
            return DateInfo.getDisplayToDate(currentToDate);
        } else {
            return DateInfo.getDisplayFromDate(currentFromDate) + " - " + DateInfo.getDisplayToDate(currentToDate);
        }
    }

    /**
     * Handles only events carrying choiceDate. The start and end times are converted to the same
     * date form the menu choices use, then the label and all data are refreshed.
     */
    @Subscribe
    public void onMessageEvent(EventDateTimeResult eventDateTimeResult) {
        if (eventDateTimeResult.getType() == choiceDate) {
            currentToDate = DateInfo.getDateForCustomDate(eventDateTimeResult.getEndTime());
            currentFromDate = DateInfo.getDateForCustomDate(eventDateTimeResult.getStartTime());
            updateTextDate();
            updateDataWithChoiceDate();
        }
    }

    /**
     * Configures the chart once: no description, grid lines or legend; touch, scaling and pinch
     * zoom enabled; x labels along the bottom with a granularity of 1, so each hour index gets at
     * most one label. Both y axes are hidden.
     */
    private void initChart(){
        chart = (LineChart) findViewById(R.id.chart1);
        chart.setBackgroundColor(Color.WHITE);

        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDrawGridBackground(false);

        // enable scaling and dragging
        chart.setScaleEnabled(true);

        // force pinch zoom along both axis
        chart.setPinchZoom(true);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        chart.getAxisRight().setEnabled(false);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setEnabled(false);
        // Sets a minimum of 1 on the hidden left axis, which fixes the lower bound of the plotted
        // range.
        axisLeft.setAxisMinimum(1);
        // This text appears whenever the chart has no data, including after a failed report clears
        // it.
        chart.setNoDataText(getString(R.string.NoData));
        chart.getXAxis().setValueFormatter(getAxisBottomFormat());
        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Formats a value as a price in the outlet's currency.
     */
    private ValueFormatter getAxisLeftFormat(){
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatHelper.priceFormatWithCurrency(value, PosApplication.getOutlet().getSettings().getCurrency());
            }
        };
    }

    /**
     * Each bottom label uses the hour key of the entry at that index. For example, value 2.0 with
     * hoursItems[2] keyed 14 gives "14h". Before any report arrives, or past the end of the list,
     * it falls back to the truncated index itself, such as "5h".
     */
    private ValueFormatter getAxisBottomFormat(){
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(hoursItems != null &&  ((int)value < (hoursItems.size())) ){

                    return hoursItems.get((int) value).getKey()+"h";
                }
                return  (int)value+"h";
            }
        };
    }

    /**
     * Requests the hourly report for the single date chosen by getDateOfReportOffline. Success
     * draws it. Failure clears the chart so that data from the previous hotel or range is not left
     * on screen.
     */
    private void loadReportOffline(String userId) {
        showProcessing(getContext(), LOAD_OFFLINE_REPORT);
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getReportSaleDashboardOfflineInfo(userId,getDateOfReportOffline())
                .enqueue(new Callback<BaseResponse<ReportInfo>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<ReportInfo>> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess()) {
                            if (response.body() != null && response.body().getData() != null) {
                                processResponse(response.body().getData());
                            }
                        }
                        removeProcessing(LOAD_OFFLINE_REPORT);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        removeProcessing(LOAD_OFFLINE_REPORT);
                        chart.clear();
                        chart.notifyDataSetChanged();
                        chart.invalidate();
                    }

                    private void processResponse(ReportInfo reportInfo) {
                        setDataChart(reportInfo);
                    }
                });
    }

    /**
     * Rebuilds hoursItems from the report, then makes two series with one entry per hour at x
     * equal to the index: gross sales, and gross plus running sales. If the chart still held two
     * or more sets, the new values are swapped into them; otherwise a new LineData is built from
     * both sets. Finally the label count is set to the number of hours, the chart is redrawn and
     * fitScreen resets any zoom.
     */
    private void setDataChart(ReportInfo reportInfo){
        hoursItems = new ArrayList<>();
        hoursItems.addAll(reportInfo.getListHoursItem());
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();
        List<ReportInfo.HoursItem> data = hoursItems;
        for (int i = 0; i < data.size(); i++) {
            ReportInfo.HoursItem entry = data.get(i);
            float val = (float) entry.getTotalAddMoreGrossSales();
            // Each entry carries a star icon, but both data sets turn icon drawing off.
            values.add(new Entry(i,val,getResources().getDrawable(R.drawable.star)));
            float val1 = (float) entry.getTotalAddMoreGrossAddRunningSales();
            values1.add(new Entry(i,val1,getResources().getDrawable(R.drawable.star)));
        }
        LineDataSet set1 = getDataGrossSales(values);
        set1.setValueFormatter(getDataFormatGrossSale());
        LineDataSet set2 = getDataGrossAndRunningSales(values1);
        set2.setValueFormatter(getDataFormat());
        // Drops the chart's current data before the check below.
        chart.clear();
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 1) {
            LineDataSet set1Old = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1Old.setValues(values);
            set1Old.notifyDataSetChanged();
            LineDataSet set2Old = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set2Old.setValues(values1);
            set2Old.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
        }
        else {
            // create a list of data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            // create a data object with the data sets
            LineData dataOld = new LineData(dataSets);
            // set data
            chart.setData(dataOld);
        }
        // One x label per hour bucket, e.g. 24 hours give up to 24 labels.
        chart.getXAxis().setLabelCount(values.size());
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.fitScreen();
        values.size();

    }

    /**
     * Uses the same helper as getDataFormatGrossSale; both format the point values drawn on the
     * chart.
     */
    private ValueFormatter getDataFormat(){
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatHelper.numberFormatValueSaleDashboard(value);
            }
        };
    }
    private ValueFormatter getDataFormatGrossSale(){
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatHelper.numberFormatValueSaleDashboard(value);
            }
        };
    }
    /**
     * Gross sales series: a red line with transparent point circles, filled from a drawable on API
     * 18 and above and transparent below.
     */
    private LineDataSet getDataGrossSales(ArrayList<Entry> yVals1){
        LineDataSet set1 = new LineDataSet(yVals1, "");

        set1.setDrawIcons(false);

        set1.setColor(Color.RED);
        set1.setCircleColor(Color.TRANSPARENT);

        // line thickness and point size
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);

        // draw points as solid circles
        set1.setDrawCircleHole(false);

        // customize legend entry
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);

        // text size of values
        set1.setValueTextSize(9f);

        // draw selection line as dashed
        set1.enableDashedHighlightLine(10f, 5f, 0f);

        // set the filled area
        set1.setDrawFilled(true);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_transfrerent);
            set1.setFillDrawable(drawable);
        }
        else {
            set1.setFillColor(Color.TRANSPARENT);
        }
        return set1;
    }
    /**
     * Gross plus running series: a line width of zero, so only its fill marks it. The fill uses a
     * drawable on API 18 and above and plain red below.
     */
    private LineDataSet getDataGrossAndRunningSales(ArrayList<Entry> yVals){
        LineDataSet set1 = new LineDataSet(yVals, "");

        set1.setDrawIcons(false);

        set1.setColor(ContextCompat.getColor(getContext(), R.color.fade_chart));
        set1.setCircleColor(Color.TRANSPARENT);

        // line thickness and point size
        set1.setLineWidth(0.0f);
        set1.setCircleRadius(3f);

        // draw points as solid circles
        set1.setDrawCircleHole(false);

        // customize legend entry
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);

        // text size of values
        set1.setValueTextSize(9f);

        // draw selection line as dashed
        set1.enableDashedHighlightLine(10f, 5f, 0f);

        // set the filled area
        set1.setDrawFilled(true);
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
            set1.setFillDrawable(drawable);
        }
        else {
            set1.setFillColor(Color.RED);
        }
        return set1;
    }
    /**
     * The report takes a single day: the chosen day when the range is one day, otherwise today.
     * For example, Yesterday sends yesterday's date, while Last seven days sends today's date.
     */
    private String getDateOfReportOffline(){
        if(currentToDate.equals(currentFromDate)){
            return currentToDate;
        }
        return DateInfo.getDateForToday();
    }
}
