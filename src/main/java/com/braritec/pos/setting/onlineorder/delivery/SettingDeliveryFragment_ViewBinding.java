/*
 * Links SettingDeliveryFragment's fields to views found inside the given source view and sends
 * clicks on Save, Cancel, the suspend row and the add-hours control to the matching fragment
 * methods. Each lookup is required, so a missing or wrongly typed view fails during construction.
 * Clicks go through DebouncingOnClickListener, which drops a click that follows another too
 * closely. unbind reverses everything: it nulls the fragment's fields and removes the four click
 * listeners, and it may run only once.
 */
package com.braritec.pos.setting.onlineorder.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class SettingDeliveryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private SettingDeliveryFragment target;

  /**
   * These four fields keep the clicked views so unbind can remove their listeners after the
   * fragment's own references are cleared.
   */
  private View view2131363418;

  private View view2131363195;

  private View view2131362552;

  private View view2131363164;

  public SettingDeliveryFragment_ViewBinding(final SettingDeliveryFragment target, View source) {
    this.target = target;

    View view;
    target.rcvDeliveryHours = Utils.findRequiredViewAsType(source, R.id.rcvDeliveryHours, "field 'rcvDeliveryHours'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSave'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view2131363418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view2131363195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.swSuspendDelivery = Utils.findRequiredViewAsType(source, R.id.btnSettingSuspendDelivery, "field 'swSuspendDelivery'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_suspend_delivery, "field 'rrlSuspendDelivery' and method 'changeSuspendDelivery'");
    // The suspend row is stored as a plain View, so no cast is needed.
    target.rrlSuspendDelivery = view;
    view2131362552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSuspendDelivery();
      }
    });
    target.rrlDeliverySetting = Utils.findRequiredView(source, R.id.llDeliverySetting, "field 'rrlDeliverySetting'");
    target.tvRequireMaximumOrder = Utils.findRequiredViewAsType(source, R.id.tvRequireMaximumOrder, "field 'tvRequireMaximumOrder'", TextView.class);
    target.spPaymentMethods = Utils.findRequiredViewAsType(source, R.id.spPaymentMethods, "field 'spPaymentMethods'", Spinner.class);
    target.llMinMaxOrder = Utils.findRequiredViewAsType(source, R.id.llMinMaxOrder, "field 'llMinMaxOrder'", LinearLayout.class);
    target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFee, "field 'tvDeliveryFee'", TextView.class);
    target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDistance, "field 'tvDeliveryDistance'", TextView.class);
    target.tvDistanceRange = Utils.findRequiredViewAsType(source, R.id.tvDistanceRange, "field 'tvDistanceRange'", TextView.class);
    // The add-hours control gets a click listener but no field on the fragment, so only this
    // object keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.tvAddHours, "method 'addHours'");
    view2131363164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHours();
      }
    });
  }

  @Override
  public void unbind() {
    SettingDeliveryFragment target = this.target;
    // The null check makes unbinding a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDeliveryHours = null;
    target.tvSave = null;
    target.tvCancel = null;
    target.swSuspendDelivery = null;
    target.rrlSuspendDelivery = null;
    target.rrlDeliverySetting = null;
    target.tvRequireMaximumOrder = null;
    target.spPaymentMethods = null;
    target.llMinMaxOrder = null;
    target.tvDeliveryFee = null;
    target.tvDeliveryDistance = null;
    target.tvDistanceRange = null;

    // Listeners are removed through the views kept here, because the fragment fields were already
    // cleared above and tvAddHours never had one.
    view2131363418.setOnClickListener(null);
    view2131363418 = null;
    view2131363195.setOnClickListener(null);
    view2131363195 = null;
    view2131362552.setOnClickListener(null);
    view2131362552 = null;
    view2131363164.setOnClickListener(null);
    view2131363164 = null;
  }
}
