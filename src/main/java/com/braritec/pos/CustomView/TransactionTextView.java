/*
 * Inflates the custom_tv layout into this LinearLayout and forwards text, a background drawable
 * resource and a colour resource to its inner tv TextView.
 */
package com.braritec.pos.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braritec.pos.R;

public class TransactionTextView extends LinearLayout {

    TextView textView;
    private View view;

    public TransactionTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        view = inflate(context, R.layout.custom_tv, this);
        textView = view.findViewById(R.id.tv);
        ButterKnife.bind(this, view);
    }

    public void setData(String string) {
        textView.setText(string);
    }

    /**
     * This setter and setTextColor take resource ids, not resolved values, and resolve them
     * through this view's Resources.
     */
    public void setDrawable(int drawable) {
        textView.setBackground(getResources().getDrawable(drawable));
    }

    public void setTextColor(int color) {
        textView.setTextColor(getResources().getColor(color));
    }
}
