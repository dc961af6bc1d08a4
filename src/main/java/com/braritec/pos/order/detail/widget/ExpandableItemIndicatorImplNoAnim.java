/*
 * An expand/collapse indicator that inflates a single image into the host indicator and always
 * shows the static icon for the state. The animate flag is ignored, so a state change appears at
 * once.
 */
package com.braritec.pos.order.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.braritec.pos.R;

class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {

  private AppCompatImageView mImageView;

  @Override
  public void onInit(
      Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator intf) {
    // With attachToRoot true, inflate returns intf, so the lookup searches the host indicator.
    View rootView =
        LayoutInflater.from(context).inflate(R.layout.widget_expandable_item_indicator, intf, true);
    mImageView = rootView.findViewById(R.id.image_view);
  }

  @Override
  public void setExpandedState(boolean expanded, boolean animate) {
    final int resId = (expanded) ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
    mImageView.setImageResource(resId);
  }
}
