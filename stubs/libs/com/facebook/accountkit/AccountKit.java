// Stand-in for com.facebook.accountkit.AccountKit (Facebook Account Kit sign-in service; not served): nobody
// is ever signed in here: getCurrentAccount reports that no account is logged in, and logOut has nothing to clear.
package com.facebook.accountkit;

public final class AccountKit {
    private AccountKit() {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
    }

    public static void logOut() {
        android.util.Log.i("AccountKit", "stand-in: no account was signed in");
    }
}
