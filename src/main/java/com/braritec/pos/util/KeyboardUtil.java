package com.braritec.pos.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keeps the soft keyboard from staying up for a field the user has left.
 */
public class KeyboardUtil {

    /**
     * Hides the keyboard now and whenever the field loses focus.
     */
    public static void hideKeyboard(final Context context, EditText editText) {
        hide(context, editText);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hide(context, view);
                }
            }
        });
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
