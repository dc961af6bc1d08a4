/*
 * Common base for the sign-up step screens. It wires the optional Next, Close and Skip views to
 * the overridable nextStep, onClose and onSkip hooks, keeps the shared SignUpEntity and the
 * current step, and maps that step onto a progress bar. Each navigation call checks
 * getDialogFragmentCallBack first, so the same screens run either inside a dialog host or inside a
 * BaseActivity. Subclasses supply the layout, data loading, validation and step changes by
 * overriding the empty defaults.
 */
package com.braritec.pos.signup;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.location.places.GeoDataClient;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.view.OnSingleClickListener;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

public class BaseSignUpFragment extends BaseFragment {

    /**
     * Current sign-up step; change it through setStep so the progress bar follows.
     */
    protected int step;
    protected GeoDataClient mGeoDataClient;
    protected TextView tvNext;
    protected ImageView imgClose;
    protected SignUpEntity signUpEntity;
    protected ProgressBar progressBar;
    private TextView tvSkip;

    /**
     * Creates the entity on first use, so callers never get null and can fill it in before the
     * fragment is shown.
     */
    public SignUpEntity getSignUpEntity() {
        if (signUpEntity == null) signUpEntity = new SignUpEntity();
        return signUpEntity;
    }

    public void setSignUpEntity(SignUpEntity signUpEntity) {
        this.signUpEntity = signUpEntity;
    }

    public void setGeoDataClient(GeoDataClient mGeoDataClient) {
        this.mGeoDataClient = mGeoDataClient;
    }

    @Override
    protected void initViews() {
        // A subclass layout may lack any of these views; the null checks below leave a missing one
        // without a listener instead of failing.
        tvNext = (TextView) findViewById(R.id.tvNext);
        imgClose = (ImageView) findViewById(R.id.imgClose);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        if (tvNext != null)
            tvNext.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    nextStep();
                }
            });
        if (imgClose != null)
            imgClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onClose();
                }
            });

        if (tvSkip != null)
            tvSkip.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onSkip();
                }
            });
    }

    public int getStep() {
        return step;
    }

    protected void setStep(int step) {
        // Step 1 shows empty progress. Any other step is its share of FINALIZED_STEP as a whole
        // percent, truncated by the int cast. For example, with a final step of 8, step 3 gives 3
        // / 8 * 100 = 37.5, shown as 37.
        this.step = step;
        if (step == 1) updateStepProgress(0);
        else updateStepProgress((int) ((float) step / (float) Constants.FINALIZED_STEP * 100));
    }

    private void updateStepProgress(int newProgress) {
        if (progressBar != null) progressBar.setProgress(newProgress);
    }

    protected void onClose() {
        closeScreen();
    }

    public void closeSignUp() {
        // Asks for confirmation first. Only the positive button ends sign-up: it closes the host
        // dialog when there is one and otherwise finishes the activity. The negative button only
        // dismisses the prompt.
        MaterialDialogUtil.buildDialog(getContext(), null,
                getString(R.string.SignUpCloseConfirm), getString(R.string.ok),
                getString(R.string.no_thanks), true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        if (getDialogFragmentCallBack() != null) getDialogFragmentCallBack().closeDialog();
                        else getActivity().finish();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    protected void onSkip() {
    }

    public void finish() {
        if (getDialogFragmentCallBack() != null) getDialogFragmentCallBack().closeDialog();
        else getActivity().finish();
    }

    protected void nextStep() {
    }

    protected boolean validate() {
        return false;
    }

    @Override
    public void addFragment(BaseFragment f, Bundle b, boolean keepStack) {
        try {
            if (getDialogFragmentCallBack() != null) getDialogFragmentCallBack().addFragmentToDialog(f, keepStack);
            else ((BaseActivity) getActivity()).replaceFragment(f, b, keepStack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void closeCurrentFragment() {
        // Pops this fragment manager's latest back stack entry directly and does not go through
        // the dialog host.
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed and routed to onClose, so each step decides what back means.
        onClose();
        return true;
    }

    protected void addKeyboardDoneAction(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action advances, and only when validate passes. The base validate
                // returns false, so a subclass must override it for Done to do anything. Returning
                // false still lets the editor run its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validate()) {
                        nextStep();
                    }
                }
                return false;
            }
        });
    }

    protected void enableNextAction() {
        // Restores the enabled state, red text colour and visibility, because disableNextAction
        // only hides the view.
        if (tvNext != null) {
            tvNext.setEnabled(true);
            tvNext.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
            tvNext.setVisibility(View.VISIBLE);
        }
    }

    protected void disableNextAction() {
        if (tvNext != null) {
            tvNext.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        // Zero means no layout; each concrete step returns its own.
        return 0;
    }

    @Override
    protected void initData() {

    }
}
