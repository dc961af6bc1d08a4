/*
 * Shows a radio group preselected from the type passed in, tracks each change of choice and hands
 * the current type to the registered callback on save, while cancel only closes. initData and
 * setupListener both use rgAmountType, so they need initViews to have run first.
 */
package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioGroup;

import com.braritec.pos.R;
import com.braritec.pos.view.dialog.BaseDialog;

/**
 * Lets the user choose how a zone's delivery fee is charged: 1 = fixed price, 2 = based on unit
 * distance. Save hands the chosen type back.
 */
public class ChoiseTypeAmountDialog extends BaseDialog {

    private int mAmountType;
    private RadioGroup rgAmountType;
    private OnDialogButtonClick mOnDialogButtonClick;

    public ChoiseTypeAmountDialog(Context context, int amountType) {
        super(context);
        mAmountType = amountType;
    }

    public void setOnDialogButtonClick(OnDialogButtonClick onDialogButtonClick) {
        this.mOnDialogButtonClick = onDialogButtonClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choise_type_amount;
    }

    @Override
    protected void initViews() {
        rgAmountType = findViewById(R.id.rgAmountType);
    }

    @Override
    protected void initData() {
        // Any value other than 2, including 0 or an unknown code, preselects fixed price.
        rgAmountType.check(mAmountType == 2 ? R.id.rbUnitDistance : R.id.rbFixedPrice);
    }

    @Override
    protected void setupListener() {
        // The checked id maps back to 2 for unit distance and to 1 for anything else; after
        // construction, mAmountType changes only here.
        rgAmountType.setOnCheckedChangeListener((group, checkedId) -> mAmountType = checkedId == R.id.rbUnitDistance ? 2 : 1);
        // Save does not close the dialog; it passes the dialog to the callback.
        // setOnDialogButtonClick must be called before a save tap, since the callback is used
        // without a null check.
        findViewById(R.id.tvSaveAmountType).setOnClickListener(view -> mOnDialogButtonClick.onSaveAmountType(ChoiseTypeAmountDialog.this, mAmountType));
        findViewById(R.id.tvCancelAmountType).setOnClickListener(view -> dismiss());
    }

    public interface OnDialogButtonClick {
        void onSaveAmountType(Dialog dialog, int amountType);
    }
}
