/*
 * ButterKnife binding that looks up the fragment's annotated views in the inflated layout, assigns
 * them to its fields, wires the birthday, gender and create clicks to their methods, and undoes
 * all of it in unbind. Required views throw if they are missing from the layout. tvCreate is
 * optional, so its listener is set only when the view exists.
 */
package com.braritec.pos.customer.single;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;
import com.rilixtech.CountryCodePicker;

public class FragmentCreateCustomer_ViewBinding implements Unbinder {
  private FragmentCreateCustomer target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View tvBirthdayView;
  private View tvGenderView;
  private View tvCreateView;

  public FragmentCreateCustomer_ViewBinding(final FragmentCreateCustomer target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'showBirthdayPicker'");
    target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens only one
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBirthdayPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'showGenderPicker'");
    target.tvGender = Utils.castView(view, R.id.tvGender, "field 'tvGender'", TextView.class);
    tvGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGenderPicker();
      }
    });
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgPhoto'", ImageView.class);
    target.imgTakePhoto = Utils.findRequiredViewAsType(source, R.id.imgTakePic, "field 'imgTakePhoto'", ImageView.class);
    // A plain lookup is used because the create handler is marked @Optional; when the layout has
    // no tvCreate, the view is null and nothing is wired.
    view = source.findViewById(R.id.tvCreate);
    if (view != null) {
      tvCreateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateCustomer();
        }
      });
    }
  }

  @Override
  public void unbind() {
    FragmentCreateCustomer target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.countryCodePicker = null;
    target.tvEmail = null;
    target.tvBirthday = null;
    target.tvGender = null;
    target.imgPhoto = null;
    target.imgTakePhoto = null;

    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvGenderView.setOnClickListener(null);
    tvGenderView = null;
    // The check mirrors the optional lookup in the constructor, where tvCreateView may never have
    // been set.
    if (tvCreateView != null) {
      tvCreateView.setOnClickListener(null);
      tvCreateView = null;
    }
  }
}
