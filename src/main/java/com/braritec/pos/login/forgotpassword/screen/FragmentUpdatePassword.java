/*
 * Final step of the forgot-password flow. It takes the token from the OTP verification response
 * and lets the user type a new password twice. It then posts the password to the reset endpoint
 * with that token as a Bearer header. The submit button is visible only while both trimmed fields
 * are non-empty and pass TextUtils.compare, and onCreatePassword repeats those checks with
 * snackbar messages before calling updatePassword. A successful reset returns a LoginResponse,
 * which processLoginSuccess turns into a login: one outlet role logs in directly and several open
 * the outlet chooser. The fragment should be built through newInstance so that
 * responseVerification and login are set before any submit.
 */
package com.braritec.pos.login.forgotpassword.screen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.login.forgotpassword.model.ForgotPassBody;
import com.braritec.pos.login.forgotpassword.model.ResetPassBody;
import com.braritec.pos.login.forgotpassword.model.ResponseVerification;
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

public class FragmentUpdatePassword extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "FragmentLoginPassword";

    /**
     * The new password and its confirmation; every read of them trims the text first.
     */
    private EditText tvPassword, tvRePassword;
    private TextView btnSubmit;
    /**
     * Carries the reset token; updatePassword dereferences it, so it must be set through
     * newInstance or setResponseVerification before a submit can happen.
     */
    private ResponseVerification responseVerification;
    /**
     * Built from the forgot-password request in newInstance and handed to ChooseOutletFragment
     * when the user is logged in after the reset.
     */
    Login login;

    /**
     * Factory used by the OTP screen once the code is verified; it wires both the verification
     * response and a Login derived from the original request.
     */
    public static FragmentUpdatePassword newInstance(ForgotPassBody forgotPassBody, ResponseVerification response) {
        FragmentUpdatePassword fragment = new FragmentUpdatePassword();
        fragment.setResponseVerification(response);
        fragment.setLogin(new Login(forgotPassBody));
        return fragment;
    }

    public void setLogin(Login login) {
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
        return R.layout.fr_login_create_password;
    }

    @Override
    public void initViews() {
        tvPassword = (EditText) findViewById(R.id.edtNewPassword);
        tvRePassword = (EditText) findViewById(R.id.edtRePassword);
        btnSubmit = (TextView) findViewById(R.id.btnChangePassword);
        btnSubmit.setOnClickListener(this);
        setupBackButtonAction();
        btnSubmit.setText(getString(R.string.ChangePassword));
        // Both fields are watched, so editing either one re-checks the button's visibility.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // The watcher only fires on later edits, so the button starts hidden and appears once an
        // edit produces a valid pair.
        hideActionButton();
    }

    @Override
    public boolean onBackPressed() {
        closeCurrentFragment();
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

    public void setResponseVerification(ResponseVerification responseVerification) {
        this.responseVerification = responseVerification;
    }

    public ResponseVerification getResponseVerification() {
        return responseVerification;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {

            onCreatePassword();
        }
    }

    private void hideActionButton() {
        btnSubmit.setVisibility(View.INVISIBLE);
    }

    private void showActionButton() {
        btnSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Both values are trimmed before checking, so "abc " and "abc" are compared as "abc" and
     * "abc", while "abc" with an empty confirmation fails on the empty check before any
     * comparison.
     */
    public boolean validate() {
        String pass = tvPassword.getText().toString().trim();
        String rePass = tvRePassword.getText().toString().trim();

        if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(rePass)) {
            return false;
        }

        if (!(TextUtils.compare(pass, rePass))) {
            return false;
        }

        return true;
    }

    /**
     * Validates the entered passwords and submits the new password
     */
    void onCreatePassword() {

        // Repeats validate's rules so a failed submit explains which one failed: the empty check
        // is reported first, then the mismatch.
        String pass = tvPassword.getText().toString().trim();
        String rePass = tvRePassword.getText().toString().trim();

        if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(rePass)) {
            SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.msg_change_password_empty), null);
        } else if (!(TextUtils.compare(pass, rePass))) {
            SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.msg_change_password_not_match), null);
        } else {
            updatePassword();

        }
    }

    /**
     * Sends the field text with the same trim that validation applies.
     */
    private ResetPassBody gerResetPassBody() {
        return new ResetPassBody(tvPassword.getText().toString().trim());
    }

    private void updatePassword() {
        // Each callback below calls hideProcessing, so the indicator is cleared on success, on
        // server error and on connection failure.
        showProcessing(getContext());
        // Stores the token app-wide as well as sending it in the Authorization header below.
        PosApplication.setToken(responseVerification.getToken());
        // Points the shared client at the ACL API root before INSTANCE is used for this request.
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService().postResetPass("Bearer " + responseVerification.getToken(), gerResetPassBody())
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Response<LoginResponse> response, Retrofit retrofit) {
                        hideProcessing();
                        // Success needs a successful response with a parsed body; anything else
                        // goes to the error branch.
                        if (response != null && response.isSuccess() && response.body() != null) {
                            processLoginSuccess(response.body());
                        } else {
                            String messageError = "";
                            // Prefers the general message from the parsed error body; when none is
                            // available, the generic create-password failure text is shown
                            // instead.
                            RestError restError = RestClient.parseError(retrofit, response);
                            if (restError != null && restError.getMessage() != null) {
                                messageError = restError.getMessage().getGeneral();
                            } else {
                                messageError = PosApplication.getInstance().getResources().getString(R.string.msg_create_password_fail);
                            }
                            showError(messageError);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        // A transport failure such as no connection gets the connect-server
                        // message rather than any server text.
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(message);
                    }
                });
    }

    /**
     * One outlet role logs in directly; several open the outlet chooser. A null business or an
     * empty role list shows the no-login-permission message.
     */
    public void processLoginSuccess(LoginResponse loginResponse) {
        // Starts as an empty list, so a response without a business falls through to the
        // no-permission message.
        List<OutletRoles> outlets = new ArrayList<>();
        if (loginResponse.getBusiness() != null)
            outlets = loginResponse.getBusiness().getUser_outlet_roles();

        // A null role list from the business is handled the same way as an empty one.
        if (outlets != null && !outlets.isEmpty()) {
            if (outlets.size() == 1) {
                checkPermission(outlets.get(0), loginResponse);
            } else {
                gotoOutletScreen(outlets, loginResponse);
            }
        } else {
            showError(getString(R.string.msg_no_login_permission));
        }
    }

    public void checkPermission(OutletRoles outletRole, LoginResponse loginResponse) {
        // A false result from ChooseOutletFragment.loginWithOutlet is reported as the
        // no-permission message; on true nothing more happens here.
        if (!(ChooseOutletFragment.loginWithOutlet(getActivity(), outletRole, loginResponse, login))) {
            String message = getString(R.string.msg_no_login_permission);
            showError(message);
        }
    }

    private void gotoOutletScreen(List<OutletRoles> outlets, LoginResponse loginResponse) {
        // Replaces the content frame with the outlet chooser, passing the login and all roles, and
        // records it on the back stack under ResetPassFragment's simple name.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, ChooseOutletFragment.newInstance(loginResponse, login, outlets)).addToBackStack(ResetPassFragment.class.getSimpleName()).commit();
    }

    @Override
    public void showError(String message) {
        // Errors are shown as a snackbar anchored to the fragment's root view.
        SnackBarHelper.newInstance(mRootView).showSnackBar(message, null);
    }


}
