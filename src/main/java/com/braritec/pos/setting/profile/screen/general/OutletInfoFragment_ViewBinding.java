/*
 * Wires the outlet info screen's layout views into OutletInfoFragment's fields and sends clicks on
 * five views (URL, take-photo image, opening date, issued date and save) to fragment methods. The
 * constructor finds every view by id inside source, assigns the fragment fields and attaches
 * debouncing click listeners. It also keeps the clickable views in its own fields so that unbind
 * can detach them later. unbind is meant to run once after construction: it nulls the fragment's
 * view fields, removes the listeners, and throws if called again.
 */
package com.braritec.pos.setting.profile.screen.general;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;
import com.rilixtech.CountryCodePicker;

public class OutletInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared and is what the guard in
   * unbind checks.
   */
  private OutletInfoFragment target;

  /**
   * This and the next three View fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View tvUrlView;

  private View imgTakePicView;

  private View tvOpeningDateView;

  private View tvIssuedDateView;

  private View tvSaveView;

  public OutletInfoFragment_ViewBinding(final OutletInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field text, if the id is
    // missing from source or has the wrong type, so the layout must contain every id bound here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // tvUrl needs both a field and a click handler, so the view is looked up once, cast for the
    // field, and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.tvUrl, "field 'tvUrl' and method 'goToEditUrlSlug'");
    target.tvUrl = Utils.castView(view, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    tvUrlView = view;
    // The debouncing listener ignores further clicks until the current one has been posted
    // through, so a quick double tap calls goToEditUrlSlug only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToEditUrlSlug();
      }
    });
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);
    // The imgPhoto field is bound to the img_product id, not to an id matching the field name.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgTakePic, "field 'imgTakePhoto' and method 'showPhotoPicker'");
    target.imgTakePhoto = Utils.castView(view, R.id.imgTakePic, "field 'imgTakePhoto'", ImageView.class);
    imgTakePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPhotoPicker();
      }
    });
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    view = Utils.findRequiredView(source, R.id.tvOpeningDate, "field 'tvOpeningDate' and method 'showOpeningDatePicker'");
    target.tvOpeningDate = Utils.castView(view, R.id.tvOpeningDate, "field 'tvOpeningDate'", EditText.class);
    tvOpeningDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOpeningDatePicker();
      }
    });
    target.tvBusinessLicense = Utils.findRequiredViewAsType(source, R.id.tvBusinessLicense, "field 'tvBusinessLicense'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvIssuedDate, "field 'tvIssuedDate' and method 'showIssuedDatePicker'");
    target.tvIssuedDate = Utils.castView(view, R.id.tvIssuedDate, "field 'tvIssuedDate'", EditText.class);
    tvIssuedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIssuedDatePicker();
      }
    });
    // tilIssuedDate is bound as a plain View with no type check.
    target.tilIssuedDate = Utils.findRequiredView(source, R.id.tilIssuedDate, "field 'tilIssuedDate'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", EditText.class);
    target.rcvAddressSuggestion = Utils.findRequiredViewAsType(source, R.id.rcvAddressSuggestion, "field 'rcvAddressSuggestion'", RecyclerView.class);
    // The save button gets only a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSave'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    OutletInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvDescription = null;
    target.tvUrl = null;
    target.tvFacebook = null;
    target.imgPhoto = null;
    target.imgTakePhoto = null;
    target.countryCodePicker = null;
    target.tvOpeningDate = null;
    target.tvBusinessLicense = null;
    target.tvIssuedDate = null;
    target.tilIssuedDate = null;
    target.tvAddress = null;
    target.rcvAddressSuggestion = null;

    // The anonymous listeners capture target, so removing them stops later clicks from calling
    // into a fragment whose bindings are gone.
    tvUrlView.setOnClickListener(null);
    tvUrlView = null;
    imgTakePicView.setOnClickListener(null);
    imgTakePicView = null;
    tvOpeningDateView.setOnClickListener(null);
    tvOpeningDateView = null;
    tvIssuedDateView.setOnClickListener(null);
    tvIssuedDateView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
