/*
 * Shows the outlet's events in a tabbed pager with three category tabs, and starts fetching the
 * event list from the business API each time the fragment is created. Fetched events are saved
 * through EventRealmHelper on a background task, and the tab pages are built by EventPagerAdapter.
 * A shared-preferences flag records whether a first load has finished. Until it is set, a progress
 * indicator is shown, and when the load ends EventLoadEventsFirstTimeComplete is posted on the
 * default EventBus. The filter and new-event actions open as dialogs in landscape and through the
 * host activity otherwise.
 */
package com.braritec.pos.events.list;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.realm.event.EventRealmHelper;
import com.braritec.pos.event.events.EventLoadEventsFirstTimeComplete;
import com.braritec.pos.events.create.CreateEventFragment;
import com.braritec.pos.events.filter.FilterFragment;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.AsyncTaskHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EventListPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until the first showPager call; whether it exists decides if the pager is set up or
     * only refreshed.
     */
    private EventPagerAdapter mPageAdapter;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView imgFilterEvent;
    private Button btnNewOrder;

    public static EventListPagerFragment newInstance() {
        return new EventListPagerFragment();
    }


    /**
     * loadEvents is started from onCreate, so the request runs when the fragment is created, not
     * on every resume; it relies on getContext(), which is available once the fragment is
     * attached.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_list_pager;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        btnNewOrder = (Button) findViewById(R.id.btn_new_event);
        imgFilterEvent = (ImageView) findViewById(R.id.btnEventFilter);

        imgFilterEvent.setOnClickListener(this);

        updateMenuTitle(getString(R.string.event));

        btnNewOrder.setOnClickListener(this);

        initTabs();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty and without a super call, so any activity result routed to this fragment is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Category ids 1, 2 and 3 go to each page through EventCategory, and the order of this list is
     * the tab order.
     */
    void initTabs(){
        List<EventCategory> categories = new ArrayList<>();
        categories.add(new EventCategory(1, getString(R.string.EventTabMyEvent)));
        categories.add(new EventCategory(2, getString(R.string.EventTabDraft)));
        categories.add(new EventCategory(3, getString(R.string.EventTabCompleted)));

        showPager(categories);
    }

    public void showPager(List<EventCategory> categories) {

        if (mPageAdapter == null) {
            mPageAdapter = new EventPagerAdapter(getChildFragmentManager(), categories);
            // The tabs are linked to the pager before the adapter is set; the tab labels come from
            // the adapter's getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager);

            mViewPager.setAdapter(mPageAdapter);
        } else {
            // setItems only swaps the list reference, so notifyDataSetChanged is needed before the
            // pager and tabs pick up the new count and titles.
            mPageAdapter.setItems(categories);
            mPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {

        if (view == btnNewOrder) {

            createNewEvent();

        } else if (view == imgFilterEvent) {

            FilterFragment fragment = FilterFragment.newInstance();

            // In landscape the filter opens as a dialog pinned to the right edge and vertically
            // centred, with its width taken from the _180sdp dimension. Otherwise it is added
            // through the host activity, which must be a BaseActivity or the cast throws.
            if (ScreenHelper.isLandscape(getContext())) {
                DialogFragmentHelper dialogFragmentHelper = DialogFragmentHelper.newInstance(fragment);
                dialogFragmentHelper.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                dialogFragmentHelper.setLayoutId(R.layout.dialog_event_filter);
                dialogFragmentHelper.setWidth((int) getContext().getResources().getDimension(R.dimen._180sdp));
                dialogFragmentHelper.show(getFragmentManager(), null);
            } else {
                ((BaseActivity) getActivity()).addFragment(fragment, null, true);
            }

        }
    }

    /**
     * Unlike the filter, the portrait path replaces the current fragment instead of adding one;
     * the landscape dialog is tagged with CreateEventFragment's class name.
     */
    private void createNewEvent() {
        CreateEventFragment fragment = CreateEventFragment.newInstance(null);

        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper dialogFragmentHelper = DialogFragmentHelper.newInstance(fragment);
            dialogFragmentHelper.show(getFragmentManager(), CreateEventFragment.class.getName());

        } else {
            ((BaseActivity) getActivity()).replaceFragment(fragment, null, true);
        }
    }

    void loadEvents() {

        // Read once here and captured by the callback, so finishLoadEvents acts on the state as it
        // was when this request started.
        boolean eventLoaded = SharedPreferencesHelper.getBoolean("key_event_loaded", false);

        // The progress indicator appears only while no earlier load has finished; later loads
        // refresh without it.
        if (!eventLoaded)
            showProcessing(getContext());

        // RestClient is a shared instance, and the location map screen points it at another host,
        // so it is set back to the business API root before each request.
        RestClient.init(Constant.API_ROOT_BUSINESS);

        final Call<RestData<List<Event>>> call = RestClient.INSTANCE.getRestService().getEventList(
                PosApplication.getOutletId(),
                1,
                1000,
                1,
                LanguageHelper.getSavedLanguageCode(getContext())
        );

        call.enqueue(new Callback<RestData<List<Event>>>() {
            @Override
            public void onResponse(Response<RestData<List<Event>>> response, Retrofit retrofit) {
                hideProcessing();

                // Only a successful response with a non-null data list is saved; anything else
                // takes the error branch.
                if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
                    // Saving runs off the main thread, and finishLoadEvents waits for
                    // onPostExecute, so the first-load event is posted only after the events are
                    // stored.
                    AsyncTaskHelper.executeTask(new AsyncTask() {

                        @Override
                        protected Object doInBackground(Object[] params) {
                            EventRealmHelper.saveEvents(response.body().data);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object object) {
                            super.onPostExecute(object);

                            finishLoadEvents();
                        }
                    });

                } else {
                    finishLoadEvents();

                    // Shows the server's general message when the error body parses with a
                    // message, otherwise the generic failure string.
                    final RestError error = RestClient.parseError(retrofit, response);
                    String msg = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(msg);
                }
            }

            // Called on success, server error and network failure alike, so the flag is set after
            // the first attempt whatever its outcome, and the first-load event is posted only
            // once.
            private void finishLoadEvents() {

                if (!eventLoaded) {
                    EventBus.getDefault().post(new EventLoadEventsFirstTimeComplete());
                    SharedPreferencesHelper.putBoolean("key_event_loaded", true); // first event load completed
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failure: the indicator is hidden and the first-load state is finished
                // just as on a server error, then the connection error is shown.
                hideProcessing();
                finishLoadEvents();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }
}
