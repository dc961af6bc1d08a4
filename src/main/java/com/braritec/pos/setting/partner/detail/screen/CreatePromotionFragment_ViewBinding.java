/*
 * Binds CreatePromotionFragment's six annotated view fields from a root view and clears them again
 * on unbind. The PriceInput2 fields are not handled here; initViews builds those itself.
 */
package com.braritec.pos.setting.partner.detail.screen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.braritec.pos.R;

public class CreatePromotionFragment_ViewBinding implements Unbinder {
  private CreatePromotionFragment target;

  public CreatePromotionFragment_ViewBinding(CreatePromotionFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvPromotionName = Utils.findRequiredViewAsType(source, R.id.tvPromotionName, "field 'tvPromotionName'", TextInputEditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextInputEditText.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextInputEditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    CreatePromotionFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the fragment from holding its views after unbind.
    target.tvPromotionName = null;
    target.tvCode = null;
    target.tvDescription = null;
    target.tvStartDate = null;
    target.tvCancel = null;
    target.tvSave = null;
  }
}
