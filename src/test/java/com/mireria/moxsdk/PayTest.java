/*
 * Starts a pay transaction from a Caller activity, builds PayActivity from the intent it started
 * for a result, and drives its WebView client with browse. One test leaves the payment UNPAID and
 * presses back, expecting a canceled result with no data. The other sets the payment to PAID in
 * the Backend state and expects PayActivity to finish with OK, a PayResult with status 0 and the
 * transaction id, and a PURCHASE event. The Backend is reset after each test.
 */
package com.mireria.moxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.braritec.pos.host.HostRunner;
import com.google.gson.JsonObject;
import com.mireria.moxsdk.payment.PayActivity;
import com.mireria.moxsdk.payment.model.Currency;
import com.mireria.moxsdk.payment.model.PayResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Backend;

/** A pay transaction opens PayActivity on the billing pages; the billing stand-in answers unpaid. */
@RunWith(HostRunner.class)
public class PayTest {

    @After
    public void reseed() {
        // Keeps payment records under sdk.payments, such as the PAID status set below, from
        // reaching the next test.
        Backend.get().reset();
    }

    @Test
    public void unpaidTransactionStaysOnTheBillingPageAndBackCancels() throws Exception {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        MoxSdk.startPayTransaction(caller, "TXN-68", 45000f, Currency.VND);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        WebView web = pay.findViewById(R.id.webview);
        // The whole URL is compared, so any change in the parameters or their order fails here;
        // the amount and currency are not part of it.
        assertEquals(Backend.get().url() + "/airtime/begin?type=3&txn_id=TXN-68&browser_type=mobile-web", shadowOf(web).getLastLoadedUrl());

        assertTrue(browse(web, shadowOf(web).getLastLoadedUrl()).contains("TXN-68: unpaid"));
        assertEquals("UNPAID", Backend.get().state("sdk.payments.TXN-68.status").getAsString());
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        // Robolectric does not deliver results by itself, so PayActivity's code and intent are
        // handed to the caller with the original request code.
        caller.onActivityResult(started.requestCode, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        assertNull(caller.result);
    }

    @Test
    public void paymentMarkedPaidCompletesWithAPayResultAndAPurchaseEvent() throws Exception {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        MoxSdk.startPayTransaction(caller, "TXN-69", 45000f, Currency.VND);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup();
        WebView web = pay.get().findViewById(R.id.webview);
        browse(web, shadowOf(web).getLastLoadedUrl());
        // Only the Backend record changes; fetching the same page again is what must lead
        // PayActivity to finish.
        Backend.get().state("sdk.payments.TXN-69").getAsJsonObject().addProperty("status", "PAID");
        browse(web, shadowOf(web).getLastLoadedUrl());

        assertTrue(pay.get().isFinishing());
        caller.onActivityResult(started.requestCode, shadowOf(pay.get()).getResultCode(), shadowOf(pay.get()).getResultIntent());
        PayResult result = MoxSdk.getPayResult(caller.result);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        assertEquals(0, result.getStatus());
        assertEquals("TXN-69", result.getTxnId());
        assertTrue(Caller.until(() -> "PURCHASE".equals(MoxSdkStartTest.last().get("event").getAsString())));
        JsonObject purchase = MoxSdkStartTest.last().getAsJsonObject("properties");
        // Revenue is expected as the 45000 amount read as an integer, and the currency as its enum
        // name.
        assertEquals(45000, purchase.get("af_revenue").getAsInt());
        assertEquals("VND", purchase.get("af_currency").getAsString());
    }

    /** Does the web engine's part (Robolectric's WebView loads nothing): fetches the page and hands redirects to the client. */
    private static String browse(WebView web, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        // Reading a header sends the request; with redirects off, a 3xx stays visible here so its
        // Location can be offered to the WebView client.
        String next = c.getHeaderField("Location");
        // The redirect is fetched, recursively, only when shouldOverrideUrlLoading returns false;
        // if the client takes it, the 3xx response's own body is returned.
        if (c.getResponseCode() / 100 == 3 && !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next)) {
            return browse(web, next);
        }
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 whatever charset the response names.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
