/*
 * Robolectric tests that drive the customer screens as a user would, through an AppHost that
 * clicks, types and reads on-screen texts. They check both what the UI shows and the customer
 * records the Backend stores. Each test starts from a freshly reset Backend and enters through
 * customers(), which logs in only when the app did not already open on MainActivity and then taps
 * the Customers menu row. Assertions use assertInOrder for the order of texts on screen and stored
 * for the JSON record saved under a given name.
 */
package com.braritec.pos.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.Backend;

/** The customer jobs, each from the login screen through the seeded owner's clicks. */
@RunWith(HostRunner.class)
public class CustomerJobsTest {

    /**
     * Runs before every test, so each test sees the seeded customers and orders rather than
     * changes left by an earlier test.
     */
    @Before
    public void seed() {
        Backend.get().reset();
    }

    /** The seeded owner logs in, opens the slide menu and taps Customers (menu 12). */
    static AppHost customers() throws Exception {
        AppHost host = new AppHost().start();
        // Logs in only when start() did not already reach MainActivity.
        if (!(host.activity() instanceof com.braritec.pos.mainscreen.MainActivity)) {
            host.logIn("owner@example.com", "owner123");
        }
        return host.menu("Customers");
    }

    /**
     * Each name must appear after the one before it. indexOf takes the first occurrence, so a
     * missing name gives -1 and fails. For example, with texts [A, B, C], the names (A, C) give
     * indices 0 then 2 and pass, while (C, A) give 2 then 0 and fail.
     */
    static void assertInOrder(List<String> texts, String... names) {
        int last = -1;
        for (String n : names) {
            int i = texts.indexOf(n);
            assertTrue(n + " after the one before it in " + texts, i > last);
            last = i;
        }
    }

