/*
 * An expand/collapse indicator that inflates a single image into the host indicator and swaps its
 * drawable. When animate is true, it loads a transition drawable for the new state and starts it
 * as an Animatable; otherwise it shows the static icon for the state. onInit must run first,
 * because it sets mImageView.
 */
package com.braritec.pos.order.detail.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.braritec.pos.R;

class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {

  private AppCompatImageView mImageView;

  @Override
  public void onInit(
      Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator intf) {
    // With attachToRoot true, inflate returns intf itself, so the lookup below searches the host
    // indicator that now contains the inflated image.
    View rootView =
        LayoutInflater.from(context).inflate(R.layout.widget_expandable_item_indicator, intf, true);
    mImageView = rootView.findViewById(R.id.image_view);
  }

  @Override
  public void setExpandedState(boolean expanded, boolean animate) {
    if (animate) {
      final int resId =
          (expanded)
              ? R.drawable.ic_expand_more_to_expand_less
              : R.drawable.ic_expand_less_to_expand_more;
      // Each transition drawable must implement Animatable, or the cast on the next line throws
      // ClassCastException.
      mImageView.setImageResource(resId);
      ((Animatable) mImageView.getDrawable()).start();
    } else {
      final int resId = (expanded) ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
      mImageView.setImageResource(resId);
    }
  }
}
