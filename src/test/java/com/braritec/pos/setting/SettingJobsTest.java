/*
 * Checks settings screens that write to the Backend: adding, validating and closing taxes,
 * online-order preparation time, recipients and taxes, the voucher programme, and the loyalty flag
 * with the dashboard balance. Each test resets the Backend and reaches Settings through open from
 * DiscountJobTest. It then acts on the screen and compares the Backend's JSON with the Room tax
 * table or PosApplication's cached settings where those hold a copy. state, roomTaxes and taxRow
 * are static helpers shared within the package.
 */
package com.braritec.pos.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import standin.Backend;

import static com.braritec.pos.discount.DiscountJobTest.open;

/** Taxes, online-order settings, vouchers and loyalty from Settings, against the stand-in backend. */
@RunWith(HostRunner.class)
public class SettingJobsTest {

    /**
     * Holds the screen each test opened; taxRow reads rows from it.
     */
    private AppHost host;

    @Before
    public void seed() {
        Backend.get().reset();
    }

    /**
     * A dotted path such as orderSettings.o-saigon selects an object inside the Backend state.
     */
    static JsonObject state(String path) {
        return Backend.get().state(path).getAsJsonObject();
    }

    /**
     * Room rejects queries on the main thread unless allowed, so the DAO runs on another thread
     * and get() waits for its list.
     */
    static List<String> roomTaxes() throws Exception {
        List<String> names = new ArrayList<>();
        for (TaxItem t : Executors.newSingleThreadExecutor().submit(() ->
                DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().taxDao().getTaxes()).get()) names.add(t.getName());
        return names;
    }

    /** The row of a tax list (Settings' tax management or the online-order taxes) showing the name. */
    static View taxRow(AppHost host, String name) {
        // Only bound child views are searched, so a row scrolled off screen yields null; matching
        // name plus "  -  " keeps VAT from matching a longer name that merely starts with it.
        RecyclerView list = host.activity().findViewById(R.id.rcvItems);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (((TextView) v.findViewById(R.id.tvName)).getText().toString().startsWith(name + "  -  ")) return v;
        }
        return null;
    }

    @Test
    public void addATaxThenCloseIt() throws Exception {
        host = open("Settings").click("ll_setting_tax_management");
        assertTrue(host.texts().contains("VAT  -  10.0%"));
        host.click("imgAdd").type("tvTaxName", "City tax").type("tvTaxAmount", "8").click("btnCheckTypeCumulative").click("tvSave");

        // Index 3 is the fourth entry: the seed holds 3 taxes, as the next test's size check
        // shows, and the new one is appended with cumulative and all categories stored as 1.
        JsonObject tax = Backend.get().state("taxes").getAsJsonArray().get(3).getAsJsonObject();
        assertEquals("City tax", tax.get("name").getAsString());
        assertEquals(8, tax.get("value").getAsInt());
        assertEquals(1, tax.get("cumulative").getAsInt());
        assertEquals(1, tax.get("all_categories").getAsInt());
        assertTrue(roomTaxes().contains("City tax"));
        // the new row comes third, below the two rows the small screen shows
        assertTrue(host.scroll("rcvItems").texts().contains("City tax  -  8.0%"));

        // Closing deletes the tax everywhere: the Backend falls back to 3 entries, and Room and
        // the list lose it.
        taxRow(host, "City tax").findViewById(R.id.imgClose).performClick();
        host.settle();
        assertEquals(3, Backend.get().state("taxes").getAsJsonArray().size());
        assertFalse(roomTaxes().contains("City tax"));
        assertNull(taxRow(host, "City tax"));
    }

    @Test
    public void addTaxRefusesAMissingNameAndAnythingButAWholePercentUpTo100() throws Exception {
        host = open("Settings").click("ll_setting_tax_management").click("imgAdd").type("tvTaxAmount", "8").click("tvSave");
        assertTrue(host.texts().contains("Please enter the tax name."));
        host.type("tvTaxName", "City tax").type("tvTaxAmount", "150").click("tvSave");
        // 150 is over 100 and gets this message.
        assertTrue(host.texts().contains("Please enter an amount."));
        host.type("tvTaxAmount", "7.5").click("tvSave");
        // A fractional 7.5 is refused too, leaving the 3 seeded taxes.
        assertEquals(3, Backend.get().state("taxes").getAsJsonArray().size());
    }

    @Test
    public void onlineOrderTaxesPreparationTimeAndEmails() throws Exception {
        host = open("Settings").click("ll_setting_online_order").click("ll_business_platform");
        assertEquals("20", ((TextView) host.find("tvNumberMinutes")).getText().toString());
        host.type("tvNumberMinutes", "35").type("tvChipName", "kitchen@example.com");
        // Clicking the VAT row selects it as a consumer tax, saved as tax-vat.
        taxRow(host, "VAT").performClick();
        host.click("tvSave");

        JsonObject setting = state("orderSettings.o-saigon");
        assertEquals(35, setting.get("preparation_time").getAsInt());
        // The typed address is appended after the owner's existing one.
        assertEquals("[\"owner@example.com\",\"kitchen@example.com\"]", setting.get("recipients").toString());
        assertEquals("tax-vat", setting.getAsJsonArray("consumer_taxes").get(0).getAsJsonObject().get("tax_uuid").getAsString());
        // The cached order setting must carry the saved 35 as well.
        assertEquals(35f, PosApplication.getOrderSetting().getPreparation_time(), 0);
    }

    @Test
    public void updateLeaveAndJoinTheVoucherProgramme() throws Exception {
        host = open("Settings").click("ll_setting_voucher");
        assertEquals("10", ((TextView) host.find("tvPercentage")).getText().toString());
        assertTrue(host.texts().contains("Update"));
        host.type("tvPercentage", "12").click("tvJoin");
        // Later checks read this same object, so they see the Backend's updates to it.
        JsonObject voucher = Backend.get().state("vouchers").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("12", voucher.get("delivery_amount").getAsString());

        // Leaving sets status 0 and turns off both the outlet flag and the app's cached flag.
        host.click("ll_setting_voucher").click("tvView").click("Leave the program");
        assertEquals("0", voucher.get("status").getAsString());
        assertFalse(state("outletSettings.o-saigon").get("enabled_voucher_program").getAsBoolean());
        assertFalse(PosApplication.getEnableVoucher());

        host.click("ll_setting_voucher").click("Join the program");
        // Rejoining keeps the 12 saved before.
        assertEquals("12", ((TextView) host.find("tvPercentage")).getText().toString());
        host.type("tvMaximumRewarded", "40").click("Apply");
        assertEquals("1", voucher.get("status").getAsString());
        assertEquals(40, voucher.get("max_rewarded_percent_voucher").getAsInt());
        assertTrue(state("outletSettings.o-saigon").get("enabled_voucher_program").getAsBoolean());
        assertTrue(PosApplication.getEnableVoucher());
    }

    @Test
    public void loyaltyFlagFollowsTheEngineAndTheDashboardShowsTheBalance() throws Exception {
        host = open("Settings");
        // The loyalty row is hidden even though loyalty is enabled.
        assertNull(host.find("ll_setting_loyalty"));
        assertTrue(PosApplication.getEnableLoyalty());

        host.menu("Sale dashboard");
        // each card of the top row is as wide as the screen: the balance goes to the fifth, Points (index 4)
        host.find("tranList").scrollBy(4 * host.find("tranList").getWidth(), 0);
        assertTrue(host.settle().texts().contains("1750.5"));
    }
}
