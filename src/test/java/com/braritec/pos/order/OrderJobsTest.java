/*
 * Drives the app's order screens through AppHost, signed in as the seeded owner, tapping views by
 * text or id and then checking both what the screen shows and what Backend stored. Helpers read an
 * order's JSON and status out of Backend's "orders" state, wait out the dialogs' tap guard, find
 * the visible fragment of a type and send push payloads. Order matters within each test: a detail
 * screen must be open before its buttons are tapped, and confirm dialogs need later() before their
 * buttons respond. Tests that withdraw a permission save the full list back afterwards.
 */
package com.braritec.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.data.room.staff.Permission;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.menu.screen.menu.MenuListPagerForEditOrderFragment;
import com.braritec.pos.order.createorder.screen.CreateOrderWithCustomerInfoFragment;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.permission.screen.AuthorizeActionFragment;
import com.braritec.pos.util.TimeFormatHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Backend;

/** The online orders of the seeded outlet, from the login on. */
@RunWith(HostRunner.class)
public class OrderJobsTest {

    /**
     * Shared by the helpers within one test; null until orders() starts it, unless a test sets it
     * first, as the landscape test does.
     */
    private AppHost host;

    @Before
    public void seed() {
        // Runs before every test so each one starts from the seeded outlet data instead of changes
        // an earlier test made to Backend.
        Backend.get().reset();
    }

    /** Logs the seeded owner in; the main screen opens on the order list. */
    private AppHost orders() throws Exception {
        // Creates and starts the host only once per test; a host the test already built, such as a
        // rotated one, is reused.
        if (host == null) host = new AppHost().start();
        // Login runs only when the current screen is not MainActivity, so calling orders() on a
        // signed-in host just opens the list again.
        if (!(host.activity() instanceof MainActivity)) {
            host.logIn("owner@example.com", "owner123");
        }
        return host.click("Orders");
    }


