/*
 * Wraps a phone-number login with a token response behind a single shared instance. A caller first
 * runs login, which stores the callback and request code and starts the Account Kit activity. The
 * hosting activity must then pass its result to onActivityResult, which maps it to onSuccess,
 * onError or onCancel. On success the current account is fetched through a callback and published
 * through the accountInfo LiveData, and logOut resets it to an empty AccountInfo.
 */
package com.mireria.moxsdk.account;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.mireria.moxsdk.account.model.AccountInfo;
import com.mireria.moxsdk.account.model.LogInCallback;
import com.mireria.moxsdk.account.model.LoginResult;

public class AccountManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AccountManager instance;
    /**
     * Shared by login and onActivityResult; each login call overwrites it, so only results
     * carrying the most recent code are handled.
     */
    public static int requestCode = 99;

    /**
     * Holds no value until a successful login's account fetch returns or logOut runs.
     */
    private MutableLiveData<AccountInfo> accountInfo = new MutableLiveData<>();
    /**
     * Set by the latest login call; a later login replaces it.
     */
    private LogInCallback callback;

    private AccountManager() {

    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void login(Activity activity, int requestCode, LogInCallback callback) {
        this.callback = callback;
        AccountManager.requestCode = requestCode;
        Intent intent = new Intent(activity, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder builder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
        final AccountKitConfiguration configuration = builder.build();
        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configuration);
        activity.startActivityForResult(intent, AccountManager.requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AccountManager.requestCode) { // confirm that this response matches your request
            // A null Intent yields a null result, which is reported as a cancel below.
            AccountKitLoginResult loginResult = data == null
                    ? null : (AccountKitLoginResult) data.getParcelableExtra(AccountKitLoginResult.RESULT_KEY);

            // A matching result that arrives before any login call is dropped without notice.
            if (callback == null) {
                return;
            }

            if (loginResult == null) {
                callback.onCancel();
            } else if (loginResult.getError() != null) {
                callback.onError(loginResult.getError().getErrorType().getMessage());
            } else if (loginResult.wasCancelled()) {
                callback.onCancel();
            } else {
                // The fetch completes through a callback, so accountInfo may not yet hold the
                // account when onSuccess is called.
                fetchCurrentAccount();
                callback.onSuccess(new LoginResult(loginResult));
            }
        }
    }

    public LiveData<AccountInfo> getAccountInfo() {
        return accountInfo;
    }

    public void logOut() {
        AccountKit.logOut();
        // Observers receive an AccountInfo whose getId returns null and whose getPhone and
        // getEmail return empty strings.
        accountInfo.setValue(new AccountInfo());
    }

    private void fetchCurrentAccount() {
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                accountInfo.setValue(new AccountInfo(account));
            }

            // A failed fetch leaves accountInfo unchanged.
            @Override
            public void onError(AccountKitError accountKitError) {

            }
        });
    }

}
