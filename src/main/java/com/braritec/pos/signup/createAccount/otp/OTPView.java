/*
 * Draws a six-slot one-time-code display from the text of a separate EditText. A watcher on that
 * field redraws on every insert or delete. Each redraw clears all six digit labels and underlines,
 * then fills one slot per character in order and gives its underline the filled colour. After each
 * redraw the full field text goes to the OnOTPInput listener, if one is set.
 */
package com.braritec.pos.signup.createAccount.otp;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;

public class OTPView {
    TextView tv01;
    TextView tv02;
    TextView tv03;
    TextView tv04;
    TextView tv05;
    TextView tv06;
    View underLine01;
    View underLine02;
    View underLine03;
    View underLine04;
    View underLine05;
    View underLine06;

    private final EditText mEditText;
    OnOTPInput onOTPInput;

    public OTPView(EditText edt, View v) {
        mEditText = edt;
        tv01 = (TextView) v.findViewById(R.id.tv01);
        tv02 = (TextView) v.findViewById(R.id.tv02);
        tv03 = (TextView) v.findViewById(R.id.tv03);
        tv04 = (TextView) v.findViewById(R.id.tv04);
        tv05 = (TextView) v.findViewById(R.id.tv05);
        tv06 = (TextView) v.findViewById(R.id.tv06);
        underLine01 = v.findViewById(R.id.underLine01);
        underLine02 = v.findViewById(R.id.underLine02);
        underLine03 = v.findViewById(R.id.underLine03);
        underLine04 = v.findViewById(R.id.underLine04);
        underLine05 = v.findViewById(R.id.underLine05);
        underLine06 = v.findViewById(R.id.underLine06);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("onTextChanged", "onTextChanged: " + count + " " + before);
                // Redraws whenever text was inserted or removed, including replacing one selected
                // digit with another (before=1, count=1).
                if (count != 0 || before != 0) {
                    updateViews(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts with every slot cleared; no listener can be set yet, so this first draw notifies
        // no one.
        updateViews("");
    }

    /**
     * A listener set later hears only about edits made after it was attached.
     */
    public void setOnOTPInput(OnOTPInput onOTPInput) {
        this.onOTPInput = onOTPInput;
    }

    private void updateViews(CharSequence text) {
        underLine01.setBackgroundColor(0xFFCFD8DC);
        underLine02.setBackgroundColor(0xFFCFD8DC);
        underLine03.setBackgroundColor(0xFFCFD8DC);
        underLine04.setBackgroundColor(0xFFCFD8DC);
        underLine05.setBackgroundColor(0xFFCFD8DC);
        underLine06.setBackgroundColor(0xFFCFD8DC);
        tv01.setText("");
        tv02.setText("");
        tv03.setText("");
        tv04.setText("");
        tv05.setText("");
        tv06.setText("");
        // Characters past the sixth get no slot, so with seven typed only six show, while getText
        // and the listener still get all seven.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i == 0) {
                tv01.setText(String.valueOf(c));
                underLine01.setBackgroundColor(0xFFEA4F53);
            } else if (i == 1) {
                tv02.setText(String.valueOf(c));
                underLine02.setBackgroundColor(0xFFEA4F53);
            } else if (i == 2) {
                tv03.setText(String.valueOf(c));
                underLine03.setBackgroundColor(0xFFEA4F53);
            } else if (i == 3) {
                tv04.setText(String.valueOf(c));
                underLine04.setBackgroundColor(0xFFEA4F53);
            } else if (i == 4) {
                tv05.setText(String.valueOf(c));
                underLine05.setBackgroundColor(0xFFEA4F53);
            } else if (i == 5) {
                tv06.setText(String.valueOf(c));
                underLine06.setBackgroundColor(0xFFEA4F53);
            }
        }
        if (onOTPInput != null) {
            // The listener receives the EditText's whole current text, not the sequence passed to
            // updateViews.
            onOTPInput.onOTPInput(getText());
        }
    }

    public interface OnOTPInput {
        void onOTPInput(String text);
    }

    public String getText() {
        return mEditText.getText().toString();
    }
}
