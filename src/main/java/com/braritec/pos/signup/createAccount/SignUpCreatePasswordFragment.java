/*
 * Shows the create-password step of sign-up: two password fields, a mismatch label and a line
 * confirming the verified email or phone. A single text watcher on both fields re-runs
 * validatePassword on each edit and turns the next action on or off, while nextStep validates
 * again before sending. A valid password goes with the configured secret key and the app token in
 * a RequestBody to the inputPassword endpoint. Success moves on to GetStartedFragment; an error
 * reply or a network failure shows an error and leaves this screen up.
 */
package com.braritec.pos.signup.createAccount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.GetStartedFragment;
import com.braritec.pos.signup.model.BaseSignUpRequest;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.ResponseVerifyOtp;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.TextUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Reached through newInstance, which stores the shared SignUpEntity that initData later reads for
 * the OTP response, the email or phone and the sign-up type.
 */
public class SignUpCreatePasswordFragment extends BaseSignUpFragment implements View.OnClickListener {

    ResponseVerifyOtp responseVerifyOtp;
    EditText edtPassword;
    EditText edtConfirmPassword;
    TextView tvPassNoMatch;
    TextView tvEmailConfirm;

    public static SignUpCreatePasswordFragment newInstance(SignUpEntity signUpEntity) {
        SignUpCreatePasswordFragment fragment = new SignUpCreatePasswordFragment();
        fragment.setSignUpEntity(signUpEntity);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard mode is set only when a dialog callback is present, so a fragment outside
        // such a dialog skips it.
        if (getDialogFragmentCallBack()!=null)
            getDialogFragmentCallBack().setKeyboardInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void initViews() {
        super.initViews();
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

        tvPassNoMatch = (TextView) findViewById(R.id.tvPasswordNotMatch);
        tvPassNoMatch.setVisibility(View.GONE);

        tvEmailConfirm = (TextView) findViewById(R.id.tvConfirmEmail);

        // The next action starts disabled, and only the text watcher turns it on once both fields
        // pass validation.
        disableNextAction();
        AppUtils.showKeyboard(getContext(), edtPassword);
        setTextWatcherForPassword();

        addKeyboardDoneAction(edtConfirmPassword);

        // Sets the create-password step on the fragment before any request is built.
        setStep(Constants.STEP_CREATE_PASSWORD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The confirmation line shows the email when isEmailSignUp is true and the phone number
        // otherwise.
        responseVerifyOtp = getSignUpEntity().getOptResponse();
        tvEmailConfirm.setText(String.format(getString(R.string.ConfirmedAccountMsg),
                (getSignUpEntity().isEmailSignUp() ? getSignUpEntity().getEmail() : getSignUpEntity().getPhone())));
        AppUtils.showKeyboard(getContext(), (EditText) findViewById(R.id.edtPassword));
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true on every back press, whatever the form state.
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void nextStep() {
        // Validation runs again here, so the label text chosen by validatePassword is the one made
        // visible when the check fails.
        if (validatePassword()) {
            requestCreatePassword();
            tvPassNoMatch.setVisibility(View.GONE);
        } else {
            tvPassNoMatch.setVisibility(View.VISIBLE);

        }
    }

    private void requestCreatePassword() {
        showProcessing(getContext());
        // Points RestClient at the API_ROOT_DONUT root before the shared service is fetched.
        RestClient.init(Constant.API_ROOT_DONUT);
        RequestBody body = new RequestBody(edtPassword.getText().toString(), Configuration.getSecretKey(), PosApplication.getToken());
        RestClient.INSTANCE.getRestService().inputPassword(body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs a non-null response and body with getError() false; any other
                // reply goes to error parsing.
                if (response != null && response.body() != null && response.body().getError() == false) {
                    addFragment(GetStartedFragment.newInstance(getSignUpEntity()), null, true);
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String errormsg;
                    if (error != null && error.getMessage() != null) {
                        // The server's general message is shown when one can be parsed; otherwise
                        // the generic connection error text is used.
                        errormsg = error.getMessage().getGeneral();
                    } else {
                        errormsg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    showError(errormsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);
            }
        });
    }


    /**
     * Passes only when the password has at least six characters and matches the confirmation, and
     * it also picks the label text. With "abc12" the length message is set whatever the
     * confirmation holds. With "abc123" and "abc124" the mismatch message is set. With "abc123"
     * and an empty confirmation the label is blanked. An empty password returns false and leaves
     * the label text as it was.
     */
    private boolean validatePassword() {
        String pass = edtPassword.getText().toString();
        String pass_confirm = edtConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            return false;
        }

        if (pass.equals(pass_confirm) && pass.length() > 5) {
            return true;
        } else {
            if (pass.length() <= 5) {
                tvPassNoMatch.setText(getString(R.string.ThePasswordMustContainMinimum));
                return false;
            }
            if (!TextUtils.isEmpty(pass_confirm))
                tvPassNoMatch.setText(getString(R.string.ThePasswordAreNotMatching));
            else {
                tvPassNoMatch.setText("");
            }
            return false;
        }
    }

    private void setTextWatcherForPassword() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (validatePassword()) {
                    tvPassNoMatch.setVisibility(View.GONE);
                    enableNextAction();
                } else {
                    disableNextAction();
                    tvPassNoMatch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The same watcher goes on both fields, so editing either one re-checks the pair.
        edtConfirmPassword.addTextChangedListener(textWatcher);
        edtPassword.addTextChangedListener(textWatcher);
    }

    /**
     * The inner class lets the constructor read the fragment's getStep(), whose value at that
     * moment goes into boarding_step.
     */
    public class RequestBody extends BaseSignUpRequest {

        String password;

        public RequestBody(String password, String secret_key, String token) {
            this.password = password;
            this.secret_key = secret_key;
            this.token = token;
            this.boarding_step = SignUpCreatePasswordFragment.this.getStep();
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public String getSecret_key() {
            return secret_key;
        }

        @Override
        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public void setToken(String token) {
            this.token = token;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_up_password;
    }
}
