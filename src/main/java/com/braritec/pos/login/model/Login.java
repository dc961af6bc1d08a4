/*
 * Holds the identity a user logs in with while it moves through the login screens, and it is also
 * used by the OTP and outlet screens. It can be built from a ForgotPassBody, copying the same four
 * fields that ForgotPassBody copies back from it, or from a stored UserProfileEntity. Once the
 * server answers, the LoginResponse is stored alongside, so later screens read both the typed
 * identity and the reply.
 */
package com.braritec.pos.login.model;

import android.text.TextUtils;

import com.braritec.pos.data.room.profile.UserProfileEntity;
import com.braritec.pos.login.forgotpassword.model.ForgotPassBody;
import com.braritec.pos.network.api.model.login.LoginResponse;

/**
 * Who is logging in: type 0 is email, 1 is phone with a password, 2 is a new phone awaiting its
 * OTP. Carries the login response once the server has answered.
 */
public class Login {
    private int type;
    private String email;
    private String phone;
    private String countryCode;
    /**
     * Raw text typed by the user; no constructor sets it, only setInput.
     */
    private String input;
    private boolean savedAccount;
    /**
     * Set only by the UserProfileEntity constructor; there is no setter.
     */
    private String savedAccountUUID;
    private LoginResponse loginResponse;

    public Login() {
    }

    /**
     * savedAccount, input and loginResponse are not copied and keep their defaults.
     */
    public Login(ForgotPassBody forgotPassBody) {
        this.type = forgotPassBody.getType();
        this.email = forgotPassBody.getEmail();
        this.phone = forgotPassBody.getPhone();
        this.countryCode = forgotPassBody.getCountry_code();
    }

    public Login(UserProfileEntity user) {
        // An empty or null email gives phone login, type 1, otherwise email login, type 0; type 2
        // is never produced here. Example: email "" with a phone set gives type 1.
        this.type = TextUtils.isEmpty(user.getEmail()) ? 1 : 0;
        this.email = user.getEmail();
        this.phone = user.getPhone();
        this.countryCode = user.getCountryCode();
        this.savedAccountUUID = user.getUuid();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public boolean isSavedAccount() {
        return savedAccount;
    }

    public void setSavedAccount(boolean savedAccount) {
        this.savedAccount = savedAccount;
    }

    public String getSavedAccountUUID() {
        return savedAccountUUID;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }
}
