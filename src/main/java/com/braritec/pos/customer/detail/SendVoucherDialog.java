/*
 * Collects a phone number, amount and message for a voucher and writes them into the SendVoucher
 * passed to the constructor. SendVoucherDialog_ViewBinding binds the views into the annotated
 * fields and wires the two click handlers. initData fills the phone and country from that
 * SendVoucher and locks both when it already has a phone. Tapping the send view runs validate.
 * Only if every check passes are the inputs copied into the same SendVoucher and handed to the
 * registered OnDialogButtonClick.
 */
package com.braritec.pos.customer.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.customer.model.SendVoucher;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.ToastMessgaHelper;
import com.braritec.pos.view.NumberTextWatcher;
import com.braritec.pos.view.dialog.BaseDialog;
import com.rilixtech.CountryCodePicker;

public class SendVoucherDialog extends BaseDialog {

    @BindView(R.id.ccp)
    CountryCodePicker cpp;
    @BindView(R.id.tvCurrency)
    TextView tvCurrency;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtAmount)
    EditText edtAmount;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    /**
     * Shared with the caller: onSendVoucher writes the inputs into this same object, not a copy.
     */
    private final SendVoucher sendVoucher;
    private OnDialogButtonClick mOnDialogButtonClick;

    public SendVoucherDialog(Context context, SendVoucher sendVoucher) {
        super(context);
        this.sendVoucher = sendVoucher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and MATCH_PARENT on both sides
        // makes the dialog fill the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnDialogButtonClick(OnDialogButtonClick onDialogButtonClick) {
        mOnDialogButtonClick = onDialogButtonClick;
    }

    @Override
    protected void initViews() {
        AppUtils.showKeyboard(getContext(), edtAmount);
        // default voucher amount
        edtAmount.setText(NumberFormatHelper.priceFormatWithoutCurrency(Double.valueOf(30000.0)));
        edtMessage.setText(R.string.SendVoucherMsg);
        // Attached after the default text is set, so that setText does not pass through the
        // watcher.
        edtAmount.addTextChangedListener(new NumberTextWatcher(edtAmount));
    }

    @Override
    protected void initData() {
        // With no stored country code the picker falls back to 84. A non-empty code must be all
        // digits, since Integer.parseInt throws NumberFormatException otherwise.
        cpp.setCountryForPhoneCode(TextUtils.isEmpty(sendVoucher.getCountryCode()) ? 84 : Integer.parseInt(sendVoucher.getCountryCode()));
        edtPhone.setText(sendVoucher.getDislayPhone());
        // A stored phone locks both the phone field and the picker, so the voucher goes to that
        // number. validate and onSendVoucher then read the stored phone, not the text shown from
        // getDislayPhone.
        if (TextUtils.isEmpty(sendVoucher.getPhone())) {
            edtPhone.setFocusable(true);
            cpp.setClickable(true);
        } else {
            edtPhone.setFocusable(false);
            cpp.setClickable(false);
        }
        tvCurrency.setText(PosApplication.getCurrency());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_send_voucher;
    }

    @OnClick(R.id.llnSendVoucher)
    void onSendVoucher() {
        if (validate()) {
            // Read from the picker even when it is locked, so a locked picker yields the code set
            // in initData.
            sendVoucher.setCountryCode(cpp.getSelectedCountryCode());
            // Same phone choice as validate, so the number sent is the one that passed the checks.
            String phone = TextUtils.isEmpty(sendVoucher.getPhone()) ? edtPhone.getText().toString().trim() : sendVoucher.getPhone();
            sendVoucher.setPhone(phone);
            sendVoucher.setMessage(edtMessage.getText().toString().trim());
            sendVoucher.setAmount(NumberTextWatcher.convertToNumber(edtAmount.getText().toString().trim()));
            // The dialog stays open here; the listener receives it and decides whether to dismiss.
            // Without a listener, a valid tap only updates sendVoucher.
            if (mOnDialogButtonClick != null) {
                mOnDialogButtonClick.onSendVoucher(this, sendVoucher);
            }
        }
    }

    /**
     * Checks in order: phone present, phone accepted by TextUtils.isValidPhoneAddress, then amount
     * above zero. The first failure shows its toast and returns false, so one tap shows one
     * message. For example, an empty stored phone with an empty field fails the first check,
     * whatever the amount.
     */
    private boolean validate() {
        String phone = TextUtils.isEmpty(sendVoucher.getPhone()) ? edtPhone.getText().toString().trim() : sendVoucher.getPhone();
        double amount = NumberTextWatcher.convertToNumber(edtAmount.getText().toString().trim());
        if (TextUtils.isEmpty(phone)) {
            ToastMessgaHelper.newInstance(getContext()).showToastMessageShort(getContext().getResources().getString(R.string.SignUpPhoneEmpty));
            return false;
        } else if (!TextUtils.isValidPhoneAddress(phone)) {
            ToastMessgaHelper.newInstance(getContext()).showToastMessageShort(getContext().getResources().getString(R.string.SignUpPhoneInvalid));
            return false;
        } else if (amount <= 0) {
            ToastMessgaHelper.newInstance(getContext()).showToastMessageShort(getContext().getResources().getString(R.string.SendVoucherAmountRequired));
            return false;
        }
        return true;
    }

    @OnClick(R.id.outsideView)
    void clickOutSide() {
        // Dismisses without calling the listener, so sendVoucher keeps its earlier values.
        dismiss();
    }

    /**
     * Receives the dialog together with the filled SendVoucher, which is the same instance given
     * to the constructor.
     */
    public interface OnDialogButtonClick {
        void onSendVoucher(Dialog dialog, SendVoucher sendVoucher);
    }
}
