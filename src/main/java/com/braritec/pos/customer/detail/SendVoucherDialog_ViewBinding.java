/*
 * Wires SendVoucherDialog's annotated fields and click handlers to views found in its window, and
 * clears them again on unbind. Every lookup is required, so a layout missing any of these ids
 * fails while the binding is built instead of leaving a null field. Both handlers go through
 * DebouncingOnClickListener, so quick repeat taps do not each reach onSendVoucher or clickOutSide.
 */
package com.braritec.pos.customer.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;
import com.rilixtech.CountryCodePicker;

public class SendVoucherDialog_ViewBinding implements Unbinder {
  private SendVoucherDialog target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View llnSendVoucherView;

  private View outsideView;

  public SendVoucherDialog_ViewBinding(SendVoucherDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SendVoucherDialog_ViewBinding(final SendVoucherDialog target, View source) {
    this.target = target;

    target.cpp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'cpp'", CountryCodePicker.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edtAmount, "field 'edtAmount'", EditText.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llnSendVoucher, "method 'onSendVoucher'");
    llnSendVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendVoucher();
      }
    });
    view = Utils.findRequiredView(source, R.id.outsideView, "method 'clickOutSide'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOutSide();
      }
    });
  }

  @Override
  public void unbind() {
    SendVoucherDialog target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpp = null;
    target.tvCurrency = null;
    target.edtPhone = null;
    target.edtAmount = null;
    target.edtMessage = null;

    // Removing the listeners drops their hold on the dialog, together with the fields cleared
    // above.
    llnSendVoucherView.setOnClickListener(null);
    llnSendVoucherView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
  }
}
