/*
 * Hosts a tabbed transaction screen: a ViewPager whose pages are TransactionListFragment
 * instances, one per payment tab, plus a date bar that opens ChooseDateFragment. A chosen range
 * arrives either as an EventDateTimeResult on the EventBus or through onActivityResult. Both paths
 * store the range in PosApplication, set the static isFilter flag and ask the current page to
 * reload. Once isFilter is true, switching tabs also reloads the newly selected page with the
 * stored range. Child pages report their totals back through myUpdatePageTitle, which rewrites the
 * tab label as a name line over a smaller amount line.
 */
package com.braritec.pos.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.saledashboard.model.DateInfo;
import com.braritec.pos.saledashboard.screen.ChooseDateFragment;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransactionFragment2 extends BaseFragment {

    public static String all = "0", cash = "0", card = "0", point = "0";

    TextView tvPageTitle, tvOutlet;
    LinearLayout viewDate;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter adapter;

    /**
     * Cached references to the pages, filled only when the adapter's getItem builds them. Each
     * stays null until its page has been created, which is why callers of getFrag check for null.
     */
    TransactionListFragment allFrag, cashFrag, cardFrag, pointFrag;

    /**
     * Date type passed to ChooseDateFragment and compared against incoming EventDateTimeResult
     * types, so only results of this type are handled here.
     */
    protected int choiceDate = ChooseDateFragment.CHOOSE_TRANSACTION_TIME;
    /**
     * Index of the selected tab, updated by the tab listener; every refresh targets the page at
     * this index.
     */
    int tabPos = 0;
    /**
     * Date range in the server time format. Both are null until a range is chosen or
     * getDisplaySelectDate fills them from AppUtils defaults.
     */
    String to, from;
    /**
     * Static, so it is shared by all instances; initViews resets it to false and a date selection
     * sets it to true.
     */
    public static boolean isFilter;

    public TransactionFragment2() {
        // Required empty public constructor
    }

    public static TransactionFragment2 newInstance() {
        return new TransactionFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so that date results are received for the
        // whole fragment lifetime, including while the date picker is shown on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_transaction2;
    }

    @Override
    protected void initViews() {
        tvPageTitle = findViewById(R.id.tvPageTitle);
        tvOutlet = findViewById(R.id.tvOutlet);
        tabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        viewDate = findViewById(R.id.viewDate);

        viewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDate();
            }
        });

        // Each new view starts unfiltered, so tab switches do not reload until a range is chosen.
        isFilter = false;
        tvPageTitle.setText(getString(R.string.menu_item_transaction));
        tvPageTitle.setVisibility(View.INVISIBLE);
        tvOutlet.setText(getString(R.string.menu_item_transaction));
        onPost();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose request and result codes are equal is treated as a date range; its
        // "from" and "to" extras become the stored range.
        if (requestCode == resultCode) {
            from = data.getStringExtra("from");
            to = data.getStringExtra("to");
            PosApplication.setFromDate(from);
            PosApplication.setToDate(to);
            isFilter= true;
            getFrag(tabPos).reFreshData(PosApplication.getFromDate(), PosApplication.getToDate(), tabPos);
        }

    }

    @Override
    protected void initData() {
        updateTextDate();
    }

    public void onPost() {
        try {
            // Pages are managed by the activity's fragment manager rather than a child manager.
            // Any exception while building the pager is printed and the pager is left without an
            // adapter.
            FragmentManager fragManager = getActivity().getSupportFragmentManager();
            if (fragManager != null) {
                adapter = new FragmentStatePagerAdapter(fragManager) {

                    @Override
                    public Fragment getItem(int position) {
                        // Each created page is also stored in its field so getFrag can reach it
                        // later; a position beyond 3 gets a fresh page that is not cached.
                        if (position == 0) {
                            allFrag = TransactionListFragment.newInstance(position);
                            return allFrag;
                        } else if (position == 1) {
                            cashFrag =  TransactionListFragment.newInstance(position);
                            return cashFrag;
                        } else if (position == 2) {
                            cardFrag =  TransactionListFragment.newInstance(position);
                            return cardFrag;
                        } else if (position == 3) {
                            pointFrag =  TransactionListFragment.newInstance(position);
                            return pointFrag;
                        }
                        return TransactionListFragment.newInstance(position);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Titles start with an amount of 0; the real totals are written later by
                        // myUpdatePageTitle when a page finishes loading.
                        if (position == 0) {
                            return getTitle(4, getString(R.string.frag_all) + "\n" + "0");
                        } else if (position == 1) {
                            return getTitle(5, getString(R.string.frag_cash) + "\n" + "0");
                        } else if (position == 2) {
                            return getTitle(5, getString(R.string.frag_card) + "\n" + "0");
                        } else {
                            return getTitle(6, getString(R.string.frag_point) + "\n" + "0");
                        }
                    }

                    @Override
                    public int getCount() {
                        return 3;
                    }
                };

                mViewPager.setAdapter(adapter);
                mViewPager.setOffscreenPageLimit(0);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // When filtering is active, the newly selected page is reloaded with the
                        // range stored in PosApplication, so every tab shows the same dates as the
                        // one where the range was chosen.
                        tabPos = tab.getPosition();
                        if (isFilter){
                            if (getFrag(tabPos) != null ){
                                getFrag(tabPos).reFreshData(PosApplication.getFromDate(), PosApplication.getToDate(), tabPos);
                            }
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab position to its cached page; any position other than 0 to 3 falls back to the all
     * page. It may return null if that page has not been created yet.
     */
    TransactionListFragment getFrag(int position){
        if (position == 0) {
            return allFrag;
        } else if (position == 1) {
            return cashFrag;
        } else if (position == 2) {
            return cardFrag;
        } else if (position == 3) {
            return pointFrag;
        }
        return allFrag;
    }

    public void myUpdatePageTitle(int position, String title) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // The amount goes on a second line below the tab name, matching the layout built in
        // getPageTitle; positions outside 0 to 3 are left unchanged.
        title = "\n" + title;
        if (tab != null) {
            if (position == 0){
                tab.setText(getTitle(4, getString(R.string.frag_all) + title));
            } else if (position == 1){
                tab.setText(getTitle(5, getString(R.string.frag_cash) + title));
            } else if (position == 2){
                tab.setText(getTitle(5, getString(R.string.frag_card) + title));
            } else if (position == 3){
                tab.setText(getTitle(6, getString(R.string.frag_point) + title));
            }
        }
    }

    /**
     * Shrinks the text from index num to the end to 70% size, leaving the first num characters at
     * full size. For example, num 4 with a 10-character source scales characters 4 through 9. num
     * must not exceed the source length, or setSpan throws.
     */
    private SpannableString getTitle(int num, String source) {
        SpannableString s = new SpannableString(source);
        s.setSpan(new RelativeSizeSpan(0.7f), num, source.length(), 0);
        return s;
    }

    private void showChooseDate() {
        ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
        chooseDateFragment.setDateType(choiceDate);
        chooseDateFragment.setHideTimePicker(true);
        chooseDateFragment.setEnableMonthYearPicker(true);
        // In landscape the picker opens as a dialog; in portrait it is pushed as a full fragment
        // on the hosting activity, which must therefore be a BaseActivity.
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(chooseDateFragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(chooseDateFragment, null, true);
        }
    }

    @Subscribe
    public void onMessageEvent(EventDateTimeResult event) {
        // Only events of this screen's date type are handled; all others are ignored.
        if (event.getType() == choiceDate) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TimeFormatHelper.SERVER_TIME_FORMAT);
            try {
                // Each date from DateInfo gets a midnight time appended and is parsed and
                // reformatted with the server format, so both ends are day starts. If parsing
                // fails, the exception is printed and to or from keeps its previous value.
                to = simpleDateFormat.format(simpleDateFormat.parse(DateInfo.getDateForCustomDate(event.getEndTime()) + " 00:00:00"));
                from = simpleDateFormat.format(simpleDateFormat.parse(DateInfo.getDateForCustomDate(event.getStartTime()) + " 00:00:00"));
            } catch (ParseException e) {
                e.printStackTrace();

            }

            updateTextDate();
            // Stored globally so tab switches can reuse the same range through PosApplication.
            PosApplication.setFromDate(from);
            PosApplication.setToDate(to);
            isFilter= true;
            if (getFrag(tabPos) != null) {
                getFrag(tabPos).reFreshData(PosApplication.getFromDate(), PosApplication.getToDate(), tabPos);
            }
        }
    }

    private String getDisplaySelectDate() {

        // Missing ends are filled with AppUtils defaults and written back to the fields, so after
        // this call both to and from are non-empty.
        if (to == null || to.isEmpty()) {
            to = AppUtils.buildToDate();
        }
        if (from == null || from.isEmpty()) {
            from = AppUtils.buildFromDate();
        }
        return DateInfo.getDisplayDate(from) + " - " + DateInfo.getDisplayDate(to);
    }

    protected void updateTextDate() {
        ((TextView) TransactionFragment2.this.findViewById(R.id.tvDate)).setText(getDisplaySelectDate());
    }

}
