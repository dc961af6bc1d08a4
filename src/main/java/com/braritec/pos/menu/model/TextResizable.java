package com.braritec.pos.menu.model;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Cuts a TextView's text to a number of lines with a "more" link, which opens the whole text
 * followed by a "less" link that cuts it again.
 */
public class TextResizable {
    private final int maxLine;
    private final String moreText;
    private final String lessText;

    public TextResizable(int maxLine, String moreText, String lessText) {
        this.maxLine = maxLine;
        this.moreText = moreText;
        this.lessText = lessText;
    }

    /**
     * viewMore true cuts the text once laid out (text that fits is left alone); false shows the
     * whole text followed by expandText.
     */
    public void makeTextViewResizable(final TextView tv, int maxLine, final String expandText, boolean viewMore) {
        final int lines = maxLine > 0 ? maxLine : this.maxLine;
        final String full = tv.getText().toString();
        if (!viewMore) {
            showWithLink(tv, full, full, expandText, lines, false);
            return;
        }
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = tv.getLayout();
                if (layout == null || lines <= 0 || tv.getLineCount() <= lines) {
                    return;
                }
                int end = Math.max(0, Math.min(full.length(), layout.getLineEnd(lines - 1)) - expandText.length());
                showWithLink(tv, full, full.substring(0, end), expandText, lines, true);
            }
        });
    }

    private void showWithLink(final TextView tv, final String full, String shown, String link, final int lines, final boolean expand) {
        SpannableStringBuilder builder = new SpannableStringBuilder(shown).append(link);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tv.setText(full);
                makeTextViewResizable(tv, lines, expand ? lessText : moreText, !expand);
            }
        }, shown.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder, TextView.BufferType.SPANNABLE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
