/*
 * Drives the sales dashboard screen of the point-of-sale app: it builds the summary cards, charts,
 * totals and pagers, then refills them from REST calls and a local Realm query for the chosen date
 * range. The chosen range lives in currentFromDate, currentToDate and FILTER_BY. The popup date
 * menu (onOptionsItemSelected) or the date-picker event (onMessageEvent) sets them, then calls
 * callAllApi. Each request's callback writes into its own widgets, the shared five-entry card
 * list, or the saleDashboardOnlineInfo and saleDashBoardOfflineInfo fields, which the
 * Online/Offline/Staff pager reads together. initValues must run before any callback fires,
 * because the callbacks use list, adapter and tfLight, which it creates.
 */
package com.braritec.pos.saledashboard.screen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.CustomView.DayAxisValueFormatter;
import com.braritec.pos.CustomView.LineChartXaxisValueFormatter;
import com.braritec.pos.CustomView.MyValueFormatter;
import com.braritec.pos.CustomView.TransactionTextView;
import com.braritec.pos.CustomView.XYMarkerView;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.model.CustomerListRes;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.realm.order.OrderRealm;
import com.braritec.pos.data.room.menu.product.ProductEntity;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.transaction.LoyaltyBalanceResponse;
import com.braritec.pos.network.api.model.transaction.TransactionResponse;
import com.braritec.pos.saledashboard.adapter.DashboardHorizontalScrollListAdapter;
import com.braritec.pos.saledashboard.adapter.DashboardPagerAdapter;
import com.braritec.pos.saledashboard.adapter.DetailFoodIPagerAdapter;
import com.braritec.pos.saledashboard.model.DateInfo;
import com.braritec.pos.saledashboard.model.FoodPagerInfo;
import com.braritec.pos.saledashboard.model.HotelInfo;
import com.braritec.pos.saledashboard.model.ReportInfo;
import com.braritec.pos.saledashboard.model.SaleDashBoardOfflineInfo;
import com.braritec.pos.saledashboard.model.SaleDashboardInfo;
import com.braritec.pos.saledashboard.model.SalesApiResponse;
import com.braritec.pos.saledashboard.model.TopItemsApiResponse;
import com.braritec.pos.saledashboard.model.TotalApiResponse;
import com.braritec.pos.saledashboard.model.Transaction;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.GoToWebHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TimeFormatHelper;

import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A fragment whose views are bound by ButterKnife from R.layout.fr_sale_dashboard_new
 * (getLayoutId). It is also registered on the default EventBus for its whole lifetime, so it can
 * receive results from the date picker it opens.
 */
public class SaleDashboardMainFragmentNew  extends BaseFragment implements AdapterView.OnItemSelectedListener {
    /**
     * Offline paid and running order counts and values are written only by initOrderOffline,
     * online ones by initOrderOnline, and the combined gross figure in tvTotalSaleDashboard by
     * initTabFoodItemsHasBothTab. Any response that does not succeed leaves the last shown values
     * in place.
     */
    @BindView(R.id.tv_total_order_paid_offline)
    public TextView tvTotalOrderPaidOffline;
    @BindView(R.id.tv_total_value_paid_offline)
    public TextView tvTotalValuePaidOffline;
    @BindView(R.id.tv_total_order_runing_offline)
    public TextView tvTotalOrderRuningOffline;
    @BindView(R.id.tv_total_value_runing_offline)
    public TextView tvTotalValueRuningOffline;
    @BindView(R.id.tv_total_order_online)
    public TextView tvTotalOrderOnline;
    @BindView(R.id.tv_total_value_online)
    public TextView tvTotalValueOnline;
    @BindView(R.id.tv_total_sale_dashboard)
    public TextView tvTotalSaleDashboard;
    @BindView(R.id.tv_total_order_offline)
    public TextView tvTotalOrderOffline;
    /**
     * Segment-style toggles. onClick keeps exactly one of All time, This year, This week and Today
     * marked as selected, and onPress does the same for the Orders and Suppliers pair.
     */
    @BindView(R.id.tv_order)
    protected TransactionTextView tv_order;
    @BindView(R.id.tv_all_time)
    protected TransactionTextView tv_all_time;
    @BindView(R.id.tv_this_year)
    protected TransactionTextView tv_this_year;
    @BindView(R.id.tv_this_week)
    protected TransactionTextView tv_this_week;
    @BindView(R.id.tv_today)
    protected TransactionTextView tv_today;
    @BindView(R.id.tv_suppliers)
    protected TransactionTextView tv_suppliers;
    /**
     * Shown only while the outlet has no linked hotel. hideOfflineReport and showOfflineReport
     * switch it against the offline chart and panel.
     */
    @BindView(R.id.tvConnectPostSite)
    protected TextView tvConnectPostSite;
    @BindView(R.id.imgDropDownOutlet)
    protected ImageView imgDropDownOutlet;
    /**
     * Host the Online, Offline and Staff pages built in initTabFoodItemsHasBothTab. The adapter is
     * created once and then refilled.
     */
    @BindView(R.id.viewPagerOrders)
    protected ViewPager mViewPager;
    @BindView(R.id.tabOrders)
    protected TabLayout mTabLayout;

    /**
     * tvOrdersCount is written by both loadTotals and getOrders, and tvCustomersCount by both
     * loadTotals and loadCustomers. Whichever writes last is what stays on screen.
     */
    @BindView(R.id.tvOrdersCount)
    protected TextView tvOrdersCount;
    @BindView(R.id.tvCustomersCount)
    protected TextView tvCustomersCount;
    @BindView(R.id.tvTotalRevenue)
    protected TextView tvTotalRevenue;
    @BindView(R.id.tvCurrencySymbol)
    protected TextView tvCurrencySymbol;
    @BindView(R.id.spinner)
    protected Spinner spinner;

    /**
     * The summary cards shown in tranList. Each card's index is one of the constants
     * RUNNING_ORDERS to LOYALTY_POINTS, and callbacks update a card in place and then notify the
     * adapter.
     */
    List<Transaction> list;
    DashboardHorizontalScrollListAdapter adapter;
    /**
     * Labels for the spinner's ArrayAdapter in initLayout. A spinner position is an index into
     * this array.
     */
    String[] timeSpan = {"Last 12 Months", "Last 6 Months", "Last 3 Months", "Last Month", "Last Week", "Last Day"};
    /**
     * The last online and offline payloads received; both are null until their first successful
     * response. Each callback stores its own payload and then rebuilds the pager from both fields,
     * so a page can show data for an earlier range until its own request returns.
     */
    protected SaleDashboardInfo saleDashboardOnlineInfo = null;
    protected SaleDashBoardOfflineInfo saleDashBoardOfflineInfo = null;
    /**
     * Tags passed to showProcessing and removeProcessing, so each request clears only the
     * indicator it raised.
     */
    private static final String LOAD_ONLINE_SALE_DASHBOARD = "LOAD_ONLINE_SALE_DASHBOARD";
    private static final String LOAD_OFFLINE_SALE_DASHBOARD = "LOAD_OFFLINE_SALE_DASHBOARD";
    /**
     * Dates are held as yyyy-MM-dd strings, the pattern getFromDate and getToDate parse. They
     * start at today, and initData replaces them with this year's range before the first load.
     */
    public String currentFromDate = DateInfo.getDateBySelectOption(R.string.Today);
    public String currentToDate = DateInfo.getDateBySelectOption(R.string.Today);
    /**
     * Tag handed to ChooseDateFragment and compared against EventDateTimeResult.getType(), so
     * onMessageEvent reacts only to results that belong to this screen's picker.
     */
    protected int choiceDate = 1234;
    private List<HotelInfo> listHotelInfo = new ArrayList<>();
    /**
     * Filter value sent to the three report-engine requests. The menu's range entries and the
     * custom date set "range"; showDataThisYear sets "month".
     */
    private String FILTER_BY = "range";
    /**
     * Horizontal list of the summary cards, wired to adapter in initValues.
     */
    @BindView(R.id.tranList)
    protected RecyclerView tranList;
    /**
     * Customer pager. loadCustomers gives it a new DashboardPagerAdapter on every successful
     * response and links it to tabs.
     */
    @BindView(R.id.viewPager)
    protected ViewPager pager;
    private MenuCategory mCurrentMenuCategory;
    private static final String LOAD_HOTEL_OF_OUTLET = "LOAD_HOTEL_OF_OUTLET";
    private static final String LOAD_OFFLINE_REPORT = "LOAD_OFFLINE_REPORT";
    /**
     * Fixed card indices into list. initValues creates the cards in exactly this order, and
     * loadTotals and loadLoyalty address them by these values.
     */
    private static final int RUNNING_ORDERS = 0;
    private static final int ITEMS = 1;
    private static final int REFUNDS = 2;
    private static final int CANCELLED_ORDERS = 3;
    public static final int LOYALTY_POINTS = 4;
    /**
     * Looked up again with findViewById each time a chart callback runs, so these hold whatever
     * the latest init call found.
     */
    private LineChart lineChart;
    private BarChart barChart;
    private LiveData<List<ProductEntity>> liveDataProduct;

