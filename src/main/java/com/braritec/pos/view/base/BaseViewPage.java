/*
 * Extends ViewPager so its height comes from its content instead of the parent: each measure pass
 * measures the child at index 0 with no height limit, then forces the pager to exactly that
 * height.
 */
package com.braritec.pos.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BaseViewPage extends ViewPager {
    public BaseViewPage(Context context) {
        super(context);
    }


    public BaseViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Sizes the pager to the measured height of its first child.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View firstChild = getChildAt(0);
            if (firstChild != null) {
                // The width spec is passed through, and an UNSPECIFIED height lets the child
                // report its natural height.
                firstChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = firstChild.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
