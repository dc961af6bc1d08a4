package com.braritec.pos.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.braritec.pos.util.NumberFormatHelper;

/**
 * Regroups the typed number by thousands as the user types ("1234567.5" shows "1,234,567.5"),
 * keeping the cursor at the same place from the end.
 */
public class NumberTextWatcher implements TextWatcher {

    private final EditText editText;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Grouping commas are dropped; empty or unparseable text gives 0.
     */
    public static double convertToNumber(String text) {
        try {
            return Double.parseDouble(text.replace(String.valueOf(NumberFormatHelper.GROUP_SEPARATOR_SYMBOL), ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Groups the integer part of a plain number by threes; the fraction, with its dot, is kept as
     * typed.
     */
    static String group(String plain) {
        int dot = plain.indexOf(NumberFormatHelper.DECIMAL_SEPARATOR_SYMBOL);
        String integer = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                sb.append(NumberFormatHelper.GROUP_SEPARATOR_SYMBOL);
            }
            sb.append(integer.charAt(i));
        }
        return sb.append(fraction).toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String current = s.toString();
        String formatted = group(current.replace(String.valueOf(NumberFormatHelper.GROUP_SEPARATOR_SYMBOL), ""));
        if (formatted.equals(current)) {
            return;
        }
        int fromEnd = current.length() - editText.getSelectionEnd();
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        editText.setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
        editText.addTextChangedListener(this);
    }
}
