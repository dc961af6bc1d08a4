/*
 * Runs the sign-up step where the user enters the six-digit code sent to their email or phone, and
 * sends it to the server for checking. initViews wires an OTPView built from the code field and
 * the llnOtp layout, a watcher that gates Next, and the keyboard Done action. initData then fills
 * the prompt from the sign-up entity and starts a 120-second lock on resending. Three triggers
 * lead to verifyOTP: OTPView reporting six characters, Done with a valid code, and nextStep. On
 * success the tokens are stored, the response is attached to the entity, and the password fragment
 * is pushed.
 */
package com.braritec.pos.signup.createAccount.otp;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.createAccount.InputEmailFragment;
import com.braritec.pos.signup.createAccount.SignUpCreatePasswordFragment;
import com.braritec.pos.signup.model.BaseSignUpRequest;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.ResponseVerifyOtp;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.TextUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Listens for clicks on the resend and open-email links, and for complete input from OTPView.
 */
public class VerifyOTPEmailFragment extends BaseSignUpFragment implements View.OnClickListener, OTPView.OnOTPInput {
    private static final String TAG = "VerifyOTPEmailFragment";
    private EditText edtCode;
    private TextView tvConfirmEmail, tvResendCode;
    private TextView tvOpenEmailApp;
    private TextView tvIncorrect;
    private OTPView otpView;
    /**
     * Created on the first countdown and reused on later restarts, so only one timer ever runs for
     * this fragment; onDestroy cancels it.
     */
    CountDownTimer countDownTimer;

    /**
     * The entity must be set before initData runs, because the prompt text and both requests read
     * it.
     */
    public static VerifyOTPEmailFragment newInstance(SignUpEntity signUpEntity) {
        VerifyOTPEmailFragment fragment = new VerifyOTPEmailFragment();
        fragment.setSignUpEntity(signUpEntity);
        return fragment;
    }

