/*
 * Holds a single registration token value for a login request, with a plain getter and setter.
 */
package com.braritec.pos.signup.model.place;

public class LoginRequest {
    protected String register_token;
    public LoginRequest() {

    }

    public String getRegister_token() {
        return register_token;
    }

    public void setRegister_token(String register_token) {
        this.register_token = register_token;
    }
}
