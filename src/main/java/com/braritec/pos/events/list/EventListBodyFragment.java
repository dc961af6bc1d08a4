/*
 * Shows one category of events from the Realm database as a list, with a detail pane beside it in
 * landscape. The category type (1, 2 or 3) picks the status filter in buildQuery.
 * onEventChangeListener keeps an async query on a UI-thread Realm, and each change runs
 * loadEvents. loadEvents repeats the query on a background Realm, converts the rows to Event
 * objects and passes them to showEvents. Listening starts in onCreate if the "key_event_loaded"
 * preference is already true, and otherwise when EventLoadEventsFirstTimeComplete arrives on
 * EventBus. An EventHelper message keyed "KEY_EDIT_EVENT" makes the next showEvents keep the
 * previously shown event selected.
 */
package com.braritec.pos.events.list;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.realm.event.EventRealm;
import com.braritec.pos.data.realm.event.EventRealmHelper;
import com.braritec.pos.event.events.EventLoadEventsFirstTimeComplete;
import com.braritec.pos.events.details.screen.DetailEventFragment;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventListBodyFragment extends BaseFragment implements EventListAdapter.OnEventAction {
    private static final String TAG = "EventListBodyFragment";

    protected RecyclerView mRcvOrders;
    protected View rllNoContent;
    protected ProgressBar mProgressBar;
    protected ProgressBar prgLoadingMore;
    protected TextView tvNoContent;

    /**
     * All three column counts are 1, so every device gets a single-column list.
     */
    private static final int NUMBER_COLUMN_PHONE = 1;
    private static final int NUMBER_COLUMN_TAB_10_INCH = 1;
    private static final int NUMBER_COLUMN_TAB_SHORT = 1;

    private ImageView imgFilterEvent;
    private EventCategory mCategory;
    private EventListAdapter mAdapter;

    /**
     * Kept as a field so onDestroy can remove its listeners; Realm results must stay strongly
     * referenced for change notifications to keep arriving.
     */
    private RealmResults<EventRealm> mEventRealmsResults;
    private Realm mRealm;
    /**
     * Only chooses between two tablet column counts that are both 1.
     */
    private boolean isShort = false;
    /**
     * Set by the edit message and reset by the next showEvents, so it affects exactly one reload.
     */
    private boolean isEditedEvent = false;
    /**
     * Uuid of the event last opened in the detail pane, used to restore the selection after an
     * edit.
     */
    private String selectItem = null;

    public EventListBodyFragment() {
    }

    /**
     * The category is set on the instance, not in arguments, so a re-created fragment has a null
     * category and onCreate falls back to type 1.
     */
    public static EventListBodyFragment newInstance(EventCategory cat) {
        EventListBodyFragment f = new EventListBodyFragment();
        f.setCategory(cat);
        Log.d(TAG, "init fragment with cat:" + cat.getName());
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCategory == null) {
            mCategory = new EventCategory(1, getString(R.string.EventTabMyEvent));
        }

        // Before the first full load has finished, no query is attached here;
        // onMessageEvent(EventLoadEventsFirstTimeComplete) attaches it later.
        if (checkEventsLoaded()) {
            onEventChangeListener();
        }
        EventBus.getDefault().register(this);
    }

    protected void onEventChangeListener() {
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        RealmQuery query = buildQuery(mRealm);
        // findAllAsync runs the query off the UI thread. The listener fires once the first results
        // are ready and again on each later change, each time reloading the whole list.
        mEventRealmsResults = query.findAllAsync();
        mEventRealmsResults.addChangeListener(new RealmChangeListener<RealmResults<EventRealm>>() {
            @Override
            public void onChange(RealmResults<EventRealm> results) {
                loadEvents();
            }
        });
    }

    protected void loadEvents() {
        // Realm instances are bound to one thread, so the background thread opens its own Realm.
        // Rows become plain Event objects via fromEventRealm before it is closed, and showEvents
        // uses those on the UI thread.
        AsyncTask task = new AsyncTask<Object, Void, List<Event>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<Event> doInBackground(Object[] objects) {
                long start = System.currentTimeMillis();
                Realm realm = Realm.getDefaultInstance();
                List<Event> eventList = new ArrayList<>();

                RealmQuery query = buildQuery(realm);
                RealmResults<EventRealm> eventRealmResults = query.findAll();
                for (int i = 0; i < eventRealmResults.size(); i++) {
                    eventList.add(EventRealmHelper.fromEventRealm(eventRealmResults.get(i)));
                }

                Log.d(TAG, "load events in: " + (System.currentTimeMillis() - start) + " miliseconds, size: " + eventList.size());
                realm.close();
                return eventList;
            }

            @Override
            protected void onPostExecute(List<Event> eventList) {
                super.onPostExecute(eventList);
                showEvents(eventList);
            }
        };
        AsyncTaskHelper.executeTask(task);

    }

    /**
     * Filters by status and sorts by startDate ascending. Type 1 excludes statuses 0, 4 and 5,
     * type 2 keeps only 0, type 3 keeps 4 or 5, and any other type yields null.
     */
    private RealmQuery buildQuery(Realm realm) {
        RealmQuery query;
        switch (mCategory.getType()) {
            case 1:
                query = realm.where(EventRealm.class).beginGroup().notEqualTo("status", 0).notEqualTo("status", 4).notEqualTo("status", 5).endGroup().sort("startDate", Sort.ASCENDING);
                break;
            case 2:
                query = realm.where(EventRealm.class).beginGroup().equalTo("status", 0).endGroup().sort("startDate", Sort.ASCENDING);
                break;

            case 3:
                query = realm.where(EventRealm.class).beginGroup().equalTo("status", 5).or().equalTo("status", 4).endGroup().sort("startDate", Sort.ASCENDING);
                break;

            default:
                query = null;
        }
        return query;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_list_body;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        mProgressBar = (ProgressBar) findViewById(R.id.prgLoading);
        prgLoadingMore = (ProgressBar) findViewById(R.id.prgLoadingMore);
        initOrderList();
    }

    private void setLayoutManager(RecyclerView mRcvOrders) {
        // Tablets are detected by whether the screen supports landscape.
        boolean isTablet = ScreenHelper.isSupportLandscape(getContext());
        GridLayoutManager gridLayoutManager;
        if (isTablet) {
            if (!isShort)
                gridLayoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_10_INCH);
            else
                gridLayoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_SHORT);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_PHONE);
        }
        mRcvOrders.setLayoutManager(gridLayoutManager);
    }

    protected void initOrderList() {
        mRcvOrders = (RecyclerView) findViewById(R.id.rcvEventList);
        tvNoContent = (TextView) findViewById(R.id.tvNoContent);
        rllNoContent = findViewById(R.id.rllNoContent);

        // Starts from a mutable empty list so the adapter's clear and addData work before any data
        // arrives.
        mAdapter = new EventListAdapter(getContext(), new ArrayList<>());
        mAdapter.setOnItemAction(this);
        mRcvOrders.setAdapter(mAdapter);

        setLayoutManager(mRcvOrders);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm that delivers them is closed.
        EventBus.getDefault().unregister(this);
        if (mEventRealmsResults != null) {
            mEventRealmsResults.removeAllChangeListeners();
        }
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void clearOrderView() {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the UI thread after each background load. A normal reload resets the highlight so
     * the first row auto-highlights, then opens the first event in the pane. After an edit it
     * looks up selectItem instead. Example: if the edited event moved from index 0 to 3,
     * getPositionSelectEvent returns 3, row 3 is highlighted and its detail is reloaded. If the
     * event left this category, -1 skips both steps.
     */
    public void showEvents(List<Event> events) {
        // A null context means the fragment is detached, so late async results are dropped.
        if (getContext() == null)
            return;
        rllNoContent.setVisibility(View.GONE);
        if (mAdapter == null) {
            initOrderList();
        }

        if (!isEditedEvent) {
            // This empties the previously shown list, which setData then replaces with events.
            mAdapter.clear();
            mAdapter.setData(events);
            mAdapter.defaultLasChecked();
            mAdapter.notifyDataSetChanged();

            if (events == null || events.size() == 0) {
                showEmptyEvents();
            } else {
                if (ScreenHelper.isLandscape(getContext())) {
                    findViewById(R.id.llnContent).setVisibility(View.VISIBLE);
                }
                if (ScreenHelper.isLandscape(getContext())) {
                    selectFirstItemEvents(events.get(0), mCategory);
                }
            }
        } else {
            isEditedEvent = false;
            mAdapter.setData(events);
            mAdapter.notifyDataSetChanged();
            if (events == null || events.size() == 0) {
                showEmptyEvents();
            } else {
                if (ScreenHelper.isLandscape(getContext())) {
                    findViewById(R.id.llnContent).setVisibility(View.VISIBLE);
                    int selectItemPos = getPositionSelectEvent(selectItem, events);
                    if (!events.isEmpty() && selectItemPos >= 0 && selectItemPos < events.size()) {
                        mAdapter.setSelectItem(selectItemPos);
                        selectFirstItemEvents(events.get(selectItemPos), mCategory);
                    }
                }
            }
        }
    }

    /**
     * Linear scan for the first matching uuid; returns -1 when none matches, including for a null
     * itemID.
     */
    public int getPositionSelectEvent(String itemID, List<Event> events) {
        int position = -1;
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getEventUuid().equals(itemID)) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void selectFirstItemEvents(Event event, EventCategory category) {
        // The position argument is not read by showDetailEventInLandScape.
        showDetailEventInLandScape(0, event, category);
    }

    // whether events have been loaded at least once
    private boolean checkEventsLoaded() {
        return SharedPreferencesHelper.getBoolean("key_event_loaded", false);
    }

    public void showEmptyEvents() {
        // The empty message waits until a first full load has happened, so a first launch does not
        // claim there are no events while data is still arriving.
        if (!checkEventsLoaded()) {
            return;
        }
        Log.d(TAG, "showEmptyOrders with cat null:" + (mCategory == null));
        if (mCategory == null) {
            return;
        }

        if (ScreenHelper.isLandscape(getContext())) {
            findViewById(R.id.llnContent).setVisibility(View.GONE);
        }
        rllNoContent.setVisibility(View.VISIBLE);
        switch (mCategory.getType()) {
            case 1:
                tvNoContent.setText(getString(R.string.NoMyEvents));
                break;

            case 2:
                tvNoContent.setText(getString(R.string.NoDraftEvents));
                break;

            case 3:
                tvNoContent.setText(getString(R.string.NoCompletedOrCanceledEvents));
                break;

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    public void setCategory(EventCategory cat) {
        this.mCategory = cat;
    }

    public EventCategory getCategory() {
        return mCategory;
    }

    @Override
    public void onClickEvent(int position, Event event) {
        // In portrait the detail replaces the whole screen; in landscape it is swapped into the
        // side pane.
        if (!ScreenHelper.isLandscape(getContext())) {
            DetailEventFragment detailFragment = DetailEventFragment.newInstance(event, mCategory);
            ((BaseActivity) getActivity()).replaceFragment(detailFragment, null, true);
        } else {
            showDetailEventInLandScape(position, event, mCategory);
        }
    }

    private void refreshEvents() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showDetailEventInLandScape(int position, Event event, EventCategory category) {
        // Records the shown event so a reload after an edit can reselect it.
        selectItem = event.getEventUuid();
        DetailEventFragment detailFragment = DetailEventFragment.newInstance(event, category);
        // commitAllowingStateLoss lets the pane be replaced even after state was saved, for
        // example when async results arrive late.
        getChildFragmentManager().beginTransaction().replace(R.id.frDetailEventFragment, detailFragment).commitAllowingStateLoss();
    }

    @Subscribe
    public void onMessageEvent(EventLoadEventsFirstTimeComplete complete) {
        // The first full load has finished, so live updates can start now.
        onEventChangeListener();
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        // Only sets the flag; the reload itself comes from the Realm change listener when the
        // edited event is saved.
        if ("KEY_EDIT_EVENT".equals(event.getKey())) {
            isEditedEvent = true;
        }
    }
}
