/*
 * Wires the three menu rows in FragmentProfile's inflated view to its click methods and later
 * removes that wiring. The constructor finds each row by id, keeps a reference to it and attaches
 * a debouncing listener that forwards to the matching method. unbind clears the listeners and
 * drops every reference, and may run only once per binding.
 */
package com.braritec.pos.setting.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class FragmentProfile_ViewBinding implements Unbinder {
  private FragmentProfile target;

  private View llnGeneralView;
  private View llBusinessInfoView;
  private View llOpeningHourView;

  public FragmentProfile_ViewBinding(final FragmentProfile target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted method name goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.llnGeneral, "method 'onClickGeneral'");
    llnGeneralView = view;
    // A debouncing listener drops rapid repeat taps, so one tap starts only one permission check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGeneral();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_info, "method 'onClickInformation'");
    llBusinessInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_opening_hour, "method 'onClickOpeningHours'");
    llOpeningHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpeningHours();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it becomes null on the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llnGeneralView.setOnClickListener(null);
    llnGeneralView = null;
    llBusinessInfoView.setOnClickListener(null);
    llBusinessInfoView = null;
    llOpeningHourView.setOnClickListener(null);
    llOpeningHourView = null;
  }
}
