/*
 * Wires the profile fragment's views by looking each one up by id in the source view and assigning
 * it to a field on the target, then clears those fields on unbind. The constructor must run before
 * the fragment reads any of these fields, and unbind may succeed only once.
 */
package com.braritec.pos.customer.detail.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class TabProfileFragment_ViewBinding implements Unbinder {
  private TabProfileFragment target;

  public TabProfileFragment_ViewBinding(TabProfileFragment target, View source) {
    this.target = target;

    // Name, phone and email are checked to be EditText views, while birthday, gender, address and
    // registration date only need to be TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvRegistrationDate = Utils.findRequiredViewAsType(source, R.id.tvRegistrationDate, "field 'tvRegistrationDate'", TextView.class);
    // tilGender is taken as a plain View, so no type check is made on it.
    target.tilGender = Utils.findRequiredView(source, R.id.tilGender, "field 'tilGender'");
  }

  @Override
  public void unbind() {
    TabProfileFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call nulls it before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvBirthday = null;
    target.tvGender = null;
    target.tvAddress = null;
    target.tvRegistrationDate = null;
    target.tilGender = null;
  }
}
