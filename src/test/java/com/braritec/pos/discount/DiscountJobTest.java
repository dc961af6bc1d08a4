/*
 * Robolectric tests of the discount settings: creating category, time-slot and payment-method
 * discounts, switching one on, deleting one by swipe, and the form's checks. Each test resets the
 * Backend, which starts with two discounts, then opens Settings through open and fills the form by
 * view names. Results are checked on screen and in the Backend's discounts array, where new
 * entries follow the two seeded ones at indices 2 and 3.
 */
package com.braritec.pos.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Backend;

/** Discounts from Settings, against the stand-in backend. */
@RunWith(HostRunner.class)
public class DiscountJobTest {

    /**
     * Set by each test from open(...) and used by row and check.
     */
    private AppHost host;

    @Before
    public void seed() {
        Backend.get().reset();
    }

    /** Logs the seeded owner in and opens a row of the slide menu. */
    public static AppHost open(String menuRow) throws Exception {
        // Logs in only when start() did not already reach MainActivity.
        AppHost host = new AppHost().start();
        if (!(host.activity() instanceof com.braritec.pos.mainscreen.MainActivity)) {
            host.logIn("owner@example.com", "owner123");
        }
        return host.menu(menuRow);
    }

    private static JsonArray discounts() {
        return Backend.get().state("discounts").getAsJsonArray();
    }

    private View row(String name) {
        // Matches by prefix because the name cell can hold more text than the name. Only laid-out
        // children are searched, so an off-screen row gives null just like a missing one.
        RecyclerView list = host.activity().findViewById(R.id.rvDiscontOfferList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (((TextView) v.findViewById(R.id.tvDiscontName)).getText().toString().startsWith(name)) return v;
        }
        return null;
    }

    /** The day after the picker's start (it opens at the next full hour), picked as the discount's end. */
    private static String dayAfterStart() {
        // Taking the date an hour from now keeps the end after the start near midnight. At 23:30
        // the picker starts tomorrow at 00:00, so the end picked is the day after tomorrow.
        return java.time.LocalDateTime.now().plusHours(1).toLocalDate().plusDays(1).toString();
    }

    /**
     * Ticks the checkbox that sits in the same parent row as the named label.
     */
    private void check(String name) throws Exception {
        ((View) host.find(name).getParent()).findViewById(R.id.chk_category).performClick();
        host.settle();
    }

    @Test
    public void createSwitchDeleteAndListAll() throws Exception {
        host = open("Settings").click("ll_setting_discount");
        // The lowercase letters and the '#' are typed on purpose; the stored name checked below is
        // SUMMER20.
        host.type("edtPromotionCode", "summer#20");
        ((Spinner) host.find("spDiscountType")).setSelection(4);
        host.type("edtPercentage", "20").click("rlCat");
        check("Soups");
        host.click("btnOk").click("rlItemList");
        check("Crab Soup");
        // Only the end day is picked; the start keeps the picker's default.
        host.click("btnOk").click("rlStartDate").pickDay("tvDateTimeEnd", dayAfterStart()).click("tvApply").click("btnSbmit");

        assertTrue(host.texts().contains("Discount created."));
        // Index 2 is the first entry after the two seeded discounts.
        JsonObject created = discounts().get(2).getAsJsonObject();
        assertEquals("SUMMER20", created.get("discount_name").getAsString());
        assertEquals("category", created.get("discount_type").getAsString());
        assertEquals(20, created.get("percentage").getAsInt());
        assertEquals("[\"c-soups\"]", created.get("categories").toString());
        assertEquals("[\"i-crab-soup\"]", created.get("items").toString());
        // A newly created discount is stored inactive until it is switched on.
        assertFalse(created.get("is_active").getAsBoolean());
        assertEquals("✓Soups", ((TextView) row("SUMMER20").findViewById(R.id.tvCat)).getText().toString().trim());

        // is_active is re-read from the object fetched above, so the test relies on the switch
        // updating that stored object in place.
        row("SUMMER20").findViewById(R.id.ll_setting_activate_discount).performClick();
        host.settle();
        assertTrue(created.get("is_active").getAsBoolean());
        assertTrue(host.texts().contains("Discount updated."));

        String big = ((TextView) row("BIG CART").findViewById(R.id.tvDiscontName)).getText().toString().trim();
        // Swipes the row, then taps at 99% of its width and mid-height to hit the action the swipe
        // reveals.
        host.swipe(big).tap(big, 0.99f, 0.5f);
        // Two remain: the new discount and the seeded one that was not deleted.
        assertEquals(2, discounts().size());
        assertTrue(row("BIG CART") == null);

        host.click("tvSeeAll");
        // See all must replace the page with the full list, whose rows add a Pos: suffix to each
        // name.
        assertTrue(((BaseActivity) host.activity()).getCurrentShowingFragment() instanceof DiscountOfferListFragment);
        assertTrue(host.texts().contains("SUMMER20 Pos:2"));
        assertTrue(host.texts().contains("LUNCH HOUR Pos:1"));
    }

