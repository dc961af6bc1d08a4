/*
 * Robolectric tests of the sales dashboard, the per-staff page and the transactions list. The app
 * is driven through Staff and AppHost, and the results are checked against the sums the Backend
 * computes from its seeded orders. Each test resets the Backend, logs in and opens a menu row.
 * period and customRange choose the date range, and figures are read from views by id. The Backend
 * shifts the seed's days so that its reference day is today; seedDay applies the same shift before
 * a date goes into a picker, and expected labels are formatted from those shifted days. Charts are
 * checked through their data sets, not their drawing.
 */
package com.braritec.pos.dashboard;

import static com.braritec.pos.dashboard.Staff.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.saledashboard.screen.ChooseDateFragment;
import com.braritec.pos.saledashboard.screen.SaleDashboardMainFragmentNew;
import com.braritec.pos.saledashboard.screen.foodpager.StaffUserFragment;
import com.braritec.pos.transaction.TransactionFragment2;
import com.braritec.pos.transaction.TransactionListFragment;
import com.braritec.pos.host.HostRunner;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Backend;

/**
 * The sales dashboard, sales per staff member and the transactions, from the owner's login on. The figures
 * are the server's sums over the seeded orders (seed-orders.json, seed-reports.json; the stand-in moves the seed's days so that its 2026-12-17 is today): paid
 * today 6 + 8 (card, online) and 20 - 6 change (cash, POS #2001); 9 card on the 16th (POS #2002); 5 points +
 * 10.5 cash on 2026-11-20 with 1.5 refunded on the 21st (POS #2003).
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DashboardJobsTest {

    /**
     * Set by dashboard() or by the transactions test; period, customRange and the list readers use
     * its host, so one of those must run first.
     */
    private Staff owner;

    @Before
    public void seed() {
        Backend.get().reset();
    }

    /**
     * Asserts the dashboard fragment is visible, so later figure reads have a view to search.
     */
    private SaleDashboardMainFragmentNew dashboard() throws Exception {
        owner = Staff.login("owner@example.com", "owner123").menu("Sale dashboard");
        SaleDashboardMainFragmentNew f = owner.shown(SaleDashboardMainFragmentNew.class);
        assertNotNull(f);
        return f;
    }

    /** Taps the date line and picks an entry of its popup. */
    private void period(String title) throws Exception {
        // Popup entries are matched by their shown title, such as "Today" or "Custom date".
        owner.host.click("viewDate").click(title);
    }

    /**
     * Expects the date chooser to be showing, picks both ends and applies; the short wait after
     * Apply lets the reload finish before figures are read.
     */
    private void customRange(String from, String to) throws Exception {
        assertNotNull(owner.shown(ChooseDateFragment.class));
        owner.host.pickDay("tvDateTimeStart", from).pickDay("tvDateTimeEnd", to);
        owner.host.click("tvApply").waitFor(50);
    }

    /** A seed day as the stand-in has moved it. */
    private static String seedDay(String day) {
        // Adds the day gap between Backend.SEED_TODAY and today. If the seed's today lies 10 days
        // before now, every seed day moves 10 days later, matching what the Backend did to its
        // orders.
        return LocalDate.parse(day).plusDays(ChronoUnit.DAYS.between(Backend.SEED_TODAY, LocalDate.now())).toString();
    }

    private static String label(String day, String pattern) {
        // Locale.US keeps month abbreviations in English, such as "Mar 05", whatever the machine's
        // locale.
        return LocalDate.parse(day).format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    private String figure(SaleDashboardMainFragmentNew f, int id) {
        return text(f.getView(), id);
    }

    @Test
    public void dashboardSumsTheOrdersAndPaymentsOfTheRangeAsked() throws Exception {
        SaleDashboardMainFragmentNew f = dashboard();
        // this year (the default): every payment, less the change and the refund
        assertEquals("51US$", figure(f, R.id.tvTotalRevenue));
        // 14 + 9 + 15.5 over the three POS orders gives 38.5; this figure keeps the later refund
        // in, as the last-month case below also shows.
        assertEquals("38.5US$", figure(f, R.id.tv_total_value_paid_offline));
        assertEquals("3", figure(f, R.id.tv_total_order_paid_offline));
        assertEquals("6US$", figure(f, R.id.tv_total_value_online));
        assertEquals("44.5US$", figure(f, R.id.tv_total_sale_dashboard));
        LineChart line = f.getView().findViewById(R.id.lineChart);
        com.github.mikephil.charting.interfaces.datasets.ILineDataSet gross = line.getData().getDataSetByIndex(3);
        // Twelve entries for the year; the last two hold 5 + 10.5 = 15.5 and 6 + 8 + (20 - 6) + 9
        // = 37, so the change is taken off but the refund is not.
        assertEquals(12, gross.getEntryCount());
        assertEquals(15.5f, gross.getEntryForIndex(10).getY(), 0.001);
        assertEquals(37f, gross.getEntryForIndex(11).getY(), 0.001);
        BarChart bars = f.getView().findViewById(R.id.barChart);
        assertEquals(19f, bars.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001);

        period("Today");
        // Today alone: 6 + 8 by card plus 20 - 6 in cash gives 28, and the offline figure is the
        // cash order's 14.
        assertEquals("28US$", figure(f, R.id.tvTotalRevenue));
        assertEquals("14US$", figure(f, R.id.tv_total_value_paid_offline));
        assertEquals("20US$", figure(f, R.id.tv_total_sale_dashboard));
        assertEquals("17 ", figure(f, R.id.tvOrdersCount));

        period("Custom date");
        // Both ends go through seedDay, so the range covers the two moved seed days whatever today
        // is.
        customRange(seedDay("2026-12-16"), seedDay("2026-12-17"));
        // The range label leaves the year off the start day and shows it on the end day.
        assertEquals(label(seedDay("2026-12-16"), "MMM dd") + " - " + label(seedDay("2026-12-17"), "MMM dd, yyyy"), owner.host.activity().<android.widget.TextView>findViewById(R.id.tvDate).getText().toString());
        // Yesterday's 9 plus today's 28 gives 37; offline is 14 + 9 = 23 across two POS orders.
        assertEquals("37US$", figure(f, R.id.tvTotalRevenue));
        assertEquals("23US$", figure(f, R.id.tv_total_value_paid_offline));
        assertEquals("2", figure(f, R.id.tv_total_order_paid_offline));
        // A two-day range plots two points.
        assertEquals(2, ((LineChart) f.getView().findViewById(R.id.lineChart)).getData().getDataSetByIndex(3).getEntryCount());

        TabLayout recent = f.getView().findViewById(R.id.tabLayout);
        assertEquals("Customers", recent.getTabAt(2).getText().toString());
        // Selecting the tab only starts the switch; settle runs the pending work before the texts
        // are read.
        recent.getTabAt(2).select();
        owner.host.settle();
        assertTrue(owner.host.texts().toString(), owner.host.texts().containsAll(List.of("Anna Tran", "Chi Pham")));
        assertEquals("4 ", figure(f, R.id.tvCustomersCount));
    }

    /** The date menu's presets ask for their own days: change and refunds come off the sums of the days they fall on. */
    @Test
    public void datePresetsSumOnlyTheirDays() throws Exception {
        SaleDashboardMainFragmentNew f = dashboard();
        // Each case gives the preset's key, then the expected revenue and offline paid; the key
        // also labels a failing assertion. Last month shows 15.5 paid but 14 revenue, because its
        // 1.5 refund falls in the same month; yesterday holds only the 9 card order.
        String[][] cases = {{"yesterday", "9US$", "9US$"}, {"lastMonth", "14US$", "15.5US$"}, {"lastSevenDay", "37US$", "23US$"}, {"thisMonth", "37US$", "23US$"}};
        String[] titles = {"Yesterday", "Last month", "Last 7 days", "This month"};
        for (int i = 0; i < titles.length; i++) {
            period(titles[i]);
            assertEquals(cases[i][0], cases[i][1], figure(f, R.id.tvTotalRevenue));
            assertEquals(cases[i][0], cases[i][2], figure(f, R.id.tv_total_value_paid_offline));
        }
        // After the loop, This month is the preset shown, so its label runs from the first of the
        // current month to the moved seed today.
        assertEquals(label(LocalDate.now().withDayOfMonth(1).toString(), "MMM dd") + " - " + label(seedDay("2026-12-17"), "MMM dd, yyyy"), text(owner.host.activity().getWindow().getDecorView(), R.id.tvDate));
    }

    @Test
    public void staffPageSumsThePosOrdersPerStaffMember() throws Exception {
        SaleDashboardMainFragmentNew f = dashboard();
        TabLayout tabs = f.getView().findViewById(R.id.tabOrders);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is found by its text, so reordering the tabs does not break the test.
            if ("Staff".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        owner.host.settle();
        // the pager's pages live in the dashboard's own (child) fragment manager
        StaffUserFragment staff = null;
        // Only the visible StaffUserFragment counts, since other pager pages can be attached but
        // hidden.
        for (androidx.fragment.app.Fragment p : f.getChildFragmentManager().getFragments()) {
            if (p instanceof StaffUserFragment && p.isVisible()) staff = (StaffUserFragment) p;
        }
        assertNotNull(staff);
        List<String> rows = rows(staff.getView().findViewById(R.id.rcvOrders));
        // Each row reads name|orders|covers|amount: 29.5 = 14 + 15.5 for one member's two POS
        // orders, and 9 for the other member's single order.
        assertEquals(List.of("Lan Nguyen|2|5|29.5US$", "Hoa Le|1|1|9US$"), rows);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            out.add(text(r, R.id.tv_staff_name) + "|" + text(r, R.id.tv_staff_order) + "|" + text(r, R.id.tv_staff_covers) + "|" + text(r, R.id.tv_staff_amount));
        }
        return out;
    }

    @Test
    public void transactionsByPaymentTypeAndDatesOpenTheirOrder() throws Exception {
        owner = Staff.login("owner@example.com", "owner123").menu("Transactions");
        assertNotNull(owner.shown(TransactionFragment2.class));
        // the last two days: #2001 cash, #1013, #1006 and #2002 card, newest first
        assertEquals(List.of("NO.2001|cash|14US$", "NO.1013|card|8US$", "NO.1006|card|6US$", "NO.2002|card|9US$"), transactions());
        // Each tab title shows the method and its sum on two lines: 14 + 8 + 6 + 9 = 37 for All.
        assertEquals("All\n37US$", tab(0).getText().toString());
        tab(1).select();
        assertEquals(List.of("NO.2001|cash|14US$"), transactions());
        assertEquals("Cash\n14US$", tab(1).getText().toString());
        tab(2).select();
        assertEquals(List.of("NO.1013|card|8US$", "NO.1006|card|6US$", "NO.2002|card|9US$"), transactions());

        tab(0).select();
        owner.host.click("viewDate");
        // A one-day range on the refund's moved day lists only that order's 1.5 refund.
        customRange(seedDay("2026-11-21"), seedDay("2026-11-21"));
        assertEquals(List.of("NO.2003|cash|1.5US$"), transactions());

        // Tapping the transaction's number opens its order detail, which must list the order's
        // items.
        owner.host.click("NO.2003");
        OrderOnlineDetailFragment detail = owner.shown(OrderOnlineDetailFragment.class);
        assertNotNull(detail);
        assertTrue(owner.host.texts().toString(), owner.host.texts().contains("Pho Bo"));
    }

    private TabLayout.Tab tab(int i) {
        return ((TabLayout) owner.host.activity().findViewById(R.id.tabs)).getTabAt(i);
    }

    /**
     * Several list pages can exist at once, so only one that is both resumed and user-visible is
     * read.
     */
    private List<String> transactions() throws Exception {
        owner.host.settle();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) owner.host.activity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionListFragment && f.isResumed() && f.getUserVisibleHint()) {
                List<String> out = new ArrayList<>();
                RecyclerView list = f.getView().findViewById(R.id.rcvTransactionList);
                // Scrolls to each adapter position before reading it, so rows beyond the screen
                // get bound; findViewHolderForAdapterPosition returns null for a row that is not
                // laid out.
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    owner.host.settle();
                    View r = list.findViewHolderForAdapterPosition(i).itemView;
                    out.add(text(r, R.id.tvNo) + "|" + text(r, R.id.tvType) + "|" + text(r, R.id.tvAmount));
                }
                return out;
            }
        }
        // Reached when no list page is both resumed and visible.
        throw new AssertionError("no transaction page shown");
    }
}
