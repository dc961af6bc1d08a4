package com.braritec.pos.signup.model;

/**
 * Fields every sign-up step sends: the app secret key, the user's token and the onboarding step
 * the request completes.
 */
public class BaseSignUpRequest {
    protected String secret_key;
    protected String token;
    protected int boarding_step;

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBoarding_step(int boarding_step) {
        this.boarding_step = boarding_step;
    }
}
