/*
 * Takes orders at the POS end to end through AppHost as the seeded owner: editing an existing
 * order's discount, taxes, type and delivery fee, and building new orders from the menu with a
 * customer found or created by phone number. login waits until the outlet's two taxes have loaded,
 * because the totals checked later include them; zone() must run before login to give the outlet a
 * delivery zone. After each save the test reads Backend, by uuid for an edited order or through
 * last() for a new one, and checks type, totals, fees, items and customer. Config qualifiers give
 * some tests a tall portrait phone or a tablet size.
 */
package com.braritec.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.staff.Permission;
import com.braritec.pos.permission.screen.AuthorizeActionFragment;
import com.braritec.pos.data.room.tax.TaxHelper;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.order.createorder.screen.CustomerInfoActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/** Orders taken at the POS, from the menu or from the customer's phone, with taxes, discounts and delivery fee. */
@RunWith(HostRunner.class)
public class WalkInOrderJobsTest {

    /**
     * Each login creates a new host and stores it here for the helpers.
     */
    private AppHost host;

    @Before
    public void seed() {
        Backend.get().reset();
    }

    /** Logs the seeded owner in; the main screen opens on the order list. */
    private AppHost login() throws Exception {
        return login(false);
    }

    /** Logs in, on a tablet turned to landscape first if asked (the app keeps a tablet in landscape). */
    private AppHost login(boolean landscape) throws Exception {
        // Rotation happens before login, so the app signs in already in landscape.
        host = new AppHost().start();
        if (landscape) host.rotate();
        host.logIn("owner@example.com", "owner123");
        // The outlet's taxes reach Room, and from there TaxHelper, on background threads after the login. Under
        // Robolectric, Room's invalidation sometimes misses that write: TaxHelper's own init (which the application
        // runs at start) is then run again to read the table afresh.
        for (int i = 0; i < 100 && TaxHelper.getInstance().getTaxItems().isEmpty(); i++) {
            // Up to 100 waits of 100 ms; on the 51st the TaxHelper init runs again, and the loop
            // stops once any tax is present.
            host.waitFor(100);
            if (i == 50) TaxHelper.getInstance().init();
        }
        // The seeded outlet has two taxes, VAT and Service charge; any other count fails here
        // instead of in a later total.
        assertEquals(2, TaxHelper.getInstance().getTaxItems().size());
        return host;
    }


    /** Taps the "+" of the menu row that shows this item. */
    private AppHost plus(String item) throws Exception {
        // find gives the item's text view; parents are climbed until one contains imgAddFood, and
        // tapping it adds the item to the cart.
        View v = host.find(item);
        while (v.findViewById(R.id.imgAddFood) == null) v = (View) v.getParent();
        v.findViewById(R.id.imgAddFood).performClick();
        return host.settle();
    }

    private Fragment shown(Class<?> type) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * True if any text on screen starts with the prefix; used where the customer line continues
     * past the name.
     */
    private boolean shows(String prefix) {
        return host.texts().stream().anyMatch(t -> t.startsWith(prefix));
    }

