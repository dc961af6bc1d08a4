/*
 * Wires the SaleDashboardMainFragmentNew layout to that fragment. The constructor looks up every
 * required view in source, stores each one in a fragment field and attaches click handlers to six
 * of them; unbind reverses this. The four time-range labels forward clicks to target.onClick, and
 * the order and suppliers labels forward them to target.onPress. The binding keeps the target and
 * the six clickable views so that unbind can null the fragment's fields and detach the listeners;
 * unbind may be called at most once after construction.
 */
package com.braritec.pos.saledashboard.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.CustomView.TransactionTextView;
import com.braritec.pos.R;

/**
 * Holds one fragment's view bindings between construction and unbind; target becomes null once
 * unbind has run, and that is how a second unbind is detected.
 */
@SuppressWarnings("ALL")
public class SaleDashboardMainFragmentNew_ViewBinding implements Unbinder {
  private SaleDashboardMainFragmentNew target;

  /**
   * The six View fields keep the clickable views themselves, so unbind can still remove their
   * listeners after the fragment's fields have been cleared.
   */
  private View allTimeView;

  private View thisYearView;

  private View thisWeekView;

  private View todayView;

  private View orderView;

  private View suppliersView;

  /**
   * Each lookup uses ButterKnife's Utils, which throws IllegalStateException when an id is absent
   * from source or the view has a different type. A layout missing any of these ids therefore
   * fails here, not later with a null field; the quoted text only feeds that error message.
   */
  public SaleDashboardMainFragmentNew_ViewBinding(final SaleDashboardMainFragmentNew target,
      View source) {
    this.target = target;

    // view is reused as a scratch reference for each clickable view, so that one object can be
    // cast into the fragment field and also kept for its listener.
    View view;
    target.tvTotalSaleDashboard = Utils.findRequiredViewAsType(source, R.id.tv_total_sale_dashboard, "field 'tvTotalSaleDashboard'", TextView.class);
    target.tvTotalValueOnline = Utils.findRequiredViewAsType(source, R.id.tv_total_value_online, "field 'tvTotalValueOnline'", TextView.class);
    target.tvTotalOrderOnline = Utils.findRequiredViewAsType(source, R.id.tv_total_order_online, "field 'tvTotalOrderOnline'", TextView.class);
    target.tvTotalValueRuningOffline = Utils.findRequiredViewAsType(source, R.id.tv_total_value_runing_offline, "field 'tvTotalValueRuningOffline'", TextView.class);
    target.tvTotalOrderRuningOffline = Utils.findRequiredViewAsType(source, R.id.tv_total_order_runing_offline, "field 'tvTotalOrderRuningOffline'", TextView.class);
    target.tvTotalValuePaidOffline = Utils.findRequiredViewAsType(source, R.id.tv_total_value_paid_offline, "field 'tvTotalValuePaidOffline'", TextView.class);
    target.tvTotalOrderPaidOffline = Utils.findRequiredViewAsType(source, R.id.tv_total_order_paid_offline, "field 'tvTotalOrderPaidOffline'", TextView.class);
    target.tvTotalOrderOffline = Utils.findRequiredViewAsType(source, R.id.tv_total_order_offline, "field 'tvTotalOrderOffline'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerOrders, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabOrders, "field 'mTabLayout'", TabLayout.class);
    target.tvConnectPostSite = Utils.findRequiredViewAsType(source, R.id.tvConnectPostSite, "field 'tvConnectPostSite'", TextView.class);
    // Looked up as a plain View first because the same object also needs a listener; castView then
    // checks that it is a TransactionTextView.
    view = Utils.findRequiredView(source, R.id.tv_all_time, "field 'tv_all_time' and method 'onClick'");
    target.tv_all_time = Utils.castView(view, R.id.tv_all_time, "field 'tv_all_time'", TransactionTextView.class);
    allTimeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a quick double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The this-year, this-week and today labels follow the same pattern and share target.onClick,
    // which receives the clicked view p0 to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_this_year, "field 'tv_this_year' and method 'onClick'");
    target.tv_this_year = Utils.castView(view, R.id.tv_this_year, "field 'tv_this_year'", TransactionTextView.class);
    thisYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_this_week, "field 'tv_this_week' and method 'onClick'");
    target.tv_this_week = Utils.castView(view, R.id.tv_this_week, "field 'tv_this_week'", TransactionTextView.class);
    thisWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tv_today' and method 'onClick'");
    target.tv_today = Utils.castView(view, R.id.tv_today, "field 'tv_today'", TransactionTextView.class);
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.tvTotalRevenue, "field 'tvTotalRevenue'", TextView.class);
    target.tvCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.tvCurrencySymbol, "field 'tvCurrencySymbol'", TextView.class);
    target.tranList = Utils.findRequiredViewAsType(source, R.id.tranList, "field 'tranList'", RecyclerView.class);
    target.tvOrdersCount = Utils.findRequiredViewAsType(source, R.id.tvOrdersCount, "field 'tvOrdersCount'", TextView.class);
    target.tvCustomersCount = Utils.findRequiredViewAsType(source, R.id.tvCustomersCount, "field 'tvCustomersCount'", TextView.class);
    target.imgDropDownOutlet = Utils.findRequiredViewAsType(source, R.id.imgDropDownOutlet, "field 'imgDropDownOutlet'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", ViewPager.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // The order and suppliers labels route to target.onPress instead of onClick, which keeps these
    // two separate from the time-range handler.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'onPress'");
    target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TransactionTextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suppliers, "field 'tv_suppliers' and method 'onPress'");
    target.tv_suppliers = Utils.castView(view, R.id.tv_suppliers, "field 'tv_suppliers'", TransactionTextView.class);
    suppliersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPress(p0);
      }
    });
    // The six rl/tv pairs are bound as fields only and get no listener here.
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl4, "field 'rl4'", RelativeLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.rl5 = Utils.findRequiredViewAsType(source, R.id.rl5, "field 'rl5'", RelativeLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.rl6 = Utils.findRequiredViewAsType(source, R.id.rl6, "field 'rl6'", RelativeLayout.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
  }

  /**
   * Must run only once: target is read, checked and cleared first, so a second call throws
   * IllegalStateException before it touches anything.
   */
  @Override
  public void unbind() {
    SaleDashboardMainFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment no longer holds references to views from this
    // hierarchy.
    target.tvTotalSaleDashboard = null;
    target.tvTotalValueOnline = null;
    target.tvTotalOrderOnline = null;
    target.tvTotalValueRuningOffline = null;
    target.tvTotalOrderRuningOffline = null;
    target.tvTotalValuePaidOffline = null;
    target.tvTotalOrderPaidOffline = null;
    target.tvTotalOrderOffline = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.tvConnectPostSite = null;
    target.tv_all_time = null;
    target.tv_this_year = null;
    target.tv_this_week = null;
    target.tv_today = null;
    target.tvTotalRevenue = null;
    target.tvCurrencySymbol = null;
    target.tranList = null;
    target.tvOrdersCount = null;
    target.tvCustomersCount = null;
    target.imgDropDownOutlet = null;
    target.tabs = null;
    target.pager = null;
    target.spinner = null;
    target.tv_order = null;
    target.tv_suppliers = null;
    target.rl1 = null;
    target.tv1 = null;
    target.rl2 = null;
    target.tv2 = null;
    target.rl3 = null;
    target.tv3 = null;
    target.rl4 = null;
    target.tv4 = null;
    target.rl5 = null;
    target.tv5 = null;
    target.rl6 = null;
    target.tv6 = null;

    // Each anonymous listener captures target, so clearing it from its view removes the view's
    // path back to the fragment; the saved View fields are then nulled as well.
    allTimeView.setOnClickListener(null);
    allTimeView = null;
    thisYearView.setOnClickListener(null);
    thisYearView = null;
    thisWeekView.setOnClickListener(null);
    thisWeekView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    suppliersView.setOnClickListener(null);
    suppliersView = null;
  }
}
