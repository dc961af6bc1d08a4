/*
 * Calls MoxSdk.SmsLogin with request code 7 and a callback that records each call as text, then
 * checks that the intent it started asks Account Kit for phone login. The AccountKitActivity built
 * from that intent gives its own result, which receiveResult passes back to the caller. Only a
 * cancel may be heard, and no account may be set.
 */
package com.mireria.moxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.braritec.pos.host.HostRunner;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.mireria.moxsdk.account.model.LogInCallback;
import com.mireria.moxsdk.account.model.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** SMS sign-in goes to Account Kit's phone login; its stand-in signs nobody in, so the caller hears a cancel. */
@RunWith(HostRunner.class)
public class SmsLoginTest {

    @Test
    public void smsLoginOpensThePhoneLoginAndReportsTheCancel() {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        List<String> heard = new ArrayList<>();
        MoxSdk.SmsLogin(caller, 7, new LogInCallback() {
            public void onSuccess(LoginResult result) { heard.add("success " + result.getAccountId()); }
            public void onError(String message) { heard.add("error " + message); }
            public void onCancel() { heard.add("cancel"); }
        });

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // SmsLogin's request code is used as given for the started activity.
        assertEquals(7, started.requestCode);
        assertEquals(LoginType.PHONE, ((AccountKitConfiguration) started.intent
                .getSerializableExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION)).getLoginType());
        Activity kit = Robolectric.buildActivity(AccountKitActivity.class, started.intent).setup().get();
        // receiveResult finds the pending request by its intent, so the started intent itself must
        // be passed.
        shadowOf(caller).receiveResult(started.intent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());

        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        // A second call, or a success or error, would change this joined text.
        assertEquals("[cancel]", heard.toString());
        assertNull(MoxSdk.getAccountInfo().getValue());
    }
}