    /** Waits past the dialogs' two-second guard against double taps. */
    private AppHost later() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return host.settle();
    }

    /** The order the server stored last. */
    private static JsonObject last() {
        // Takes the final element of Backend's orders array; the tests call it right after saving
        // a new order and expect that order at the end.
        JsonArray all = Backend.get().state("orders").getAsJsonArray();
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** The outlet's delivery zone (as the delivery-zone settings set it): up to 5 km, from an order of 10, a fixed fee of 1.5, every day. */
    private static void zone() {
        // Same seven-day hours as in the zone rules test but with every day open; the single zone
        // Near charges a fixed 1.5 (amount_type 1) within 5 km from an order total of 10.
        StringBuilder days = new StringBuilder();
        String[] names = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        for (int d = 0; d < 7; d++) {
            days.append(d == 0 ? "" : ",").append('"').append(names[d]).append("\":{\"open\":1,\"hours\":[{\"from\":{\"day\":").append(d)
                    .append(",\"hour\":0,\"minute\":0},\"to\":{\"day\":").append(d).append(",\"hour\":23,\"minute\":59}}]}");
        }
        JsonArray zones = com.google.gson.JsonParser.parseString("[{\"name\":\"Near\",\"amount\":1.5,\"amount_type\":1,\"status\":1,\"priority\":1,"
                + "\"delivery_hours\":{" + days + "},\"condition\":[{\"key\":\"distance\",\"operation\":\"<=\",\"value\":5},"
                + "{\"key\":\"order_total\",\"operation\":\">=\",\"value\":10}]}]").getAsJsonArray();
        // Writes the zone into Backend's order settings for o-saigon; the tests that need it call
        // this before login().
        Backend.get().state("orderSettings.o-saigon").getAsJsonObject().add("delivery_fee_setting", zones);
    }

    @Test
    @Config(qualifiers = "w411dp-h1500dp-port")
    public void taxDiscountAndDeliveryFeeOnAPosOrder() throws Exception {
        login().click("Orders");
        // Scrolls the list 200 px at a time, at most 20 times, until order 1011 is on screen.
        for (int i = 0; i < 20 && host.find("1011") == null; i++) {
            host.find("rcvOrderList").scrollBy(0, 200);
            host.settle();
        }
        // Opens 1011 and picks the Regular customer discount, listed at 10%;
        // dialog_tax_dis_txt_right applies the choice.
        host.click("1011").click("Regular customer");
        assertTrue(host.texts().containsAll(List.of("Apply a discount", "Regular customer", "10%")));
        host.click("dialog_tax_dis_txt_right");
        // The same add button then offers taxes; VAT 10% and Service charge 5% are both picked
        // before applying.
        host.click("fr_online_order_detail_img_add_tax_discount").click("Apply a tax");
        assertTrue(host.texts().containsAll(List.of("VAT", "10%", "Service charge", "5%")));
        host.click("VAT").click("Service charge").click("dialog_tax_dis_txt_right");
        // Two taps on the type label make the order the type stored as order_type 3, after which
        // the add menu offers Delivery.
        host.click("fr_order_tv_state_order").click("fr_order_tv_state_order");
        host.click("fr_online_order_detail_img_add_tax_discount").click("Delivery");
        // The fee dialog opens with 2; after 3 is applied, reopening from tv_value_delivery_fee
        // shows 3 kept, and 4 is then applied as the final typed fee.
        assertEquals("2", ((TextView) host.find("dialog_delivery_fee_edt_amount")).getText().toString());
        host.type("dialog_delivery_fee_edt_amount", "3").click("dialog_delivery_fee_txt_apply");
        host.click("tv_value_delivery_fee");
        assertEquals("3", ((TextView) host.find("dialog_delivery_fee_edt_amount")).getText().toString());
        host.type("dialog_delivery_fee_edt_amount", "4").click("dialog_delivery_fee_txt_apply");
        // 5.50 less 10% = 4.95; VAT 10% = 0.495; service 5% on top of VAT = 0.27225; + fee 4 = 9.72
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("Delivery", "4$", "0.5$", "0.3$", "0.6$", "9.7$")));
        // Saving sends the edit; Backend stores total 9.72 (9.71725 rounded), the exact tax sum
        // 0.76725, the discount 0.55 and delivery_fee_fixed true, since the fee was typed.
        host.click("fr_online_order_detail_btn_edit_order");
        JsonObject info = null;
        // Finds 1011 by uuid in Backend's orders and keeps its order object.
        for (JsonElement e : Backend.get().state("orders").getAsJsonArray()) {
            if (e.getAsJsonObject().getAsJsonObject("order").get("order_uuid").getAsString().equals("ord-1011")) info = e.getAsJsonObject().getAsJsonObject("order");
        }
        assertEquals(3, info.get("order_type").getAsInt());
        assertEquals(9.72, info.get("total").getAsDouble(), 0.001);
        assertEquals(4, info.get("delivery_fee").getAsDouble(), 0.001);
        assertTrue(info.get("delivery_fee_fixed").getAsBoolean());
        assertEquals(0.76725, info.get("total_tax").getAsDouble(), 0.0001);
        assertEquals(0.55, info.get("total_discount").getAsDouble(), 0.0001);
        assertEquals(2, info.getAsJsonArray("taxes").size());
        assertEquals("Regular customer", info.getAsJsonArray("discounts").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    @Config(qualifiers = "w411dp-h1500dp-port")
    public void walkInOrderFromTheMenu() throws Exception {
        zone();
        login();
        host.menu("Menu");
        host.click("Main Course");
        // Pho Bo is added with its row's plus; Spring Rolls is added from its own screen with the
        // Hot option chosen.
        plus("Pho Bo");
        host.click("All categories").click("Starters").click("Spring Rolls").click("imgPlus").click("Hot").click("btn_add_to_card");
        // tvNumberCart reads 2 after the two additions; in the cart, Pho Bo is raised to two,
        // shown as 11US$, and Spring Rolls with Hot as 3.2US$.
        assertEquals("2", ((TextView) host.find("tvNumberCart")).getText().toString());
        host.click("viewCart").click("Pho Bo").click("imgPlus").click("btn_add_to_card");
        assertTrue(host.texts().containsAll(List.of("Pho Bo", "11US$", "Spring Rolls", "Hot", "3.2US$", "Dine-in")));
        // One tap moves the order off Dine-in; confirming then stops with the missing-customer
        // message, because this type needs customer details.
        host.click("fr_order_tv_state_order").click("fr_online_order_detail_btn_confirm_order");
        assertTrue(host.texts().contains("Customer information is missing or not valid."));
        // back closes the message; layout_add_customer opens CustomerInfoActivity, where the
        // seeded number finds customer cus-1 and two tvNext taps return to the order.
        host.back().click("layout_add_customer");
        assertTrue(host.activity() instanceof CustomerInfoActivity);
        host.type("tv_phone_number", "901234567").click("tvNext").click("tvNext");
        host.type("tv_enter_remark", "Extra chili on the side");
        // 2 x 5.50 + (3.00 + 0.20) = 14.20; VAT 10% = 1.42; the zone's fee 1.50 (3.3 km, over 10)
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("Delivery", "1.5US$", "17.1US$")) && shows("Anna Tran, "));
        // After the guarded confirm, last() is the new order: type 3, source 0, the remark saved
        // as note, the zone fee 1.5 and total 17.12, shown as 17.1US$.
        host.click("fr_online_order_detail_btn_confirm_order");
        later().click("dialog_confirm_btn_confirm");
        JsonObject o = last();
        JsonObject info = o.getAsJsonObject("order");
        assertEquals(3, info.get("order_type").getAsInt());
        assertEquals(0, info.get("source").getAsInt());
        assertEquals("Extra chili on the side", info.get("note").getAsString());
        assertEquals(1.5, info.get("delivery_fee").getAsDouble(), 0.001);
        assertEquals(17.12, info.get("total").getAsDouble(), 0.001);
        assertEquals("cus-1", o.getAsJsonObject("customer").get("id").getAsString());
        JsonArray items = o.getAsJsonArray("items");
        assertEquals(2, items.get(0).getAsJsonObject().get("qty").getAsInt());
        assertEquals("Hot", items.get(1).getAsJsonObject().getAsJsonObject("options").getAsJsonArray("breakdown").get(0).getAsJsonObject().get("name").getAsString());
        // The new order number is looked for in the list, scrolling 300 px at a time at most 30
        // times.
        String number = info.get("order_number").getAsString();
        for (int i = 0; i < 30 && host.find(number) == null; i++) {
            host.find("rcvOrderList").scrollBy(0, 300);
            host.settle();
        }
        assertNotNull(host.find(number));
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void landscapeOrderFromAKnownCustomersPhone() throws Exception {
        // Tablet size with the host rotated before login; one Pho Bo comes to 5.50, below the
        // zone's minimum order of 10.
        zone();
        login(true);
        host.menu("Menu");
        host.click("Main Course");
        plus("Pho Bo");
        host.click("viewCart");
        assertNotNull(host.find("tvNumberCart"));
        // Here layout_add_customer shows a New order screen; after one tvNext the seeded number
        // fills in the customer's delivery order and saved address.
        host.click("fr_order_tv_state_order").click("layout_add_customer");
        assertTrue(host.texts().contains("New order"));
        host.type("tv_phone_number", "901234567").click("tvNext");
        assertTrue(host.texts().containsAll(List.of("Delivery order", "12 Nguyen Hue, District 1")) && shows("Anna Tran"));
        // The saved address is picked: the map holds the outlet, the customer and the route between them.
        GoogleMap map = host.map();
        assertEquals(2, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        host.click("tvNext");
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("12 Nguyen Hue, District 1", "2US$")) && shows("Anna Tran, "));
        host.click("fr_online_order_detail_btn_confirm_order");
        // Confirming at a single Pho Bo is refused with the amount still needed; Add more items
        // returns to the menu for a second one.
        assertTrue(host.texts().toString(), host.texts().contains("The order is below the minimum for delivery. Still needed: 4US$"));
        host.click("Add more items");
        plus("Pho Bo");
        // Worked: 2 × 5.50 = 11.00, VAT 1.10 and the zone fee 1.50 give 13.60, now over the
        // minimum.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("1.5US$", "13.6US$")));
        host.click("fr_online_order_detail_btn_confirm_order");
        later().click("dialog_confirm_btn_confirm");
        // The saved order links cus-1 and the saved address, with Pho Bo at quantity 2.
        JsonObject o = last();
        assertEquals("cus-1", o.getAsJsonObject("customer").get("id").getAsString());
        assertEquals("12 Nguyen Hue, District 1", o.getAsJsonObject("customer").get("address").getAsString());
        assertEquals(2, o.getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsInt());
        assertEquals(13.6, o.getAsJsonObject("order").get("total").getAsDouble(), 0.001);
    }

    @Test
    public void portraitUnknownNumberGoesThroughCustomerInfo() throws Exception {
        // Default qualifiers; the type label is tapped twice, giving Take-away, later stored as
        // order_type 2.
        login();
        host.menu("Menu");
        host.click("Main Course");
        plus("Pho Bo");
        host.click("viewCart").click("fr_order_tv_state_order").click("fr_order_tv_state_order");
        assertTrue(host.texts().contains("Take-away"));
        host.click("layout_add_customer");
        assertTrue(host.activity() instanceof CustomerInfoActivity);
        // An unknown number returns to MainActivity after a single tvNext.
        host.type("tv_phone_number", "977000111").click("tvNext");
        assertTrue(host.activity() instanceof MainActivity);
        // With acl.pos.order.ADD_ORDER removed, confirming shows AuthorizeActionFragment; the full
        // list is saved again right after the tap, before the assert, so a failure does not leave
        // it reduced.
        List<Permission> granted = PosApplication.getListPermission();
        List<Permission> without = new ArrayList<>(granted);
        without.removeIf(p -> p.getKey().equals("acl.pos.order.ADD_ORDER"));
        PosApplication.saveListPermission(without);
        host.click("fr_online_order_detail_btn_confirm_order");
        PosApplication.saveListPermission(granted);
        assertNotNull(shown(AuthorizeActionFragment.class));
        // imgMenu is tapped before confirming again, now with the permission back.
        host.click("imgMenu");
        host.click("fr_online_order_detail_btn_confirm_order");
        later().click("dialog_confirm_btn_confirm");
        // The customer created for the new number is looked up in Backend's customers; the order's
        // customer id must equal its customer_uuid.
        JsonObject customer = null;
        for (JsonElement e : Backend.get().state("customers").getAsJsonArray()) {
            if (e.getAsJsonObject().get("phone").getAsString().equals("977000111")) customer = e.getAsJsonObject();
        }
        assertNotNull(customer);
        JsonObject o = last();
        assertEquals(2, o.getAsJsonObject("order").get("order_type").getAsInt());
        assertEquals(customer.get("customer_uuid").getAsString(), o.getAsJsonObject("customer").get("id").getAsString());
        assertEquals("977000111", o.getAsJsonObject("customer").get("phone").getAsString());
    }
}
