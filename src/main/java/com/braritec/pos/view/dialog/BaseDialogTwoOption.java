/*
 * Two-button dialog whose title and message rows hide themselves when their text is empty. The
 * constructor only keeps the strings and the listener. onCreate inflates the layout, labels and
 * wires both buttons, then sets the visibility of each text row. A button press dismisses the
 * dialog before calling onClickPositive or onClickNegative on the listener, when one is set.
 */
package com.braritec.pos.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.util.TextUtils;

public class BaseDialogTwoOption extends BaseDialog implements View.OnClickListener {

    private Button btnPositive;
    private Button btnNegative;

    private TextView tvMessage, tvTitle;

    private String title, message, textPositive, textNegative;
    private OnConfirmListener onConfirmListener;
    private Context context;

    public BaseDialogTwoOption(Context context, String title, String message, String textPositive,
                               String textNegative, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        this.message = message;
        this.title = title;
        this.onConfirmListener = onConfirmListener;
        this.textNegative = textNegative;
        this.textPositive = textPositive;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate inflated nothing because getLayoutId returns 0, so the views are
        // created here, after the base hooks have run.
        setContentView(R.layout.dialog_confirm_two_option);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        btnPositive = (Button) findViewById(R.id.btnOk);
        btnPositive.setText(textPositive);
        btnPositive.setOnClickListener(this);

        btnNegative = (Button) findViewById(R.id.btnCancel);
        btnNegative.setText(textNegative);
        btnNegative.setOnClickListener(this);

        // Visibility is set in both branches; when TextUtils.isEmpty reports the message empty,
        // GONE removes the row from the layout instead of leaving a blank gap.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // The same rule applies to the title, so a caller gets a message-only dialog by passing an
        // empty title.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClickPositive();
                }
                break;
            case R.id.btnCancel:
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClickNegative();
                }
                break;
        }
    }

    public interface OnConfirmListener {
        void onClickPositive();

        void onClickNegative();
    }
}
