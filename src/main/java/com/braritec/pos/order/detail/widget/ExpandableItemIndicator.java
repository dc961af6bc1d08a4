/*
 * Group-row arrow whose behaviour is picked once, in the constructor, by API level and held in
 * mImpl; every later state change is passed on to that Impl.
 */
package com.braritec.pos.order.detail.widget;

import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

/**
 * The arrow on an expandable group row. Its look is built by an Impl: animated where animated
 * vector drawables are supported (API 21+), a plain icon swap otherwise.
 */
public class ExpandableItemIndicator extends FrameLayout {

    /**
     * onInit receives the indicator itself so the chosen Impl can build its look inside it;
     * setExpandedState may be asked to animate the change or to jump straight to it.
     */
    abstract static class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz);

        public abstract void setExpandedState(boolean isExpanded, boolean animate);
    }

    private Impl mImpl;

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ExpandableItemIndicatorImplAnim() : new ExpandableItemIndicatorImplNoAnim();
        mImpl.onInit(context, attrs, defStyleAttr, this);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        mImpl.setExpandedState(isExpanded, animate);
    }

    /**
     * Saves and restores only this view's own state, skipping its children, so a restored row does
     * not overwrite the state the Impl gives the inner views.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }
}
