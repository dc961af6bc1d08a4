/*
 * Public entry points that forward to PayActivity's launch helpers, one for an Activity caller and
 * one for a Fragment caller, so the payment result returns to whichever one started it.
 */
package com.mireria.moxsdk.payment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.mireria.moxsdk.payment.model.Currency;

public class PayLauncher {

    public static void launch(Activity activity, String transactionID, float totalPrice, Currency currency){
        PayActivity.launchFromActivity(activity, transactionID, totalPrice, currency);
    }

    public static void launch(Fragment fragment, String transactionID, float totalPrice, Currency currency){
        PayActivity.launchFromFragment(fragment, transactionID, totalPrice, currency);
    }

}
