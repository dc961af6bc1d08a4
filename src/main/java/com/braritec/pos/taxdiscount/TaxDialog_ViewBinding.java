/*
 * Looks up the views TaxDialog declares with @BindView, assigns them to its fields, and clears
 * them again on unbind.
 */
package com.braritec.pos.taxdiscount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class TaxDialog_ViewBinding implements Unbinder {
  private TaxDialog target;

  public TaxDialog_ViewBinding(TaxDialog target) {
    // With no source view given, the lookups search the dialog window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TaxDialog_ViewBinding(TaxDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or is of another type, so a layout
    // mismatch surfaces here rather than as a later null.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.dialog_tax_dis_txt_right, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.dialog_tax_dis_txt_left, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tax_dis_txt_title, "field 'tvTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.dialog_tax_dis_gv_tax_discount, "field 'gridView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaxDialog target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.gridView = null;
  }
}