    public VerifyOTPEmailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pan mode keeps the focused code field visible above the keyboard without resizing the
        // layout; it is skipped when no dialog callback is set.
        if (getDialogFragmentCallBack() != null) {
            getDialogFragmentCallBack().setKeyboardInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        tvConfirmEmail = (TextView) findViewById(R.id.tvConfirmEmail);
        edtCode = (EditText) findViewById(R.id.edtOTP);
        // Registering this fragment as the listener routes completed input to onOTPInput below.
        otpView = new OTPView(edtCode, findViewById(R.id.llnOtp));
        otpView.setOnOTPInput(this);
        tvOpenEmailApp = (TextView) findViewById(R.id.tvCheckAppEmail);
        // OR-ing in the underline flag keeps the paint flags the view already has.
        tvOpenEmailApp.setPaintFlags(tvOpenEmailApp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvOpenEmailApp.setOnClickListener(this);

        tvIncorrect = (TextView) findViewById(R.id.tvIncorrect);
        tvIncorrect.setVisibility(View.GONE);


        tvResendCode = (TextView) findViewById(R.id.tvResendCode);
        tvResendCode.setOnClickListener(this);

        // Next starts disabled and only becomes usable once the field holds exactly six
        // characters.
        setTextWatcherForInputCode();
        setStep(Constants.STEP_VERIFY_OTP);
        addKeyboardDoneAction(edtCode);
        setActionDoneEditCode();

    }

    private void setActionDoneEditCode() {
        edtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is consumed even when the code is invalid, so a short code does nothing.
                // Any other action returns false and falls back to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validateVerifyCode()) {
                        verifyOTP();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The same email-or-phone flag chooses both the contact shown and the matching strings,
        // and String.format inserts the contact into the description.
        String info;
        if (getSignUpEntity().isEmailSignUp()) {
            info = getSignUpEntity().getEmail();
        } else {
            info = getSignUpEntity().getPhone();
        }
        if (getSignUpEntity().isEmailSignUp()) {
            tvOpenEmailApp.setText(getString(R.string.CheckYourEmail));
            tvConfirmEmail.setText(String.format(getString(R.string.VerificationEmailDescription), info));
        } else {
            tvOpenEmailApp.setText(getString(R.string.CheckYourPhone));
            tvConfirmEmail.setText(String.format(getString(R.string.VerificationPhoneDescription), info));
        }
        // Because the countdown starts here, resend stays disabled for the first 120 seconds the
        // screen is shown.
        AppUtils.showKeyboard(getContext(), edtCode);
        startCountdownForResendOtp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void verifyOTP() {
        // The client is re-initialised with the donut root before each call. Email, phone and
        // country code are all sent whichever sign-up mode is active.
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_DONUT);
        RequestBody requestBody = new RequestBody();
        requestBody.setCode(edtCode.getText().toString());
        requestBody.setSecret_key(Configuration.getSecretKey());
        requestBody.setEmail(getSignUpEntity().getEmail());
        requestBody.setCountry_code(getSignUpEntity().getCountryCode());
        requestBody.setPhone(getSignUpEntity().getPhone());
        RestClient.INSTANCE.getRestService().verifyOtpForSignUp(requestBody).enqueue(new Callback<BaseResponse<ResponseVerifyOtp>>() {
            @Override
            public void onResponse(Response<BaseResponse<ResponseVerifyOtp>> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs a non-null response, body and data, and an error flag of false.
                // Anything else, including a response with no body, takes the else branch.
                if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {
                    // Both tokens are stored in PosApplication, and the verify response travels on
                    // the entity passed to the password fragment.
                    PosApplication.setToken(response.body().getData().getToken());
                    PosApplication.setRefreshToken(response.body().getData().getRefresh_token());
                    signUpEntity = getSignUpEntity();
                    signUpEntity.setOptResponse(response.body().getData());
                    addFragment(SignUpCreatePasswordFragment.newInstance(signUpEntity), null, true);

                } else {
                    // The message falls back to ConnectServerError when the parsed error or its
                    // message is null.
                    RestError error = RestClient.parseError(retrofit, response);
                    String message =
                            (error != null && error.getMessage() != null) ?
                                    error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure always shows the generic connection message.
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    /**
     * Returns true only for a length of exactly six: "12345" and "1234567" both fail, and an empty
     * field fails at the first check.
     */
    private boolean validateVerifyCode() {
        String code = edtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.length() == 6;
    }

    @Override
    protected void onClose() {
        super.onClose();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_otp;
    }

    /**
     * Calls verifyOTP directly, with no validateVerifyCode check here.
     */
    @Override
    protected void nextStep() {
        verifyOTP();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The email is passed even for a phone sign-up; requestResendCode adds the phone and
            // country code in that case.
            case R.id.tvResendCode: {
                String email = getSignUpEntity().getEmail();
                requestResendCode(email);
                break;
            }
            case R.id.tvCheckAppEmail:
                // In phone mode this link does nothing when clicked.
                if (getSignUpEntity().isEmailSignUp())
                    AppUtils.openGmail(getContext());
                break;
            default:

                break;
        }
    }

    /**
     * Resends through the same request the email-input step uses. On success the confirmation goes
     * through showError, naming the email or phone, and the resend lock restarts; failures use the
     * same fallback message as verifyOTP.
     */
    protected void requestResendCode(String email) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_DONUT);
        InputEmailFragment.RequestBody requestBody = new InputEmailFragment.RequestBody(email, Configuration.getSecretKey());
        // A phone sign-up resends to the phone, as its first request did.
        if (!getSignUpEntity().isEmailSignUp()) {
            requestBody.setPhone(getSignUpEntity().getPhone());
            requestBody.setCountryCode(getSignUpEntity().getCountryCode());
        }
        RestClient.INSTANCE.getRestService().inputEmailForSignUp(requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.body() != null && !response.body().getError()) {
                    String message = String.format(getString(R.string.NewVerificationCodeHasBeenSend),
                            getSignUpEntity().isEmailSignUp() ? email : getSignUpEntity().getPhone());
                    showError(message);
                    startCountdownForResendOtp();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message =
                            (error != null && error.getMessage() != null) ?
                                    error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(message);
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

    @Override
    public void onOTPInput(String otp) {
        // Only a complete six-character code triggers verification; shorter input is ignored.
        if (otp.length() == 6) {
            verifyOTP();
        }
    }

    /**
     * Resend is disabled first. The first call creates a timer of 120000 ms ticking every 1000 ms;
     * later calls cancel and restart that same timer, so the lock resets to the full two minutes.
     * Any exception is printed, not thrown.
     */
    private void startCountdownForResendOtp() {
        try {
            disableResendCode();
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(120000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        try {
                            // Integer division floors the seconds: a tick at 95400 ms shows
                            // "(95)". getString throws once the fragment is detached from its
                            // context, which the catch absorbs.
                            tvResendCode.setText(getString(R.string.ResendCode) + " (" + millisUntilFinished / 1000 + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFinish() {
                        // Re-enabling also resets the label, which drops the seconds suffix.
                        enableResendCode();
                    }

                };
                countDownTimer.start();
            } else {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopCountdownForResendOtp() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Disabled is shown in grey and enabled in red, and both states reset the label text.
     */
    private void disableResendCode() {
        tvResendCode.setEnabled(false);
        tvResendCode.setText(getString(R.string.ResendCode));
        tvResendCode.setTextColor(getResources().getColor(R.color.text_grey_2));
    }

    private void enableResendCode() {
        tvResendCode.setEnabled(true);
        tvResendCode.setText(getString(R.string.ResendCode));
        tvResendCode.setTextColor(getResources().getColor(R.color.red));
    }

    private void setTextWatcherForInputCode() {
        // The watcher enables Next only at exactly six characters, matching validateVerifyCode and
        // onOTPInput.
        tvNext.setEnabled(false);
        tvNext.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Appending "" turns the CharSequence into a String for the checks below.
                String code = s + "";
                if (TextUtils.isEmpty(code)) {
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
                } else if (code.length() == 6) {
                    tvNext.setEnabled(true);
                    tvNext.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Adds code, email, phone and country_code to BaseSignUpRequest. Its secret_key accessors
     * override the base ones and read and write the inherited secret_key field. As an inner class,
     * each instance is tied to this fragment.
     */
    public class RequestBody extends BaseSignUpRequest {
        String code;
        String email;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        String phone;

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        String country_code;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @Override
        public String getSecret_key() {
            return secret_key;
        }

        @Override
        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops later ticks and onFinish from updating the views after the
        // fragment is destroyed.
        stopCountdownForResendOtp();
    }
}
