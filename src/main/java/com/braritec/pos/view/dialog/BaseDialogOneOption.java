/*
 * Single-button notice dialog. The constructor stores the message and button label, and onCreate
 * inflates its own layout and fills it. Pressing the button dismisses the dialog, then calls onYes
 * if a listener was given.
 */
package com.braritec.pos.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braritec.pos.R;

public class BaseDialogOneOption extends BaseDialog implements View.OnClickListener {

    private Button btnYes;
    private TextView tvMessage;

    private String message, textPositive;
    private OnConfirmListener onConfirmListener;
    private Context context;

    public BaseDialogOneOption(Context context, String message, String textPositive, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        this.message = message;
        this.onConfirmListener = onConfirmListener;
        this.textPositive = textPositive;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed because the base class gets layout id 0 and so inflates nothing; initViews and
        // the other base hooks have already run by this point.
        setContentView(R.layout.dialog_confirm_one_option);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        btnYes = (Button) findViewById(R.id.btnOk);
        btnYes.setText(textPositive);
        btnYes.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Only the OK button has this listener, so no other id reaches here.
        switch (v.getId()) {
            case R.id.btnOk:
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onYes();
                }
                break;
        }
    }

    public interface OnConfirmListener {
        void onYes();
    }

}
