/*
 * Drives the running app through a host object from the login screen on, and checks the main
 * screen against a backend that is reset before each test and may be edited before login: the
 * slide menu's counters and destinations, menu entries gated by permissions, the first screen
 * chosen from outlet data, the offline banner, the chat page with pushed support messages, and the
 * data loaded at start. Each test logs in through login(), reaches screens with openMenu(), row()
 * and menu(), and checks the current fragment with shown(). Seeded state is read and changed
 * through Backend.get().state(key), and edits must happen before login() so the app loads them.
 */
package com.braritec.pos.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.chat.ChatActivity;
import com.braritec.pos.chat.ChatWebViewFragment;
import com.braritec.pos.customer.list.CustomerListFragment;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.staff.Permission;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.menu.screen.menu.MenuListPagerFragment;
import com.braritec.pos.notification.NotificationListFragment;
import com.braritec.pos.options.set.OptionSetFragment;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.permission.screen.AuthorizeActionFragment;
import com.braritec.pos.saledashboard.screen.SaleDashboardMainFragmentNew;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.setting.profile.screen.general.OutletInfoFragment;
import com.braritec.pos.social.ReviewFragment;
import com.braritec.pos.transaction.TransactionFragment2;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import standin.Backend;

/** The main screen's slide menu, support chat and start-up data, from the login on. */
@RunWith(HostRunner.class)
public class MainScreenJobsTest {

    /**
     * Set by login() and read by every non-static helper, so login() must run first in each test.
     */
    private AppHost host;

    /**
     * Runs before each test, so every test starts from the backend's seed; tests that edit state
     * do so after this and before login().
     */
    @Before
    public void seed() {
        Backend.get().reset();
    }

    /**
     * Takes whichever path the start screen offers: it taps the named staff tile if one is shown,
     * or else swipes the pager until the login link appears and uses the email form. Both paths
     * end on the change-password form, which the last line fills in. The chained calls each return
     * the host, so the host after that last step is returned.
     */
    private AppHost login() throws Exception {
        host = new AppHost().start();
        if (host.find("Lan Nguyen") != null) {
            host.click("Lan Nguyen");
        } else {
            // Stops at the first pass where tvLogin is present, after at most 10 swipes.
            for (int i = 0; i < 10 && host.find("tvLogin") == null; i++) {
                host.swipe("viewPager");
            }
            host.click("tvLogin").type("edtEmail", "owner@example.com").click("btnLogin");
        }
        return host.type("edtNewPassword", "owner123").click("btnChangePassword");
    }

    /**
     * The cast throws ClassCastException if the host's current activity is not a BaseActivity.
     */
    private Fragment shown() {
        return ((BaseActivity) host.activity()).getCurrentShowingFragment();
    }

    /** Opens the slide menu with the header's menu button and returns its rows (scrolled into view one by one). */
    private RecyclerView openMenu() throws Exception {
        host.click("imgMenu");
        // the drawer slides in on drawing passes, as frames come on a screen
        View decor = host.activity().getWindow().getDecorView();
        // Twenty draw passes 20 ms apart give the animation about 400 ms of frames. Each pass
        // draws into a fresh bitmap the size of the decor view, clamped to at least 1x1 because
        // createBitmap rejects a zero width or height before layout.
        for (int i = 0; i < 20; i++) {
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
            host.waitFor(20);
        }
        // Rows may still be off screen after the animation, so callers look them up through row().
        return host.activity().findViewById(R.id.rcvSlideMenu);
    }

    /**
     * A RecyclerView only has child views for positions on screen, so this scrolls to each adapter
     * position in turn, lets the host settle so layout runs, and then checks the tvMenuItemName of
     * every attached child. The first match wins, so with duplicate labels the earlier row is
     * returned. No match after the last position fails the test.
     */
    private View row(RecyclerView list, String label) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.settle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View v = list.getChildAt(c);
                if (label.equals(((TextView) v.findViewById(R.id.tvMenuItemName)).getText().toString())) return v;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    /**
     * The 300 ms wait gives the new screen time to show before the caller checks shown().
     */
    private AppHost menu(String label) throws Exception {
        row(openMenu(), label).performClick();
        return host.waitFor(300);
    }

