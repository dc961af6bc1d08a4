/*
 * First signup step, where the user enters an email address or a phone number. As the user types,
 * the input is validated to enable Next, and the country-code picker is shown only for numeric
 * input. Next, or the keyboard's Done action, calls onRegister, which builds a RequestBody and
 * posts it. On success, the contact details are copied into the shared signup entity and the OTP
 * verification screen is pushed. An already-verified error offers to switch to login. initData
 * also builds the terms and privacy sentence with two clickable ranges.
 */
package com.braritec.pos.signup.createAccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.login.LoginActivity;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.createAccount.otp.VerifyOTPEmailFragment;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.GoToWebHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.rilixtech.CountryCodePicker;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class InputEmailFragment extends BaseSignUpFragment {
    private EditText mEdtInput;
    private CountryCodePicker countryCodePicker;

    private TextView tvLabelEmail;
    private TextView tvTermsAndPolicy;


    /**
     * The saved language code is appended to these bases when a span is tapped.
     */
    private static final String LINK_TERM = "https://merchant-portal.example/merchants/terms-conditions?lang=";
    private static final String LINK_POLICY = "https://merchant-portal.example/merchants/privacy?lang=";

    private static final String LINK_TERM_QA = "https://consumer.merchant-portal-qa.example/merchants/terms-conditions?lang=";
    private static final String LINK_POLICY_QA = "https://consumer.merchant-portal-qa.example/merchants/privacy?lang=";

    public static InputEmailFragment newInstance() {
        return new InputEmailFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The soft-input mode is changed only when a dialog callback exists; otherwise the window
        // keeps its current behaviour.
        if (getDialogFragmentCallBack() != null) {
            getDialogFragmentCallBack().setKeyboardInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

    }


    @Override
    protected void initViews() {
        super.initViews();
        mEdtInput = (EditText) findViewById(R.id.tvEmail);
        tvLabelEmail = (TextView) findViewById(R.id.tvLabelEmail);
        tvTermsAndPolicy = (TextView) findViewById(R.id.tvTermsAndPolicy);
        // Next starts disabled and is enabled only by the text watcher once the input passes
        // validateLogin.
        setStep(Constants.STEP_INPUT_EMAIL);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        // The picker is used only to supply a dialing code, so its flag is hidden.
        countryCodePicker.showFlag(false);
        initInput();
        addKeyboardDoneAction(mEdtInput);
        disableNextAction();
    }

    private void initInput() {

        mEdtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done triggers the Next button only when the trimmed input is a valid email or
                // phone. The method returns false, so the event is not marked as consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String email = mEdtInput.getText().toString().trim();
                    if (validateLogin(email)) {
                        tvNext.performClick();
                    }
                }
                return false;
            }
        });
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Numeric-looking input reveals the country-code picker, because a phone signup
                // sends the picker's selected code with the number.
                if (TextUtils.isNumberedString(s.toString().trim())) {
                    countryCodePicker.setVisibility(View.VISIBLE);
                } else {
                    countryCodePicker.setVisibility(View.GONE);
                }

                // When the text becomes empty, neither branch runs, so Next keeps the state it had
                // from the last non-empty text.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (validateLogin(s.toString().trim())) {
                        enableNextAction();
                    } else {
                        disableNextAction();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Accepts the input if it is non-empty and is either a valid email or a valid phone. Email is
     * checked first, and anything matching neither check returns false.
     */
    public boolean validateLogin(String email) {
        if (android.text.TextUtils.isEmpty(email)) {
            return false;
        } else if (TextUtils.isValidEmailAddress(email)) {
            return true;
        } else if (TextUtils.isValidPhoneAddress(email)) {
            return true;
        }
        return false;
    }


    @Override
    protected void initData() {
        // The keyboard is opened on the input as soon as data is set up.
        AppUtils.showKeyboard(getContext(), mEdtInput);
        // The template receives the Terms and PrivacyPolicy labels, and the span helpers below
        // rebuild this same string to locate those labels.
        String terms_conditions_privacy_policy = String.format(getString(R.string.TermAndPrivacy), getString(R.string.Terms), getString(R.string.PrivacyPolicy));
        SpannableString spanText = new SpannableString(terms_conditions_privacy_policy);

        ClickableSpan spanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String policy = LINK_POLICY + LanguageHelper.getSavedLanguageCode(getContext());
                GoToWebHelper.gotoUrl(getBaseActivity(), policy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Each link drops the default underline and draws in a fixed colour instead of the
                // theme's link colour.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4cabe1"));

            }

        };

        ClickableSpan spanTems = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String policy = LINK_TERM + LanguageHelper.getSavedLanguageCode(getContext());
                GoToWebHelper.gotoUrl(getBaseActivity(), policy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4cabe1"));
            }

        };


        // Both ranges use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at their edges does not join
        // the link.
        spanText.setSpan(spanPolicy, startIndexPolicy(), endIndexPolicy(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(spanTems, startIndexTerms(), endIndexTerms(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTermsAndPolicy.setText(spanText);
        // LinkMovementMethod is needed for the ClickableSpan ranges to receive taps.
        tvTermsAndPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvTermsAndPolicy.setHighlightColor(ContextCompat.getColor(getContext(), R.color.order_light_blue));

    }

    /**
     * Finds the first occurrence of the Terms label in the formatted sentence. For example, in
     * "Agree to Terms and Privacy Policy" it returns 9, and endIndexTerms adds the label length 5
     * to give 14. The template must contain the label, because indexOf returns -1 when it is not
     * found.
     */
    private int startIndexTerms() {
        String terms_conditions_privacy_policy = String.format(getString(R.string.TermAndPrivacy), getString(R.string.Terms), getString(R.string.PrivacyPolicy));
        return terms_conditions_privacy_policy.indexOf(getString(R.string.Terms));
    }

    private int endIndexTerms() {
        return startIndexTerms() + getString(R.string.Terms).length();
    }


    /**
     * Works the same way as the terms lookup. If the policy label text also appears earlier in the
     * sentence, the first match is the one that gets linked.
     */
    private int startIndexPolicy() {
        String terms_conditions_privacy_policy = String.format(getString(R.string.TermAndPrivacy), getString(R.string.Terms), getString(R.string.PrivacyPolicy));
        return terms_conditions_privacy_policy.indexOf(getString(R.string.PrivacyPolicy));
    }

    private int endIndexPolicy() {
        return startIndexPolicy() + getString(R.string.PrivacyPolicy).length();
    }

    @Override
    protected void onClose() {
        closeScreen();
    }

    @Override
    protected void nextStep() {
        // The input is trimmed here as well, so surrounding spaces never reach the request.
        String email = mEdtInput.getText().toString().trim();
        onRegister(email);
    }

    @Override
    protected boolean validate() {
        String email = mEdtInput.getText().toString().trim();
        return TextUtils.isValidEmailAddress(email);
    }

    /**
     * Builds the signup request from one contact method. An email sets only email. A phone sets
     * phone plus the picker's country code. Any other non-empty input shows the invalid-input
     * error and sends nothing. Every sent request carries the configured secret key.
     */
    public void onRegister(String emailInput) {

        if (android.text.TextUtils.isEmpty(emailInput)) {
            showError(PosApplication.getInstance().getString(R.string.InvalidEmailOrPhone));
            return;
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setSecret_key(Configuration.getSecretKey());
        if (TextUtils.isValidEmailAddress(emailInput)) {
            requestBody.setEmail(emailInput);
            requestSignUp(requestBody);
        } else if (TextUtils.isValidPhoneAddress(emailInput)) {
            requestBody.setPhone(emailInput);
            requestBody.setCountryCode(countryCodePicker.getSelectedCountryCode());
            requestSignUp(requestBody);
        } else {
            showError(PosApplication.getInstance().getString(R.string.InvalidEmailOrPhone));
        }
    }


    /**
     * The progress indicator is shown before the call and is hidden first in both onResponse and
     * onFailure. The REST client is initialised with the signup API root before the service is
     * obtained.
     */
    protected void requestSignUp(RequestBody requestBody) {

        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_DONUT);
        Call<BaseResponse> call = RestClient.INSTANCE.getRestService().inputEmailForSignUp(requestBody);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                // A response counts as success only when a body is present and its error flag is
                // false. A missing body, or an error flag, takes the error path below.
                if (response != null && response.body() != null && !response.body().getError()) {
                    hideKeyboard();
                    // Both email and phone are copied, so the field the user did not use is set to
                    // null in the signup entity. The OTP screen then receives that entity.
                    signUpEntity = getSignUpEntity();
                    signUpEntity.setEmail(requestBody.getEmail());
                    signUpEntity.setPhone(requestBody.getPhone());
                    signUpEntity.setCountryCode(requestBody.getCountryCode());

                    addFragment(VerifyOTPEmailFragment.newInstance(signUpEntity), null, true);

                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    // The generic connection message is the fallback, and it is replaced by the
                    // server's general message when the parsed error has one.
                    String mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    if (restError != null && restError.getMessage() != null) {
                        mess = restError.getMessage().getGeneral();
                    }

                    // For this error code, a login prompt replaces the error message. For a phone
                    // signup, requestBody.getEmail() is null, so null is what reaches the login
                    // screen.
                    if (restError != null && "user_already_verified_rule_error".equals(restError.getCode())) {
                        showConfirmLogin(requestBody.getEmail());
                    } else {
                        showError(mess);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure always shows the generic connection message, because there
                // is no response to parse.
                hideProcessing();
                String mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(mess);
            }
        });
    }

    /**
     * The first button dismisses the dialog and moves to login with the given email; the second
     * button only dismisses it.
     */
    private void showConfirmLogin(String email) {
        MaterialDialogUtil.buildDialog(getContext(), getString(R.string.str_login), getString(R.string.confirm_login_from_register), getString(R.string.str_login), getString(R.string.no_thanks), true,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        goToLoginScreen(email);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void goToLoginScreen(String email) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity instance forward instead of stacking a
        // new one, and finish() then closes the current screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("key_boarding_email", email);
        startActivity(intent);
        finish();
    }

    /**
     * An email-only variant of the input watcher: Next follows the email check alone, and the
     * label above the field is shown only while the field has text.
     */
    private void setTextWatcherForEmail() {
        disableNextAction();
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isValidEmailAddress(s.toString().trim())) {
                    enableNextAction();
                } else {
                    disableNextAction();
                }

                if (TextUtils.isEmpty(s.toString())) {
                    tvLabelEmail.setVisibility(View.GONE);
                } else {
                    tvLabelEmail.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_enter_email;
    }

    /**
     * Request payload for inputEmailForSignUp. Fields left unset stay null, so an email request
     * carries no phone or country code and a phone request carries no email.
     */
    public static class RequestBody {
        String email;
        String secret_key;

        String phone;
        String country_code;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCountryCode() {
            return country_code;
        }

        public void setCountryCode(String country_code) {
            this.country_code = country_code;
        }

        public RequestBody() {
        }

        public RequestBody(String email, String secret_key) {
            this.email = email;
            this.secret_key = secret_key;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }


    }

}