    /**
     * Returns the first stored customer whose name matches exactly, or null; every entry must have
     * a name field, or the lookup throws.
     */
    static JsonObject stored(String name) {
        for (JsonElement e : Backend.get().state("customers").getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void listSearchAndSort() throws Exception {
        AppHost host = customers();
        // paid summed from the orders the server holds: Anna Tran 83.5, Bao Le 55.5, Dung Vo 28.45, Chi Pham 26
        assertInOrder(host.texts(), "Top spending", "Anna Tran", "83.5US$", "Bao Le", "55.5US$", "Dung Vo");
        // The lowercase query must still find the capitalised name, so the search is expected to
        // ignore case.
        host.type("edtSearch", "anna");
        assertTrue(host.texts().contains("Anna Tran"));
        assertFalse(host.texts().contains("Bao Le"));
        host.type("edtSearch", "0912"); // a phone typed with its leading 0
        assertTrue(host.texts().contains("Bao Le"));
        assertFalse(host.texts().contains("Anna Tran"));
        // Clears the search and switches the filter to all customers, which the test expects in a
        // different order from the top-spending view.
        host.click("imgDeleteSearch").click("llnFilter").click("All customers");
        assertInOrder(host.texts(), "All customers", "Chi Pham", "Bao Le", "Anna Tran");
    }

    @Test
    public void addCustomer() throws Exception {
        AppHost host = customers().click("imgAddNew");
        host.type("tvName", "Eva Nguyen").type("tvPhone", "945678901").type("tvEmail", "eva@example.com");
        host.click("tvBirthday").click("OK").click("tvGender").click("Female");
        host.click("viewAddAddress").type("edtSearch", "Park").click("Park Street Bistro");
        // The gallery pick needs a real file; three bytes are enough because only the presence of
        // the stored avatar is checked.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "eva.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        host.click("img_product").click("tv_pick_gallery").pick(photo).click("tvCreate");

        JsonObject eva = stored("Eva Nguyen");
        assertEquals("945678901", eva.get("phone").getAsString());
        assertEquals("eva@example.com", eva.get("email").getAsString());
        assertTrue(eva.has("dob") && eva.has("avatar"));
        // Picking Female must be stored as gender 1.
        assertEquals(1, eva.get("gender").getAsInt());
        JsonArray addresses = eva.getAsJsonArray("addresses");
        assertTrue(addresses.get(0).getAsJsonObject().get("address").getAsString().startsWith("Park Street Bistro"));
        // The address chosen from the search must carry its latitude, compared to within a
        // millionth.
        assertEquals(22.553, addresses.get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-6);
        assertTrue(host.type("edtSearch", "Eva").texts().contains("Eva Nguyen"));
    }

    @Test
    public void createRefusesAMissingOrWrongPhoneOrEmailAndATakenPhone() throws Exception {
        AppHost host = customers().click("imgAddNew");
        host.type("tvName", "Eva Nguyen").click("tvCreate");
        assertTrue(host.texts().contains("Please enter a phone number."));
        host.type("tvPhone", "12").click("tvCreate");
        assertTrue(host.texts().contains("The phone number is not valid."));
        host.type("tvPhone", "945678901").type("tvEmail", "eva@").click("tvCreate");
        assertTrue(host.texts().contains("The email address is not valid."));
        host.type("tvEmail", "").type("tvPhone", "901234567").click("tvCreate"); // Anna Tran's phone
        assertTrue(host.texts().contains("A customer with this phone already exists"));
        // Still only the four seeded customers, so none of the refused attempts reached the
        // Backend.
        assertEquals(4, Backend.get().state("customers").getAsJsonArray().size());
    }

    @Test
    public void viewCustomer() throws Exception {
        AppHost host = customers().click("Anna Tran");
        List<String> t = host.texts();
        // orders tab: her online orders, her 7 orders and $83.5 summed by the server, her favourite items by quantity
        assertInOrder(t, "Anna Tran", "+84 901234567", "Orders", "Social", "Profile", "1016", "1013", "7",
                "Favorite", "Pho Bo", "10", "Iced Tea", "5", "Spring Rolls", "4", "83.5US$");
        // profile tab
        assertTrue(t.containsAll(List.of("anna.tran@example.com", "Female", "Apr 12 1990", "12 Nguyen Hue, District 1")));
        // recommendations tab: her reactions; a tap fetches the item (getOneItem)
        assertInOrder(t, "83.5US$", "Beef noodle soup", "Crab Soup");
        // Tapping a reaction on the Social tab must put a ProductBriefFragment among the
        // activity's fragments.
        host.click("Social").click("Beef noodle soup");
        assertTrue(((androidx.fragment.app.FragmentActivity) host.activity()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.braritec.pos.menu.screen.product.view.ProductBriefFragment));
        // Leaves the brief before using the call button.
        host.back();
        // call: the number goes to the dialer
        host.find("imgCall").performClick();
        // Robolectric records started activities instead of launching them, so the call intent is
        // read back from the shadow application.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The country code and the stored phone are joined with no spacing: +84 and 901234567 give
        // tel:+84901234567.
        assertEquals("tel:+84901234567", call.getDataString());
    }

    @Test
    public void editAndDeleteCustomer() throws Exception {
        AppHost host = customers().click("Anna Tran").click("tvEdit");
        host.type("tvName", "Anna Le").type("tvEmail", "anna.le@example.com").click("tvSave");
        // Finding the record under the new name proves the rename was saved; the phone was not
        // touched and must keep its value.
        JsonObject anna = stored("Anna Le");
        assertEquals("anna.le@example.com", anna.get("email").getAsString());
        assertEquals("901234567", anna.get("phone").getAsString());
        assertTrue(host.texts().contains("Anna Le"));

        // Deleting goes through the edit screen's delete row and a confirmation with OK.
        host.click("tvEdit").click("llnDelete").click("OK");
        assertEquals(null, stored("Anna Le"));
        assertFalse(host.texts().contains("Anna Le"));
        // Another customer still shows, so the list was reloaded rather than emptied.
        assertTrue(host.texts().contains("Bao Le"));
    }

    @Test
    public void sendVoucher() throws Exception {
        AppHost host = customers().click("Bao Le").click("imgVoucher");
        host.type("edtAmount", "50000").type("edtMessage", "Thanks for coming back").click("llnSendVoucher");
        JsonArray sent = Backend.get().state("vouchersSent").getAsJsonArray();
        // Exactly one voucher must be recorded, with the phone stored apart from its country code.
        assertEquals(1, sent.size());
        JsonObject v = sent.get(0).getAsJsonObject();
        assertEquals("912345678", v.get("phone").getAsString());
        assertEquals("84", v.get("country_code").getAsString());
        // The typed 50000 arrives as a number, compared with a small tolerance.
        assertEquals(50000, v.get("amount").getAsDouble(), 0.001);
        assertEquals("Thanks for coming back", v.get("message").getAsString());
    }
}
