/*
 * Connects FragmentEditCustomer's fields and click handlers to its layout, after the parent
 * binding has handled the inherited views. unbind clears them again, then hands off to the parent.
 */
package com.braritec.pos.customer.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class FragmentEditCustomer_ViewBinding extends FragmentCreateCustomer_ViewBinding {
  private FragmentEditCustomer target;

  private View tvSaveView;
  private View llnDeleteView;

  public FragmentEditCustomer_ViewBinding(final FragmentEditCustomer target, View source) {
    super(target, source);

    this.target = target;

    // Required views: the lookup throws if the layout lacks them.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    View view;
    // Save and delete are optional, matching @Optional on the handlers. A layout without them just
    // gets no listener.
    view = source.findViewById(R.id.tvSave);
    if (view != null) {
      tvSaveView = view;
      // The debouncing listener drops rapid repeat taps, so one burst of clicks starts only one
      // save.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateCustomer();
        }
      });
    }
    view = source.findViewById(R.id.llnDelete);
    if (view != null) {
      llnDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDeleteCustomer();
        }
      });
    }
  }

  @Override
  public void unbind() {
    FragmentEditCustomer target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.imgUser = null;

    if (tvSaveView != null) {
      tvSaveView.setOnClickListener(null);
      tvSaveView = null;
    }
    if (llnDeleteView != null) {
      llnDeleteView.setOnClickListener(null);
      llnDeleteView = null;
    }

    // The parent's views are released only after this class has cleared its own.
    super.unbind();
  }
}
