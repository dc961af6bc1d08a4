/*
 * Binds DetailPartnerScreen's switch and clickable row from a root view and clears both on unbind.
 */
package com.braritec.pos.setting.partner.detail.screen;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class DetailPartnerScreen_ViewBinding implements Unbinder {
  private DetailPartnerScreen target;

  public DetailPartnerScreen_ViewBinding(DetailPartnerScreen target, View source) {
    this.target = target;

    target.swtIntegaration = Utils.findRequiredViewAsType(source, R.id.switchZaloIntegration, "field 'swtIntegaration'", Switch.class);
    // The row only has to exist and gets no type check, since it is kept as a plain View.
    target.rllViewSwitch = Utils.findRequiredView(source, R.id.rllViewSwitch, "field 'rllViewSwitch'");
  }

  @Override
  public void unbind() {
    DetailPartnerScreen target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swtIntegaration = null;
    target.rllViewSwitch = null;
  }
}
