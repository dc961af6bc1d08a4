/*
 * Snapshot of an account's id, phone and email, built either from an Account or empty for the
 * logged-out state; getPhone and getEmail turn a missing value into an empty string.
 */
package com.mireria.moxsdk.account.model;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.PhoneNumber;

public class AccountInfo {
    private String id;
    private String phone;
    private String email;

    public AccountInfo(Account account) {
        this.id = account.getId();

        PhoneNumber phoneNumber = account.getPhoneNumber();
        if (phoneNumber != null) {
            this.phone = phoneNumber.toString();
        }

        this.email = account.getEmail();
    }

    public AccountInfo() {

    }

    public String getId() {
        return id == null ? null : id;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }
}