    /**
     * First entry of the outlet's hotel list. Its hotel id keys the offline dashboard request.
     */
    public HotelInfo currentHotelInfo;
    private List<ReportInfo.HoursItem> hoursItems;

    /**
     * Colour swatches of the custom line-chart legend. setLineChartData paints them with the same
     * colours it gives the six data sets, and tv1 to tv6 hold the matching labels.
     */
    @BindView(R.id.rl1)
    protected RelativeLayout rl1;
    @BindView(R.id.rl2)
    protected RelativeLayout rl2;
    @BindView(R.id.rl3)
    protected RelativeLayout rl3;
    @BindView(R.id.rl4)
    protected RelativeLayout rl4;
    @BindView(R.id.rl5)
    protected RelativeLayout rl5;
    @BindView(R.id.rl6)
    protected RelativeLayout rl6;

    @BindView(R.id.tv1)
    protected TextView tv1;
    @BindView(R.id.tv2)
    protected TextView tv2;
    @BindView(R.id.tv3)
    protected TextView tv3;
    @BindView(R.id.tv4)
    protected TextView tv4;
    @BindView(R.id.tv5)
    protected TextView tv5;
    @BindView(R.id.tv6)
    protected TextView tv6;


    /**
     * Rebuilt from scratch on every call to initTabFoodItemsHasBothTab, then sorted and handed to
     * mPageAdapter.
     */
    protected List<FoodPagerInfo> pagerInfoList;
    /**
     * Created on the first pager build only. Later builds call setItems and notifyDataSetChanged
     * on it, so the ViewPager keeps the same adapter.
     */
    protected DetailFoodIPagerAdapter mPageAdapter;
    @BindView(R.id.tabLayout)
    protected TabLayout tabs;


    /**
     * Registration here, paired with unregister in onDestroy, keeps onMessageEvent subscribed from
     * creation to destruction, including while the date picker is on top of this screen.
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
     * initValues comes before any data load can deliver results, because it creates list, adapter
     * and tfLight, which every load callback touches. updateTextDate shows the range already held
     * in the date fields.
     */
    @Override
    protected void initViews() {
        initLayout();
        initValues();
        initMenu();
        updateTextDate();
    }

    /**
     * These requests run in parallel and their callbacks can arrive in any order. Each one
     * fills its own widgets or cards, so none depends on another finishing first.
     */
    private void callAllApi() {
        loadLoyalty();
        loadTotals();
        loadSalesForLineChart();
        loadTopItemsForBarChart();
        // The online payload feeds both the online totals and the Online page of the pager.
        loadSaleDashboardOnlineInfo();
        // The offline request needs a hotel id, so it is started only from this chain, once the
        // hotel list has arrived.
        loadHotelOfOutlet();
    }

