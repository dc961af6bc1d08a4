/*
 * Connects the slug dialog's text fields and its two click targets: the save view calls
 * onSendVoucher and the outside view calls clickOutSide. It keeps both clickable views so unbind
 * can detach their listeners, and it clears the dialog's fields.
 */
package com.braritec.pos.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class EditUrlSlugDialog_ViewBinding implements Unbinder {
  private EditUrlSlugDialog target;

  private View llnSendVoucherView;

  private View outsideView;

  public EditUrlSlugDialog_ViewBinding(EditUrlSlugDialog target) {
    // The window's decor view is used as the root, so the dialog's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditUrlSlugDialog_ViewBinding(final EditUrlSlugDialog target, View source) {
    this.target = target;

    target.tvRootUrl = Utils.findRequiredViewAsType(source, R.id.tvRootUrl, "field 'tvRootUrl'", TextView.class);
    target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edtUrl, "field 'edtUrl'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llnSendVoucher, "method 'onSendVoucher'");
    llnSendVoucherView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending on the main thread, so a quick double tap saves once.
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
    EditUrlSlugDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRootUrl = null;
    target.edtUrl = null;

    // Listeners are removed so that the views no longer refer to the dialog after unbind.
    llnSendVoucherView.setOnClickListener(null);
    llnSendVoucherView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
  }
}
