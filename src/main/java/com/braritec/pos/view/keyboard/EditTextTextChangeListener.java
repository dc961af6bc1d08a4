/*
 * Connects a NumberKeyboard to an EditText through a StringBuilder copy of the field's text: it
 * appends typed characters, removes the last one on delete and writes the result back.
 */
package com.braritec.pos.view.keyboard;

import android.widget.EditText;

public class EditTextTextChangeListener implements NumberKeyboard.OnKeyboardTypeListener {
    private final EditText mEditText;
    private final NumberKeyboard mNumberKeyboard;

    private StringBuilder mStringBuilder;
    private boolean isListener = true;

    public EditTextTextChangeListener(EditText editText, NumberKeyboard numberKeyboard) {
        mEditText = editText;
        mNumberKeyboard = numberKeyboard;
        mStringBuilder = new StringBuilder(mEditText.getText());
        // Registering replaces any listener the keyboard already held, because the keyboard keeps
        // only one.
        mNumberKeyboard.setOnKeyboardTypeListener(this);
    }

    public void setIsListener(boolean listener) {
        isListener = listener;
    }

    @Override public void onKeyboardTyped(char key) {
        if (!isListener) {
            return;
        }
        mStringBuilder.append(key);
        updateEditText(mStringBuilder);
    }

    @Override public void onDeleteTyped() {
        if (!isListener) {
            return;
        }
        // Delete on empty text does nothing; for example, "12" becomes "1".
        if (mStringBuilder.length() > 0) {
            mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
            updateEditText(mStringBuilder);
        }
    }

    public void updateEditText(CharSequence text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
        // Rebuilt from the field after setText so the buffer matches what the EditText holds,
        // including text that callers pass in directly.
        mStringBuilder = new StringBuilder(mEditText.getText());
    }
}
