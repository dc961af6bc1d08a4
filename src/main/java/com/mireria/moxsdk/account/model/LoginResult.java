/*
 * Copies the access token, account id and authorization code out of an Account Kit login result
 * into plain strings.
 */
package com.mireria.moxsdk.account.model;

import com.facebook.accountkit.AccountKitLoginResult;

public class LoginResult {
    private String accessToken;
    private String accountId;
    private String authorizationCode;

    public LoginResult(AccountKitLoginResult loginResult) {

        // A null result leaves all three fields null.
        if (loginResult == null) {
            return;
        }

        // Without an access token, accessToken and accountId stay null; the authorization code is
        // read either way.
        if(loginResult.getAccessToken()!=null) {
            accessToken = loginResult.getAccessToken().getToken();
            accountId = loginResult.getAccessToken().getAccountId();
        }

        authorizationCode = loginResult.getAuthorizationCode();
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

}
