/*
 * Drives the app's sign-up and business-onboarding flow end to end through AppHost, typing into
 * and clicking views by id or visible text, then checks the Backend's JSON state for what the app
 * sent. seed resets the Backend before each test, so no test sees another's writes. Each test also
 * builds its own AppHost into the shared host field, which every helper reads, so createAccount,
 * registerBusiness or an explicit start must come before any other helper. step() finds the
 * sign-up page on screen by walking the fragment tree, while user, outletOf and kept look records
 * up by email, role outlet uuid or image path.
 */
package com.braritec.pos.signup;

import static com.braritec.pos.host.AppHost.code;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;



import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.login.LoginActivity;
import com.braritec.pos.login.business.FragmentLoginPassword;
import com.braritec.pos.login.staff.screen.ListStaffFragment;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.signup.createAccount.SignUpCreatePasswordFragment;
import com.braritec.pos.signup.createAccount.otp.VerifyOTPEmailFragment;
import com.braritec.pos.signup.searchbussiness.SearchBusinessFragment;
import com.braritec.pos.signup.addhour.AddHoursFragment;
import com.braritec.pos.signup.businesstype.BusinessLicenseFragment;
import com.braritec.pos.signup.businesstype.BusinessTypeFragment1;
import com.braritec.pos.signup.businesstype.BusinessTypeFragment2;
import com.braritec.pos.signup.deliveryInformation.DeliveryInformationFragment;
import com.braritec.pos.signup.searchbussiness.SignUpSelectBusinessFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;


import standin.Backend;

/** Creating an account and registering its business, from LoginActivity against the stand-in backend. */
@RunWith(HostRunner.class)
public class SignUpJobsTest {

    /**
     * Null until a test or createAccount/registerBusiness assigns it; helpers called before that
     * fail on the null host.
     */
    private AppHost host;

    @Before
    public void seed() {
        // Restores the Backend's seed data, such as the owner and newcomer accounts, so each test
        // starts from the same server state.
        Backend.get().reset();
    }

    /** Guide pages → last page → email login. */
    private AppHost login(String email, String password) throws Exception {
        return host.logIn(email, password);
    }

    /** Slide menu → Log out → confirm. */
    private AppHost logOut() throws Exception {
        // The label is read from resources so the search below matches the text the current locale
        // renders.
        String logOut = host.activity().getString(R.string.setting_logout);
        // The 400 ms wait lets the slide menu open before it is searched.
        host.click("imgMenu").waitFor(400);
        // Scrolls the slide menu at most ten times, stopping as soon as an item with the log-out
        // text is found.
        for (int i = 0; i < 10 && host.find(logOut) == null; i++) host.scroll("rcvSlideMenu");
        // The second click confirms the log-out dialog through its positive button.
        return host.click(logOut).click("md_buttonDefaultPositive");
    }

    /** Sign-up starts from the saved accounts (a device someone logged in on): "create account". */
    private void createAccount() throws Exception {
        // Logging in and then out leaves this account among the saved ones, which is why the login
        // screen then shows ListStaffFragment and its create-account link.
        host = new AppHost().start();
        login("owner@example.com", "owner123");
        logOut();
        assertTrue(((BaseActivity) host.activity()).getCurrentShowingFragment() instanceof ListStaffFragment);
        host.click("tv_create_new_account");
    }

    /** The sign-up step on screen (SignUpActivity's page, or the dialog's on landscape screens). */
    private Fragment step() {
        // The last fragment in the activity's manager is taken as the one on top.
        List<Fragment> all = ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments();
        Fragment f = all.get(all.size() - 1);
        // Descends through each fragment's last child until it reaches a BaseSignUpFragment or a
        // fragment with no children, e.g. activity, then the dialog on a landscape screen, then
        // that dialog's current page.
        while (!f.getChildFragmentManager().getFragments().isEmpty() && !(f instanceof BaseSignUpFragment)) {
            List<Fragment> inner = f.getChildFragmentManager().getFragments();
            f = inner.get(inner.size() - 1);
        }
        return f;
    }

