/*
 * Sign-up screen that shows the registration-complete message with the entered email and offers
 * call-us, email-us and a continue action. The continue action, gotoNext, unsubscribes from the
 * push topic, wipes shared preferences except the menu style, clears the local database, and
 * closes sign-up through finish, which ends either the host dialog or the activity. The class also
 * carries the onboarding login flow, which routes by the number of outlet roles returned. Back is
 * swallowed, so the screen is left only through its actions.
 */
package com.braritec.pos.signup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.fcm.POSFirebaseInstanceIdService;
import com.braritec.pos.login.forgotpassword.screen.ResetPassFragment;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.login.outlet.ChooseOutletFragment;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.login.LoginResponse;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.signup.model.place.LoginRequest;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.DatabaseHelper;
import com.braritec.pos.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class GetStartedFragment extends BaseSignUpFragment implements View.OnClickListener {
    private TextView tvEmail, tvPhone, tvRegistrationComplete, tvCreateMenu;
    private LinearLayout btnCallUs, btnEmailUs;


    /**
     * The entity is handed in rather than created, so the email gathered in earlier steps reaches
     * initData.
     */
    public static GetStartedFragment newInstance(SignUpEntity signUpEntity) {
        GetStartedFragment frg = new GetStartedFragment();
        frg.setSignUpEntity(signUpEntity);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The layout must contain all these views, since none is null-checked. The base initViews
        // is not called, so Next, Close and Skip get no listeners here.
        tvRegistrationComplete = (TextView) findViewById(R.id.tvRegistrationComplete);

        btnCallUs = (LinearLayout) findViewById(R.id.btnCallUs);
        btnCallUs.setOnClickListener(this);

        btnEmailUs = (LinearLayout) findViewById(R.id.btnEmailUs);
        btnEmailUs.setOnClickListener(this);

        tvCreateMenu = (TextView) findViewById(R.id.tvCreateMenu);
        tvCreateMenu.setOnClickListener(this);

        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvEmail = (TextView) findViewById(R.id.tvEmail);

        // Hides any soft keyboard still open when this screen's views are set up.
        hideSoftKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // A missing email fills the message's placeholder with an empty string rather than the
        // text null.
        String message = String.format(getContext().getString(R.string.YourRegistrationIsComplete), signUpEntity.getEmail() == null ? "" : signUpEntity.getEmail());
        tvRegistrationComplete.setText(message);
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
    protected int getLayoutId() {
        return R.layout.fr_sign_up_get_started;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCallUs:
                // The number and address come from the layout's own text views, trimmed of
                // surrounding spaces.
                AppUtils.makeCall(getContext(), "", tvPhone.getText().toString().trim());
                break;
            case R.id.btnEmailUs:
                AppUtils.sendEmail(getContext(), tvEmail.getText().toString().trim());
                break;
            case R.id.tvCreateMenu:
                // On this screen the create-menu view resets local state and closes sign-up; it
                // does not log in.
                gotoNext();
                break;
            default:
                break;
        }

    }


    @Override
    public boolean onBackPressed() {
        // Consumes back without calling onClose, so neither back nor the base close path leaves
        // this screen.
        return true;
    }

    // Resets local state but keeps the chosen menu style, then closes sign-up
    private void gotoNext() {
        POSFirebaseInstanceIdService.unSubscribeFromTopic();
        // Must be read before clear, because clear drops every key. When no style was stored, 0 is
        // what gets written back.
        int styleMenu = SharedPreferencesHelper.getInt("KEY_STYLE_MENU", 0);
        SharedPreferencesHelper.clear();
        SharedPreferencesHelper.putInt("KEY_STYLE_MENU", styleMenu);
        // Clears the local database through the activity before finish closes the screen.
        DatabaseHelper.clearDataBase(getActivity());
        // Closes the host dialog if there is one, otherwise finishes the activity.
        finish();
    }

    private void gotoMenu() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_ACL);
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setRegister_token(PosApplication.getToken());
        RestClient.INSTANCE.getRestService().loginOnBoarding(loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Response<LoginResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null && response.body().getUser() != null)
                    processLoginSuccess(response.body());
                else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message;
                    if (error != null && error.getMessage() != null)
                        message = error.getMessage().getGeneral();
                    else
                        message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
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

    /**
     * With no business or no roles the no-login-permission message is shown. One role logs in
     * directly, and several open the outlet chooser.
     */
    public void processLoginSuccess(LoginResponse body) {
        // Starts as an empty list, so a missing business takes the no-permission branch. A null
        // role list from the business is caught by the check below.
        List<OutletRoles> roles = new ArrayList<>();
        if (body.getBusiness() != null)
            roles = body.getBusiness().getUser_outlet_roles();

        if (roles != null && !roles.isEmpty()) {
            if (roles.size() == 1) {
                OutletRoles role = roles.get(0);
                checkPermission(role, body);

            } else {
                gotoOutletScreen(roles, body);
            }
        } else {
            showError(getString(R.string.msg_no_login_permission));
        }
    }

    private void gotoOutletScreen(List<OutletRoles> roles, LoginResponse body) {
        // Uses the activity's fragment manager directly and adds a back stack entry, so back from
        // the chooser returns here.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, ChooseOutletFragment.newInstance(body, createLoginEntity(), roles))
                .addToBackStack(ResetPassFragment.class.getSimpleName())
                .commit();
    }

    private Login createLoginEntity() {
        // Type 0 and the sign-up email are all the chooser and outlet login receive. The email may
        // be null, but the entity never is.
        Login mLogin = new Login();
        mLogin.setType(0);
        mLogin.setEmail(getSignUpEntity().getEmail());
        return mLogin;
    }

    public void checkPermission(OutletRoles outletRole, LoginResponse body) {
        // The sign-up flag is set before the outlet login runs. It is reset only when no matching
        // permission is found, so after a successful login it stays set.
        PosApplication.getInstance().setFlagSignUp(true);
        boolean isFound = ChooseOutletFragment.loginWithOutlet(getActivity(), outletRole, body, createLoginEntity());
        if (!isFound) {
            showError(getString(R.string.msg_no_login_permission));
            PosApplication.getInstance().setFlagSignUp(false);
        }
    }

    public void hideSoftKeyboard() {
        // Only a focused view supplies a window token to hide the keyboard from; with nothing
        // focused this does nothing.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
