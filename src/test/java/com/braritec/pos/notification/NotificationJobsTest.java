/*
 * Checks notifications, pushes, reviews and supervisor approval in the running app against a
 * backend reset before each test, mostly through the Staff helper, which logs in and holds the
 * host. badge() reads a menu row's counter. held() lists one field of every stored notification,
 * so reads and deletes are checked on the server side in stored order. The two cancel-approval
 * tests share cashierAsksToCancel() and approve(), which bring the app to the approval screen and
 * fill in its password. A 411 by 891 dp screen is set for the class, and one test overrides it
 * with a landscape one.
 */
package com.braritec.pos.notification;

import static com.braritec.pos.dashboard.Staff.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braritec.pos.R;
import com.braritec.pos.dashboard.Staff;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.permission.screen.AuthorizeActionDialogFragment;
import com.braritec.pos.permission.screen.AuthorizeActionFragment;
import com.braritec.pos.permission.screen.PermissionLoginFragmentV2;
import com.braritec.pos.social.ReviewFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Backend;

/** Notifications, push, ratings and reviews, supervisor approval, from the login on. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NotificationJobsTest {

    /**
     * Set by each test's login and used by every helper.
     */
    private Staff staff;

    @Before
    public void seed() {
        Backend.get().reset();
    }

    /**
     * Opens the drawer, reads the row's counter, and then presses back. An invisible counter reads
     * as "", and callers reopen the screen they need afterwards.
     */
    private String badge(String row) throws Exception {
        staff.host.click("imgMenu");
        TextView count = staff.row(row).findViewById(R.id.tvNewOrderCount);
        String shown = count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
        staff.host.back();
        return shown;
    }

    /**
     * Values come in backend array order, so tests compare them position by position.
     */
    private static List<String> held(String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement n : Backend.get().state("notifications").getAsJsonArray()) out.add(n.getAsJsonObject().get(field).getAsString());
        return out;
    }

    @Test
    public void readAndDeleteNotificationsWithTheMenuCounter() throws Exception {
        staff = Staff.login("owner@example.com", "owner123");
        assertEquals("2", badge("Notifications"));
        staff.menu("Notifications");
        assertNotNull(staff.shown(NotificationListFragment.class));
        assertTrue(staff.host.texts().containsAll(List.of("Order #1003", "New takeaway order #1003", "Order #1001")));

        staff.host.click("New takeaway order #1003");
        // After the tap, the stored statuses read 1, 0, 1 and the counter drops from 2 to 1.
        assertEquals(List.of("1", "0", "1"), held("status"));
        assertEquals("1", badge("Notifications"));
        // back from the menu went to the orders list: open the notifications again
        staff.menu("Notifications");
        staff.host.swipe("Order #1001>");
        // Swiping the row deletes it on the server, and the remaining uuids show which one was
        // removed.
        assertEquals(List.of("ntf-2", "ntf-3"), held("notification_uuid"));

        staff.host.click("llReadAll");
        // Read all sets every remaining status to 1 and hides the counter.
        assertEquals(List.of("1", "1"), held("status"));
        assertEquals("", badge("Notifications"));
        staff.menu("Notifications");
        staff.host.click("llDelete");
        // Delete all empties the stored list, and the screen shows its blank view.
        assertEquals(0, Backend.get().state("notifications").getAsJsonArray().size());
        assertEquals(View.VISIBLE, staff.host.activity().findViewById(R.id.tvBlank).getVisibility());
    }

    @Test
    public void newOrderPushRefreshesTheListAndNotifiesWithTheOrder() throws Exception {
        staff = Staff.login("owner@example.com", "owner123");
        JsonObject added = null;
        // Copies an existing order under a new uuid, number and later update time, so the server
        // holds the order that the push names. deepCopy leaves the seeded order untouched.
        for (JsonElement e : Backend.get().state("orders").getAsJsonArray()) {
            if (e.getAsJsonObject().getAsJsonObject("order").get("order_uuid").getAsString().equals("ord-1002")) added = e.getAsJsonObject().deepCopy();
        }
        added.getAsJsonObject("order").addProperty("order_uuid", "ord-1017");
        added.getAsJsonObject("order").addProperty("order_number", 1017);
        added.getAsJsonObject("order").addProperty("updated_at", "2030-01-01 00:00:00");
        Backend.get().state("orders").getAsJsonArray().add(added);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(nm).getAllNotifications().size();

        // host.push delivers a data message with these fields. The order list refreshes and shows
        // the new number.
        staff.host.push(Map.of("notification_code", "notify_received_a_new_take_away_order", "order_number", "1017",
                "order_id", "ord-1017", "title", "New order", "body", "Take-away order #1017"));
        assertTrue(staff.host.texts().contains("1017"));

        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(before + 1, shown.size());
        Notification n = shown.get(shown.size() - 1);
        assertEquals("New order", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take-away order #1017", n.extras.getString(Notification.EXTRA_TEXT));
        // Opening the notification lands on the main activity with that order's detail, which
        // lists its seeded item.
        staff.host.openNotification("New order");
        assertTrue(staff.host.activity() instanceof MainActivity);
        assertNotNull(staff.shown(OrderOnlineDetailFragment.class));
        assertTrue(staff.host.texts().toString(), staff.host.texts().contains("Spring Rolls"));
    }

    @Test
    public void reviewsOfTheOutletAndItsItemsPageByPage() throws Exception {
        staff = Staff.login("owner@example.com", "owner123").menu("Rating and review");
        ReviewFragment reviews = staff.shown(ReviewFragment.class);
        assertNotNull(reviews);
        View top = reviews.getView();
        // 12 outlet reviews: five 5s, four 4s, one each of 3, 2 and 1 (average 3.9)
        assertEquals("12 reviews", text(top, R.id.tvReview));
        assertTrue(staff.host.texts().contains("3.9"));
        // The counts are for 5 stars down to 1 star.
        assertEquals(List.of("5", "4", "1", "1", "1"), List.of(text(top, R.id.TvCount5), text(top, R.id.TvCount4),
                text(top, R.id.TvCount3), text(top, R.id.TvCount2), text(top, R.id.TvCount1)));
        assertTrue(staff.host.texts().contains("Visit 12: excellent"));

        RecyclerView list = (RecyclerView) staff.host.find("rcvReview");
        // The first page holds 10 of the 12 reviews, and scrolling loads the rest.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolls 2000 px per round, for at most 10 rounds, until the count leaves 10.
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() == 10; i++) {
            list.scrollBy(0, 2000);
            staff.host.settle();
        }
        assertEquals(12, list.getAdapter().getItemCount());

        staff.host.click("Item");
        assertTrue(staff.host.texts().contains("Pho Bo was delicious"));
        // The Item tab shows item reviews, and the header count changes with it.
        assertEquals("2 reviews", text(top, R.id.tvReview));

        // A pull to refresh that the server fails (a review it can't read) stops spinning.
        JsonObject broken = new JsonObject();
        broken.addProperty("outlet_uuid", "o-saigon");
        broken.addProperty("object_type", "outlet");
        Backend.get().state("reviews").getAsJsonArray().add(broken);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) staff.host.find("fr_order_gv_order_refresh");
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection. It is called after setRefreshing(true), the state a user's
        // pull would leave.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        staff.host.settle();
        // The failed load must still stop the spinner.
        assertFalse(refresh.isRefreshing());
    }

    /** The cashier (no CANCEL_ORDER) cancels an order: a supervisor with the key approves with their password. */
    private void cashierAsksToCancel() throws Exception {
        // Gives the seeded cashier a known password before login.
        for (JsonElement u : Backend.get().state("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("user_uuid").getAsString().equals("u-cashier")) u.getAsJsonObject().addProperty("password", "cashier1");
        }
        staff = Staff.login("987654321", "cashier1");
        staff.host.click("Orders");
        // Scrolls the order list 200 px per round, up to 20 rounds, until order 1002 is on screen.
        for (int i = 0; i < 20 && staff.host.find("1002") == null; i++) {
            staff.host.find("rcvOrderList").scrollBy(0, 200);
            staff.host.settle();
        }
        staff.host.click("1002").click("fr_online_order_detail_btn_cancel_order");
    }

    private void approve(String password) throws Exception {
        // Types the password on the approval login screen and confirms it.
        staff.host.type("edt_password", password).click("imgConfirm");
    }

    @Test
    public void supervisorApprovesTheCashiersCancel() throws Exception {
        cashierAsksToCancel();
        assertNotNull(staff.shown(AuthorizeActionFragment.class));
        List<String> texts = staff.host.texts();
        // Only staff holding the cancel permission are offered, and one staff member without it is
        // left out.
        assertTrue(texts.toString(), texts.containsAll(List.of("Lan Nguyen", "Minh Tran")));
        assertFalse(texts.contains("Hoa Le"));

        staff.host.click("Lan Nguyen");
        assertNotNull(staff.shown(PermissionLoginFragmentV2.class));
        approve("not-it");
        // A wrong password shows a toast and keeps the login screen, with no cancel dialog yet.
        assertEquals("The password is not correct.", ShadowToast.getTextOfLatestToast());
        assertNotNull(staff.shown(PermissionLoginFragmentV2.class));
        assertNull(staff.host.find("dialog_confirm_btn_cancel"));

        approve("owner123");
        // The right password closes the login screen. Choosing a reason and confirming then stores
        // status 0 for the order.
        assertNull(staff.shown(PermissionLoginFragmentV2.class));
        staff.host.click("Kitchen too busy").click("dialog_confirm_btn_cancel");
        assertEquals(0, status("ord-1002"));
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    public void inLandscapeTheApprovalIsADialog() throws Exception {
        cashierAsksToCancel();
        // In landscape, the same request shows the dialog form of the approval screen instead of
        // the full-screen fragment.
        assertNotNull(staff.shown(AuthorizeActionDialogFragment.class));
        assertNull(staff.shown(AuthorizeActionFragment.class));
        staff.host.click("Minh Tran");
        approve("staff123");
        assertNull(staff.shown(AuthorizeActionDialogFragment.class));
        // After approval in the dialog, the cancel dialog is shown.
        assertNotNull(staff.host.find("dialog_confirm_btn_cancel"));
    }

    /**
     * Finds an order by uuid in the backend and returns its status. An unknown id fails the test.
     */
    private static int status(String id) {
        for (JsonElement e : Backend.get().state("orders").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().getAsJsonObject("order");
            if (o.get("order_uuid").getAsString().equals(id)) return o.get("status").getAsInt();
        }
        throw new AssertionError(id);
    }
}
