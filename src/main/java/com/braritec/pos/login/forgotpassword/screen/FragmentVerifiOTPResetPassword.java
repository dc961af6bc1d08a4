/*
 * Middle step of the forgot-password flow. It collects a four-character OTP and posts it together
 * with the email or phone from the earlier request. On success it opens FragmentUpdatePassword
 * with the verification response. Verification runs either as soon as OTPView reports four
 * characters or when the verify button is pressed with four characters entered. A rejected code
 * shows the incorrect-code label, which is hidden again once the input is cleared. The resend
 * button posts a copy of the original request again.
 */
package com.braritec.pos.login.forgotpassword.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.login.forgotpassword.model.ForgotPassBody;
import com.braritec.pos.login.forgotpassword.model.ResponseVerification;
import com.braritec.pos.login.forgotpassword.model.VerificationBody;
import com.braritec.pos.signup.createAccount.otp.OTPView;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ParcelableHelper;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class FragmentVerifiOTPResetPassword extends BaseFragment implements View.OnClickListener, OTPView.OnOTPInput {
    private static final String TAG = "FragmentOTPPassword";

    private TextView btnResendOtp;
    private TextView btnVerify;
    /**
     * Shown after a rejected code; it starts invisible and is hidden again only when the OTP input
     * becomes empty.
     */
    private TextView tvIncorrect;


    private OTPView otpView;
    /**
     * The request built by ResetPassFragment; its type chooses which identifier is sent with the
     * code, and it is passed on to FragmentUpdatePassword.
     */
    private ForgotPassBody login;

    public static FragmentVerifiOTPResetPassword newInstance(ForgotPassBody login) {
        FragmentVerifiOTPResetPassword fragment = new FragmentVerifiOTPResetPassword();
        fragment.setLogin(login);
        return fragment;
    }

    public void setLogin(ForgotPassBody login) {
        this.login = login;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_login_otp;
    }

    @Override
    public void initViews() {

        // OTPView works over the hidden EditText and its container and reports each change through
        // onOTPInput.
        otpView = new OTPView((EditText) findViewById(R.id.edtOTP), findViewById(R.id.llnOtp));
        otpView.setOnOTPInput(this);
        btnVerify = (TextView) findViewById(R.id.btnSubmit);
        btnVerify.setOnClickListener(this);
        btnResendOtp = (TextView) findViewById(R.id.btnResendOtp);
        btnResendOtp.setOnClickListener(this);
        tvIncorrect = (TextView) findViewById(R.id.tvIncorrect);
        tvIncorrect.setVisibility(View.INVISIBLE);
        // This screen binds its own menu views, so mTvMenuTitle is ready when initData sets the
        // title.
        setupMenu();
    }

    @Override
    protected void setupMenu() {
        mMenuView = findViewById(R.id.rllMenu);
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
        setupBackButtonAction();
        mTvMenuTitle.setText(getString(R.string.forgot_password));
    }

    @Override
    public boolean onBackPressed() {
        closeCurrentFragment();
        return true;
    }

    @Override
    protected void initData() {
        mTvMenuTitle.setAllCaps(true);
        updateMenuTitle(getString(R.string.Verification));
        // Opens the keyboard on the OTP field so the code can be typed without tapping it first.
        AppUtils.showKeyboard(getContext(), (EditText) findViewById(R.id.edtOTP));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both the auto-submit in onOTPInput and the verify button end here with the same
     * four-character code.
     */
    private void verifyOTP(final String code) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService().postVerificationForgotPass(getVerificationBody(code))
                .enqueue(new Callback<BaseResponse<ResponseVerification>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<ResponseVerification>> response, Retrofit retrofit) {
                        hideProcessing();
                        // Any unsuccessful response, including one without a body, is shown as a
                        // wrong code through the label, not as a snackbar with server text.
                        if (response != null && response.isSuccess() && response.body() != null) {

                            // The data payload is the ResponseVerification whose token
                            // FragmentUpdatePassword uses for the reset.
                            gotoUpdatePasswordScreen(response.body().getData());
                        } else {
                            tvIncorrect.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(message);
                    }
                });
    }

    /**
     * Type 0 sends the email with the code; any other type sends phone and country code.
     * ResetPassFragment builds email requests with type 0 and phone requests with type 1.
     */
    public VerificationBody getVerificationBody(final String code) {
        if (login.getType() == 0)
            return new VerificationBody(login.getEmail(), code);
        return new VerificationBody(login.getPhone(), login.getCountry_code(), code);
    }

    void gotoUpdatePasswordScreen(ResponseVerification response) {
        // Added to the back stack, so back from the password screen returns to this code entry.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, FragmentUpdatePassword.newInstance(login, response))
                .addToBackStack("FragmentUpdatePassword`")
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v == btnVerify) {
            // Requires exactly four characters; a press with a shorter code does nothing and gives
            // no message.
            if (otpView.getText().length() == 4)
                verifyOTP(otpView.getText());
        } else if (v == btnResendOtp) {
            resendCode();
        }
    }

    @Override
    public void onOTPInput(String otp) {
        // Clearing the input removes a stale incorrect-code label before the next attempt.
        if (otp.length() == 0) {
            tvIncorrect.setVisibility(View.INVISIBLE);
        }
        // Reaching four characters submits at once, so the verify button is only needed to retry
        // the same code.
        if (otp.length() == 4) {
            verifyOTP(otp);
        }
    }

    /**
     * Call API resend code OTP to verify
     */
    protected void resendCode() {
        // Works on a parcel copy so that setType below leaves login unchanged, since
        // getVerificationBody still reads its type; if the copy fails, nothing is sent.
        ForgotPassBody forgotPassBody = ParcelableHelper.copyParcelObject(login);
        if (forgotPassBody == null) {
            return;
        }
        // Matches the type ResetPassFragment sets on its own outgoing request.
        forgotPassBody.setType(1);

        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService().postForgotPasswordByEmail(forgotPassBody)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        hideProcessing();
                        // A successful resend shows nothing; only failures produce a message, with
                        // the server's general text preferred over the generic one.
                        if (response == null || !response.isSuccess() || response.body() == null) {
                            String messageError = "";
                            RestError restError = RestClient.parseError(retrofit, response);
                            if (restError != null && restError.getMessage() != null) {
                                messageError = restError.getMessage().getGeneral();
                            } else {
                                messageError = PosApplication.getInstance().getResources().getString(R.string.ResetPasswordWrong);
                            }
                            showError(messageError);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(message);
                    }
                });
    }


}