    private static JsonObject user(String email) {
        for (JsonElement u : Backend.get().state("users").getAsJsonArray()) {
            // Entries without an email key are skipped; with no match the method returns null, and
            // callers that chain .get on it then throw.
            if (u.getAsJsonObject().has("email") && email.equals(u.getAsJsonObject().get("email").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void createAccountByEmail() throws Exception {
        createAccount();
        // An email in tvEmail leads to the email OTP page.
        host.type("tvEmail", "pho@example.com").click("tvNext");
        assertTrue(step() instanceof VerifyOTPEmailFragment);
        // The code is read through AppHost.code under "signup:" plus the email; the phone test
        // uses the same key with the prefixed number.
        host.type("edtOTP", code("signup:pho@example.com"));
        assertTrue(step() instanceof SignUpCreatePasswordFragment);
        // The password page must show the email being signed up; on failure the message lists
        // every text on screen.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.contains("pho@example.com")));
        host.type("edtPassword", "pho123").type("edtConfirmPassword", "pho123").click("tvNext");
        assertTrue(step() instanceof GetStartedFragment);
        // Setting the password already stored it on the server, along with boarding_step 3, the
        // step at which a later login resumes sign-up.
        assertEquals("pho123", user("pho@example.com").get("password").getAsString());
        assertEquals(3, user("pho@example.com").get("boarding_step").getAsInt());
        host.click("tvCreateMenu");
        // From GetStartedFragment, tvCreateMenu returns to LoginActivity instead of opening the
        // main screen.
        assertTrue(host.activity() instanceof LoginActivity);
        host.click("tv_login_another_account").type("edtEmail", "pho@example.com").click("btnLogin")
                .type("edtNewPassword", "pho123").click("btnChangePassword");
        // Logging in as the new account resumes at the business search because its boarding_step
        // is 3.
        assertTrue(step() instanceof SearchBusinessFragment);
    }

    /** The user picks a photo for a slot from the gallery: the picker hands back the named file, as the device would. */
    private File pick(String slot, String name) throws Exception {
        // The file goes into the activity's cache directory, from which the pick below hands it
        // back.
        File f = new File(host.activity().getCacheDir(), name);
        byte[] bytes = new byte[256];
        // Byte i holds i * 7 cut to a byte, e.g. byte 40 holds 280, which wraps to 24; the content
        // only has to be known so it can be compared with what the server kept.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(f.toPath(), bytes);
        // Opens the slot's photo chooser, picks the gallery option, and returns the file through
        // the host's picker.
        host.click(slot).click("tv_pick_gallery").pick(f);
        return f;
    }

    /** The bytes the server keeps for one of its image URLs. */
    private static byte[] kept(String url) {
        for (JsonElement e : Backend.get().state("images").getAsJsonArray()) {
            // Matches the image by its absolute_path and decodes its Base64 data; returns null
            // when no image has that URL.
            if (url.equals(e.getAsJsonObject().get("absolute_path").getAsString())) return Base64.getDecoder().decode(e.getAsJsonObject().get("data").getAsString());
        }
        return null;
    }

    private static JsonObject outletOf(JsonObject user) {
        // Only the user's first role is used; a user without roles makes this line throw.
        String uuid = user.getAsJsonArray("roles").get(0).getAsJsonObject().get("outlet_uuid").getAsString();
        for (JsonElement o : Backend.get().state("outlets").getAsJsonArray()) {
            if (uuid.equals(o.getAsJsonObject().get("outlet_uuid").getAsString())) return o.getAsJsonObject();
        }
        return null;
    }

    /** The newcomer left sign-up at step 3: the login resumes there; the place is searched and the business named. */
    private void registerBusiness() throws Exception {
        host = new AppHost().start();
        login("newcomer@example.com", "newcomer123");
        assertTrue(step() instanceof SearchBusinessFragment);
        // Typing "Park" filters the search, and the result is chosen by its visible name.
        host.type("edtSearch", "Park").click("Park Street Bistro");
        assertTrue(step() instanceof SignUpSelectBusinessFragment);
        // The typed name differs from the place's own, so the outlet name asserted later shows the
        // typed one was saved.
        host.type("edtName", "Park Street Pho").click("tvNext");
    }

    @Test
    public void registerTheBusiness() throws Exception {
        registerBusiness();
        assertTrue(step() instanceof BusinessLicenseFragment);
        // Leaving the name page already created the outlet, with its address and latitude taken
        // from the place picked.
        JsonObject outlet = outletOf(user("newcomer@example.com"));
        assertEquals("Park Street Pho", outlet.get("name").getAsString());
        assertTrue(outlet.get("address").getAsString().startsWith("24 Park Street"));
        // Compared with a tolerance of 1e-6, since the latitude is a double.
        assertEquals(22.553, outlet.get("lat").getAsDouble(), 1e-6);
        // Four slots are filled: both sides of the owner's ID, the license and one gallery photo.
        File front = pick("imgBusinessOwner1", "id-front.png");
        pick("imgBusinessOwner2", "id-back.png");
        pick("imgBusinessLicense1", "licence.png");
        pick("imgGallery1", "door.png");
        host.type("edtBusinessOwner", "079201000123").type("edtBusinessLicense", "KOL-2026-0042").click("tvNext");
        assertTrue(step() instanceof BusinessTypeFragment1);
        outlet = outletOf(user("newcomer@example.com"));
        assertEquals("KOL-2026-0042", outlet.get("business_license").getAsString());
        String url = outlet.get("business_owner_identifier_front_photo").getAsString();
        // The stored URL ends with the picked file's name, and the bytes the server kept equal the
        // file's bytes.
        assertTrue(url.endsWith("id-front.png"));
        assertArrayEquals(Files.readAllBytes(front.toPath()), kept(url));
        // One gallery photo was picked, and front_doors holds one entry.
        assertEquals(1, outlet.getAsJsonArray("front_doors").size());
        // A completed license page moves boarding_step to 5; in businessStepsShowTheirChecks a
        // refused one leaves it at 4.
        assertEquals(5, user("newcomer@example.com").get("boarding_step").getAsInt());
    }

    @Test
    public void describeTheBusinessAndFinish() throws Exception {
        registerBusiness();
        // Skipping the license page goes straight to the business type page.
        host.click("tvSkip");
        assertTrue(step() instanceof BusinessTypeFragment1);
        // Picking Restaurant is what the outlet type 1 asserted below reflects.
        host.click("rllType").click("Restaurant").click("tvApply").click("tvNext");
        assertTrue(step() instanceof BusinessTypeFragment2);
        // The two tags are checked below in this order: tag-wifi with type 2, then tag-vegan with
        // type 3.
        host.click("Free wifi").click("Vegan").click("tvNext");
        assertTrue(step() instanceof AddHoursFragment);
        // No hours are edited, so the Monday 11:00 AM asserted below comes from what the page
        // offers unedited.
        host.click("tvNext").waitFor(700).click("tvNext");
        assertTrue(step() instanceof DeliveryInformationFragment);
        // The fee typed as 30 is checked below as the order settings' delivery_fee 30.0.
        host.type("edtDeliveryFee", "30").type("edtMaxDistance", "5").type("edtMinAmount", "200").type("edtPrepTime", "20").click("tvNext");
        assertTrue(step() instanceof EndRegisterFragment);
        JsonObject user = user("newcomer@example.com"), outlet = outletOf(user);
        // Finishing the delivery page brings boarding_step to 9.
        assertEquals(9, user.get("boarding_step").getAsInt());
        assertEquals(1, outlet.get("type").getAsInt());
        assertEquals("INR", outlet.getAsJsonObject("settings").get("currency").getAsString());
        assertEquals("[{\"tag_uuid\":\"tag-wifi\",\"type\":2},{\"tag_uuid\":\"tag-vegan\",\"type\":3}]", outlet.get("tag").toString());
        // Order settings are keyed by the outlet's uuid, not stored on the outlet itself.
        JsonObject orderSettings = Backend.get().state("orderSettings").getAsJsonObject().getAsJsonObject(outlet.get("outlet_uuid").getAsString());
        assertEquals("11:00 AM", orderSettings.getAsJsonObject("open_hours").getAsJsonObject("MONDAY").getAsJsonArray("hours").get(0).getAsJsonObject().getAsJsonObject("from").get("time").getAsString());
        assertEquals(30.0, orderSettings.get("delivery_fee").getAsDouble(), 1e-6);
        host.click("tvCreateMenu");
        assertTrue(host.activity() instanceof MainActivity);
        // A finished sign-up opens MainActivity with an empty menu.
        assertTrue(host.texts().containsAll(asList("Menu", "The menu is empty.")));
        logOut();
        host.click("tv_login_another_account").type("edtEmail", "newcomer@example.com").click("btnLogin")
                .type("edtNewPassword", "newcomer123").click("btnChangePassword");
        // With sign-up complete, logging in again opens MainActivity directly instead of a sign-up
        // page.
        assertTrue(host.activity() instanceof MainActivity);
        // the new shop's menu takes its first category
        host.menu("Menu").click("imgMenuAction").click("Add new category").type("tv_name_category", "Chai").click("tvNext");
        // Checked as a substring of the categories' JSON text, so any category named Chai passes.
        assertTrue(Backend.get().state("categories").toString().contains("\"name\":\"Chai\""));
    }

    @Test
    public void registeredEmailIsRefusedAndLeadsBackToLogin() throws Exception {
        createAccount();
        // This email already belongs to the seeded owner, so the next step is refused.
        host.type("tvEmail", "owner@example.com").click("tvNext");
        assertTrue(host.texts().contains("This account is already registered. Log in instead?"));
        host.click("md_buttonDefaultPositive");
        assertTrue(host.activity() instanceof LoginActivity);
        // Accepting the dialog lands on the password page with the email already known, so only
        // the password is typed.
        assertTrue(((BaseActivity) host.activity()).getCurrentShowingFragment() instanceof FragmentLoginPassword);
        host.type("edtNewPassword", "owner123").click("btnChangePassword");
        assertTrue(host.activity() instanceof MainActivity);
    }

    @Test
    public void phoneSignUpRefusesAWrongCodeAndAWeakPassword() throws Exception {
        createAccount();
        // The number is typed without a country code; the code key below carries the +84 prefix.
        host.type("tvEmail", "912345678").click("tvNext");
        assertTrue(step() instanceof VerifyOTPEmailFragment);
        String code = code("signup:+84912345678");
        // Types a code that cannot match: 000000, or 111111 if the real code happens to be 000000.
        host.type("edtOTP", code.equals("000000") ? "111111" : "000000");
        assertTrue(host.texts().contains("The verification code is not correct."));
        assertTrue(step() instanceof VerifyOTPEmailFragment);
        // Once its countdown ends, a new code goes to the phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        host.settle().click("tvResendCode");
        assertTrue(host.texts().toString(), host.texts().contains("A new verification code has been sent to 912345678."));
        // Read again because the resend issued a new code.
        code = code("signup:+84912345678");
        // Typing an empty string first clears the rejected code.
        host.type("edtOTP", "").type("edtOTP", code);
        assertTrue(step() instanceof SignUpCreatePasswordFragment);
        // Three characters are below the six-character minimum.
        host.type("edtPassword", "abc").type("edtConfirmPassword", "abc");
        assertTrue(host.texts().contains("The password must contain at least 6 characters."));
        // Both values have six characters and differ only in their last letter, so only the
        // mismatch message should show.
        host.type("edtConfirmPassword", "abcdeg").type("edtPassword", "abcdef");
        assertTrue(host.texts().contains("The passwords are not matching."));
        // tvNext cannot be found while the passwords disagree.
        assertTrue(host.find("tvNext") == null);
        host.type("edtConfirmPassword", "abcdef").click("tvNext");
        assertTrue(step() instanceof GetStartedFragment);
    }

    @Test
    public void businessStepsShowTheirChecks() throws Exception {
        host = new AppHost().start();
        login("newcomer@example.com", "newcomer123");
        // tvNext is pressed before any name is typed, which brings up the name check.
        host.type("edtSearch", "Salt Lake").click("Salt Lake Coffee House").click("tvNext");
        assertTrue(host.texts().contains("Please enter the outlet name."));
        host.type("edtName", "Lake Cafe").waitFor(700).click("tvNext");
        assertTrue(step() instanceof BusinessLicenseFragment);
        host.type("edtBusinessOwner", "079201000123").type("edtBusinessLicense", "KOL-1").click("tvNext");
        assertTrue(host.texts().contains("You must enter full information"));
        // A refused license page leaves boarding_step at 4.
        assertEquals(4, user("newcomer@example.com").get("boarding_step").getAsInt());
    }
}
