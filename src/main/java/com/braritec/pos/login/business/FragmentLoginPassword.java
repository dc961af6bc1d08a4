/*
 * Password step of sign-in for an account already chosen as an email or phone login, held in a
 * Login object that newInstance stores both in a field and as JSON in the fragment arguments.
 * Typing shows or hides the login button, and a login click or IME Done sends an email or phone
 * login request. The reply is routed to the sign-up flow, an error, a single-outlet login or an
 * outlet chooser, depending on the boarding step and the outlet roles returned. Saved accounts can
 * also be removed from the local database or sent straight to an OTP reset; other accounts open
 * the reset-password screen.
 */
package com.braritec.pos.login.business;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.profile.UserProfileHelper;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.login.forgotpassword.model.ForgotPassBody;
import com.braritec.pos.login.forgotpassword.screen.FragmentVerifiOTPResetPassword;
import com.braritec.pos.login.forgotpassword.screen.ResetPassFragment;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.login.outlet.ChooseOutletFragment;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.login.LoginResponse;
import com.braritec.pos.signup.SignUpActivity;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.signup.searchbussiness.SearchBusinessFragment;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FragmentLoginPassword extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "FragmentLoginPassword";
    private EditText tvPassword;
    private TextView btnLogin;
    private TextView tvForgotPassword;
    /**
     * Must be non-null before initViews, which reads isSavedAccount and getType from it at once;
     * it is set by newInstance or rebuilt from the arguments in onCreate.
     */
    private Login login;
    private ImageView imgCloseAutoText;
    private TextView tvUsername;
    private TextView tvRemoveAccount;
    /**
     * Key of the arguments entry holding the Login as a JSON string written by GsonUtils, read
     * back in onCreate.
     */
    private static final String ARG_LOGIN = "ARG_LOGIN";

    /**
     * The Login is kept in a field and in arguments, so it must be set here before initViews runs,
     * because that method reads it right away.
     */
    public static FragmentLoginPassword newInstance(Login login) {
        FragmentLoginPassword fragment = new FragmentLoginPassword();
        fragment.setLogin(login);
        Bundle args = new Bundle();
        args.putString(ARG_LOGIN, GsonUtils.objectToJson(login));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_login_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the fragment through the no-arg constructor, the field is
        // null but the arguments survive, so the Login is rebuilt from the stored JSON; when
        // newInstance has already set it, the JSON is not parsed again.
        if (login == null && getArguments() != null) {
            login = GsonUtils.jsonToObject(getArguments().getString(ARG_LOGIN), Login.class);
        }
    }

    @Override
    public void initViews() {
        tvPassword = findViewById(R.id.edtNewPassword);
        tvUsername = findViewById(R.id.tvUsername);
        imgCloseAutoText = findViewById(R.id.imgCloseText);
        tvRemoveAccount = findViewById(R.id.tv_remove_account);

        //if login from saved account, we must show remove account to remove from db
        if (login.isSavedAccount()) {
            tvRemoveAccount.setVisibility(View.VISIBLE);
        } else {
            tvRemoveAccount.setVisibility(View.GONE);
        }
        tvRemoveAccount.setOnClickListener(this);

        // type 0 is email login, otherwise phone
        if (this.login.getType() == 0) {
            tvUsername.setText(this.login.getEmail());
        } else {
            tvUsername.setText(this.login.getPhone());
        }
        btnLogin = findViewById(R.id.btnChangePassword);
        btnLogin.setOnClickListener(this);

        tvForgotPassword = findViewById(R.id.tv_forgot_password);
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoForgotPassword();
            }
        });

        setupBackButtonAction();

        // The keyboard opens on the password box as soon as the views are bound, so the user can
        // type without tapping it first.
        AppUtils.showKeyboard(getContext(), tvPassword);
        tvPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String password = tvPassword.getText().toString().trim();
                    // Done only clicks the login button when the trimmed password is non-empty, so
                    // the same onClick path and its check run for both Done and a tap.
                    if (validateLogin(password)) {
                        btnLogin.performClick();
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default Done
                // handling still runs after the click.
                return false;
            }
        });
        tvPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass = s.toString().trim();
                // The button is shown only while the trimmed text is non-empty; three spaces typed
                // keep it hidden, but the clear icon below still appears because that test uses
                // the untrimmed text.
                if (validateLogin(pass)) {
                    showLoginButton();
                } else {
                    hideLoginButton();
                }

                if (TextUtils.isEmpty(s.toString())) {
                    imgCloseAutoText.setVisibility(View.INVISIBLE);
                } else {
                    imgCloseAutoText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgCloseAutoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPassword.setText("");
            }
        });
        // Starts hidden because the box is empty when the screen first opens and no text change
        // has fired yet.
        hideLoginButton();
    }

    private void hideLoginButton() {
        btnLogin.setVisibility(View.INVISIBLE);
    }

    private void showLoginButton() {
        btnLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the parameter name, every caller passes the trimmed password; the result is true for
     * any non-empty string.
     */
    private boolean validateLogin(String userName) {
        return !android.text.TextUtils.isEmpty(userName);
    }

    private void gotoForgotPassword() {
        // Saved accounts skip the reset screen and request an OTP at once using the Login's own
        // details; others go to ResetPassFragment, added to the back stack so Back returns here.
        if (login.isSavedAccount()) {
            //we call to sever to send otp code
            ForgotPassBody forgotPassBody = new ForgotPassBody(login);
            callResetPassword(forgotPassBody);

        } else {
            getActivity().getSupportFragmentManager()
                    .beginTransaction().replace(R.id.contentFrame, ResetPassFragment.newInstance(login))
                    .addToBackStack(ResetPassFragment.class.getSimpleName()).commit();
        }
    }

    protected void callResetPassword(final ForgotPassBody forgotPassBody) {
        // setType(1) is applied to the object returned by ParcelableHelper.copyParcelObject, and
        // the OTP screen is later given the forgotPassBody argument passed in, not that returned
        // object.
        ForgotPassBody requestPassBody = ParcelableHelper.copyParcelObject(forgotPassBody);
        requestPassBody.setType(1);
        showProcessing(this.getContext());
        // RestClient.init with the ACL root runs before RestClient.INSTANCE is used, here and in
        // login.
        RestClient.init(Constant.API_ROOT_ACL);
        Call<BaseResponse> call = RestClient.INSTANCE.getRestService().postForgotPasswordByEmail(requestPassBody);
        //async call
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                // A null response, a non-success status or an empty body all count as failure; the
                // server's general message is shown when parseError yields one, otherwise the
                // local ResetPasswordWrong text.
                if (response == null || !response.isSuccess() || response.body() == null) {
                    //api error
                    RestError error = RestClient.parseError(retrofit, response);
                    String mess = null;
                    if (error != null && error.getMessage() != null) {
                        mess = error.getMessage().getGeneral();
                    } else {
                        mess = PosApplication.getInstance().getResources().getString(R.string.ResetPasswordWrong);
                    }
                    showError(mess);
                } else {
                    //Success
                    gotoOtpScreen(forgotPassBody);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failures hide the spinner first, then show the connection error, so the
                // progress view never stays up.
                hideProcessing();
                String mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(mess);
            }
        });
    }

    private void gotoOtpScreen(ForgotPassBody forgotPassBody) {
        getActivity().getSupportFragmentManager()
                .beginTransaction().replace(R.id.contentFrame, FragmentVerifiOTPResetPassword.newInstance(forgotPassBody))
                .addToBackStack(FragmentVerifiOTPResetPassword.class.getSimpleName()).commit();
    }

    @Override
    protected void initData() {
        updateMenuTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pan mode is set while this screen is visible and resize is restored in onDestroy, so
        // other screens of the same activity keep resize behaviour.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setLogin(Login login) {
        this.login = login;
    }


    public Login getLogin() {
        return login;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; the forgot-password link has its own listener, so only
        // the login button and the remove-account text reach this method.
        if (v == btnLogin) {
            String loginName = tvPassword.getText().toString().trim();
            if (validateLogin(loginName)) {
                // login call api
                login(loginName);
            }

        } else if (v == tvRemoveAccount) {
            confirmRemoveAccount();
        }
    }

    private void confirmRemoveAccount() {
        // Yes dismisses and then deletes the account; No only dismisses. The trailing true is
        // passed through to MaterialDialogUtil.buildDialog.
        MaterialDialog dialog = MaterialDialogUtil.buildDialog(this.getContext(), null, getString(R.string.RemoveAccountConfirmMsg),
                getString(R.string.print_yes), getString(R.string.no_thanks), true,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        removeAccount();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void removeAccount() {
        //we just remove user from db
        AsyncTaskHelper.executeTask(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object... voids) {
                //delete in db
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().userProfileDao().deleteUserById(login.getSavedAccountUUID());
                //return count user in db
                return UserProfileHelper.getCountUserProfiles();
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // A count above zero means other saved profiles remain, so this screen just
                // closes; with 0 left, for example after deleting the only saved account, the app
                // returns to the main business login.
                if (integer > 0) {
                    //request back to BusinessLogin
                    closeCurrentFragment();
                } else {
                    gotoMainLogin();
                }
            }
        });

    }

    private void gotoMainLogin() {
        // 1 = pop back stack inclusive
        getActivity().getSupportFragmentManager().popBackStack(null, 1);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, BusinessLoginFragmentV2.newInstance()).commit();
    }

    private void login(final String password) {
        Call<LoginResponse> call = null;
        RestClient.init(Constant.API_ROOT_ACL);
        // 0: email login, 1: phone login
        switch (login.getType()) {
            case 0:
                call = RestClient.INSTANCE.getRestService().loginEmail(login.getEmail(), password);
                break;
            case 1:
                call = RestClient.INSTANCE.getRestService().loginPhone(login.getPhone(), login.getCountryCode(), password);
                break;
        }
        if (call != null) {
            showProcessing(this.getContext());
            //async call
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Response<LoginResponse> response, Retrofit retrofit) {
                    Log.d(TAG, "");
                    hideProcessing();
                    // A success status is still treated as an error when the body has no user,
                    // because processLoginSuccess reads getUser straight away.
                    if (response == null || !response.isSuccess() || response.body() == null
                            || response.body().getUser() == null) {
                        //api error
                        RestError error = RestClient.parseError(retrofit, response);
                        try {
                            // The business_unavailable_rule_error code stores the token from the
                            // error and opens business search with an empty SignUpEntity; any
                            // exception in this block, such as a null error or code, falls to the
                            // catch and shows the generic login failure message.
                            if (error.getCode().equals("business_unavailable_rule_error")) {
                                PosApplication.setToken(error.getMessage().getToken());
                                addFragment(SearchBusinessFragment.newInstance(new SignUpEntity()), null, true);
                            } else {
                                String mess = null;
                                if (error != null && error.getMessage() != null) {
                                    mess = error.getMessage().getGeneral();
                                } else {
                                    mess = PosApplication.getInstance().getResources().getString(R.string.login_failed_msg);
                                }
                                showError(mess);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            String mess = PosApplication.getInstance().getResources().getString(R.string.login_failed_msg);
                            showError(mess);
                        }
                    } else {
                        processLoginSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProcessing();
                    String mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    Log.d(TAG, "");
                    showError(mess);
                }
            });
        }

    }

    public void processLoginSuccess(LoginResponse response) {
        // Any step other than 9 goes to sign-up; for example step 3 starts SignUpActivity at step
        // 3 with the tokens from this response already stored.
        int boardingStep = response.getUser().getBoarding_step();
        //boarding step 9 means onboarding is complete
        if (boardingStep == 9) {
            List<OutletRoles> userOutletRoleList = new ArrayList<>();
            // Without a business object the list stays empty, which leads to the no-permission
            // error below.
            if (response.getBusiness() != null) {
                userOutletRoleList = response.getBusiness().getUser_outlet_roles();
            }
            // Zero roles (null or empty) shows the no-permission error, exactly one logs in to
            // that outlet directly, and two or more open the outlet chooser.
            if (userOutletRoleList == null || userOutletRoleList.isEmpty()) {
                showError(getString(R.string.msg_no_login_permission));
            } else if (userOutletRoleList.size() == 1) {
                //only one outlet, auto login with outlet, we check something before
                checkPermission(userOutletRoleList.get(0), response);
            } else {
                //more than one outlet, show choose outlet screen
                gotoOutletScreen(userOutletRoleList, response);
            }
        } else {
            goToSignUpScreen(response, boardingStep);
        }

    }

    private void goToSignUpScreen(LoginResponse response, int step) {
        // Both tokens are stored on PosApplication before SignUpActivity starts. The email is
        // passed even when the login type is phone.
        PosApplication.setToken(response.getToken());
        PosApplication.setRefreshToken(response.getRefresh_token());
        SignUpActivity.startRegister((BaseActivity) getContext(), step, login.getEmail());
    }

    private void gotoOutletScreen(List<OutletRoles> userOutletRoleList, LoginResponse response) {
        // The chooser receives the full response, the Login and the role list, and is added to the
        // back stack so Back returns to this password screen.
        getActivity().getSupportFragmentManager()
                .beginTransaction().replace(R.id.contentFrame, ChooseOutletFragment.newInstance(response, login, userOutletRoleList))
                .addToBackStack(ResetPassFragment.class.getSimpleName()).commit();
    }

    /**
     * This method is responsible to checkPermission from
     * OutletRoles of User and User Roles;
     *
     * @param outletRoles is the outlet role of the user
     * @param response    is a LoginResponse of the user
     */
    public void checkPermission(OutletRoles outletRoles, LoginResponse response) {
        // loginWithOutlet reports whether the single outlet login went ahead; a false result is
        // the only case handled here, by showing the no-permission message.
        if (!ChooseOutletFragment.loginWithOutlet(getActivity(), outletRoles, response, login)) {
            showError(getString(R.string.msg_no_login_permission));
        }
    }

    @Override
    public void showError(String msg) {
        //show error from bottom
        SnackBarHelper.newInstance(mRootView).showSnackBar(msg, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden before the fragment closes so it does not stay open over the
        // previous screen; returning true reports the back press as handled here.
        hideKeyboard();
        closeCurrentFragment();
        return true;
    }
}