    /**
     * A hidden counter reads as "", so callers can assert an empty string for a row without a
     * badge.
     */
    private static String badge(View row) {
        TextView count = row.findViewById(R.id.tvNewOrderCount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /**
     * The match is looked up in the live backend state, so callers can edit the returned object in
     * place before login. An unknown id fails with the id as the message.
     */
    private static JsonObject role(String uuid) {
        for (com.google.gson.JsonElement r : Backend.get().state("roles").getAsJsonArray()) {
            if (uuid.equals(r.getAsJsonObject().get("role_uuid").getAsString())) return r.getAsJsonObject();
        }
        throw new AssertionError(uuid);
    }

    /**
     * Posts JSON straight to the backend's HTTP API, outside the app, to act as a server-side
     * sender. HttpURLConnection throws from getInputStream for status 400 or above, so those
     * bodies are read from the error stream instead, and the caller judges the result by its
     * content.
     */
    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.get().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Robolectric's shadow keeps every notification posted to the manager, so tests can count them
     * before and after an event.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** The counters sit on their rows, every entry opens its screen, back returns to Orders. */
    @Test
    public void slideMenuOpensEachScreenWithItsCounts() throws Exception {
        login();
        // The seeded owner lands on the orders pager after login.
        assertTrue(shown() instanceof OrderListPagerFragment);
        RecyclerView list = openMenu();
        // the seed's 14 running orders (3 of them Future ones), loaded on start
        assertEquals("14", badge(row(list, "Orders")));
        // The dashboard row shows no counter, while the notifications row shows 2.
        assertEquals("", badge(row(list, "Sale dashboard")));
        assertEquals("2", badge(row(list, "Notifications")));


        // labels and screens are parallel arrays, so entry i of one pairs with entry i of the
        // other, and an added entry needs its partner at the same index. Each menu() call starts
        // from the screen the previous entry opened.
        String[] labels = {"Sale dashboard", "Transactions", "Menu", "Options", "Customers", "Rating and review", "Notifications", "Settings"};
        Class<?>[] screens = {SaleDashboardMainFragmentNew.class, TransactionFragment2.class, MenuListPagerFragment.class, OptionSetFragment.class,
                CustomerListFragment.class, ReviewFragment.class, NotificationListFragment.class, SettingFragmentV2.class};
        for (int i = 0; i < labels.length; i++) {
            menu(labels[i]);
            assertTrue(labels[i] + " opens " + shown(), screens[i].isInstance(shown()));
        }
        // A single back press after eight menu hops must reach the orders pager.
        host.back();
        assertTrue(shown() instanceof OrderListPagerFragment);
        // Logging out only brings up the confirmation here, and it is left unanswered.
        menu("Log out");
        assertTrue(host.texts().contains("Do you want to log out?"));
    }

    /** Slide menu and start-up rules: the first screen follows the outlet phone, the roles loaded on start gate menus 2 and 4, the banner follows the network. */
    @Test
    public void firstScreenPermissionsAndOfflineBanner() throws Exception {
        // Adding keys to the owner role's lacks array before login drops those two permissions
        // from what the app loads at start.
        JsonArray lacks = role("r-owner").getAsJsonArray("lacks");
        lacks.add("acl.pos.dashboard.VIEW_SALE_DASHBOARD");
        lacks.add("acl.pos.transaction.VIEW_TRANSACTION");
        // An empty phone on the first outlet makes login land on the outlet info screen instead of
        // the orders pager.
        Backend.get().state("outlets").getAsJsonArray().get(0).getAsJsonObject().addProperty("phone", "");
        login();
        assertTrue(shown() instanceof OutletInfoFragment);

        // Without their permissions, both entries open the authorize-action screen instead of
        // their own screens.
        menu("Sale dashboard");
        assertTrue(shown() instanceof AuthorizeActionFragment);
        host.back();
        menu("Transactions");
        assertTrue(shown() instanceof AuthorizeActionFragment);

        View banner = host.activity().findViewById(R.id.tv_no_connection_layout);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored below.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // The shadow's active network is switched to a disconnected Wi-Fi one, and
        // CONNECTIVITY_ACTION is then broadcast by hand so the app's receiver runs. settle() lets
        // the banner update before the check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** The chat button opens the business's chat page; a support command for this business notifies, its tap opens the chat. */
    @Test
    public void chatOpensAndSupportCommandsNotify() throws Exception {
        login();
        openMenu();
        host.click("rlChat");
        assertTrue(host.activity() instanceof ChatActivity);
        WebView web = host.activity().findViewById(R.id.webview);
        // The chat page URL carries the logged-in business's id as biz_uuid.
        assertEquals(Backend.get().url() + "/chat/?biz_uuid=b-saigon", shadowOf(web).getLastLoadedUrl());

        // Counting first keeps notifications posted during login out of the comparison.
        int before = notifications().size();
        // A message for another business goes first. Only the second one, addressed to this
        // business, may produce a notification.
        post("/chat/send", "{\"toid\":\"b-chain\",\"message\":\"For another shop\"}");
        String sent = post("/chat/send", "{\"toid\":\"b-saigon\",\"message\":\"Hello from support\"}");
        // Only the presence of a delivered field is checked, not its value.
        assertTrue(sent, sent.contains("\"delivered\":"));
        List<Notification> after = new ArrayList<>();
        // The push arrives asynchronously, so this polls every 100 ms for up to 40 rounds (about 4
        // s) and stops as soon as the count grows.
        for (int i = 0; i < 40 && after.size() <= before; i++) {
            Thread.sleep(100);
            after = notifications();
        }
        // Exactly one more proves the other business's message did not notify.
        assertEquals(before + 1, after.size());
        Notification n = after.get(after.size() - 1);
        assertEquals("Hello from support", n.extras.getString(Notification.EXTRA_TEXT));

        // Firing the notification's PendingIntent plays the user's tap.
        n.contentIntent.send();
        host.settle();
        assertTrue(host.activity() instanceof MainActivity);
        assertTrue(shown() instanceof ChatWebViewFragment);
        // The chat page is fetched from the backend over HTTP. It must show this business's
        // message and not the other one.
        String page = new String(new URL(shadowOf((WebView) host.activity().findViewById(R.id.webview)).getLastLoadedUrl())
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Hello from support"));
        assertFalse(page, page.contains("For another shop"));
        // The backend stores both posted messages, whichever business they target.
        assertEquals(2, Backend.get().state("chatMessages").getAsJsonArray().size());
    }

    /** LOAD_ALL keeps the outlet's data from the seed; the update check offers a newer version. */
    @Test
    public void startDataLoadsAndUpdateCheckStays() throws Exception {
        // A newer latest version in the backend settings makes the app offer an update after
        // login.
        Backend.get().state("settings").getAsJsonObject().addProperty("latestVersion", "2.2.0");
        login();
        assertTrue(host.texts().contains("New version"));
        host.click("Ignore");
        assertFalse(host.texts().contains("New version"));

        List<String> taxes = new ArrayList<>();
        // Room rejects queries on the main thread, so the tax query runs on a separate executor
        // and get() blocks until it returns.
        for (TaxItem t : Executors.newSingleThreadExecutor().submit(() ->
                DatabaseCreator.getInstance(RuntimeEnvironment.getApplication()).getDatabase().taxDao().getTaxes()).get()) {
            taxes.add(t.getName());
        }
        // List.equals compares in order, so the taxes must come back in the seeded order.
        assertEquals(List.of("VAT", "Service charge"), taxes);
        assertEquals(20f, PosApplication.getOrderSetting().getPreparation_time(), 0);
        assertTrue(PosApplication.getEnableSuspendDelivery());
        assertEquals("USD", PosApplication.getCurrency());
        assertEquals("Saigon Noodle House", PosApplication.getOutletInfo().getName());
        boolean dashboard = false;
        // The OR over every entry passes if any permission has the dashboard key with value 1.
        for (Permission p : PosApplication.getListPermission()) {
            dashboard |= p.getKey().equals("acl.pos.dashboard.VIEW_SALE_DASHBOARD") && p.getValue() == 1;
        }
        assertTrue(dashboard);
        // Only checks that the cancel-reason list was stored during start-up, not its content.
        assertNotNull(SharedPreferencesHelper.getString("KEY_ORDER_ONLINE_REASON_CANCEL"));
    }
}
