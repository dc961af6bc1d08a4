/*
 * Checks the rules behind the login jobs on the same backend: input checks that hide a button
 * until the input is acceptable, each refusal the server sends, choosing among outlets, wrong
 * one-time codes, refused resets, removing a saved account, and switching language. It reuses
 * LoginJobsTest's helpers, and seed resets the backend before each test.
 */
package com.braritec.pos.login;

import static com.braritec.pos.host.AppHost.code;
import static com.braritec.pos.login.LoginJobsTest.login;
import static com.braritec.pos.login.LoginJobsTest.logOut;
import static com.braritec.pos.login.LoginJobsTest.shown;
import static com.braritec.pos.login.LoginJobsTest.user;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.login.business.BusinessLoginFragmentV2;
import com.braritec.pos.login.business.FragmentLoginPassword;
import com.braritec.pos.login.forgotpassword.screen.FragmentUpdatePassword;
import com.braritec.pos.login.outlet.ChooseOutletFragment;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.signup.SignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.Backend;

/** The rules the login jobs rest on: the checks, the server's refusals, what a login response leads to. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginRulesTest {

    @Before
    public void seed() {
        Backend.get().reset();
    }

    /**
     * From the password screen, goes back to the email screen, enters another email and submits a
     * password, returning the host so a test can check the refusal in one chain.
     */
    private static AppHost password(AppHost host, String email, String password) throws Exception {
        return host.back().type("edtEmail", email).click("btnLogin").type("edtNewPassword", password).click("btnChangePassword");
    }

    @Test
    public void passwordScreenShowsEachRefusalAndResumesSignUp() throws Exception {
        // An incomplete email such as owner@ leaves no login button to find.
        AppHost host = new AppHost().start().swipe("viewPager").swipe("viewPager").click("tvLogin").type("edtEmail", "owner@");
        assertNull(host.find("btnLogin"));
        // A password of only spaces likewise leaves no submit button to find.
        host.type("edtEmail", "nobody@example.com").click("btnLogin").type("edtNewPassword", "  ");
        assertNull(host.find("btnChangePassword"));
        host.type("edtNewPassword", "secret").click("btnChangePassword");
        assertTrue(host.texts().contains("No account uses this email."));
        assertTrue(password(host, "owner@example.com", "wrong").texts().contains("The password is not correct."));
        // The kitchen account has a correct password but no POS permission, so the app stays on
        // LoginActivity.
        assertTrue(password(host, "kitchen@example.com", "kitchen123").texts().contains("This account has no permission to log in to the POS."));
        assertTrue(host.activity() instanceof LoginActivity);
        // An email the backend sends on to sign up takes the user into SignUpActivity.
        password(host, "newcomer@example.com", "newcomer123");
        assertTrue(host.activity() instanceof SignUpActivity);
    }

    @Test
    public void twoOutletsAreOfferedToChooseFrom() throws Exception {
        // An account with two outlets is offered a choice, and the one picked becomes the
        // session's outlet id: o-chain-2 for Pho Chain Thao Dien.
        AppHost host = login(new AppHost().start(), "chain@example.com", "chain123");
        assertTrue(shown(host) instanceof ChooseOutletFragment);
        assertTrue(host.texts().containsAll(asList("Pho Chain Ben Thanh", "Pho Chain Thao Dien")));
        host.click("Pho Chain Thao Dien");
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals("o-chain-2", PosApplication.getOutletId());
    }

    @Test
    public void phoneLoginRefusesAWrongCodeAndAsksAKnownNumberForItsPassword() throws Exception {
        AppHost host = new AppHost().start().swipe("viewPager").swipe("viewPager").click("tvLogin")
                .type("edtEmail", "912345678").click("btnLogin");
        String sent = code("login:+84912345678");
        // Types a code sure to differ from the one sent: 1111 if the sent code is 0000, otherwise
        // 0000; a sent code of 4821 gives 0000.
        host.type("edtOTP", sent.equals("0000") ? "1111" : "0000");
        assertNotNull(host.find("tvIncorrect"));
        // 901234567 is a number the backend already knows for the owner, so it asks for a password
        // instead of a code.
        host.back().type("edtEmail", "901234567").click("btnLogin");
        assertTrue(shown(host) instanceof FragmentLoginPassword);
        host.type("edtNewPassword", "owner123").click("btnChangePassword");
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals("u-owner", PosApplication.getUserUUID());
    }

    @Test
    public void resetRefusesAnUnknownAccountAndAWrongCode() throws Exception {
        // Resetting from an unknown email shows the refusal on the reset screen, where a phone
        // number can then be typed.
        AppHost host = new AppHost().start().swipe("viewPager").swipe("viewPager").click("tvLogin")
                .type("edtEmail", "nobody@example.com").click("btnLogin").click("Forgot password").click("tvReset");
        assertTrue(host.texts().contains("No account uses this email or phone number."));
        host.type("edtPhoneOrEmail", "901234567").click("tvReset");
        String sent = code("reset:+84901234567");
        host.type("edtOTP", sent.equals("0000") ? "1111" : "0000");
        assertNotNull(host.find("tvIncorrect"));
        // The field is emptied before the right code goes in, so the wrong code typed above is not
        // part of it.
        host.type("edtOTP", "").type("edtOTP", sent);
        assertTrue(shown(host) instanceof FragmentUpdatePassword);
        host.type("edtNewPassword", "phone456").type("edtRePassword", "phone456").click("btnChangePassword");
        assertTrue(host.activity() instanceof MainActivity);
        // A reset by phone changes the owner's password in the backend.
        assertEquals("phone456", user("u-owner").get("password").getAsString());
    }

    @Test
    public void removedSavedAccountLeavesTheLoginScreen() throws Exception {
        // Removing the saved account and confirming returns to the plain login screen, where the
        // name is no longer listed.
        AppHost host = logOut(login(new AppHost().start(), "owner@example.com", "owner123")).click("Lan Nguyen").click("Remove account");
        host.click("md_buttonDefaultPositive");
        assertTrue(shown(host) instanceof BusinessLoginFragmentV2);
        assertNull(host.find("Lan Nguyen"));
    }

    @Test
    public void languageChangesFromTheLoginScreenAndFromSettings() throws Exception {
        AppHost host = new AppHost().start().swipe("viewPager").swipe("viewPager").click("tvLogin")
                .click("English").click("chk_language#2").waitFor(200);
        assertTrue(host.texts().contains("Chào mừng đến với Braritec POS"));
        login(host, "owner@example.com", "owner123").click("imgMenu").waitFor(400);
        // The menu is in Vietnamese by now, so the Settings row is looked up by its Vietnamese
        // label, scrolling at most ten times.
        for (int i = 0; i < 10 && host.find("Cài đặt") == null; i++) host.scroll("rcvSlideMenu");
        // Switching back from Settings keeps MainActivity and shows its English texts.
        host.click("Cài đặt").click("ll_setting_language").click("chk_language#1").waitFor(200);
        assertTrue(host.activity() instanceof MainActivity);
        assertTrue(host.texts().containsAll(asList("Orders", "Online")));
    }
}
