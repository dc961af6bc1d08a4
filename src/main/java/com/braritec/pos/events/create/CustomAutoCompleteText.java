/*
 * Auto-complete field whose suggestion list can open whatever text it holds, and which opens that
 * list as soon as the field gains focus.
 */
package com.braritec.pos.events.create;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteText extends AutoCompleteTextView {

    public CustomAutoCompleteText(Context context) {
        super(context);
    }

    public CustomAutoCompleteText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only when focus is gained and an adapter is set; an open popup is left as it is. It
        // filters on the current text first so the list matches the field.
        if (focused && getAdapter() != null && !isPopupShowing()) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }
}
