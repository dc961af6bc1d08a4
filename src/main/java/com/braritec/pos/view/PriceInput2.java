package com.braritec.pos.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.braritec.pos.util.NumberFormatHelper;

/**
 * A PriceInput whose unit label, length limit and keyboard can be changed, e.g. "%" or "km".
 */
public class PriceInput2 extends PriceInput {

    public PriceInput2(View view) {
        super(view);
    }

    /**
     * 0 when the field is empty or does not hold a number.
     */
    public double getValue() {
        Double value = getDoubledValue();
        return value == null ? 0 : value;
    }

    public void setCurrency(String currency) {
        if (tvCurrency != null) {
            tvCurrency.setText(currency);
        }
    }

    /**
     * Limits the characters typed; the grouping commas added for display do not count.
     */
    public void setMaxLength(final int maxLength) {
        edtPrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                boolean tooLong = result.replace(String.valueOf(NumberFormatHelper.GROUP_SEPARATOR_SYMBOL), "").length() > maxLength;
                return tooLong ? "" : null;
            }
        }});
    }

    public void setInputType(int inputType) {
        edtPrice.setInputType(inputType);
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }
}
