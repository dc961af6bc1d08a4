/*
 * Shows the QR payment screen: the total, the QR image with a loading spinner, a countdown, and
 * cancel, check and done buttons, each switched on or off as the presenter calls the View methods.
 * Taps go back to the presenter, and cancel is first confirmed in a dialog. The presenter starts
 * when data is initialised and stops when the fragment is destroyed. Messages appear as snackbars
 * in the host activity's coordinator layout, and a blocking progress dialog covers status checks.
 */
package com.braritec.pos.payment.qrcode;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.SnackBarHelper;

public class QRCodeFragment extends BaseFragment implements QRCodeContract.View, View.OnClickListener {

    /**
     * Set by the presenter's constructor through setPresenter, so it must exist before initData
     * and onDestroy use it.
     */
    private QRCodeContract.Presenter mPresenter;

    private TextView mTvTotalTitle;

    private TextView mTvTotal;

    private ProgressBar mPrgWaiting;

    private ImageView mImgQRCode;

    private View mViewTimeOut;

    private TextView mTvQRCodeHint;

    private TextView mTvTimeOut;

    private Button mBtnCancel;

    private Button mBtnCheck;

    private Button mBtnPayDone;

    private View mViewPaid;

    private Dialog mWaitingDialog;

    @Override
    protected int getLayoutId() {

        return R.layout.fr_payment_qr_code2;
    }

    @Override
    protected void initViews(){

        mTvTotalTitle = (TextView) findViewById(R.id.tvTotalTitle);
        mTvTotal = (TextView) findViewById(R.id.tvTotal);
        mPrgWaiting = (ProgressBar) findViewById(R.id.prgLoading);
        mImgQRCode = (ImageView) findViewById(R.id.imgQRCode);
        mViewTimeOut = findViewById(R.id.llnTimeOut);
        mTvQRCodeHint = (TextView) findViewById(R.id.tvQRCodeHint);
        mTvTimeOut = (TextView) findViewById(R.id.tvTimeout);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnCheck = (Button) findViewById(R.id.btnCheck);
        mBtnPayDone = (Button) findViewById(R.id.btnPayDone);
        mViewPaid = findViewById(R.id.llnPaid);
        mBtnCancel.setOnClickListener(this);
        mBtnCheck.setOnClickListener(this);
        mBtnPayDone.setOnClickListener(this);

        // Built once and reused. It cannot be dismissed by the user, so only hideProcessing closes
        // it.
        mWaitingDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.msg_waiting)
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();
    }

    @Override
    protected void initData() {

        // Starting here registers the presenter on EventBus and fires the first QR code request.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Stopping cancels the countdown, drops the push subscription and unregisters from
        // EventBus.
        mPresenter.stop();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void showTotal(double total) {

        mTvTotal.setText(NumberFormatHelper.priceFormatWithCurrency(total, ""));
    }

    @Override
    public void onGettingQRCode() {

        mPrgWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQRCode(Bitmap qrCode) {

        mPrgWaiting.setVisibility(View.GONE);

        mImgQRCode.setImageBitmap(qrCode);
    }

    @Override
    public void showQRCodeFail(String message) {

        // Passing null hides the spinner and clears any previous image, so a failed request leaves
        // an empty QR area.
        this.showQRCode(null);
        // Assumes the host activity is a BaseActivity, because the snackbar needs its coordinator
        // layout.
        SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(message, null);
    }

    @Override
    public void showTimeOut() {

        mViewTimeOut.setVisibility(View.VISIBLE);
        mTvQRCodeHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimeOut() {

        // INVISIBLE rather than GONE keeps the countdown's space in the layout, so the screen does
        // not shift as it toggles.
        mViewTimeOut.setVisibility(View.INVISIBLE);
        mTvQRCodeHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateTimeOut(long second) {

        // For 25 seconds left, the text is "25" followed by the localized unit string.
        String timeout = String.valueOf(second) + this.getString(R.string.second_unit);
        mTvTimeOut.setText(timeout);
    }

    @Override
    public void showCancelButton() {

        mBtnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCancelButton() {

        mBtnCancel.setVisibility(View.GONE);
    }

    @Override
    public void showPaidView() {

        mBtnPayDone.setVisibility(View.VISIBLE);
        mViewPaid.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePaidView() {

        mBtnPayDone.setVisibility(View.GONE);
        // The done button is removed from the layout, but the paid panel keeps its space.
        mViewPaid.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCheckView() {

        mBtnCheck.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCheckView() {

        mBtnCheck.setVisibility(View.GONE);
    }

    @Override
    public void onPaidFinished() {

        // Used both after payment and after cancel, so closing the fragment ends either path.
        this.closeCurrentFragment();
    }

    @Override
    public void showCancelFail(String message) {

        SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(message, null);
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {

        // Views are compared by identity, so only the three buttons registered in initViews are
        // handled.
        if (v == mBtnCancel) {

            this.confirmCancelPayment();
        } else if (v == mBtnCheck) {

            mPresenter.checkStatus();
        } else if (v == mBtnPayDone) {

            mPresenter.onGoBackClick();
        }
    }

    @Override
    public boolean onBackPressed() {

        return true;
    }

    void confirmCancelPayment() {

        // Only the positive button cancels the payment; the negative one just closes the dialog
        // and leaves the payment running.
        new MaterialDialog.Builder(getContext())
                .positiveText(R.string.cancel)
                .negativeText(R.string.cancel_qr_payment_nagative_lbl)
                .content(R.string.msg_cancel_qr_code_payment)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        dialog.dismiss();
                        mPresenter.cancelPayment();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showProcessing() {

        // Shown while a status check is running, blocking further taps until a callback hides it.
        mWaitingDialog.show();
    }

    @Override
    public void hideProcessing() {

        mWaitingDialog.dismiss();
    }

    @Override
    public void showNotPaidYet(String message) {

        SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(message, null);
    }

    @Override
    public void showCheckStatusFail(String message) {

        SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(message, null);
    }

}
