/*
 * Binds SaleDashboardMainFragment's summary labels, order pager and tabs, connect label and outlet
 * dropdown image from its inflated view into the fragment's fields, and unbind clears them again.
 * It attaches no click listeners, so the only state the binding keeps is the target.
 */
package com.braritec.pos.saledashboard.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;

/**
 * target doubles as the bound flag: it is non-null from construction until unbind.
 */
@SuppressWarnings("ALL")
public class SaleDashboardMainFragment_ViewBinding implements Unbinder {
  private SaleDashboardMainFragment target;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException, naming the quoted
   * field, if an id is missing from source or the view is not of the given type. Construction
   * therefore fails on the first bad view instead of leaving one of the twelve fields null.
   */
  public SaleDashboardMainFragment_ViewBinding(SaleDashboardMainFragment target, View source) {
    this.target = target;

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
    target.imgDropDownOutlet = Utils.findRequiredViewAsType(source, R.id.imgDropDownOutlet, "field 'imgDropDownOutlet'", ImageView.class);
  }

  @Override
  public void unbind() {
    SaleDashboardMainFragment target = this.target;
    // A second unbind finds target already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to views from this layout.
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
    target.imgDropDownOutlet = null;
  }
}
