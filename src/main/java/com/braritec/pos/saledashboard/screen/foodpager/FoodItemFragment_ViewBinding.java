/*
 * Looks up the fragment's RecyclerView and no-data label in the inflated view and stores them in
 * its fields. Unbind clears them again.
 */
package com.braritec.pos.saledashboard.screen.foodpager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class FoodItemFragment_ViewBinding implements Unbinder {
  private FoodItemFragment target;

  public FoodItemFragment_ViewBinding(FoodItemFragment target, View source) {
    this.target = target;

    target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcvOrders, "field 'rcvItems'", RecyclerView.class);
    target.tvNoItem = Utils.findRequiredViewAsType(source, R.id.tvNoDataPopularItem, "field 'tvNoItem'", TextView.class);
  }

  @Override
  public void unbind() {
    FoodItemFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvItems = null;
    target.tvNoItem = null;
  }
}