    /** A time discount reads its percentage in each order-time row; a payment discount reads each method's percent-or-amount spinner. */
    @Test
    public void timeAndPaymentMethodDiscounts() throws Exception {
        host = open("Settings").click("ll_setting_discount");
        ((Spinner) host.find("spDiscountType")).setSelection(3);
        host.type("edtPromotionCode", "lunch15").click("rlStartDate").pickDay("tvDateTimeEnd", dayAfterStart()).click("tvApply");
        // Times are typed without zero padding and must be stored as typed, for example 11:0. The
        // next line ticks the weekday of the start date: getDayOfWeek runs from 1 for Monday to 7
        // for Sunday, so value - 1 indexes a Monday-first list.
        host.type("edtOrderTimesFrom", "11:0").type("edtOrderTimesTo", "14:0").type("edtPercentage#2", "15");
        ((RecyclerView) host.find("rcvOrderTimesDayItem")).getChildAt(java.time.LocalDate.parse(((TextView) host.find("edtStartDate")).getText()).getDayOfWeek().getValue() - 1).performClick();
        host.click("btnSbmit");
        assertTrue(host.texts().contains("Discount created."));
        // The slot's from, to and value are joined so that one assertion shows all three.
        JsonObject slot = discounts().get(2).getAsJsonObject().getAsJsonArray("slots").get(0).getAsJsonObject();
        assertEquals("11:0 14:0 15", slot.get("discount_from").getAsString() + " " + slot.get("discount_to").getAsString() + " " + slot.get("discount_value").getAsInt());

        ((Spinner) host.find("spDiscountType")).setSelection(1);
        // Same form switched to the payment type: the two payment fields get 10 and 20000, and the
        // second field's value-type spinner moves to index 1.
        host.type("edtPromotionCode", "momo10").type("edtMomo", "10").type("edtZalo", "20000");
        ((Spinner) host.find("spZaloType")).setSelection(1);
        host.click("rlStartDate").pickDay("tvDateTimeEnd", dayAfterStart()).click("tvApply").click("btnSbmit");
        assertTrue(host.texts().contains("Discount created."));
        // Index 3 is the second discount created here. Its payments hold the first typed method at
        // 3, read as percent, and the second at 4, read as amount after the spinner change.
        JsonArray payments = discounts().get(3).getAsJsonObject().getAsJsonArray("payments");
        assertEquals("percent", payments.get(3).getAsJsonObject().get("value_type").getAsString());
        assertEquals("amount", payments.get(4).getAsJsonObject().get("value_type").getAsString());
    }

    @Test
    public void formChecksShowTheirMessagesAndSendNothing() throws Exception {
        host = open("Settings").click("ll_setting_discount");
        ((Spinner) host.find("spDiscountType")).setSelection(4);
        // 150 is out of range and is rejected outright, leaving the field empty instead of
        // clamping it.
        host.type("edtPercentage", "150");
        assertEquals("", ((TextView) host.find("edtPercentage")).getText().toString());
        // With no code and no dates filled in, the first check to fail is the one for required
        // fields.
        host.click("btnSbmit");
        assertTrue(host.texts().contains("Please fill in the name, start and end date and time."));

        ((Spinner) host.find("spDiscountType")).setSelection(2);
        // This type also needs a minimum cart amount; a zero amount fails a separate
        // greater-than-zero check.
        host.type("edtPromotionCode", "cart").click("btnSbmit");
        assertTrue(host.texts().contains("Please enter the minimum cart amount."));
        host.type("edtMinimumCartAmount", "0").click("btnSbmit");
        assertTrue(host.texts().contains("The minimum cart amount must be greater than zero."));
        // Neither refused submit added anything to the two seeded discounts.
        assertEquals(2, discounts().size());
    }
}
