/*
 * Shows an OTP entry screen for the phone held in a Login and sends the typed code to the
 * login-verify endpoint. When the reply carries a user, it stores that reply in the same Login and
 * replaces this screen with FragmentCreatePassword. A code is sent automatically when the fourth
 * digit is typed, or by the verify button. Resend repeats the phone lookup request and reports
 * only errors. Both requests call RestClient.init with the ACL root before using
 * RestClient.INSTANCE.
 */
package com.braritec.pos.login.otp;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.login.business.FragmentCreatePassword;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.login.LoginResponse;
import com.braritec.pos.signup.createAccount.otp.OTPView;
import com.braritec.pos.util.AppUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Verifies the one-time code sent to a phone that has no account yet. A verified code logs the
 * phone in, and the user then sets a password on FragmentCreatePassword.
 */
public class FragmentOTP extends BaseFragment implements View.OnClickListener, OTPView.OnOTPInput {
    /**
     * Verification fires at exactly this many characters: "123" does nothing, while "1234" sends.
     */
    private static final int OTP_LENGTH = 4;

    private TextView btnResendOtp;
    private TextView btnVerify;
    private TextView tvIncorrect;
    private OTPView otpView;
    /**
     * Set by newInstance; verifyOTP writes the login response into this same object, which is then
     * handed on to FragmentCreatePassword.
     */
    private Login login;

    /**
     * login carries the phone and country code typed on the first login screen.
     */
    public static FragmentOTP newInstance(Login login) {
        FragmentOTP fragment = new FragmentOTP();
        fragment.login = login;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_login_otp;
    }

    @Override
    protected void initViews() {
        otpView = new OTPView((EditText) findViewById(R.id.edtOTP), findViewById(R.id.llnOtp));
        otpView.setOnOTPInput(this);
        btnVerify = (TextView) findViewById(R.id.btnSubmit);
        btnVerify.setOnClickListener(this);
        btnResendOtp = (TextView) findViewById(R.id.btnResendOtp);
        btnResendOtp.setOnClickListener(this);
        tvIncorrect = (TextView) findViewById(R.id.tvIncorrect);
        // INVISIBLE rather than GONE keeps its space, so the layout does not shift when the
        // message appears.
        tvIncorrect.setVisibility(View.INVISIBLE);
        setupBackButtonAction();
    }

    @Override
    protected void initData() {
        updateMenuTitle(getString(R.string.Verification));
        AppUtils.showKeyboard(getContext(), (EditText) findViewById(R.id.edtOTP));
    }

    @Override
    public boolean onBackPressed() {
        hideKeyboard();
        closeCurrentFragment();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == btnVerify) {
            // On a button press, a code shorter than four characters is ignored without a message.
            if (otpView.getText().length() == OTP_LENGTH) {
                verifyOTP(otpView.getText());
            }
        } else if (v == btnResendOtp) {
            resendCode();
        }
    }

    @Override
    public void onOTPInput(String otp) {
        // Clearing the field hides the previous "incorrect" message; partial edits leave it
        // showing.
        if (otp.length() == 0) {
            tvIncorrect.setVisibility(View.INVISIBLE);
        }
        // Typing the fourth character verifies at once, without the button.
        if (otp.length() == OTP_LENGTH) {
            verifyOTP(otp);
        }
    }

    private void verifyOTP(String code) {
        showProcessing(getContext());
        // Points RestClient at the ACL root before each call.
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService().loginVerifyOTP(code, login.getPhone(), login.getCountryCode())
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Response<LoginResponse> response, Retrofit retrofit) {
                        hideProcessing();
                        // A successful status without a user object counts as a wrong code, the
                        // same as an error status.
                        if (response != null && response.isSuccess() && response.body() != null
                                && response.body().getUser() != null) {
                            login.setLoginResponse(response.body());
                            gotoCreatePasswordScreen();
                        } else {
                            tvIncorrect.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        // A network failure shows the generic server error instead of the
                        // incorrect-code text.
                        showError(PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
                    }
                });
    }

    private void gotoCreatePasswordScreen() {
        // The back stack entry lets back return here. commitAllowingStateLoss lets the replace run
        // even if the reply arrives after the activity saved its state, though that transaction is
        // not kept in the saved state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, FragmentCreatePassword.newInstance(login))
                .addToBackStack("FragmentCreatePassword")
                .commitAllowingStateLoss();
    }

    /**
     * The phone lookup of the first login step sends a new code to a phone without an account.
     */
    private void resendCode() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService().loginPhoneNumber(login.getPhone(), login.getCountryCode())
                .enqueue(new Callback<com.braritec.pos.data.model.login.ver2.LoginResponse>() {
                    @Override
                    public void onResponse(Response<com.braritec.pos.data.model.login.ver2.LoginResponse> response, Retrofit retrofit) {
                        hideProcessing();
                        // Only failures are reported; a successful resend shows nothing.
                        if (response == null || !response.isSuccess() || response.body() == null) {
                            RestError restError = RestClient.parseError(retrofit, response);
                            // Prefers the general message parsed from the error body, and falls
                            // back to the generic server error.
                            showError(restError != null && restError.getMessage() != null ? restError.getMessage().getGeneral()
                                    : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        showError(PosApplication.getInstance().getResources().getString(R.string.ConnectServerError));
                    }
                });
    }
}