    /**
     * Linear scan of Backend's orders array, matching on order.order_uuid; returns the whole
     * wrapper (order, items, delivery and so on), or null if no order has that id.
     */
    private JsonObject order(String id) {
        for (com.google.gson.JsonElement e : Backend.get().state("orders").getAsJsonArray()) {
            if (e.getAsJsonObject().getAsJsonObject("order").get("order_uuid").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Reads order.status from Backend's copy; an unknown id makes order() return null, and this
     * line then throws NullPointerException.
     */
    private int status(String id) {
        return order(id).getAsJsonObject("order").get("status").getAsInt();
    }

    /** Waits past the dialogs' two-second guard against double taps. */
    private AppHost later() throws Exception {
        // Three seconds of main-looper time pass the two-second guard, and settle lets the
        // resulting work finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return host.settle();
    }

    /**
     * Returns the first fragment of the type that is visible, or null; an added but hidden
     * fragment of that type does not count.
     */
    private Fragment shown(Class<?> type) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Sends a notification payload with the three keys the tests use: the event code, the order
     * number and the order id.
     */
    private void push(String code, String number, String id) throws Exception {
        host.push(Map.of("notification_code", code, "order_number", number, "order_id", id));
    }

    @Test
    public void browseFilterAndPageOrders() throws Exception {
        orders();
        // All four tab labels must be on screen, and the first screenful shows order 1016 but not
        // 1005.
        List<String> texts = host.texts();
        assertTrue(texts.contains("Online") && texts.contains("Future") && texts.contains("Paid") && texts.contains("Cancelled"));
        assertTrue(texts.contains("1016") && !texts.contains("1005"));
        assertTrue(texts.contains("10"));
        View list = host.find("rcvOrderList");
        // Each large scroll is followed by settle so the list can react and lay out before the
        // next one; after the second, the text 11 appears.
        list.scrollBy(0, 20000);
        host.settle();
        list.scrollBy(0, 20000);
        host.settle();
        assertTrue(host.texts().contains("11"));
        // The On the way filter keeps 1004 and drops 1001; choosing All brings back the full list
        // before the push below.
        host.click("More options").click("On the way");
        assertTrue(host.texts().contains("1004") && !host.texts().contains("1001"));
        host.click("More options").click("All");
        // Builds order 1017 by copying 1002 with a new uuid, number and a later updated_at, then
        // appends it to Backend's orders; the push that follows makes the list show it, so the
        // append has to come first.
        JsonObject added = order("ord-1002").deepCopy();
        added.getAsJsonObject("order").addProperty("order_uuid", "ord-1017");
        added.getAsJsonObject("order").addProperty("order_number", 1017);
        added.getAsJsonObject("order").addProperty("updated_at", "2030-01-01 00:00:00");
        Backend.get().state("orders").getAsJsonArray().add(added);
        push("notify_received_a_new_take_away_order", "1017", "ord-1017");
        assertTrue(host.texts().contains("1017"));
    }

    @Test
    public void openOrders() throws Exception {
        orders();
        // Tapping 1001 opens the online detail, which shows the number as NO.1001 and a customer
        // line beginning with the name.
        host.clickInList("rcvOrderList", "1001");
        assertNotNull(shown(OrderOnlineDetailFragment.class));
        assertTrue(host.texts().contains("NO.1001"));
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("Anna Tran, ")));
        host.click("fr_online_order_detail_img_close");
        // After the detail is closed, 1011 opens the create-order fragment instead of the online
        // detail.
        host.clickInList("rcvOrderList", "1011");
        assertNotNull(shown(CreateOrderWithCustomerInfoFragment.class));
    }

    @Test
    public void acceptNewAndFutureOrders() throws Exception {
        orders();
        // The detail's confirm opens a dialog whose confirm responds only after later(); status 1
        // is then checked both in Backend and in the local Realm copy, and the detail offers On
        // the way.
        host.clickInList("rcvOrderList", "1001").click("fr_online_order_detail_btn_confirm_order");
        later().click("dialog_confirm_btn_confirm");
        assertEquals(1, status("ord-1001"));
        assertEquals(1, OrderRealmHelper.getOrderById("ord-1001").getStatus());
        assertTrue(host.texts().contains("On the way"));
        host.click("fr_online_order_detail_img_close");
        // The Future tab holds 1008, which goes through the same confirm steps and ends with the
        // same status on both sides.
        host.click("Future");
        host.clickInList("rcvOrderList", "1008").click("fr_online_order_detail_btn_confirm_order");
        later().click("dialog_confirm_btn_confirm");
        assertEquals(1, status("ord-1008"));
        assertEquals(1, OrderRealmHelper.getOrderById("ord-1008").getStatus());
    }

    @Test
    public void deliverAndPushUpdates() throws Exception {
        orders();
        // After the requested time is checked, On the way stores status 2 and Delivered stores 3,
        // and the detail then offers Pay.
        host.clickInList("rcvOrderList", "1003");
        // Due half an hour (its delivery time) after it was placed.
        assertEquals(TimeFormatHelper.dateFormatWithHourMinusAm(OrderRealmHelper.getOrderById("ord-1003").getCreatedAt() + 1800000),
                ((TextView) host.find("fr_order_tv_time_request")).getText().toString());
        host.click("On the way");
        assertEquals(2, status("ord-1003"));
        host.click("Delivered");
        assertEquals(3, status("ord-1003"));
        assertTrue(host.texts().contains("Pay"));
        // A paid notification for 1003 removes the Pay button without any tap, so the open detail
        // reacts to the push.
        push("notify_order_has_been_paid", "1003", "ord-1003");
        assertTrue(!host.texts().contains("Pay"));
    }

    @Test
    public void switchDeliveryPartnerToInHouse() throws Exception {
        orders();
        // Confirming 1012 leaves its status at -1 and shows the message that the delivery partner
        // can't take it.
        host.clickInList("rcvOrderList", "1012").click("fr_online_order_detail_btn_confirm_order");
        later().click("dialog_confirm_btn_confirm");
        assertEquals(-1, status("ord-1012"));
        assertTrue(host.texts().toString(), host.texts().contains("The delivery partner can't take this order. Please cancel it or deliver it yourself."));
        // The switch dialog has the same tap guard, hence later(); switching sets the delivery
        // provider to internal and confirms the order with status 1.
        later().click("btnSwitchDeliveryConfirm");
        assertEquals("internal", order("ord-1012").getAsJsonObject("delivery").get("provider").getAsString());
        assertEquals(1, status("ord-1012"));
        assertTrue(host.texts().contains("On the way"));
    }

    @Test
    public void cancelWithReasonAndRefundPaidOrder() throws Exception {
        orders();
        // Cancel runs detail button, then a reason, then the dialog's cancel; the stored
        // cancel_reason keeps the reason text and an empty note because nothing was typed.
        host.clickInList("rcvOrderList", "1002").click("fr_online_order_detail_btn_cancel_order").click("Kitchen too busy").click("dialog_confirm_btn_cancel");
        assertEquals(0, status("ord-1002"));
        assertEquals("Kitchen too busy", order("ord-1002").getAsJsonObject("order").getAsJsonObject("cancel_reason").get("reason").getAsString());
        assertEquals("", order("ord-1002").getAsJsonObject("order").getAsJsonObject("cancel_reason").get("note").getAsString());
        host.click("fr_online_order_detail_img_close");
        // 1013 is cancelled the same way but also adds exactly one entry to orderRefunds, and the
        // detail reports the card refund of 8.00.
        host.clickInList("rcvOrderList", "1013").click("fr_online_order_detail_btn_cancel_order")
                .click("Out of stock").click("dialog_confirm_btn_cancel");
        assertEquals(0, status("ord-1013"));
        assertEquals(1, Backend.get().state("orderRefunds").getAsJsonArray().size());
        assertTrue(host.texts().contains("Refunded 8.00 by card"));
    }

    @Test
    public void locateCallAndMessageCustomer() throws Exception {
        orders();
        // layout_add_customer on the detail opens the map dialog, showing distance and duration
        // beside a map with two markers and one polyline.
        host.clickInList("rcvOrderList", "1001").click("layout_add_customer");
        TextView distance = (TextView) host.find("dialog_confirm_order_tv_map_distance");
        assertEquals("3.3 km", distance.getText().toString());
        assertEquals("5 mins", ((TextView) host.find("dialog_confirm_order_tv_map_duration")).getText().toString());
        GoogleMap map = host.map();
        assertEquals(2, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        // The camera fits the outlet and the customer: it centres between the two markers.
        assertEquals((map.getMarkers().get(0).getPosition().latitude + map.getMarkers().get(1).getPosition().latitude) / 2,
                map.getCameraPosition().target.latitude, 1e-9);
        // The call button starts an ACTION_CALL intent; the application's shadow hands back that
        // intent, whose data is the customer's number as a tel: URI.
        host.find("llnCall").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+84901234567", call.getDataString());
    }

    @Test
    @Config(qualifiers = "w411dp-h1500dp-port")
    public void editPosOrderTypeAndItems() throws Exception {
        orders();
        host.clickInList("rcvOrderList", "1011");
        assertNotNull(shown(CreateOrderWithCustomerInfoFragment.class));
        // One tap on the order-type label changes the type; Backend later stores order_type 1 for
        // this order.
        host.click("fr_order_tv_state_order");
        // viewAddNewItem opens the edit-order menu, where the Starters category lists Summer
        // Rolls.
        host.click("viewAddNewItem");
        assertNotNull(shown(MenuListPagerForEditOrderFragment.class));
        host.click("Starters");
        View row = host.find("Summer Rolls");
        // find returns the item's text view, so the next lines climb through parents until one
        // holds imgAddFood; the assert message lists the screen texts if the item is missing.
        assertNotNull(host.texts().toString(), row);
        while (row.findViewById(com.braritec.pos.R.id.imgAddFood) == null) row = (View) row.getParent();
        row.findViewById(com.braritec.pos.R.id.imgAddFood).performClick();
        host.settle().click("viewCart");
        assertTrue(host.texts().containsAll(List.of("Pho Bo", "Summer Rolls")));
        // Saving sends the edit: Backend's copy of 1011 keeps Pho Bo first and has Summer Rolls
        // appended second.
        host.click("fr_online_order_detail_btn_edit_order");
        JsonObject stored = order("ord-1011").getAsJsonObject("order");
        assertEquals(host.texts().toString(), 1, stored.get("order_type").getAsInt());
        assertEquals("Pho Bo", order("ord-1011").getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        JsonObject added = order("ord-1011").getAsJsonArray("items").get(1).getAsJsonObject();
        assertEquals("Summer Rolls", added.get("name").getAsString());
        assertEquals(3.15, added.get("total").getAsDouble(), 0.001); // 3.50 less the order's 10% discount
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void openOrdersInTheRightPaneInLandscape() throws Exception {
        // The host is built and rotated here, before orders() runs, so orders() reuses it instead
        // of starting a portrait one.
        host = new AppHost().start().rotate();
        orders();
        host.clickInList("rcvOrderList", "1001");
        View right = host.activity().findViewById(com.braritec.pos.R.id.contentFrameRight);
        assertEquals(View.VISIBLE, right.getVisibility());
        // On this screen size the detail's view sits directly in contentFrameRight while
        // rcvOrderList stays on screen; 1011's create-order fragment goes to the same pane.
        assertTrue(shown(OrderOnlineDetailFragment.class).getView().getParent() == right);
        assertNotNull(host.find("rcvOrderList"));
        host.clickInList("rcvOrderList", "1011");
        assertTrue(shown(CreateOrderWithCustomerInfoFragment.class).getView().getParent() == right);
    }

    @Test
    public void cancelNeedsAReasonAndTheCancelPermission() throws Exception {
        orders();
        // Cancelling with no reason, and then with Other but no text, each stops at a toast, and
        // the order keeps status -1.
        host.clickInList("rcvOrderList", "1002").click("fr_online_order_detail_btn_cancel_order").click("dialog_confirm_btn_cancel");
        assertEquals("Please choose a reason.", ShadowToast.getTextOfLatestToast());
        host.click("Other").click("dialog_confirm_btn_cancel");
        assertEquals("Please enter the reason.", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, status("ord-1002"));
        // Back closes the cancel dialog and leaves the detail open for the next tap on its cancel
        // button.
        host.back();
        List<Permission> granted = PosApplication.getListPermission();
        List<Permission> without = new ArrayList<>(granted);
        without.removeIf(p -> p.getKey().equals("acl.pos.order.CANCEL_ORDER"));
        // Without acl.pos.order.CANCEL_ORDER the cancel button opens the authorize screen and
        // changes nothing; the finally block saves the full list back so a failing assert does not
        // leave the reduced one saved.
        PosApplication.saveListPermission(without);
        try {
            host.click("fr_online_order_detail_btn_cancel_order");
            assertNotNull(shown(AuthorizeActionFragment.class));
            assertEquals(-1, status("ord-1002"));
        } finally {
            PosApplication.saveListPermission(granted);
        }
    }

    @Test
    public void aStepTheServerRefusesLeavesTheOrderAndSaysSo() throws Exception {
        orders();
        host.clickInList("rcvOrderList", "1003");
        // Backend's copy of 1003 is set to status 0 after the detail opened, so the app's On the
        // way request meets a state it did not show; the stored status stays 0 and the detail
        // shows the error text.
        order("ord-1003").getAsJsonObject("order").addProperty("status", 0);
        host.click("On the way");
        assertEquals(0, status("ord-1003"));
        assertTrue(host.texts().contains("Couldn't update the delivery status."));
    }
}
