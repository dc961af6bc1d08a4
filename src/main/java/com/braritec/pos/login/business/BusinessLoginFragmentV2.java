/*
 * Runs the first business-login step, where a single field takes either an email address or a
 * phone number. The login button appears only while the trimmed text passes validateLogin, and
 * submitting routes the input by its form. An email opens the password screen with no network
 * call. A phone number is sent with the picker's country code to the phone-login endpoint, and the
 * response picks the password screen or the OTP screen. Two text watchers share the input: one
 * toggles the login button, the other the country picker and the clear icon, while a global layout
 * listener detects the soft keyboard and briefly blocks touch focus as the form scrolls down.
 */
package com.braritec.pos.login.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.login.ver2.LoginResponse;
import com.braritec.pos.login.forgotpassword.screen.ResetPassFragment;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.login.otp.FragmentOTP;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.signup.SignUpActivity;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.rilixtech.CountryCodePicker;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BusinessLoginFragmentV2 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "BusinessLoginFragmentV2";
    private EditText mEdtInput;
    private TextView mBtnLogin;
    private TextView mTvErrorMsg;
    private TextView mTvCreateNewAccount;
    private TextView mTvForgotPassword;
    private Dialog mWaitingDialog;
    private CountryCodePicker countryCodePicker;
    private ScrollView llMain;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it runs the focus-restoring runnable after keyboard detection.
     */
    Handler handler = new Handler();
    /**
     * ID of the view that held focus when the keyboard was last detected, or View.NO_ID; runnable
     * reads it to decide whether the input gets focusable set back on.
     */
    public int currentFocusId;

    private ImageView imgCloseAutoText, imgClose;


    public static BusinessLoginFragmentV2 newInstance() {
        return new BusinessLoginFragmentV2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        imgCloseAutoText = (ImageView) findViewById(R.id.imgCloseText);
        mEdtInput = (EditText) findViewById(R.id.edtEmail);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        // The picker starts hidden with no flag; the watcher from initInputProcessor shows it once
        // the trimmed text counts as a number string.
        countryCodePicker.showFlag(false);
        countryCodePicker.setVisibility(View.GONE);
        mBtnLogin = (TextView) findViewById(R.id.btnLogin);
        mTvErrorMsg = (TextView) findViewById(R.id.tvErrorMsg);
        mTvCreateNewAccount = (TextView) findViewById(R.id.tv_create_new_account);
        mTvForgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        mTvCreateNewAccount.setOnClickListener(this);
        tvLanguageName = (TextView) findViewById(R.id.tv_language_name);
        // Must run after imgCloseAutoText is found above, because initLanguageView attaches the
        // clear listener to it.
        initLanguageView();
        mTvForgotPassword.setVisibility(View.GONE);
        mTvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoForgotPassword();
            }
        });

        // The progress dialog cannot be dismissed by back presses or outside taps and does not
        // auto-dismiss, so each path that shows it has to call hideLoginProcessing itself.
        mWaitingDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.msg_waiting)
                .autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();

        mBtnLogin.setOnClickListener(this);

        llMain = (ScrollView) findViewById(R.id.ll_main_login);
        // llMain must be assigned first, because attachViewToKeyBroad registers an observer on it.
        attachViewToKeyBroad();

        initInputProcessor();
        //set action when press keyboard
        mEdtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard only clicks the button when the input is valid, so it goes
                // through the same onClick path. Returning false leaves the editor's default
                // handling for the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = mEdtInput.getText().toString().trim();
                    if (validateLogin(input)) {
                        mBtnLogin.performClick();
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
                String textInput = s.toString().trim();
                // The button stays visible only while the trimmed text reads as an email or a
                // phone number, the same test onLogin applies.
                boolean isValid = validateLogin(textInput);
                if (isValid) {
                    showLoginButton();
                }
                else hideLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        // Starts hidden because the field starts empty; the watcher above shows it once the text
        // becomes valid.
        hideLoginButton();
        // Opening the keyboard at once also changes the root layout height, which fires the
        // keyboard listener from attachViewToKeyBroad.
        AppUtils.showKeyboard(getContext(), mEdtInput);
        mTvCreateNewAccount.setVisibility(View.INVISIBLE);
    }

    private void hideLoginButton(){
        mBtnLogin.setVisibility(View.INVISIBLE);
    }
    private void showLoginButton(){
        mBtnLogin.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLanguageView() {
        super.initLanguageView();
        tvLanguageName = (TextView) findViewById(R.id.tv_language_name);
        imgLanguage = (ImageView) findViewById(R.id.img_language);
        imgLanguage.setImageResource(LanguageHelper.getSavedLanguageImage(getContext()));
        tvLanguageName.setText(LanguageHelper.getSavedLanguageName(getContext()));

        imgCloseAutoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mEdtInput.setText("");
            }
        });
    }
    void initInputProcessor(){
        // show the country code picker for numeric input and the clear button for non-empty input
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, text made only of digits shows the picker so a country code can go
                // with the number, while text with letters or an @ hides it.
                if(TextUtils.isNumberedString(s.toString().trim())){
                    countryCodePicker.setVisibility(View.VISIBLE);
                } else {
                    countryCodePicker.setVisibility(View.GONE);
                }
                // This check is on the untrimmed text, unlike the picker check, so input made only
                // of spaces still shows the clear icon.
                if(TextUtils.isEmpty(s.toString())) imgCloseAutoText.setVisibility(View.INVISIBLE);
                else imgCloseAutoText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoginProcessing() {
        mWaitingDialog.show();
    }

    public void hideLoginProcessing() {
        mWaitingDialog.dismiss();
    }

    public void gotoNextScreen() {

        startActivity(new Intent(getContext(), MainActivity.class));
       finishActivity();
    }

    public void showLoginError(String message) {
        // Login errors go to a snackbar on the coordinator layout; mTvErrorMsg is only ever made
        // invisible here.
        SnackBarHelper.newInstance((CoordinatorLayout) findViewById(R.id.coordinatorLayout)).showSnackBar(message, null);
    }

    public void hideLoginError() {
        mTvErrorMsg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by comparing identity with the stored views; the forgot-password
        // link has its own listener.
        if (view == mBtnLogin) {
            String input = mEdtInput.getText().toString().trim();
            onLogin(input);
        } else if (view == mTvCreateNewAccount) {
            // The cast needs the fragment's context to be a BaseActivity.
            SignUpActivity.startRegister((BaseActivity) getContext(), 0, null);
        }
        else if(view == imgClose){
            getActivity().onBackPressed();
        }
    }
    @Override
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        LanguageHelper.setLocale(getContext(), languageInfo.getPosition());
        // The restart runs 100 ms later on the main looper, after setLocale has already run.
        Handler handler1 = new Handler(Looper.getMainLooper());

        handler1.postDelayed(new Runnable(){
            @Override
            public void run(){
                AppUtils.restartApp(getActivity());
            }
        }, 100);
    }
    private void attachViewToKeyBroad() {

        llMain.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

            }
        });

        final View activityRootView = findViewById(R.id.ll_root);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Root view height minus this layout's height grows when the keyboard shrinks the
                // content. For example, with a root of 2000 px and a layout of 1200 px the
                // difference is 800 px; at density 3, 200 dp is 600 px, so 800 px counts as a
                // keyboard.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();

                if (heightDiff > dpToPx(getContext(), 200)) { // if more than 200 dp, it's probably a keyboard...

                    View focusedView = getActivity().getCurrentFocus();
                    // Touch focus on the input is turned off during the scroll and turned back on
                    // by runnable 500 ms later. The focused view's ID is recorded first so
                    // runnable knows whether the input held focus.
                    mEdtInput.setFocusableInTouchMode(false);
                    currentFocusId = focusedView != null ? focusedView.getId() : View.NO_ID;
                    llMain.fullScroll(ScrollView.FOCUS_DOWN);

                    // Every layout pass that sees a keyboard posts another runnable; earlier posts
                    // are not removed, so several can run in turn.
                    handler.postDelayed(runnable, 500);
                }
            }
        });
    }
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mEdtInput.setFocusableInTouchMode(true);
            // Touch-mode focus comes back unconditionally, while setFocusable(true) is applied
            // only when the input was the focused view.
            if (currentFocusId == R.id.edtEmail) {
                mEdtInput.setFocusable(true);
            }
        }
    };

    /**
     * Converts with the application's display metrics; for example, 200 dp at density 2.625 gives
     * 525 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = PosApplication.getInstance().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Uses the same order as onLogin: empty is false, then the email test, then the phone test.
     */
    public boolean validateLogin(String input) {
        if (android.text.TextUtils.isEmpty(input)) {
            return false;
        } else if (TextUtils.isValidEmailAddress(input)) {
            return true;
        } else if (TextUtils.isValidPhoneAddress(input)) {
            return true;
        } else {
            return false;
        }
    }

    public void onLogin(String input) {
        if (!android.text.TextUtils.isEmpty(input)) {
            // The email test comes first, so input that passes both tests takes the email route.
            if (TextUtils.isValidEmailAddress(input)) {
                loginEmail(input);
            } else if (TextUtils.isValidPhoneAddress(input)) {
                loginPhoneNumber(input);
            } else {
                showLoginError(PosApplication.getInstance().getString(R.string.InvalidEmailOrPhone));
            }
        } else {
            showLoginError(PosApplication.getInstance().getString(R.string.InvalidEmailOrPhone));
        }
    }

    private void loginPhoneNumber(String phone) {
        hideLoginError();
        showLoginProcessing();

        final Login login = new Login();
        // Type 1 marks a phone login here; gotoOtpScreen changes it to 2, and gotoUserLoginScreen
        // sets 1 again.
        login.setType(1);
        login.setPhone(phone);
        login.setCountryCode(countryCodePicker.getSelectedCountryCode());
        // The client is initialised with the ACL API root before INSTANCE is used for the request.
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService().loginPhoneNumber(login.getPhone(), login.getCountryCode()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Response<LoginResponse> response, Retrofit retrofit) {
                // The dialog is dismissed first in both callbacks, so it closes whatever the
                // outcome.
                hideLoginProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    // A null or empty user UUID sends the number to OTP verification; any UUID
                    // means the account exists, so the password screen opens.
                    if (android.text.TextUtils.isEmpty(response.body().getUserUuid())) {
                        gotoOtpScreen(login);
                    } else {
                        gotoUserLoginScreen(login, response.body());
                    }
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    // Uses the server's general message when the error body parses, otherwise the
                    // generic connection error.
                    String errorMessage = restError != null && restError.getMessage() != null ? restError.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showLoginError(errorMessage);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoginProcessing();
                String errorMessage =  PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showLoginError(errorMessage);
            }
        });
    }

    private void forgotPassword() {
    }

    private void gotoForgotPassword() {
        Login login = new Login();
        // The trimmed text goes in the Login's generic input, because it may be an email or a
        // phone number.
        login.setInput(mEdtInput.getText().toString().trim());
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, ResetPassFragment.newInstance(login))
                .addToBackStack(ResetPassFragment.class.getSimpleName())
                .commit();
    }

    private void gotoUserLoginScreen(Login login, LoginResponse loginResponse) {
        login.setType(1);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, FragmentLoginPassword.newInstance(login))
                .addToBackStack("FragmentLoginPassword")
                .commitAllowingStateLoss();
    }

    private void gotoOtpScreen(Login login) {
        login.setType(2);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, FragmentOTP.newInstance(login))
                .addToBackStack("FragmentOTP")
                .commitAllowingStateLoss();
    }

    private void loginEmail(String input) {
        // Type 0 marks an email login; this opens the password screen directly with no request and
        // no progress dialog.
        Login login = new Login();
        login.setType(0);
        login.setEmail(input);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, FragmentLoginPassword.newInstance(login))
                .addToBackStack("FragmentLoginPassword")
                .commit();
    }

    public void onLoginDone() {
        hideLoginProcessing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_login_business_v2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
