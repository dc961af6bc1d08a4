/*
 * Edits a delivery fee in a single amount field shown beside the currency symbol. On Apply it
 * parses the text and hands the number to the OnDialogButtonClick listener.
 */
package com.braritec.pos.taxdiscount;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.RemoveZeroTextWatcher;
import com.braritec.pos.view.dialog.BaseDialog;

/**
 * Dialog for setting an order's delivery fee by hand. It starts from the current fee; Apply hands
 * back the typed amount (an empty field means no fee), and Cancel closes it.
 */
public class DeliveryFeeDialog extends BaseDialog {

    private final double mCurrentFee;
    private final String mCurrencySymbol;
    private EditText edtFee;
    private OnDialogButtonClick mOnDialogButtonClick;

    public DeliveryFeeDialog(Context context, double currentFee, String currencySymbol) {
        super(context);
        mCurrentFee = currentFee;
        mCurrencySymbol = currencySymbol;
    }

    public void setOnDialogButtonClick(OnDialogButtonClick onDialogButtonClick) {
        this.mOnDialogButtonClick = onDialogButtonClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delivery_fee;
    }

    @Override
    protected void initViews() {
        edtFee = findViewById(R.id.dialog_delivery_fee_edt_amount);
        edtFee.addTextChangedListener(new RemoveZeroTextWatcher(edtFee));
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.dialog_delivery_fee_txt_title)).setText(R.string.ApplyDeliveryFee);
        ((TextView) findViewById(R.id.dialog_delivery_fee_txt_currency)).setText(mCurrencySymbol);
        // Prefills the field with the current fee as NumberFormatHelper.roundFormatWithoutComma
        // renders it, so Apply with no edits parses that same text back.
        edtFee.setText(NumberFormatHelper.roundFormatWithoutComma(mCurrentFee));
    }

    @Override
    protected void setupListener() {
        findViewById(R.id.dialog_delivery_fee_txt_apply).setOnClickListener(view -> {
            // Works on the trimmed text: "" gives 0, "12.5" gives 12.5, and "abc" throws
            // NumberFormatException, which puts an error on the field, skips the listener and
            // leaves the dialog open. Apply never dismisses the dialog; the listener receives it
            // to do that. setOnDialogButtonClick must have been called first.
            String text = edtFee.getText().toString().trim();
            try {
                mOnDialogButtonClick.onApply(DeliveryFeeDialog.this, text.isEmpty() ? 0 : Double.parseDouble(text));
            } catch (NumberFormatException e) {
                edtFee.setError(getContext().getString(R.string.delivery_fee_dialog_invalid));
            }
        });
        // Cancel closes the dialog without telling the listener.
        findViewById(R.id.dialog_delivery_fee_txt_cancel).setOnClickListener(view -> dismiss());
    }

    public interface OnDialogButtonClick {
        void onApply(Dialog dialog, double fee);
    }
}
