package com.braritec.pos.view;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A NumberTextWatcher for a price field: the currency label shows only while the field holds a
 * value, and the listener hears of every change.
 */
public class NumberTextWatcherForCurrency extends NumberTextWatcher {

    private final TextView tvCurrency;
    private final OnTextChangeListener listener;

    public NumberTextWatcherForCurrency(Context context, EditText editText, TextView tvCurrency, OnTextChangeListener listener) {
        super(editText);
        this.tvCurrency = tvCurrency;
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (tvCurrency != null) {
            tvCurrency.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onChange();
        }
    }

    public interface OnTextChangeListener {
        void onChange();
    }
}
