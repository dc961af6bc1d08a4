/*
 * Drives whole login and account jobs through AppHost from the first screen, then checks both what
 * the user sees (the activity, the shown fragment, the texts) and the state behind it:
 * PosApplication's session values, shared preferences, Realm and the backend's users. seed resets
 * the backend before each test, and HostRunner gives each test its own class loader, so nothing
 * one test changes reaches the next. login, logOut, shown and user are package helpers that
 * LoginRulesTest reuses.
 */
package com.braritec.pos.login;

import static com.braritec.pos.host.AppHost.code;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.data.realm.order.OrderRealm;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.login.business.BusinessLoginFragmentV2;
import com.braritec.pos.login.business.FragmentCreatePassword;
import com.braritec.pos.login.business.FragmentLoginPassword;
import com.braritec.pos.login.forgotpassword.screen.FragmentUpdatePassword;
import com.braritec.pos.login.forgotpassword.screen.FragmentVerifiOTPResetPassword;
import com.braritec.pos.login.otp.FragmentOTP;
import com.braritec.pos.login.staff.screen.ListStaffFragment;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import standin.Backend;

/** The login and account jobs, from LoginActivity against the stand-in backend. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    /**
     * Runs before every test, so a password or user changed by one test is back to the backend's
     * seed for the next.
     */
    @Before
    public void seed() {
        Backend.get().reset();
    }

    /** Guide pages → last page → email login; the email and password of an account. */
    static AppHost login(AppHost host, String email, String password) throws Exception {
        // Kept as a named helper so both test classes reach the login job the same way.
        return host.logIn(email, password);
    }

    /** Slide menu → Log out → confirm. */
    static AppHost logOut(AppHost host) throws Exception {
        // The label comes from the app's resources, so it matches the language the app currently
        // shows, for example after switching to Vietnamese.
        String logOut = host.activity().getString(R.string.setting_logout);
        // The 400 ms wait gives the slide menu time to open before it is searched.
        host.click("imgMenu").waitFor(400);
        // Scrolls at most ten times until the Log out row is found; after that the click is tried
        // anyway.
        for (int i = 0; i < 10 && host.find(logOut) == null; i++) host.scroll("rcvSlideMenu");
        return host.click(logOut).click("md_buttonDefaultPositive");
    }

    /**
     * Casts the current activity to BaseActivity, so it holds only while the app is on one of its
     * BaseActivity screens.
     */
    static Fragment shown(AppHost host) {
        return ((BaseActivity) host.activity()).getCurrentShowingFragment();
    }

    /**
     * Scans the backend's users for a matching user_uuid and returns null when none matches;
     * callers read fields from the result directly, so an unknown uuid fails with a
     * NullPointerException.
     */
    static JsonObject user(String uuid) {
        for (JsonElement u : Backend.get().state("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("user_uuid").getAsString().equals(uuid)) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void introGuideLeadsToTheLogin() throws Exception {
        // The first guide page shows the language chip, the welcome texts and an image, but no
        // login link; two swipes reach the last page, where tvLogin appears and the language row
        // llnLanguage is gone.
        AppHost host = new AppHost().start();
        assertTrue(host.texts().containsAll(asList("English", "Welcome to Braritec POS", "Run your restaurant or shop from one screen.")));
        assertNotNull(((ImageView) host.find("imgPhoto")).getDrawable());
        assertNull(host.find("tvLogin"));
        host.swipe("viewPager").swipe("viewPager");
        assertTrue(host.texts().contains("Know your sales"));
        assertNull(host.find("llnLanguage"));
        host.click("tvLogin");
        assertTrue(((BaseActivity) host.activity()).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BusinessLoginFragmentV2));
    }

    @Test
    public void savedAccountAsksOnlyThePassword() throws Exception {
        // After a log out, the account stays listed by the user's name, and picking it leads to a
        // password-only screen with the email already filled in.
        AppHost host = logOut(login(new AppHost().start(), "owner@example.com", "owner123"));
        assertTrue(shown(host) instanceof ListStaffFragment);
        assertTrue(host.texts().contains("Lan Nguyen"));
        host.click("Lan Nguyen");
        assertTrue(shown(host) instanceof FragmentLoginPassword);
        assertTrue(host.texts().containsAll(asList("owner@example.com", "Remove account")));
        host.type("edtNewPassword", "owner123").click("btnChangePassword");
        assertTrue(host.activity() instanceof MainActivity);
    }

    @Test
    public void ownerLogsInByEmail() throws Exception {
        AppHost host = login(new AppHost().start(), "owner@example.com", "owner123");
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals("o-saigon", PosApplication.getOutletId());
        assertEquals("u-owner", PosApplication.getUserUUID());
        assertTrue(host.texts().contains("Orders"));
    }

    @Test
    public void newPhoneNumberGetsACodeAndSetsAPassword() throws Exception {
        // Nine digits in the email field are taken as a phone number: the code is looked up under
        // login:+84987654321, so the +84 prefix is added before sending.
        AppHost host = new AppHost().start().swipe("viewPager").swipe("viewPager").click("tvLogin")
                .type("edtEmail", "987654321").click("btnLogin");
        assertTrue(shown(host) instanceof FragmentOTP);
        host.type("edtOTP", code("login:+84987654321"));
        assertTrue(shown(host) instanceof FragmentCreatePassword);
        host.type("edtRePassword", "cashier1").type("edtNewPassword", "cashier1").click("btnChangePassword");
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals("u-cashier", PosApplication.getUserUUID());
        // The cashier may add orders but not cancel them; both are checked against the permission
        // list kept by PosApplication.
        assertFalse(PermissionManager.newHasPermission(PermissionManager.PERMISSION_CANCEL_ORDER, PosApplication.getListPermission()));
        assertTrue(PermissionManager.newHasPermission(PermissionManager.PERMISSION_ADD_ORDER, PosApplication.getListPermission()));
        // The backend itself holds the new password, not only the app.
        assertEquals("cashier1", user("u-cashier").get("password").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetByEmail() throws Exception {
        // The reset starts from the password screen of an existing email, which shows that email
        // on the reset screen.
        AppHost host = new AppHost().start().swipe("viewPager").swipe("viewPager").click("tvLogin")
                .type("edtEmail", "owner@example.com").click("btnLogin").click("Forgot password");
        assertTrue(host.texts().contains("owner@example.com"));
        host.click("tvReset");
        assertTrue(shown(host) instanceof FragmentVerifiOTPResetPassword);
        host.type("edtOTP", code("reset:owner@example.com"));
        assertTrue(shown(host) instanceof FragmentUpdatePassword);
        host.type("edtRePassword", "fresh123").type("edtNewPassword", "fresh123").click("btnChangePassword");
        assertTrue(host.activity() instanceof MainActivity);
        // Logging out and back in proves the reset really changed the password: the old one is
        // refused and the new one accepted.
        logOut(host).click("Lan Nguyen").type("edtNewPassword", "owner123").click("btnChangePassword");
        assertTrue(host.texts().contains("The password is not correct."));
        host.type("edtNewPassword", "fresh123").click("btnChangePassword");
        assertTrue(host.activity() instanceof MainActivity);
    }

    @Test
    public void vietnameseChosenOnTheGuideRestartsTheApp() throws Exception {
        // Choosing the language restarts the screens; the 200 ms wait lets that finish, after
        // which the activity is still LoginActivity but its texts are Vietnamese.
        AppHost host = new AppHost().start().click("English").click("chk_language#2").waitFor(200);
        assertTrue(host.activity() instanceof LoginActivity);
        assertTrue(host.texts().containsAll(asList("Tiếng Việt", "Chào mừng đến với Braritec POS")));
        host.swipe("viewPager").swipe("viewPager");
        assertTrue(host.texts().contains("Đăng nhập"));
    }

    @Test
    public void logOutKeepsOnlyLanguageAndMenuStyle() throws Exception {
        // Switches the language before logging in, so the test can check that this choice survives
        // the log out.
        AppHost host = login(new AppHost().start().click("English").click("chk_language#2").waitFor(200), "owner@example.com", "owner123");
        // A menu style and an order row are stored after login, so the test can tell what a log
        // out keeps and what it clears.
        SharedPreferencesHelper.putInt("KEY_STYLE_MENU", 2);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        OrderRealm order = new OrderRealm();
        order.setId("kept-on-device");
        realm.copyToRealmOrUpdate(order);
        realm.commitTransaction();
        logOut(host);
        assertTrue(host.activity() instanceof LoginActivity);
        assertTrue(host.texts().containsAll(asList("Đăng nhập tài khoản khác", "Lan Nguyen")));
        // The language position and the menu style survive, while the outlet id, the logged-in
        // flag and every OrderRealm row are cleared.
        assertEquals(1, LanguageHelper.getSavedLanguagePosition(host.activity()));
        assertEquals(2, SharedPreferencesHelper.getInt("KEY_STYLE_MENU", 0));
        assertTrue(PosApplication.getOutletId().isEmpty() && !PosApplication.isLoggedIn());
        assertEquals(0, Realm.getDefaultInstance().where(OrderRealm.class).findAll().size());
    }

    /** Settings' own Log out row asks in its confirm dialog, then returns to the login screen. */
    @Test
    public void logOutFromSettings() throws Exception {
        // This path uses Settings' own confirm dialog, whose yes button is
        // dialog_confirm_logout_btn_yes rather than the slide menu's md_buttonDefaultPositive.
        AppHost host = login(new AppHost().start(), "owner@example.com", "owner123").menu("Settings");
        assertTrue(host.click("ll_setting_logout").texts().contains("Do you want to log out?"));
        host.click("dialog_confirm_logout_btn_yes");
        assertTrue(host.activity() instanceof LoginActivity);
        assertFalse(PosApplication.isLoggedIn());
    }
}
