/*
 * Receives one of three outcomes for each login result that AccountManager handles.
 */
package com.mireria.moxsdk.account.model;

public interface LogInCallback {
    void onSuccess(LoginResult result);

    void onError(String message);

    void onCancel();
}
