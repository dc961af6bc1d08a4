/*
 * First step of the forgot-password flow. The user enters an email or phone number, and the reset
 * button posts a ForgotPassBody to the matching endpoint. On success it opens
 * FragmentVerifiOTPResetPassword. The single input field decides the path: a valid email uses the
 * email endpoint, and a valid phone uses the phone endpoint with the country code from the picker.
 * While the user types, a watcher shows the picker for numeric or empty text and shows the reset
 * button only for a valid email or phone. The field is prefilled from the Login passed to
 * newInstance.
 */
package com.braritec.pos.login.forgotpassword.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.login.forgotpassword.model.ForgotPassBody;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.TextUtils;
import com.rilixtech.CountryCodePicker;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ResetPassFragment extends BaseFragment {

    /**
     * Optional; it is only read to prefill the input field.
     */
    private Login mLogin;

    private EditText mEdtInput;

    private TextView tvReset;

    /**
     * Starts hidden; the watcher shows it for empty or numeric text, and its selected country code
     * goes into phone requests.
     */
    private CountryCodePicker countryCodePicker;


    public static ResetPassFragment newInstance(Login login) {
        ResetPassFragment fragment = new ResetPassFragment();
        fragment.mLogin = login;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_reset_password;
    }

    @Override
    protected void initViews() {

        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        countryCodePicker.setVisibility(View.GONE);

        mEdtInput = (EditText) findViewById(R.id.edtPhoneOrEmail);

        tvReset = (TextView) findViewById(R.id.tvReset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is checked first, so input accepted by both validators takes the email
                // path.
                if (TextUtils.isValidEmailAddress(mEdtInput.getText().toString().trim())) {
                    callResetPasswordByEmail();
                } else if (TextUtils.isValidPhoneAddress(mEdtInput.getText().toString().trim())) {
                    callResetPasswordByPhone();
                } else {
                    showError(PosApplication.getInstance().getString(R.string.InvalidEmailOrPhone));
                }
            }
        });

        setupBackButtonAction();

        // Must be installed before setPhoneOrEmail so the prefilled text passes through the
        // watcher and sets picker and button visibility.
        initInputProcessor();

        setPhoneOrEmail();

        // The Done key triggers the reset click only for valid input; returning false leaves the
        // action unconsumed for the default handling.
        mEdtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validateReset(mEdtInput.getText().toString().trim())) {
                        tvReset.performClick();
                    }

                }
                return false;
            }
        });

    }

    /**
     * Prefill priority is email, then phone, then the raw input; with no Login the field stays as
     * the layout defines it.
     */
    private void setPhoneOrEmail() {
        if (mLogin != null) {
            if (!TextUtils.isEmpty(mLogin.getEmail())) {
                mEdtInput.setText(mLogin.getEmail());
            } else if (!TextUtils.isEmpty(mLogin.getPhone())) {
                mEdtInput.setText(mLogin.getPhone());
            } else {
                mEdtInput.setText(mLogin.getInput());
            }
        }
    }

    /**
     * Call api for reset password use Email
     */
    protected void callResetPasswordByEmail() {
        // Only checks that the untrimmed text is non-empty, so text of just spaces still passes
        // here.
        if (checkPhoneOrEmail()) {
            showProcessing(getContext());
            RestClient.init(Constant.API_ROOT_ACL);
            // When reached from the reset click, the input already passed the email check, so a
            // body is returned here.
            ForgotPassBody forgotPassBody = getForgotPassBody();
            // Overrides the type the body was built with on this request only; gotoOtpScreen
            // builds a fresh body, so the OTP screen still gets type 0 for email.
            forgotPassBody.setType(1);
            RestClient.INSTANCE.getRestService().postForgotPasswordByEmail(forgotPassBody)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                            hideProcessing();
                            if (response != null && response.isSuccess() && response.body() != null) {
                                gotoOtpScreen();
                            } else {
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
        } else {
            showError(getString(R.string.ResetPasswordWrong));
        }
    }

    /**
     * Call api for reset password use Phone number
     */
    protected void callResetPasswordByPhone() {
        if (checkPhoneOrEmail()) {
            showProcessing(getContext());
            RestClient.init(Constant.API_ROOT_ACL);
            ForgotPassBody forgotPassBody = getForgotPassBody();
            forgotPassBody.setType(1);
            RestClient.INSTANCE.getRestService().postForgotPasswordByPhone(forgotPassBody)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                            hideProcessing();
                            // Unlike the email path, a successful response moves on to the OTP
                            // screen even without a body.
                            if (response != null && response.isSuccess()) {
                                gotoOtpScreen();
                            } else {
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
        } else {
            showError(getString(R.string.valid_forgot_password));
        }
    }

    /**
     * A valid email gives type 0 with no country code; a valid phone gives type 1 plus the
     * picker's selected code; anything else gives null.
     */
    private ForgotPassBody getForgotPassBody() {
        String inputValue = mEdtInput.getText().toString().trim();
        if (TextUtils.isValidEmailAddress(inputValue)) {
            return new ForgotPassBody(inputValue, 0);
        } else if (TextUtils.isValidPhoneAddress(inputValue)) {
            return new ForgotPassBody(inputValue, 1,
                    countryCodePicker.getSelectedCountryCode());
        }
        return null;
    }

    private boolean checkPhoneOrEmail() {
        return (!TextUtils.isEmpty(mEdtInput.getText().toString()));
    }

    @Override
    protected void initData() {
        mTvMenuTitle.setText(getString(R.string.forgot_password));
    }

    @Override
    public boolean onBackPressed() {
        closeCurrentFragment();
        return true;
    }

    private void gotoOtpScreen() {
        // Rebuilds the body from the current field text, so the OTP screen receives the original
        // type (0 or 1), not the type set on the sent request.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, FragmentVerifiOTPResetPassword.newInstance(getForgotPassBody()))
                .addToBackStack(FragmentVerifiOTPResetPassword.class.getSimpleName())
                .commit();
    }

    private void hideResetButton() {
        tvReset.setVisibility(View.INVISIBLE);
    }

    private void showResetButton() {
        tvReset.setVisibility(View.VISIBLE);
    }

    /**
     * Empty input is rejected first; otherwise input passes if it is a valid email or a valid
     * phone, checked in that order.
     */
    public boolean validateReset(String input) {
        if (android.text.TextUtils.isEmpty(input)) {
            return false;
        } else if (TextUtils.isValidEmailAddress(input)) {
            return true;
        } else if (TextUtils.isValidPhoneAddress(input)) {
            return true;
        }
        return false;
    }

    void initInputProcessor() {
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Showing the picker for empty text lets the country be chosen before digits are
                // typed; text that TextUtils.isNumberedString rejects hides it again.
                if (TextUtils.isNumberedString(s.toString().trim()) || android.text.TextUtils.isEmpty(s.toString().trim())) {
                    countryCodePicker.setVisibility(View.VISIBLE);
                } else {
                    countryCodePicker.setVisibility(View.GONE);
                }

                // The reset button's visibility follows validateReset on each edit, so it only
                // appears for a valid email or phone.
                if (validateReset(s.toString().trim())) {
                    showResetButton();
                } else {
                    hideResetButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


}
