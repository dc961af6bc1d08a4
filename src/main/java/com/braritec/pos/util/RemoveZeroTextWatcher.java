/*
 * Strips leading zeros from an EditText as the user types, keeping a lone zero.
 */
package com.braritec.pos.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class RemoveZeroTextWatcher implements TextWatcher {

    EditText editText;

    public RemoveZeroTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content= s.toString();
        // The negative lookahead keeps the last zero when nothing follows it: "007" becomes "7",
        // "000" becomes "0", and "0" stays "0".
        content= content.replaceFirst("^0+(?!$)","");

        // Detaches the watcher before setText so the change does not re-enter onTextChanged
        // without end, then moves the cursor to the end.
        editText.removeTextChangedListener(this);
        editText.setText(content);
        editText.setSelection(content.length());
        editText.addTextChangedListener(this);
    }

}
