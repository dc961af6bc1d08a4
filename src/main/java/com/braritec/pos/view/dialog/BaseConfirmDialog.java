/*
 * Shows a two-button confirmation dialog with a caller-supplied title, message and button labels,
 * and reports which button was pressed through OnConfirmListener. The constructor only stores the
 * strings. onCreate inflates the layout, fills the views and wires both buttons to onClick, which
 * dismisses the dialog and then calls the matching callback.
 */
package com.braritec.pos.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braritec.pos.R;

public class BaseConfirmDialog extends BaseDialog implements View.OnClickListener {

    private Button btnYes, btnNo;
    private TextView tvMessage, tvTitle;

    private String title, message,textPositive,textNegative;
    private OnConfirmListener onConfirmListener;
    private Context context;

    public BaseConfirmDialog(Context context, String title, String message, String textPositive, String textNegative, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.onConfirmListener = onConfirmListener;
        this.textNegative = textNegative;
        this.textPositive = textPositive;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because getLayoutId is not overridden, so the base onCreate inflated nothing,
        // and the findViewById calls below would return null without this.
        setContentView(R.layout.dialog_confirm_logout);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText(title);
        tvMessage.setText(message);
        btnYes = (Button) findViewById(R.id.dialog_confirm_logout_btn_yes);
        btnYes.setText(textPositive);
        btnYes.setOnClickListener(this);

        btnNo = (Button) findViewById(R.id.dialog_confirm_logout_btn_no);
        btnNo.setText(textNegative);
        btnNo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the callback, and with a null listener either button still
        // closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_confirm_logout_btn_no:
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onNo();
                }
                break;
            case R.id.dialog_confirm_logout_btn_yes:
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onYes();
                }
                break;
        }
    }


    /**
     * onYes follows the positive button and onNo the negative one.
     */
    public interface OnConfirmListener {
        void onYes();

        void onNo();
    }
}
