/*
 * Binds the Zalo row of PartnerMainScreen with ButterKnife: the constructor looks up the required
 * view in the source view, and unbind clears the field again.
 */
package com.braritec.pos.setting.partner.list.screen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class PartnerMainScreen_ViewBinding implements Unbinder {
  private PartnerMainScreen target;

  public PartnerMainScreen_ViewBinding(PartnerMainScreen target, View source) {
    this.target = target;

    target.viewZalo = Utils.findRequiredView(source, R.id.rrlZalo, "field 'viewZalo'");
  }

  @Override
  public void unbind() {
    PartnerMainScreen target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewZalo = null;
  }
}
