package com.braritec.pos.view;

import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.util.CurrencySymbolHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;

/**
 * A price field (layout_price_input: edt_price and its tvCurrency label) found inside the given
 * view. The typed number is grouped by thousands; getText and the values read it back plain.
 */
public class PriceInput {

    protected final View rootView;
    public final EditText edtPrice;
    protected final TextView tvCurrency;

    public PriceInput(View view) {
        rootView = view;
        edtPrice = view.findViewById(R.id.edt_price);
        tvCurrency = view.findViewById(R.id.tvCurrency);
        edtPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtPrice.addTextChangedListener(new NumberTextWatcher(edtPrice));
        if (tvCurrency != null) {
            tvCurrency.setText(CurrencySymbolHelper.getCurrencySymbol(PosApplication.getCurrency()));
        }
    }

    /**
     * The typed number without grouping commas, e.g. "1250.5" for "1,250.5".
     */
    public String getText() {
        return edtPrice.getText().toString().replace(String.valueOf(NumberFormatHelper.GROUP_SEPARATOR_SYMBOL), "");
    }

    public void setText(String text) {
        edtPrice.setText(text);
    }

    public void setHint(String hint) {
        edtPrice.setHint(hint);
    }

    /**
     * Null when the field is empty or does not hold a number.
     */
    public Double getDoubledValue() {
        String text = getText().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setAdditionWatcher(TextWatcher watcher) {
        edtPrice.addTextChangedListener(watcher);
    }

    public void removeAdditionWatcher(TextWatcher watcher) {
        edtPrice.removeTextChangedListener(watcher);
    }
}
