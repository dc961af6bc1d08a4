/*
 * Runs a payment flow for one transaction inside a WebView. The launch helpers put the transaction
 * id, price and currency ordinal into intent extras and start the activity for a result. onCreate
 * loads the begin page for that id and watches navigations. When the page navigates to the
 * complete URL, the purchase is tracked and the activity finishes with RESULT_OK and a PayResult
 * carrying the transaction id taken from that URL.
 */
package com.mireria.moxsdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mireria.moxsdk.R;
import com.mireria.moxsdk.core.Logger;
import com.mireria.moxsdk.payment.model.Currency;
import com.mireria.moxsdk.payment.model.PayResult;
import com.mireria.moxsdk.tracking.Tracker;
import com.mireria.moxsdk.tracking.model.EventType;

import java.util.LinkedHashMap;

public class PayActivity extends AppCompatActivity {

    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * The currency travels as its ordinal int and is turned back into a Currency in onCreate. Both
     * launchers use the same request code, so callers match on 4097 in onActivityResult.
     */
    public static void launchFromActivity(Activity activity, String transID, float price, Currency currency){
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("KEY_TXN_ID", transID);
        intent.putExtra("KEY_TOTAL_PRICE", price);
        intent.putExtra("KEY_CURRENCY", currency.ordinal());
        activity.startActivityForResult(intent, 4097);
    }

    public static void launchFromFragment(Fragment fragment, String transID, float price, Currency currency){
        Intent intent = new Intent(fragment.getContext(), PayActivity.class);
        intent.putExtra("KEY_TXN_ID", transID);
        intent.putExtra("KEY_TOTAL_PRICE", price);
        intent.putExtra("KEY_CURRENCY", currency.ordinal());
        fragment.startActivityForResult(intent, 4097);
    }

    private WebView webView;
    private float totalPrice = 0;
    private Currency currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        // These key strings must match the ones written by the launch helpers.
        totalPrice = getIntent().getExtras().getFloat("KEY_TOTAL_PRICE");
        currency = Currency.valueOf(getIntent().getExtras().getInt("KEY_CURRENCY"));
        webView.loadUrl(PayUrls.getBeginUrl(getIntent().getExtras().getString("KEY_TXN_ID")));


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a prefix match, so query strings are included: a navigation to the
                // complete URL followed by "?TxnId=T1" yields "T1". Returning true stops the
                // WebView from loading that page, and every other URL gets the default handling.
                if(url.startsWith(PayUrls.getCompleteUrl())) {
                    Uri uri = Uri.parse(url);
                    String txnId = uri.getQueryParameter("TxnId");
                    reportPurchase(txnId);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Records price and currency as event values in insertion order, sends a PURCHASE event, then
     * returns status 0 and the transaction id under "KEY_PAY_RESULT" before closing the activity.
     */
    private void reportPurchase(String txnId) {
        LinkedHashMap<String, Object> eventValues = new LinkedHashMap<>();
        eventValues.put("af_revenue", totalPrice);
        eventValues.put("af_currency", currency.toString());
        Logger.debug(TAG, String.format("price:%f, currency:%s", totalPrice, currency.toString()));

        Tracker.getInstance().track(EventType.PURCHASE, eventValues);


        Intent intent = new Intent();
        intent.putExtra("KEY_PAY_RESULT", new PayResult().setStatus(0).setTxnId(txnId));
        setResult(RESULT_OK, intent);
        finish();
    }

}