    /**
     * Puts zero placeholders on every figure, so the screen shows formatted zeros until the first
     * responses replace them.
     */
    protected void initValues() {
        tvTotalRevenue.setText(NumberFormatHelper.priceFormatWithCurrency(0.0, PosApplication.getCurrency()));
        tvCurrencySymbol.setVisibility(View.GONE);

        list = new ArrayList<>();
        // This builds exactly five cards, at indices 0 to 4, in the order RUNNING_ORDERS, ITEMS,
        // REFUNDS, CANCELLED_ORDERS, LOYALTY_POINTS. The load callbacks write into them with
        // list.get(index), so the count and order must stay as they are.
        for (int i = 0; i < 5; i++) {
            Transaction t = new Transaction();
            if (i == RUNNING_ORDERS) {
                t.setTitle(getString(R.string.runningOrders));
                t.setAmount(NumberFormatHelper.priceFormatWithCurrency(0.0, PosApplication.getCurrency()));
                t.setIconDrawable(R.drawable.ic_order_new);
            } else if (i == ITEMS) {
                t.setTitle(getString(R.string.items));
                t.setAmount(NumberFormatHelper.priceFormatWithCurrency(0.0, PosApplication.getCurrency()));
                t.setIconDrawable(R.drawable.ic_items);
            } else if (i == LOYALTY_POINTS) {
                t.setTitle(getString(R.string.points));
                t.setAmount(NumberFormatHelper.priceFormatWithoutCurrency(0.0));
                t.setIconDrawable(R.drawable.ic_points);
            } else if (i == REFUNDS) {
                t.setTitle(getString(R.string.refunds));
                // Refunds and cancelled orders start as plain counts without currency formatting.
                // loadTotals later fills the cancelled card with a raw number the same way.
                t.setAmount("0");
                t.setIconDrawable(R.drawable.ic_refund_new);
            } else if(i == CANCELLED_ORDERS){
                t.setTitle(getString(R.string.cancelled_order));
                t.setAmount("0");
                t.setIconDrawable(R.drawable.ic_cancelled_new);
            }
            list.add(t);
        }
        adapter = new DashboardHorizontalScrollListAdapter(getActivity(),list);
        tranList.setAdapter(adapter);
        tranList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));

        // Typeface shared by both charts' axes. It must be loaded here, before initLineChart or
        // initBarChart can run from a response.
        tfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");
    }

    /**
     * Gives the segment toggles their captions and initial look, with All time marked as selected
     * and the rest unselected. It also fills the spinner.
     */
    protected void initLayout() {
        tv_all_time.setData("All time");
        tv_this_year.setData("This year");
        tv_this_week.setData("This week");
        tv_today.setData("Today");
        tv_order.setData("Orders");
        tv_suppliers.setData("Suppliers");


        tv_all_time.setTextColor(R.color.white);
        tv_this_year.setTextColor(R.color.slateGrey);
        tv_this_week.setTextColor(R.color.slateGrey);
        tv_today.setTextColor(R.color.slateGrey);
        tv_order.setTextColor(R.color.slateGrey);

        tv_all_time.setDrawable(R.drawable.tv_bg_rect_select);
        tv_this_year.setDrawable(R.drawable.tv_bg_rect_white);
        tv_this_week.setDrawable(R.drawable.tv_bg_rect_white);
        tv_today.setDrawable(R.drawable.tv_bg_rect_white);
        tv_order.setDrawable(R.drawable.tv_bg_rect_white);


        // The spinner shows timeSpan through the dashboard item layout, with the platform's
        // default drop-down rows.
        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.dashboard_spinner_item, timeSpan);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
    }

    /**
     * Each case marks the clicked period as selected and the other three as unselected. Only the
     * look changes; nothing here alters the date fields or starts a request.
     */
    @OnClick({R.id.tv_all_time, R.id.tv_today, R.id.tv_this_week, R.id.tv_this_year})
    void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_all_time:
                tv_all_time.setTextColor(R.color.white);
                tv_this_year.setTextColor(R.color.slateGrey);
                tv_this_week.setTextColor(R.color.slateGrey);
                tv_today.setTextColor(R.color.slateGrey);

                tv_all_time.setDrawable(R.drawable.tv_bg_rect_select);
                tv_this_year.setDrawable(R.drawable.tv_bg_rect_white);
                tv_this_week.setDrawable(R.drawable.tv_bg_rect_white);
                tv_today.setDrawable(R.drawable.tv_bg_rect_white);
                break;
            case R.id.tv_this_year:
                tv_all_time.setTextColor(R.color.slateGrey);
                tv_this_year.setTextColor(R.color.white);
                tv_this_week.setTextColor(R.color.slateGrey);
                tv_today.setTextColor(R.color.slateGrey);

                tv_all_time.setDrawable(R.drawable.tv_bg_rect_white);
                tv_this_year.setDrawable(R.drawable.tv_bg_rect_select);
                tv_this_week.setDrawable(R.drawable.tv_bg_rect_white);
                tv_today.setDrawable(R.drawable.tv_bg_rect_white);
                break;
            case R.id.tv_this_week:
                tv_all_time.setTextColor(R.color.slateGrey);
                tv_this_year.setTextColor(R.color.slateGrey);
                tv_this_week.setTextColor(R.color.white);
                tv_today.setTextColor(R.color.slateGrey);

                tv_all_time.setDrawable(R.drawable.tv_bg_rect_white);
                tv_this_year.setDrawable(R.drawable.tv_bg_rect_white);
                tv_this_week.setDrawable(R.drawable.tv_bg_rect_select);
                tv_today.setDrawable(R.drawable.tv_bg_rect_white);
                break;
            case R.id.tv_today:
                tv_all_time.setTextColor(R.color.slateGrey);
                tv_this_year.setTextColor(R.color.slateGrey);
                tv_this_week.setTextColor(R.color.slateGrey);
                tv_today.setTextColor(R.color.white);

                tv_all_time.setDrawable(R.drawable.tv_bg_rect_white);
                tv_this_year.setDrawable(R.drawable.tv_bg_rect_white);
                tv_this_week.setDrawable(R.drawable.tv_bg_rect_white);
                tv_today.setDrawable(R.drawable.tv_bg_rect_select);
                break;
        }
    }

    /**
     * The same one-of-two toggle for Orders and Suppliers. Orders is not part of the four-way
     * period group above.
     */
    @OnClick({R.id.tv_order, R.id.tv_suppliers})
    void onPress(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                tv_order.setTextColor(R.color.white);
                tv_suppliers.setTextColor(R.color.slateGrey);
                tv_order.setDrawable(R.drawable.tv_bg_rect_select);
                tv_suppliers.setDrawable(R.drawable.tv_bg_rect_white);

                break;
            case R.id.tv_suppliers:
                tv_suppliers.setTextColor(R.color.white);
                tv_order.setTextColor(R.color.slateGrey);
                tv_suppliers.setDrawable(R.drawable.tv_bg_rect_select);
                tv_order.setDrawable(R.drawable.tv_bg_rect_white);
                break;
        }
    }

    /**
     * Position 5 is the index onOptionsItemSelected records for This year, which is the range
     * initData loads first. createMenuAction uses this index to highlight that entry the first
     * time the popup opens.
     */
    protected void initMenu() {
        prev_selected_menu_pos = 5;
        updateMenuTitle("");
        findViewById(R.id.viewDate).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                createMenuAction(v);
            }
        });
        tvConnectPostSite.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opens a web page through GoToWebHelper. The link is shown only when
                // hideOfflineReport has made it visible.
                GoToWebHelper.gotoUrl(getBaseActivity(), "http://posvendor.example");
            }
        });
    }


    /**
     * Call this after every change to currentFromDate or currentToDate; nothing else refreshes the
     * date caption.
     */
    protected void updateTextDate() {
        TextView tvDate = (TextView) findViewById(R.id.tvDate);
        tvDate.setText(getDisplaySelectDate());
    }


    /**
     * The menu is inflated afresh on every open, so all titles start plain. prev_selected_menu_pos
     * is used as a position with getItem, so it must match the order of items in
     * menu_date_of_sale_dashboard. The current entry is painted red with a null previous item.
     * That call also stores the entry as prev_selected_menu_item, which lets a later click in this
     * same popup turn it black again.
     */
    protected void createMenuAction(android.view.View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        MenuInflater popupInflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();
        popupInflater.inflate(R.menu.menu_date_of_sale_dashboard, menu);

        MenuItem se = menu.getItem(prev_selected_menu_pos);
        menucolorchange(se, se.toString(), null);


        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Clicks are routed to the fragment's own onOptionsItemSelected, where each entry
                // sets the range and starts the loads.
                return onOptionsItemSelected(item);
            }
        });
        popupMenu.show();
    }

    /**
     * Starts with this year's range, which matches prev_selected_menu_pos 5 and the initial
     * prev_selected_menu_title "This year". Customers are loaded once here without a loading
     * indicator; changing the range does not reload them.
     */
    @Override
    protected void initData() {

        showDataThisYear();
        loadCustomers(false);
    }

    public static SaleDashboardMainFragmentNew newInstance() {
        return new SaleDashboardMainFragmentNew();
    }

    /**
     * Every request in this class calls RestClient.init with its own API root right before using
     * RestClient.INSTANCE, because the requests target different roots (orders, business, report
     * engine, loyalty).
     */
    private void loadSaleDashboardOnlineInfo() {
        showProcessing(getContext(), LOAD_ONLINE_SALE_DASHBOARD);
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getSaleDashboardOrderOnlineInfo(PosApplication.getOutletId(), getFromDate(), getToDate())
                .enqueue(new Callback<BaseResponse<SaleDashboardInfo>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<SaleDashboardInfo>> response, Retrofit retrofit) {
                        // Only a successful response with data changes the screen; the indicator
                        // is removed in every case, including onFailure.
                        if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                            processResponse(response.body().getData());
                        }
                        removeProcessing(LOAD_ONLINE_SALE_DASHBOARD);
                    }

                    // Shows the online totals, stores the payload, and rebuilds the pager using
                    // whatever offline payload is currently stored. That may be null or from an
                    // earlier range if the offline request is still pending.
                    private void processResponse(SaleDashboardInfo saleDashboardOnlineInfo) {
                        initOrderOnline(saleDashboardOnlineInfo);
                        SaleDashboardMainFragmentNew.this.saleDashboardOnlineInfo = saleDashboardOnlineInfo;
                        initTabFoodItemsHasBothTab(SaleDashboardMainFragmentNew.this.saleDashboardOnlineInfo, saleDashBoardOfflineInfo);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        removeProcessing(LOAD_ONLINE_SALE_DASHBOARD);
                    }
                });
    }

    // The outlet's first linked POS (hotel) gives the offline figures and the staff page.
    private void loadHotelOfOutlet() {
        showProcessing(getContext(), LOAD_HOTEL_OF_OUTLET);
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getHotelInfo(PosApplication.getOutletId())
                .enqueue(new Callback<BaseResponse<List<HotelInfo>>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<List<HotelInfo>>> response, Retrofit retrofit) {
                        // The indicator is removed before the branch, so a later offline request
                        // raises its own indicator under a separate tag.
                        removeProcessing(LOAD_HOTEL_OF_OUTLET);
                        // A missing or empty hotel list hides the offline chart and panel and
                        // shows the link instead. onFailure changes no visibility, so the previous
                        // state stays.
                        if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null
                                && !response.body().getData().isEmpty()) {
                            listHotelInfo = response.body().getData();
                            currentHotelInfo = listHotelInfo.get(0);
                            showOfflineReport();
                            // The hotel id, not the outlet id, is passed as the key of the offline
                            // request.
                            loadSaleDashboardOfflineInfo(currentHotelInfo.getHotelId());
                        } else {
                            hideOfflineReport();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        removeProcessing(LOAD_HOTEL_OF_OUTLET);
                    }
                });
    }

    private void showOfflineReport() {
        findViewById(R.id.chart1).setVisibility(View.VISIBLE);
        findViewById(R.id.view_offline).setVisibility(View.VISIBLE);
        tvConnectPostSite.setVisibility(View.GONE);
    }

    private void hideOfflineReport() {
        findViewById(R.id.chart1).setVisibility(View.GONE);
        findViewById(R.id.view_offline).setVisibility(View.GONE);
        tvConnectPostSite.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches offline totals for one hotel over the selected range. Its callback fills the offline
     * widgets and rebuilds the pager.
     */
    private void loadSaleDashboardOfflineInfo(String outletId) {
        showProcessing(getContext(), LOAD_OFFLINE_SALE_DASHBOARD);
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getSaleDashboardOrderOfflineInfo(outletId, getFromDate(), getToDate())
                .enqueue(new Callback<BaseResponse<SaleDashBoardOfflineInfo>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<SaleDashBoardOfflineInfo>> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                            processResponse(response.body().getData());
                        }
                        removeProcessing(LOAD_OFFLINE_SALE_DASHBOARD);
                    }

                    private void processResponse(SaleDashBoardOfflineInfo saleDashBoardOfflineInfo) {
                        initOrderOffline(saleDashBoardOfflineInfo);
                        SaleDashboardMainFragmentNew.this.saleDashBoardOfflineInfo = saleDashBoardOfflineInfo;
                        // If the online response has not arrived yet, an empty SaleDashboardInfo
                        // is stored in the field. The Online page then shows empty data until
                        // loadSaleDashboardOnlineInfo replaces it.
                        if (saleDashboardOnlineInfo == null) saleDashboardOnlineInfo = new SaleDashboardInfo();
                        initTabFoodItemsHasBothTab(SaleDashboardMainFragmentNew.this.saleDashboardOnlineInfo, SaleDashboardMainFragmentNew.this.saleDashBoardOfflineInfo);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        removeProcessing(LOAD_OFFLINE_SALE_DASHBOARD);
                    }
                });
    }

    // Converts the selected yyyy-MM-dd date to yyyyMMdd; empty when it can't be parsed.
    private String getFromDate() {
        String strDate = "";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            strDate = outputFormat.format(inputFormat.parse(currentFromDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Same conversion as getFromDate, applied to currentToDate. All range-based requests send both
     * results as their date bounds.
     */
    private String getToDate() {
        String strDate = "";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            strDate = outputFormat.format(inputFormat.parse(currentToDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strDate;
    }
    /**
     * A null payload leaves the online widgets untouched. Values use the outlet settings'
     * currency, while the cards and tvTotalRevenue use PosApplication.getCurrency().
     */
    protected void initOrderOnline(SaleDashboardInfo info) {
        if (info != null) {
            tvTotalValueOnline.setText(NumberFormatHelper.priceFormatWithCurrency(info.getTotalGrossSales(), PosApplication.getOutlet().getSettings().getCurrency()));
            tvTotalOrderOnline.setText(info.getTotalPaidOrders().toString());
        }


    }

    /**
     * Fills the four paid and running offline figures and a cover count. A null payload changes
     * nothing.
     */
    protected void initOrderOffline(SaleDashBoardOfflineInfo info) {
        if (info != null) {
            tvTotalValuePaidOffline.setText(NumberFormatHelper.priceFormatWithCurrency(info.getTotalGrossSales(), PosApplication.getOutlet().getSettings().getCurrency()));
            tvTotalValueRuningOffline.setText(NumberFormatHelper.priceFormatWithCurrency(info.getTotalRunningSales(), PosApplication.getOutlet().getSettings().getCurrency()));
            tvTotalOrderPaidOffline.setText(info.getTotalPaidOrders().toString());
            tvTotalOrderRuningOffline.setText(info.getTotalRunningOrders().toString());
            // Paid and running covers are added and then cast to int, so any fraction is dropped:
            // 12 paid plus 3.5 running shows as 15.
            tvTotalOrderOffline.setText((int) (info.getTotalPaidCovers() + info.getTotalRunningCovers()) + "");
        }
    }

    /**
     * Builds the three pages with sort keys Online 2, Offline 3 and Staff 1. Only the Staff page
     * carries no payload. Nulls are replaced by empty payloads, so both data pages always exist.
     * The grand total is online gross plus offline gross, for example 120.0 + 80.5 shows as 200.5
     * in the outlet currency. Any exception is printed and the rest of the update is skipped.
     */
    protected void initTabFoodItemsHasBothTab(SaleDashboardInfo onlineInfo, SaleDashBoardOfflineInfo offlineInfo) {
        try {
            pagerInfoList = new ArrayList<>();
            if (onlineInfo == null) {
                onlineInfo = new SaleDashboardInfo();
            }
            if (offlineInfo == null) {
                offlineInfo = new SaleDashBoardOfflineInfo();
            }
            FoodPagerInfo FoodPagerOnline = new FoodPagerInfo(getString(R.string.Online), 2);
            FoodPagerOnline.setSaleDashboardInfo(onlineInfo);
            pagerInfoList.add(FoodPagerOnline);
            FoodPagerInfo FoodPagerOffline = new FoodPagerInfo(getString(R.string.Offline), 3);
            FoodPagerOffline.setSaleDashBoardOfflineInfo(offlineInfo);
            pagerInfoList.add(FoodPagerOffline);
            FoodPagerInfo FoodPagerStaff = new FoodPagerInfo(getString(R.string.Staff), 1);
            pagerInfoList.add(FoodPagerStaff);


            // The pager is refreshed before the grand total is written, so an exception in the
            // pager update leaves the old total on screen.
            initViewpageFood();
            double totalGross = 0.0;
            if (onlineInfo != null) {
                totalGross += onlineInfo.getTotalGrossSales();
            }
            if (offlineInfo != null) {
                totalGross += offlineInfo.getTotalGrossSales();
            }
            tvTotalSaleDashboard.setText(NumberFormatHelper.priceFormatWithCurrency(totalGross, PosApplication.getOutlet().getSettings().getCurrency()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing for a null or empty list. Otherwise it sorts the pages by key, then either
     * creates the adapter and tab wiring once, or refills the existing adapter.
     */
    protected void initViewpageFood() {
        if (pagerInfoList != null && pagerInfoList.size() > 0) {
            sortPageInfoList(pagerInfoList);
            if (mPageAdapter == null) {
                mPageAdapter = new DetailFoodIPagerAdapter(this, pagerInfoList);
                mViewPager.setAdapter(mPageAdapter);
                // A limit of 6 is above the three pages built here, so no page is torn down while
                // swiping between them.
                mViewPager.setOffscreenPageLimit(6);
                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                mPageAdapter.setItems(pagerInfoList);
                mPageAdapter.notifyDataSetChanged();
            }
        }
    }

    // Sorts pages by key, highest first.
    protected void sortPageInfoList(List<FoodPagerInfo> pagerInfoList) {
        Collections.sort(pagerInfoList, new Comparator<FoodPagerInfo>() {
            @Override
            public int compare(FoodPagerInfo lhs, FoodPagerInfo rhs) {
                // Comparing rhs to lhs gives descending order. Keys Online 2, Offline 3 and Staff
                // 1 end up in the order Offline, Online, Staff.
                return Integer.valueOf(rhs.getKey()).compareTo(lhs.getKey());
            }
        });
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         // The end date is reset to today before the switch. Cases whose range ends earlier
         // (yesterday, last month) overwrite it. Custom date keeps the current range until the
         // picker posts its result.
         if (item.getItemId() != R.id.customDate) {
             currentToDate = DateInfo.getDateForToday();
         }
        // Each case records the entry's popup position, sets the range, refreshes the caption, and
        // starts all loads. The custom date case only opens the picker, and onMessageEvent applies
        // its result.
        switch (item.getItemId()) {
            case R.id.today:
                prev_selected_menu_pos = 0;
                // Today: both bounds are today, and getDisplaySelectDate shows a single date.
                currentFromDate = DateInfo.getDateForToday();
                FILTER_BY = "range";
                updateTextDate();
                callAllApi();
                break;
            case R.id.yesterday:
                prev_selected_menu_pos = 1;
                // Yesterday is the only case that moves the end date back to the start date.
                currentFromDate = DateInfo.getDateForYesterday();
                currentToDate = DateInfo.getDateForYesterday();
                FILTER_BY = "range";
                updateTextDate();
                callAllApi();
                break;
            case R.id.lastSevenDay:
                prev_selected_menu_pos = 2;
                // The last seven days end today, since the end date was reset above the switch.
                currentFromDate = DateInfo.getDateForLastSevenDay();
                FILTER_BY = "range";
                updateTextDate();
                callAllApi();
                break;
            case R.id.thisMonth:
                prev_selected_menu_pos=3;
                currentFromDate=DateInfo.getFromDateForThisMonth();
                FILTER_BY = "range";
                updateTextDate();
                callAllApi();
                break;
            case R.id.lastMonth:
                prev_selected_menu_pos=4;
                // Last month sets both bounds from DateInfo, so the reset to today is overwritten.
                currentFromDate=DateInfo.getFromDateForLastMonth();
                currentToDate=DateInfo.getToDateForLastMonth();
                FILTER_BY = "range";
                updateTextDate();
                callAllApi();
                break;
            case R.id.thisYear:
                prev_selected_menu_pos=5;
                // This year goes through showDataThisYear, which also switches FILTER_BY to
                // "month".
                showDataThisYear();
                break;
            case R.id.customDate:
                prev_selected_menu_pos=6;
                // FILTER_BY is set now, before the picker returns. If the picker is dismissed
                // without a result, the old dates stay but later loads send "range".
                FILTER_BY = "range";
                showChooseDate();
                break;
        }
        // Paints the clicked entry red and returns prev_selected_menu_item, which createMenuAction
        // set from this same popup, to black using the stored title.
        menucolorchange(item, item.getTitle().toString(), prev_selected_menu_item);
        return super.onOptionsItemSelected(item);
    }
    /**
     * State for the popup highlight. The title starts as "This year" to match the first range
     * loaded, and menucolorchange replaces the item and title on each call.
     */
    MenuItem prev_selected_menu_item;
    int prev_selected_menu_pos;
    String prev_selected_menu_title = "This year";

    /**
     * Sets this year's bounds and the "month" filter, then reloads everything. initData and the
     * This year menu entry both use it.
     */
    private void showDataThisYear() {
        currentFromDate= DateInfo.getFromDateForThisYear();
        currentToDate= DateInfo.getToDateForThisYear();
        FILTER_BY = "month";
        updateTextDate();
        callAllApi();
    }

    /**
     * In landscape the picker opens as a dialog; otherwise it is added as a fragment through
     * BaseActivity. Either way its result comes back as an EventDateTimeResult tagged with
     * choiceDate.
     */
    private void showChooseDate() {
        ChooseDateFragment fragment = ChooseDateFragment.newInstance();
        fragment.setDateType(choiceDate);
        fragment.setHideTimePicker(true);
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(fragment, null, true);
        }
    }

    /**
     * Shows one date when both bounds are equal, otherwise "from - to" built from DateInfo's
     * display forms.
     */
    private String getDisplaySelectDate() {
        if (currentFromDate.equals(currentToDate)) {
            return DateInfo.getDisplayToDate(currentToDate);
        } else {
            return DateInfo.getDisplayFromDate(currentFromDate) + " - " + DateInfo.getDisplayToDate(currentToDate);
        }
    }

    @Subscribe
    public void onMessageEvent(EventDateTimeResult eventDateTimeResult) {

        // Results tagged with another type are ignored. Both bounds are converted with
        // DateInfo.getDateForCustomDate, then the caption is refreshed and all requests rerun.
        // FILTER_BY and prev_selected_menu_pos were already set when the picker opened.
        if (eventDateTimeResult.getType() == choiceDate) {
            currentToDate = DateInfo.getDateForCustomDate(eventDateTimeResult.getEndTime());
            currentFromDate= DateInfo.getDateForCustomDate(eventDateTimeResult.getStartTime());
            updateTextDate();
            callAllApi();
        }


    }


    /**
     * The left axis runs from 0 to the largest total in any of the six series. For example, series
     * peaks of 40, 850.5 and 700 give a maximum of 850.5. With a null response the maximum is 200;
     * a response whose totals are all zero or less gives 0.
     */
    private void initLineChart(SalesApiResponse response) {
        float max = 200f;
        if(response != null)
            max = getyAxisMaxValue(response);

        // The chart is looked up and fully reconfigured on every sales response, and
        // setLineChartData then either refreshes or creates its data.
        lineChart = (LineChart) findViewById(R.id.lineChart);
        lineChart.setBackgroundColor(Color.WHITE);
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);

        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(true);

        lineChart.setNoDataText(getString(R.string.NoData));

        // The x-axis formatter receives the whole response, so axis labels come from it rather
        // than from the plain 0, 1, 2 x positions used by the entries.
        LineChartXaxisValueFormatter xAxisFormatter = new LineChartXaxisValueFormatter(lineChart, response);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);
        // Labels are rotated 90 degrees and stepped by granularity 1, so each x position can get
        // its own upright label.
        xAxis.setLabelRotationAngle(90f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        // The right axis is switched off below, so every data set is plotted against this left
        // axis (see setSettings).
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        setLineChartData(response);

        lineChart.invalidate();
    }

    /**
     * Each of the six series gets x positions 0, 1, 2 and so on, in the order its map's key set
     * iterates, and y is the parsed totals string. For example, gross totals "10", "25.5" and "0"
     * become (0,10), (1,25.5) and (2,0). Float.parseFloat throws on a non-numeric total, which
     * aborts the chart update in the response callback.
     */
    private void setLineChartData(SalesApiResponse response) {
         ArrayList<Entry> values1 = new ArrayList<>();
         ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        ArrayList<Entry> values4 = new ArrayList<>();
        ArrayList<Entry> values5 = new ArrayList<>();
        ArrayList<Entry> values6 = new ArrayList<>();

        if(response != null){
            Iterator e1 = response.getAvg_sales().keySet().iterator();
            Iterator e2 = response.getCard_sales().keySet().iterator();
            Iterator e3 = response.getCash_sales().keySet().iterator();
            Iterator e4 = response.getGross_sales().keySet().iterator();
            Iterator e5 = response.getNet_sales().keySet().iterator();
            Iterator e6 = response.getPoints_sales().keySet().iterator();

            int i = 0;

            String k;
            float xAxis, yAxis;
            while (e1.hasNext()) {
                k = (String) e1.next();
                SalesApiResponse.Data data = response.getAvg_sales().get(k);
                if(FILTER_BY.equalsIgnoreCase("month")){
                }
                xAxis = i;
                yAxis = Float.parseFloat(data.getTotals());
                values1.add(new Entry(xAxis, yAxis));
                i++;
            }

            int j = 0;
            while (e2.hasNext()) {
                k = (String) e2.next();
                SalesApiResponse.Data data = response.getCard_sales().get(k);
                xAxis = j;
                yAxis = Float.parseFloat(data.getTotals());
                values2.add(new Entry(xAxis, yAxis));
                j++;
            }

            j = 0;
            while (e3.hasNext()) {
                k = (String) e3.next();
                SalesApiResponse.Data data = response.getCash_sales().get(k);
                xAxis = j;
                yAxis = Float.parseFloat(data.getTotals());
                values3.add(new Entry(xAxis, yAxis));
                j++;
            }

            j = 0;
            while (e4.hasNext()) {
                k = (String) e4.next();
                SalesApiResponse.Data data = response.getGross_sales().get(k);
                xAxis = j;
                yAxis = Float.parseFloat(data.getTotals());
                values4.add(new Entry(xAxis, yAxis));
                j++;
            }

            j = 0;
            while (e5.hasNext()) {
                k = (String) e5.next();
                SalesApiResponse.Data data = response.getNet_sales().get(k);
                xAxis = j;
                yAxis = Float.parseFloat(data.getTotals());
                AppUtils.printLog("Net Sales x: "+xAxis+" y:"+yAxis);
                values5.add(new Entry(xAxis, yAxis));
                j++;
            }

            j = 0;
            while (e6.hasNext()) {
                k= (String) e6.next();
                SalesApiResponse.Data data = response.getPoints_sales().get(k);
                xAxis = j;
                yAxis = Float.parseFloat(data.getTotals());
                values6.add(new Entry(xAxis, yAxis));
                j++;
            }
        }


        // If the chart already holds data, the six existing sets are refilled by index in the
        // order avg, card, cash, gross, net, point. This order must match the order the sets are
        // created in below. Otherwise, on first use, the sets, their colours and the custom legend
        // are created.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) lineChart.getData().getDataSetByIndex(1);

            LineDataSet set3 = (LineDataSet) lineChart.getData().getDataSetByIndex(2);
            LineDataSet set4 = (LineDataSet) lineChart.getData().getDataSetByIndex(3);
            LineDataSet set5 = (LineDataSet) lineChart.getData().getDataSetByIndex(4);
            LineDataSet set6 = (LineDataSet) lineChart.getData().getDataSetByIndex(5);
            set1.setValues(values1);
            set2.setValues(values2);
            set3.setValues(values3);
            set4.setValues(values4);
            set5.setValues(values5);
            set6.setValues(values6);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values1, getString(R.string.avg));
            LineDataSet set2 = new LineDataSet(values2, getString(R.string.card));
            LineDataSet set3 = new LineDataSet(values3, getString(R.string.cash));
            LineDataSet set4 = new LineDataSet(values4, getString(R.string.gross));
            LineDataSet set5 = new LineDataSet(values5, getString(R.string.net));
            LineDataSet set6 = new LineDataSet(values6, getString(R.string.point));


            // The RelativeLayout and TextView pairs form the visible legend. Each colour here must
            // match the colour given to the same set in the setSettings calls below.
            rl1.setBackgroundColor(Color.BLUE);
            tv1.setText(getString(R.string.avg));
            rl2.setBackgroundColor(Color.BLACK);
            tv2.setText(getString(R.string.card));
            rl3.setBackgroundColor(Color.CYAN);
            tv3.setText(getString(R.string.cash));
            rl4.setBackgroundColor(Color.MAGENTA);
            tv4.setText(getString(R.string.gross));
            rl5.setBackgroundColor(Color.RED);
            tv5.setText(getString(R.string.net));
            rl6.setBackgroundColor(Color.GREEN);
            tv6.setText(getString(R.string.point));
            setSettings(set1, Color.BLUE);
            setSettings(set2, Color.BLACK);
            setSettings(set3, Color.CYAN);
            setSettings(set4, Color.MAGENTA);
            setSettings(set5, Color.RED);
            setSettings(set6, Color.GREEN);

            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3, set4, set5, set6);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);

            lineChart.setData(data);
        }
    }

    /**
     * Shared styling for all six lines. They are plotted on the left axis, and a circle radius of
     * 0 keeps points from being drawn as dots. The fill colour and alpha apply only if filling is
     * turned on elsewhere.
     */
    private void setSettings(LineDataSet set, int color){
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(1f);
        set.setCircleRadius(0f);
        set.setFillAlpha(65);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(ColorTemplate.getHoloBlue());
        set.setDrawCircleHole(false);
    }

    /**
     * Formats an axis value as a price in the outlet's currency.
     */
    private ValueFormatter getAxisLeftFormat(){
        ValueFormatter axisLeft = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatHelper.priceFormatWithCurrency(value, PosApplication.getOutlet().getSettings().getCurrency());
            }
        };
        return axisLeft;
    }

    private ValueFormatter getAxisBottomFormat(){
        ValueFormatter axisLeft = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
               return "Test";
            }
        };
        return axisLeft;
    }

    private ValueFormatter getDataFormat(){
        ValueFormatter axisLeft = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatHelper.numberFormatValueSaleDashboard(value);
            }
        };
        return axisLeft;
    }

    private ValueFormatter getDataFormatGrossSale(){
        ValueFormatter axisLeft = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatHelper.numberFormatValueSaleDashboard(value);
            }
        };
        return axisLeft;
    }

    /**
     * Requests payments for a fixed window from two days ago to now, ignoring the selected range.
     * On success with payments, it writes total sale into tvTotalRevenue and the cash and
     * card-cash totals into the cards at indices 0 and 1.
     */
    public void loadTransaction() {
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().getTransactions(PosApplication.getToken(), Configuration.getSecretKey(), PosApplication.getOutletId(), buildFromDate(), buildToDate()).enqueue(new Callback<RestData<TransactionResponse>>() {
            @Override
            public void onResponse(Response<RestData<TransactionResponse>> response, Retrofit retrofit) {
                Log.d("======RES ", GsonUtils.objectToJson(response));
                if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
                    if (response.body().data.getPayment() != null && !response.body().data.getPayment().isEmpty()) {
                        List<com.braritec.pos.transaction.model.Transaction> averages = response.body().data.getPayment();
                        String totalSale = NumberFormatHelper.priceFormatWithCurrency(response.body().data.getTotal().getTotal_sale(), PosApplication.getCurrency());
                        String totalCash = NumberFormatHelper.priceFormatWithCurrency(response.body().data.getTotal().getTotal_cash(), PosApplication.getCurrency());
                        String totalCardCash = NumberFormatHelper.priceFormatWithCurrency(response.body().data.getTotal().getTotal_card_cash(), PosApplication.getCurrency());
                        String totalLoyaltyPoint = NumberFormatHelper.priceFormatWithoutCurrency(response.body().data.getTotal().getTotal_points_cash());

                        tvTotalRevenue.setText(totalSale);
                        tvCurrencySymbol.setVisibility(View.GONE);
                        if (!averages.isEmpty()) {
                            for (int i = 0; i < 3; i++) {
                                Transaction t = new Transaction();
                                if (i == 0) {
                                    list.get(0).setAmount(totalCash);
                                } else if (i == 1) {
                                    list.get(1).setAmount(totalCardCash);
                                }
                            }

                            adapter.notifyDataSetChanged();

                        }
                    }

                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    if (error != null && error.getMessage() != null) {
                        String message = error.getMessage().getGeneral();
                    } else {
                        String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }
    // Two days before now.
    private String buildFromDate() {
        // 2*24*60*60*1000 is 172,800,000 ms, which fits in int arithmetic before being subtracted
        // from the long current time.
        return TimeFormatHelper.convertTimestampToTimeFormatServer(System.currentTimeMillis()-(2*(24* 60 * 60 * 1000)));
    }

    private String buildToDate() {
        return TimeFormatHelper.convertTimestampToTimeFormatServer(System.currentTimeMillis());
    }

    /**
     * The loyalty balance is fetched for the outlet without any date bounds, so every range change
     * reloads the same figure. It uses its own base URL instead of a Constant root.
     */
    public void loadLoyalty() {
        RestClient.init("https://loyalty-engine.posvendor.example/");
        RestClient.INSTANCE.getRestService().getLoyaltyBalance(PosApplication.getToken(), Configuration.getSecretKey(), PosApplication.getOutletId()).enqueue(new Callback<LoyaltyBalanceResponse>() {
            @Override
            public void onResponse(Response<LoyaltyBalanceResponse> response, Retrofit retrofit ) {
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {

                    // The balance is written into the loyalty points card.
                    list.get(LOYALTY_POINTS).setAmount(""+response.body().getData().getBalance());
                    adapter.notifyDataSetChanged();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);

                    if (error != null && error.getMessage() != null) {
                        String message = error.getMessage().getGeneral();
                    } else {
                        String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }

                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Fills the order and customer counts, the running, items and cancelled cards, and
     * tvTotalRevenue with net sales for the selected range and FILTER_BY. The refunds card is not
     * written here.
     */
    private void loadTotals() {
        RestClient.init(Constant.API_ROOT_REPORT_ENGINE);
        RestClient.INSTANCE.getRestService().getDashboardTotal(PosApplication.getToken(), Configuration.getSecretKey(),
                getFromDate(), getToDate(), 1, 10, FILTER_BY, PosApplication.getOutletId()).enqueue(new Callback<TotalApiResponse>() {
            @Override
            public void onResponse(Response<TotalApiResponse> response, Retrofit retrofit ) {
                Log.d("======RES Total ",GsonUtils.objectToJson(response));
                if (response != null && response.isSuccess() && response.body() != null) {
                    Log.d("======Res ",GsonUtils.objectToJson(response));

                    // Net sales are formatted with PosApplication's currency. This replaces
                    // whatever another callback last wrote to tvTotalRevenue.
                    String netSales = NumberFormatHelper.priceFormatWithCurrency(response.body().getNet_sales(), PosApplication.getCurrency());
                    String runningOrders = response.body().getRunning_orders() + "";
                    String totalItems = response.body().getTotal_items() + "";
                    String cancelledOrders = response.body().getCancelled_orders() + "";

                    tvOrdersCount.setText(response.body().getTotal_orders() + " ");
                    tvCustomersCount.setText(response.body().getTotal_customers() + " ");
                    list.get(RUNNING_ORDERS).setAmount(runningOrders);
                    list.get(ITEMS).setAmount(totalItems);
                    list.get(CANCELLED_ORDERS).setAmount(cancelledOrders);
                    adapter.notifyDataSetChanged();
                    tvTotalRevenue.setText(netSales);
                    tvCurrencySymbol.setVisibility(View.GONE);
                } else {
                    RestError error = RestClient.parseError(retrofit, response);

                    if (error != null && error.getMessage() != null) {
                        String message = error.getMessage().getGeneral();
                    } else {
                        String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    Log.d("======Error ",GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });

    }

    /**
     * Same range and filter parameters as loadTotals. A successful body is handed to
     * initLineChart, which redraws all six series.
     */
    private void loadSalesForLineChart() {
        RestClient.init(Constant.API_ROOT_REPORT_ENGINE);
        RestClient.INSTANCE.getRestService().getDashboardSales(PosApplication.getToken(), Configuration.getSecretKey(),
                getFromDate(), getToDate(), 1, 10, FILTER_BY, PosApplication.getOutletId()).enqueue(new Callback<SalesApiResponse>() {

            @Override
            public void onResponse(Response<SalesApiResponse> response, Retrofit retrofit ) {
                Log.d("======RES Total ",GsonUtils.objectToJson(response));
                if (response != null && response.isSuccess() && response.body() != null) {
                    Log.d("======Res ",GsonUtils.objectToJson(response));
                    initLineChart(response.body());
                } else {
                    RestError error = RestClient.parseError(retrofit, response);

                    if (error != null && error.getMessage() != null) {
                        String message = error.getMessage().getGeneral();
                    } else {
                        String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    Log.d("======Error ",GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Same range and filter parameters again. A successful body becomes the top-items bar chart
     * through initBarChart.
     */
    private void loadTopItemsForBarChart() {

        RestClient.init(Constant.API_ROOT_REPORT_ENGINE);
        Log.d("====== ", "From: " + getFromDate() + " To: " + getToDate());
        RestClient.INSTANCE.getRestService().getTopItems(PosApplication.getToken(), Configuration.getSecretKey(),
                getFromDate(), getToDate(), 1, 10, FILTER_BY, PosApplication.getOutletId()).enqueue(new Callback<TopItemsApiResponse>() {

            @Override
            public void onResponse(Response<TopItemsApiResponse> response, Retrofit retrofit) {
                Log.d("======RES Total ",GsonUtils.objectToJson(response));
                if (response != null && response.isSuccess() && response.body() != null) {
                    Log.d("======Res ",GsonUtils.objectToJson(response));
                    initBarChart(response.body());
                } else {
                    RestError error = RestClient.parseError(retrofit, response);

                    if (error != null && error.getMessage() != null) {
                        String message = error.getMessage().getGeneral();
                    } else {
                        String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    Log.d("======Error ",GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                String mes = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Counts local Realm orders whose status is 1, 2, 3 or -1, joined with or, and writes that
     * count to tvOrdersCount, replacing any value loadTotals set.
     */
    public void getOrders() {

        RealmResults<OrderRealm> orders = getRealm().where(OrderRealm.class)
                .equalTo("status", Integer.valueOf(1))
                .or()
                .equalTo("status", Integer.valueOf(2))
                .or()
                .equalTo("status", Integer.valueOf(3))
                .or()
                .equalTo("status", Integer.valueOf(-1))
                .findAll();

        String totalOrder = orders.size() + " ";
        tvOrdersCount.setText(totalOrder);
    }

    protected List<Customer> mCustomers;

    /**
     * Unlike the other loaders, this one shows its error message on failure and uses the untagged
     * hideProcessing. On success it replaces mCustomers and gives the customer pager a new adapter
     * built from them and listProductItem.
     */
    protected void loadCustomers(boolean isShowLoading) {
        if (isShowLoading) {
            showProcessing(getContext());
        }

        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getCustomerList(Configuration.getSecretKey(), PosApplication.getOutletId(),100, LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()))
                .enqueue(new Callback<BaseResponse<CustomerListRes>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<CustomerListRes>> response, Retrofit retrofit) {
                        hideProcessing();

                        if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null
                                && response.body().getData().getData() != null) {
                            mCustomers = response.body().getData().getData();
                            String str = mCustomers.size() + " ";
                            tvCustomersCount.setText(str);
                            DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager(), getActivity(), mCustomers, listProductItem);
                            pager.setAdapter(adapter);
                            tabs.setupWithViewPager(pager);
                        } else {
                            RestError error = RestClient.parseError(retrofit, response);
                            String message;
                            if (error != null && error.getMessage() != null) {
                                message = error.getMessage().getGeneral();
                            } else {
                                message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            }
                            showError(message);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(message);
                    }
                });
    }
    /**
     * Scans all six series and keeps the largest parsed total, starting from 0, so negative totals
     * never lower the result. An empty response returns 0.
     */
    private float getyAxisMaxValue(SalesApiResponse response){
        float max = 0;
        float tmp;

        Iterator e1 = response.getAvg_sales().keySet().iterator();
        Iterator e2 = response.getCard_sales().keySet().iterator();
        Iterator e3 = response.getCash_sales().keySet().iterator();
        Iterator e4 = response.getGross_sales().keySet().iterator();
        Iterator e5 = response.getNet_sales().keySet().iterator();
        Iterator e6 = response.getPoints_sales().keySet().iterator();
        String k;

        while (e1.hasNext()){
            k = (String) e1.next();
            SalesApiResponse.Data data = response.getAvg_sales().get(k);
            tmp = Float.parseFloat(data.getTotals());

            if(tmp > max) max = tmp;
        }

        while (e2.hasNext()){
            k = (String) e2.next();
            SalesApiResponse.Data data = response.getCard_sales().get(k);
            tmp = Float.parseFloat(data.getTotals());

            if(tmp > max) max = tmp;
        }

        while (e3.hasNext()){
            k = (String) e3.next();
            SalesApiResponse.Data data = response.getCash_sales().get(k);
            tmp = Float.parseFloat(data.getTotals());

            if(tmp > max) max = tmp;
        }

        while (e4.hasNext()){
            k = (String) e4.next();
            SalesApiResponse.Data data = response.getGross_sales().get(k);
            tmp = Float.parseFloat(data.getTotals());

            if(tmp > max) max = tmp;
        }

        while (e5.hasNext()){
            k = (String) e5.next();
            SalesApiResponse.Data data = response.getNet_sales().get(k);
            tmp = Float.parseFloat(data.getTotals());
            if(tmp > max) max = tmp;
        }

        while (e6.hasNext()){
            k = (String) e6.next();
            SalesApiResponse.Data data = response.getPoints_sales().get(k);
            tmp = Float.parseFloat(data.getTotals());
            if(tmp > max) max = tmp;
        }

        return max;
    }

    /**
     * Product list handed to each new DashboardPagerAdapter in loadCustomers.
     */
    private List<FoodItem> listProductItem = new ArrayList<>();

    Typeface tfLight;
    /**
     * The response must not be null, which the calling callback guarantees by checking body().
     * With no items the chart is cleared and left unconfigured beyond the basic flags above.
     * Otherwise item names become the x labels and setDataBarChart supplies the bars.
     */
    void initBarChart(TopItemsApiResponse response) {
        barChart = (BarChart) findViewById(R.id.barChart);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.getDescription().setEnabled(false);
        // In MPAndroidChart, value labels are drawn on bars only while fewer than 60 entries are
        // visible.
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        // With no items the chart is cleared, so no bars from an earlier range stay on screen.
        if(response.getItems().size() <= 0) {
            barChart.clear();
            return;
        }
        // Label index i is the item's position in the response, the same order setDataBarChart
        // uses for its entries.
        String[] xaxisValues = new String[response.getItems().size()];
        for (int i = 0; i < response.getItems().size(); i++) {
            TopItemsApiResponse.Data data = response.getItems().get(i);
            xaxisValues[i] = data.getItem_name();
        }
        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(barChart, xaxisValues);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setLabelRotationAngle(90f);

        // One formatter instance serves both y axes. The right axis is configured to match but
        // then disabled.
        MyValueFormatter custom = new MyValueFormatter("");

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(tfLight);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);

        // The marker shows details for a touched bar using the same item-name formatter as the x
        // axis.
        XYMarkerView mv = new XYMarkerView(getActivity(),  xAxisFormatter);
        mv.setChartView(barChart);
        barChart.setMarker(mv);

        setDataBarChart(response);
        barChart.invalidate();
    }

    /**
     * Each item becomes a bar at x = i + 1 with the parsed total_sold as its height. For example,
     * items selling "12" and "7" give (1,12) and (2,7). On later calls the existing set is
     * refilled; on first use a single set is created with the legend turned off.
     */
    private void setDataBarChart(TopItemsApiResponse response) {
        ArrayList<BarEntry> values = new ArrayList<>();
        if(response != null){
            for (int i = 0; i < response.getItems().size(); i++) {
                TopItemsApiResponse.Data data = response.getItems().get(i);
                float val = Float.parseFloat(data.getTotal_sold());
                values.add(new BarEntry(i + 1, val));
            }
        }


        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, getString(R.string.topSallingItems));

            set1.setDrawIcons(true);

            int startColor1 = ContextCompat.getColor(getActivity(), android.R.color.holo_orange_light);
            int startColor2 = ContextCompat.getColor(getActivity(), android.R.color.holo_blue_light);
            int startColor3 = ContextCompat.getColor(getActivity(), android.R.color.holo_orange_light);
            int startColor4 = ContextCompat.getColor(getActivity(), android.R.color.holo_green_light);
            int startColor5 = ContextCompat.getColor(getActivity(), android.R.color.holo_red_light);
            int endColor1 = ContextCompat.getColor(getActivity(), android.R.color.holo_blue_dark);
            int endColor2 = ContextCompat.getColor(getActivity(), android.R.color.holo_purple);
            int endColor3 = ContextCompat.getColor(getActivity(), android.R.color.holo_green_dark);
            int endColor4 = ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark);
            int endColor5 = ContextCompat.getColor(getActivity(), android.R.color.holo_orange_dark);

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(tfLight);
            // A bar width of 0.9 with bars one x unit apart leaves a 0.1 gap between neighbours.
            data.setBarWidth(0.9f);

            barChart.setData(data);

            Legend l = barChart.getLegend();
            l.setEnabled(false);
        }
    }
    /**
     * This paints selectedItem red and repaints previousItem black, using the title saved from
     * the last call. It then stores selectedItem and title for the next call.
     */
    public void menucolorchange(MenuItem selectedItem,String title,MenuItem previousItem) {
        SpannableString str;
        str = new SpannableString(title);
        // The span runs from 0 to the title's length, so the whole title takes the colour.
        str.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length(), 0);
        selectedItem.setTitle(str);

        if(previousItem!=null)
        {
            str = new SpannableString(prev_selected_menu_title);
            str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), 0);
            previousItem.setTitle(str);
        }
        prev_selected_menu_item = selectedItem;
        prev_selected_menu_title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sale_dashboard_new;
    }
}
