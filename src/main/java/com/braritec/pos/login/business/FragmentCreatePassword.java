/*
 * Collects a new password twice and, once both trimmed entries match, sends it to the
 * create-password endpoint with the token and user UUID taken from the Login's stored response.
 * The submit button is shown only while validate passes, and one watcher on both fields re-checks
 * it on each edit. onCreatePassword repeats the checks so it can pick a specific snackbar message.
 * After a successful response the stored login response, not the returned User, goes to
 * processLoginSuccess, which chooses how the outlet is picked.
 */
package com.braritec.pos.login.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.data.model.login.User;
import com.braritec.pos.login.forgotpassword.screen.ResetPassFragment;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.login.outlet.ChooseOutletFragment;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.login.LoginResponse;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FragmentCreatePassword extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "FragmentLoginPassword";
    private EditText tvPassword;
    private EditText tvRePassword;
    private TextView btnSubmit;
    /**
     * Set only through newInstance or setLogin; createPassword and the outlet steps read its
     * stored LoginResponse.
     */
    private Login login;

    public static FragmentCreatePassword newInstance(Login login) {
        FragmentCreatePassword frag = new FragmentCreatePassword();
        frag.setLogin(login);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        tvPassword = (EditText) findViewById(R.id.edtNewPassword);
        tvRePassword = (EditText) findViewById(R.id.edtRePassword);
        btnSubmit = (TextView) findViewById(R.id.btnChangePassword);
        btnSubmit.setOnClickListener(this);
        setupBackButtonAction();
        tvRePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validate()) {
                        btnSubmit.performClick();
                    }
                }
                // Returning false leaves the editor's default Done handling in place after the
                // optional click.
                return false;
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both fields are watched, so the button state updates as either password is
                // typed.
                if (validate()) {
                    showActionButton();
                } else {
                    hideActionButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        tvPassword.addTextChangedListener(watcher);
        tvRePassword.addTextChangedListener(watcher);
        // Hidden at first because both fields start empty; the watcher shows it once validate
        // passes.
        hideActionButton();
    }

    private void hideActionButton(){
        btnSubmit.setVisibility(View.INVISIBLE);
    }
    private void showActionButton(){
        btnSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * True only when both trimmed values are non-empty and TextUtils.compare reports them as
     * matching; for example, " pw" and "pw" both trim to "pw" before the comparison.
     */
    public boolean validate() {

        String pass = tvPassword.getText().toString().trim();
        String repass = tvRePassword.getText().toString().trim();

        if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(repass)) {
            return false;
        } else {
            if (TextUtils.compare(pass, repass)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        closeCurrentFragment();
        // Returning true marks the back press as handled after the fragment closes itself.
        return true;
    }

    @Override
    protected void initData() {
        updateMenuTitle(getString(R.string.CreateNewPassword));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public Login getLogin() {
        return login;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            onCreatePassword();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_login_create_password;
    }

    void onCreatePassword() {
        String pass = tvPassword.getText().toString().trim();
        String pass2 = tvRePassword.getText().toString().trim();
        // The checks run in order, so only the first problem found is reported: the missing
        // password, then the missing confirmation, then the mismatch.
        if (TextUtils.isEmpty(pass)) {
            SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.MissingPassword), null);
        } else if (TextUtils.isEmpty(pass2)) {
            SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.MissingVerifyPassword), null);
        } else if (!TextUtils.compare(pass, pass2)) {
            SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.PasswordsDoNotMatch), null);
        } else {
            createPassword(pass);
        }
    }

    private void createPassword(String password) {
        // With no stored response or user there is no token or UUID to send, so the method returns
        // before the progress dialog is shown.
        if (login.getLoginResponse() == null
                || login.getLoginResponse().getUser() == null) {
            return;
        }

        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService()
                .createPassword(login.getLoginResponse().getToken()
                , login.getLoginResponse().getUser().getUser_uuid(),
                password)
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Response<User> response, Retrofit retrofit) {
                        Log.d(TAG, "");
                        hideProcessing();
                        if (response != null && response.isSuccess() && response.body() != null) {
                            // On success the earlier login response is reused; the User returned
                            // in the body is not read.
                            processLoginSuccess(login.getLoginResponse());
                        } else {

                            RestError restError = RestClient.parseError(retrofit, response);
                            // Falls back to the SentVerificationCodeMessage string when no general
                            // message can be parsed from the error.
                            String errorMessage = restError != null && restError.getMessage() != null ? restError.getMessage().getGeneral() :
                                    PosApplication.getInstance().getResources().getString(R.string.SentVerificationCodeMessage);
                            showError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        // Shows the throwable's own message, or the resource string when the
                        // throwable is null.
                        String errorMessage = t == null ? PosApplication.getInstance().getResources().getString(R.string.SentVerificationCodeMessage) : t.getMessage();
                        Log.d(TAG, "");
                        showError(errorMessage);
                    }
                });
    }

    /**
     * A missing business or an empty list shows the no-login-permission message. Exactly one
     * outlet role logs in directly, and several open the outlet chooser.
     */
    public void processLoginSuccess(final LoginResponse loginResponse) {
        // Starts as an empty list, so a response without a business reaches the permission error
        // rather than a null check failure.
        List<OutletRoles> userOutletRoles = new ArrayList<>();
        if(loginResponse.getBusiness() != null)
            userOutletRoles = loginResponse.getBusiness().getUser_outlet_roles();
        if (userOutletRoles != null && !userOutletRoles.isEmpty()) {
            if (userOutletRoles.size() == 1) {
                checkPermission(userOutletRoles.get(0), loginResponse);
            } else {
                gotoOutletScreen(loginResponse, userOutletRoles);
            }
        } else {
            showError(getString(R.string.msg_no_login_permission));
        }
    }

    private void gotoOutletScreen(LoginResponse loginResponse, List<OutletRoles> outletRolesList) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, ChooseOutletFragment.newInstance(loginResponse, login, outletRolesList))
                .addToBackStack(ResetPassFragment.class.getSimpleName())
                .commit();
    }

    public void checkPermission(OutletRoles userOutletRole, LoginResponse loginResponse) {
        // A false result from loginWithOutlet means the single role cannot be used to log in, so
        // the permission error is shown.
        if (!ChooseOutletFragment.loginWithOutlet(getActivity(), userOutletRole, loginResponse, login)) {
            showError(getString(R.string.msg_no_login_permission));
        }
    }

    @Override
    public void showError(String message) {
        // Errors appear as a snackbar on the fragment's root view.
        SnackBarHelper.newInstance(mRootView).showSnackBar(message, null);
    }
}
