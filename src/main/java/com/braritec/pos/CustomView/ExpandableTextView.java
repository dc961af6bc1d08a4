/*
 * Shows text that collapses to its first trimLength+1 characters followed by a coloured
 * ".....More" suffix, and switches between that and the full text on each tap.
 * setText(CharSequence, BufferType) stores the original and builds the trimmed form, and the
 * private setText() pushes whichever form the trim flag selects to the TextView. setTrimLength
 * rebuilds the trimmed form, so setting the length after the text still gives a consistent
 * display. Text no longer than trimLength is shown unchanged in both states.
 */
package com.braritec.pos.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;

public class ExpandableTextView extends TextView {

    // Text to display when the text is trimmed
    private static final String ELLIPSIS = ".....More";
    // Index of text end
    private static final int DEFAULT_TRIM_LENGTH = 200;

    // Original no trimmed text
    private CharSequence originalText;
    private CharSequence trimmedText;

    // TextView Buffer Type
    private BufferType bufferType;
    // If trim text
    private boolean trim = true;
    // The length at which to trim the text
    private int trimLength;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        // Reads the first attribute of the ExpandableTextView styleable as the trim length,
        // defaulting to 200; setTrimLength then rebuilds trimmedText from any text already set and
        // redisplays it.
        setTrimLength(typedArray.getInt(0, DEFAULT_TRIM_LENGTH));
        typedArray.recycle();

        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trim = !trim;
                setText();
                requestFocusFromTouch();
            }
        });
    }

    private void setText() {
        // bufferType is the type from the most recent setText call, and it is reused on every
        // toggle.
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

    private CharSequence getTrimmedText(CharSequence text) {
        // Checks the originalText field rather than the parameter, so originalText must be
        // assigned first, as setText does. With trimLength 200, a 250-character text becomes its
        // first 201 characters plus the suffix.
        if (originalText != null && originalText.length() > trimLength) {

            Spannable spannable = new SpannableString(ELLIPSIS);
            // The span runs from index 5 to the end, so only "More" after the five dots takes
            // colorPrimary.
            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary)),
                    5,
                    spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return new SpannableStringBuilder(originalText,
                    0, trimLength + 1).append(spannable);
        } else {
            return originalText;
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    public int getTrimLength() {
        return trimLength;
    }
}
