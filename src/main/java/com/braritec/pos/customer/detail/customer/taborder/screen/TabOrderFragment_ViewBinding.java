/*
 * Copies views out of an inflated layout into the fields of a TabOrderFragment, and wires two
 * clickable containers to its order and favorite handlers. The constructor looks up every view by
 * id. It keeps the two clickable views in its own fields so that unbind can detach their listeners
 * after the fragment's fields are nulled. Create it after the layout is inflated and call unbind
 * exactly once before the views go away.
 */
package com.braritec.pos.customer.detail.customer.taborder.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class TabOrderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, and that is how a second unbind is
   * detected.
   */
  private TabOrderFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach this view and remove its
   * listener after the target's references are cleared.
   */
  private View orderMoreClickView;

  private View favoriteMoreClickView;

  public TabOrderFragment_ViewBinding(final TabOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // quoted text names the field in that failure message.
    target.rcvOrders = Utils.findRequiredViewAsType(source, R.id.rcvOrders, "field 'rcvOrders'", RecyclerView.class);
    target.llnNoOrders = Utils.findRequiredView(source, R.id.llnNoOrders, "field 'llnNoOrders'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'loadingView'", ProgressBar.class);
    target.tvNumberOrder = Utils.findRequiredViewAsType(source, R.id.tvNumberOrder, "field 'tvNumberOrder'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvViewAllOrder = Utils.findRequiredViewAsType(source, R.id.tvViewAllOrder, "field 'tvViewAllOrder'", TextView.class);
    target.imgDropOrder = Utils.findRequiredViewAsType(source, R.id.imgDropOrder, "field 'imgDropOrder'", ImageView.class);
    // One lookup serves both as the field value and as the click source, so the field and the
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.llnShowMoreLessOrder, "field 'llnShowMoreLessOrder' and method 'onClickViewAllOrders'");
    target.llnShowMoreLessOrder = view;
    orderMoreClickView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not run
    // onClickViewAllOrders twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewAllOrders();
      }
    });
    target.tvViewAllFavorite = Utils.findRequiredViewAsType(source, R.id.tvViewAllFavorite, "field 'tvViewAllFavorite'", TextView.class);
    target.imgDropFavorite = Utils.findRequiredViewAsType(source, R.id.imgDropFavorite, "field 'imgDropFavorite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llnShowMoreLessFavorite, "field 'llnShowMoreLessFavorite' and method 'onClickViewAllFavorite'");
    target.llnShowMoreLessFavorite = view;
    favoriteMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewAllFavorite();
      }
    });
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
    target.rcvFavoriteItems = Utils.findRequiredViewAsType(source, R.id.rcvFavoriteItems, "field 'rcvFavoriteItems'", RecyclerView.class);
    target.llnFavorite = Utils.findRequiredView(source, R.id.llnFavorite, "field 'llnFavorite'");
    target.llnOrders = Utils.findRequiredView(source, R.id.llnOrders, "field 'llnOrders'");
    target.rcvOrdersPos = Utils.findRequiredViewAsType(source, R.id.rcvOrdersPos, "field 'rcvOrdersPos'", RecyclerView.class);
    target.llnNoOrdersPos = Utils.findRequiredView(source, R.id.llnNoOrdersPos, "field 'llnNoOrdersPos'");
    // Unlike the other two show-more containers, this POS one is bound as a field only and gets no
    // click listener here.
    target.llnShowMoreLessOrderPos = Utils.findRequiredView(source, R.id.llnShowMoreLessOrderPos, "field 'llnShowMoreLessOrderPos'");
    target.llnOrdersPos = Utils.findRequiredView(source, R.id.llnOrdersPos, "field 'llnOrdersPos'");
  }

  @Override
  public void unbind() {
    TabOrderFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing, because target was
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    target.rcvOrders = null;
    target.llnNoOrders = null;
    target.loadingView = null;
    target.tvNumberOrder = null;
    target.tvTotal = null;
    target.tvViewAllOrder = null;
    target.imgDropOrder = null;
    target.llnShowMoreLessOrder = null;
    target.tvViewAllFavorite = null;
    target.imgDropFavorite = null;
    target.llnShowMoreLessFavorite = null;
    target.tvFavorite = null;
    target.rcvFavoriteItems = null;
    target.llnFavorite = null;
    target.llnOrders = null;
    target.rcvOrdersPos = null;
    target.llnNoOrdersPos = null;
    target.llnShowMoreLessOrderPos = null;
    target.llnOrdersPos = null;

    // Removing the listeners drops the anonymous callbacks that capture the fragment, so the views
    // no longer keep it reachable.
    orderMoreClickView.setOnClickListener(null);
    orderMoreClickView = null;
    favoriteMoreClickView.setOnClickListener(null);
    favoriteMoreClickView = null;
  }
}
