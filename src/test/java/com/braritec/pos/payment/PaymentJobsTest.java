/*
 * Drives the app from login to the order screens and checks each payment, refund and print three
 * ways: the Backend's JSON state, the local Realm order, and the byte jobs captured by the Epson
 * printer class. Each test resets the Backend and, when it needs a printer, writes the printer
 * settings file. Only then does it start the host through orders(). Printing runs asynchronously,
 * so tests poll with host.until before reading jobs. They index jobs from a count taken before the
 * host starts, because that captured list is static and the Backend reset does not clear it.
 */
package com.braritec.pos.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.util.FileHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import standin.Backend;

/** Pay an order, refund it, print and reprint its receipts, from the login on. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PaymentJobsTest {

    /**
     * Set by orders(); every later step of a test goes through it.
     */
    private AppHost host;

    @Before
    public void seed() {
        // Every test starts from the same seeded orders (ord-1005, ord-1006), whatever an earlier
        // test paid or refunded.
        Backend.get().reset();
    }

    /** An Epson cashier printer in the printers' JSON copy, which the app imports on its first start. */
    private static void epsonPrinter(int copies) {
        // Must run before orders(), because the file is only read when the app first starts;
        // copies sets how many cashier receipts one print yields, and the tests pass 1 so one
        // payment adds exactly one job.
        Printer p = new Printer("/dev/bus/usb/001/002", "Front desk");
        p.setPrinterManufacturer(Printer.manufacturer_Epson);
        p.setNumCopiesCashier(copies);
        FileHelper.writePrintSetting(Collections.singletonList(p));
    }

    /**
     * Logs in only when start() did not already land on MainActivity, so it works whether or not a
     * session survives; the Orders click leaves the order list on screen.
     */
    private AppHost orders() throws Exception {
        host = new AppHost().start();
        if (!(host.activity() instanceof MainActivity)) {
            host.logIn("owner@example.com", "owner123");
        }
        return host.click("Orders");
    }



    /**
     * Linear scan of the Backend orders matching order.order_uuid; returns the whole entry (order,
     * payment, refund_orders) or null when no id matches, which makes the callers' chained calls
     * throw.
     */
    private static JsonObject order(String id) {
        for (JsonElement e : Backend.get().state("orders").getAsJsonArray()) {
            if (e.getAsJsonObject().getAsJsonObject("order").get("order_uuid").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The list keeps every job from every test in the run, which is why each test reads from its
     * own before index.
     */
    private static List<byte[]> jobs() {
        return com.epson.epos2.printer.Printer.getPrintedJobs();
    }

    /**
     * Command bytes stay in the string; only the words are searched.
     */
    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    @Test
    public void payCashShowsChangeAndPrintsReceipt() throws Exception {
        epsonPrinter(1);
        int before = jobs().size();
        orders();
        host.clickInList("rcvOrderList", "1005").click("Pay");
        // a typed amount corrected to one of the same length
        host.type("edtAmount", "12").type("edtAmount", "10").click("tvPay");
        JsonObject o = order("ord-1005");
        // Paying 10 leaves change 2, so the amount due is 8; the server's status 4 must also reach
        // the Realm copy below.
        assertEquals(4, o.getAsJsonObject("order").get("status").getAsInt());
        JsonObject pay = o.getAsJsonArray("payment").get(0).getAsJsonObject();
        assertEquals(10.0, pay.get("amount").getAsDouble(), 0.001);
        assertEquals(2.0, pay.get("change").getAsDouble(), 0.001);
        assertEquals(4, OrderRealmHelper.getOrderById("ord-1005").getStatus());
        // The print count reaching 1 comes before the job count, so the exact before + 1 check
        // does not race the asynchronous print.
        host.until(() -> OrderRealmHelper.getOrderById("ord-1005").getPrintCount() == 1);
        assertEquals(before + 1, jobs().size());
        String receipt = text(jobs().get(before));
        assertTrue(receipt, receipt.contains("RECEIPT") && receipt.contains("Spring Rolls"));
        // The screen must show the change 2$, the paid 10$ and the order number.
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("2$", "10$", "no.1005")));
    }

    @Test
    public void refundItemsByCashPrintsRefundReceipt() throws Exception {
        epsonPrinter(1);
        int before = jobs().size();
        orders().click("Paid");
        host.clickInList("rcvOrderList", "1006").click("fr_online_order_detail_btn_refund");
        // One plus raises the refund quantity; the checks then expect quantity 2 for 3.00, that is
        // 1.50 a unit, printed as 2x.
        host.click("viewRefund").click("imgPlus").click("tvSave").click("fr_online_order_detail_btn_refund#2");
        ((View) host.find("Cash").getParent()).findViewById(com.braritec.pos.R.id.view).performClick();
        // settle lets the choice take effect before the final refund click.
        host.settle().click("fr_online_order_detail_btn_refund#3");
        JsonObject refund = order("ord-1006").getAsJsonArray("refund_orders").get(0).getAsJsonObject();
        assertEquals(2.0, refund.getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsDouble(), 0.001);
        JsonObject paid = refund.getAsJsonArray("payment").get(0).getAsJsonObject();
        // Choosing Cash gives type 1; the landscape test, which picks no method, expects type 2.
        assertEquals(1, paid.get("type").getAsInt());
        assertEquals(3.0, paid.get("amount").getAsDouble(), 0.001);
        assertEquals(3.0, order("ord-1006").getAsJsonObject("order").get("refund_amount").getAsDouble(), 0.001);
        assertEquals(1, OrderRealmHelper.getOrderById("ord-1006").getRefund().size());
        // The refund receipt is the first job after the baseline once the count grows.
        host.until(() -> jobs().size() > before);
        String receipt = text(jobs().get(before));
        assertTrue(receipt, receipt.contains("REFUND") && receipt.contains("2x") && receipt.contains("3.00"));
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    public void landscapeRefundsInADialog() throws Exception {
        epsonPrinter(1);
        int before = jobs().size();
        orders().click("Paid");
        host.clickInList("rcvOrderList", "1006").click("fr_online_order_detail_btn_refund");
        // In landscape the refund opens as a dialog rather than in the page.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Checking all items refunds the whole quantity 4; the two further clicks advance and
        // confirm.
        host.click("llnCheckAll").click("fr_online_order_detail_btn_refund").click("fr_online_order_detail_btn_refund");
        JsonObject refund = order("ord-1006").getAsJsonArray("refund_orders").get(0).getAsJsonObject();
        assertEquals(4.0, refund.getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsDouble(), 0.001);
        assertEquals(2, refund.getAsJsonArray("payment").get(0).getAsJsonObject().get("type").getAsInt());
        // Once confirmed, the refund dialog fragment must be gone from the activity.
        assertTrue(((androidx.fragment.app.FragmentActivity) host.activity()).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.braritec.pos.order.refund.RefundOrderDialogFragment));
        host.until(() -> jobs().size() > before);
        assertTrue(text(jobs().get(before)).contains("REFUND"));
    }

    @Test
    public void reprintReceiptAndRefundReceiptCountingPrintsInRealm() throws Exception {
        epsonPrinter(1);
        int before = jobs().size();
        orders().click("Paid");
        host.clickInList("rcvOrderList", "1006").click("fr_online_order_detail_img_print");
        // The null check covers polling before the order has reached Realm at all.
        host.until(() -> OrderRealmHelper.getOrderById("ord-1006") != null && OrderRealmHelper.getOrderById("ord-1006").getPrintCount() == 1);
        host.click("fr_online_order_detail_img_print");
        host.until(() -> OrderRealmHelper.getOrderById("ord-1006").getPrintCount() == 2);
        // The count label follows the Realm print count.
        assertEquals("2", ((TextView) host.find("fr_online_order_detail_tv_count_print")).getText().toString());
        assertEquals(before + 2, jobs().size());
        String receipt = text(jobs().get(before + 1));
        // The second job is the reprint and must still show the card payment and the 4 items.
        assertTrue(receipt, receipt.contains("RECEIPT") && receipt.contains("Card") && receipt.contains("4x"));
        // No plus this time, so one unit is refunded (the 1x checked below); completing the refund
        // prints job before + 3 by itself.
        host.click("fr_online_order_detail_btn_refund").click("viewRefund").click("tvSave").click("fr_online_order_detail_btn_refund#2");
        host.click("fr_online_order_detail_btn_refund#3");
        host.until(() -> jobs().size() == before + 3);
        // The menu's Print refund receipt prints it again as job before + 4, the one inspected.
        host.click("fr_online_order_detail_img_add_tax_discount").click("Print refund receipt");
        host.until(() -> jobs().size() == before + 4);
        String refund = text(jobs().get(before + 3));
        assertTrue(refund, refund.contains("REFUND") && refund.contains("1x") && refund.contains("Card"));
    }

    @Test
    public void payButtonFollowsTheAmountDueAndTheServerRefusalIsShown() throws Exception {
        orders();
        // 5 is below the 8 due, so the pay button stays hidden.
        host.clickInList("rcvOrderList", "1005").click("Pay").type("edtAmount", "").type("edtAmount", "5");
        assertEquals(View.INVISIBLE, host.activity().findViewById(com.braritec.pos.R.id.tvPay).getVisibility());
        // With Card the field is capped to the amount due: typing 20 leaves 8.
        host.click("Card").type("edtAmount", "").type("edtAmount", "20");
        assertEquals("8", ((TextView) host.find("edtAmount")).getText().toString());
        // The order is closed on the server only, after the screen loaded it, so the payment
        // request is refused and neither the Backend payments nor the Realm status 3 may change.
        order("ord-1005").getAsJsonObject("order").addProperty("status", 4);
        host.click("tvPay");
        assertTrue(host.texts().toString(), host.texts().contains("This order is already closed"));
        assertEquals(0, order("ord-1005").getAsJsonArray("payment").size());
        assertEquals(3, OrderRealmHelper.getOrderById("ord-1005").getStatus());
    }

    @Test
    public void refundOfItemsRefundedElsewhereIsRefused() throws Exception {
        orders().click("Paid");
        // All items checked, then the step before the final confirmation.
        host.clickInList("rcvOrderList", "1006").click("fr_online_order_detail_btn_refund").click("llnCheckAll").click("fr_online_order_detail_btn_refund#2");
        // A one-unit tea refund recorded in the Backend between the check step and the
        // confirmation; added to the full refund being made, it exceeds the ordered quantity.
        JsonObject other = com.google.gson.JsonParser.parseString("{\"items\":[{\"id\":\"item-tea\",\"unique_id\":\"u-1006-item-tea\",\"qty\":1}],"
                + "\"payment\":[{\"type\":2,\"name\":\"card\",\"amount\":1.5,\"change\":0}]}").getAsJsonObject();
        order("ord-1006").getAsJsonArray("refund_orders").add(other);
        host.click("fr_online_order_detail_btn_refund#3");
        assertTrue(host.texts().toString(), host.texts().contains("More items refunded than were ordered"));
        // Only the injected refund remains; the refused one was never stored.
        assertEquals(1, order("ord-1006").getAsJsonArray("refund_orders").size());
        // Realm may hold no copy of the order, or one with a null or empty refund list; each means
        // nothing was saved locally.
        assertTrue(OrderRealmHelper.getOrderById("ord-1006") == null || OrderRealmHelper.getOrderById("ord-1006").getRefund() == null
                || OrderRealmHelper.getOrderById("ord-1006").getRefund().isEmpty());
    }
}
