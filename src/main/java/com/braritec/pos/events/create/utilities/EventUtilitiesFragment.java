/*
 * Screen that lists the available utilities and lets the user choose the ones for an event.
 * initViews shows the empty-state message and creates an adapter seeded with the event's current
 * utilities. It then asks the local store for utilities and calls the API only when the store
 * returns none; a fetched list is saved locally before it is shown. Apply closes the screen and,
 * shortly after, posts the adapter's selected list as an EventUtilitiesResult on the default
 * EventBus. An event must be set through newInstance before initViews, because initAdapter calls
 * event.getUtilities().
 */
package com.braritec.pos.events.create.utilities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.room.Utility.UtilityHelper;
import com.braritec.pos.event.events.EventUtilitiesResult;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.Utility;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EventUtilitiesFragment extends BaseFragment implements View.OnClickListener {
    private EventUtilitiesAdapter mAdapter;
    private TextView tvNoContent;
    private RecyclerView utilitiesList;
    private boolean isShort = false;
    private Event event;
    private Button btnApply;
    private TextView tvApply;

    /**
     * The event is stored on the instance through a setter, not passed in fragment arguments.
     */
    public static EventUtilitiesFragment newInstance(Event event) {
        EventUtilitiesFragment fragment = new EventUtilitiesFragment();
        fragment.setEvent(event);
        return fragment;
    }

    private void setEvent(Event event) {
        this.event = event;
    }

    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
    }

    @Override
    protected void initViews() {
        utilitiesList = (RecyclerView) findViewById(R.id.rcvUtilities);
        tvNoContent = (TextView) findViewById(R.id.tvNoContent);
        mTvMenuTitle.setText(getString(R.string.Utilities));
        tvApply = (TextView) findViewById(R.id.tvApply);
        tvApply.setOnClickListener(this);
        // The empty-state message stays visible until a non-empty list arrives. This call builds
        // the adapter itself if none exists yet.
        showNoUtilitiesMessage();
        setupBackButtonAction();
        initAdapter();

        // local cache first, the API only when nothing is stored
        UtilityHelper.getUtilities(new UtilityHelper.GetUtilitiesListener() {
            @Override
            public void onFinish(List<Utility> utilities) {
                // A null or empty result from the store sends the screen to the network.
                if ((utilities != null) && (!utilities.isEmpty())) {
                    showUtilities(utilities);
                } else
                    loadUtilitiesFromAPI();
            }
        });
    }

    private void loadUtilitiesFromAPI() {
        showProcessing(getContext());
        // The client is initialised with the API root before INSTANCE is used for the call.
        RestClient.init(Constant.API_ROOT_DONUT);
        RestClient.INSTANCE.getRestService().getEventUtilities(Configuration.getSecretKey(), 4).enqueue(new Callback<RestData<List<Utility>>>() {
            @Override
            public void onResponse(Response<RestData<List<Utility>>> response, Retrofit retrofit) {
                hideProcessing();
                // The call counts as successful only with a body and non-null data. Saving the
                // data lets a later open of the screen load from the store.
                if (response != null && response.isSuccess() && (response.body() != null) && (response.body().data != null)) {
                    UtilityHelper.saveUtilities(response.body().data);
                    showUtilities(response.body().data);
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Uses the server's general message when it can be parsed, else a generic
                    // failure string.
                    String errorMsg = ((error != null) && (error.getMessage() != null)) ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure leaves the empty-state message in place and shows a
                // connection error.
                hideProcessing();
                String errorMsg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(errorMsg);
            }
        });
    }

    //region    TEMPORARY CODE FOR TESTING UI
    private void test() {
        List<Utility> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            Utility u = new Utility();
            u.setName("Name " + String.valueOf(i));
            // Random tag uuids are unlikely to match any of the event's utilities, so these rows
            // start unselected.
            u.setTagUuid(UUID.randomUUID().toString());
            list.add(u);
        }
        showUtilities(list);
    }
    //end


    //region ----------------------------- Utilities Adapter Init Methods ------------------------------

    private void initAdapter() {
        // A fresh mutable list is passed so the adapter's clear() has something to act on. The
        // event's utilities supply the starting selection.
        mAdapter = new EventUtilitiesAdapter(getContext(), new ArrayList<>(), event.getUtilities());
        utilitiesList.setAdapter(mAdapter);

        setLayoutManager(utilitiesList);
    }

    private void setLayoutManager(RecyclerView recyclerView) {
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);

        recyclerView.setLayoutManager(gridLayoutManager);
    }
    //endregion ----------------------------- Utilities Adapter Finish Methods ------------------------------

    private void showUtilities(List<Utility> utilities) {
        // An empty list is ignored, so the empty-state message stays on screen.
        if (utilities.isEmpty()) return;
        tvNoContent.setVisibility(View.GONE);
        utilitiesList.setVisibility(View.VISIBLE);

        if (mAdapter == null)
            initAdapter();

        // clear() empties the list held until now, such as an earlier result, before setData
        // points the adapter at the new list.
        mAdapter.clear();
        mAdapter.setData(utilities);
        mAdapter.notifyDataSetChanged();
    }

    private void showNoUtilitiesMessage() {
        tvNoContent.setText(R.string.NoUtilities);
        tvNoContent.setVisibility(View.VISIBLE);
        utilitiesList.setVisibility(View.GONE);

        if (mAdapter == null)
            initAdapter();

        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvApply:
                onBackPressed();
                // The result is posted 10 ms later on the main thread, after onBackPressed has
                // closed the screen. mAdapter.getSelected() is read when the runnable runs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventUtilitiesResult(mAdapter.getSelected()));
                    }
                }, 10);
                break;

            case R.id.imgMenu:
                // Closes without posting a result, so any selection made here is dropped.
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        // Returning true marks the back action as handled once closeScreen has run.
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_utilities;
    }

    @Override
    protected void initData() {

    }

}
