/*
 * Input filter that accepts an edit to a text field only when the whole resulting text parses as
 * an integer inside the inclusive range given at construction; the two bounds may come in either
 * order.
 */
package com.braritec.pos.discount;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        // Non-numeric strings make parseInt throw NumberFormatException out of the constructor.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The candidate value is the text as it would read after the edit. For
            // example, "1" then "5" is checked as 15.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning an empty string drops the inserted text; a deletion inserts nothing, so it
        // still goes through even when the field ends up empty.
        return "";
    }

    private boolean isInRange(int bound1, int bound2, int value) {
        // Inclusive in either order: bounds 100 and 0 accept 0 through 100.
        return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
    }
}
