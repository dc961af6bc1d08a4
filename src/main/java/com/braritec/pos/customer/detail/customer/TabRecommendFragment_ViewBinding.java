/*
 * Wires the recommendation tab's list and empty-state views from the source view into the target
 * fragment, and nulls both on unbind. rcvRecommendations is checked to be a RecyclerView, while
 * llnNoOrders is taken as a plain View.
 */
package com.braritec.pos.customer.detail.customer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class TabRecommendFragment_ViewBinding implements Unbinder {
  private TabRecommendFragment target;

  public TabRecommendFragment_ViewBinding(TabRecommendFragment target, View source) {
    this.target = target;

    target.rcvRecommendations = Utils.findRequiredViewAsType(source, R.id.rcvRecommendations, "field 'rcvRecommendations'", RecyclerView.class);
    target.llnNoOrders = Utils.findRequiredView(source, R.id.llnNoOrders, "field 'llnNoOrders'");
  }

  @Override
  public void unbind() {
    TabRecommendFragment target = this.target;
    // Clearing target first means a second unbind throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRecommendations = null;
    target.llnNoOrders = null;
  }
}
