/*
 * Shows the events that match a filter chosen in FilterFragment, for the current outlet.
 * newInstance stores the FilterEntity both in a field and as JSON in the arguments; onCreate
 * rebuilds it from the JSON when the field is empty, and initData then sends its from, to and
 * status to the REST filter call. On success, each event's three dates are turned into local time
 * before the list goes to showEvents. An error response or a network failure shows a message and
 * the empty state instead. In landscape a filter panel reopens FilterFragment in a side dialog.
 */
package com.braritec.pos.events.filter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.events.list.EventListBodyFragment;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EventFilterResultFragment extends EventListBodyFragment implements View.OnClickListener {

    private static final String TAG = "EventListBodyFragment";
    private FilterEntity mFilterEntity;
    private View viewFilter;
    /**
     * Key of the JSON copy of the filter in the arguments bundle; Android keeps arguments when it
     * recreates the fragment, while the mFilterEntity field is lost.
     */
    private static final String ARG_FILTER_ENTITY = "ARG_FILTER_ENTITY";

    /**
     * The filter is kept in a field and also in the arguments bundle. loadEventsFromApi reads it
     * without a null check, so setFilterEntity must run before initData.
     */
    public static EventFilterResultFragment newInstance(FilterEntity filterEntity) {
        EventFilterResultFragment eventFilterResultFragment = new EventFilterResultFragment();
        eventFilterResultFragment.setFilterEntity(filterEntity);
        Bundle args = new Bundle();
        args.putString(ARG_FILTER_ENTITY, GsonUtils.objectToJson(filterEntity));
        eventFilterResultFragment.setArguments(args);
        return eventFilterResultFragment;
    }

    @Override
    protected void initData() {
        loadEventsFromApi();
    }

    public FilterEntity getFilterEntity() {
        return mFilterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.mFilterEntity = filterEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the field only when it is empty, which is the case when the system rebuilt the
        // fragment without newInstance; an instance made by newInstance keeps the object it was
        // given.
        if (mFilterEntity == null && getArguments() != null) {
            mFilterEntity = GsonUtils.jsonToObject(getArguments().getString(ARG_FILTER_ENTITY), FilterEntity.class);
        }
    }


    @Override
    protected void onEventChangeListener() {

    }

    protected void loadEventsFromApi() {
        showProcessing(getContext());
        // from and to arrive as yyyy-MM-dd strings, or null when the user chose all dates. status
        // arrives as the bracketed list text built in FilterFragment.showResult, such as [0, 4].
        RestClient.INSTANCE.getRestService().filterEventList(
                PosApplication.getOutletId(),
                mFilterEntity.getFrom(),
                mFilterEntity.getTo(),
                mFilterEntity.getStatus(),
                0).enqueue(new Callback<RestData<List<Event>>>() {
            @Override
            public void onResponse(Response<RestData<List<Event>>> response, Retrofit retrofit) {
                hideProcessing();
                // A null response, an unsuccessful status, a missing body or missing data each
                // falls through to the error branch, so a successful call without data is treated
                // as a failure.
                if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
                    // process api response data
                    processUTCTime(response.body().data);
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String err;
                    // The server's general message is used when parsing yields an error that has a
                    // message; otherwise the generic failure text is shown.
                    if (error != null && error.getMessage() != null) {
                        err = error.getMessage().getGeneral();
                    } else {
                        // default error
                        err = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    }
                    showError(err);
                    showEmptyEvents();
                }
            }

            // Replaces each event's registration end, start and end date strings in place with
            // local-time strings, once per load, before the list is displayed.
            private void processUTCTime(List<Event> body) {
                for (Event event : body) {
                    event.setRegistrationEndDate(TimeFormatHelper.convertToLocalTimeToString(event.getRegistrationEndDate()));
                    event.setStartDate(TimeFormatHelper.convertToLocalTimeToString(event.getStartDate()));
                    event.setEndDate(TimeFormatHelper.convertToLocalTimeToString(event.getEndDate()));
                }
                showEvents(body);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                // Reached when no response came back at all, so a connection message is shown
                // instead of any server text.
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);
                showEmptyEvents();
            }
        });
    }


    @Override
    public void showEmptyEvents() {
        // The load may finish after the fragment is detached; then nothing is shown.
        if (!isAdded())
            return;
        // In landscape the content container is hidden as well; in portrait only the inherited
        // no-content view and its text change.
        if (ScreenHelper.isLandscape(getContext())) {
            findViewById(R.id.llnContent).setVisibility(View.GONE);
        }
        rllNoContent.setVisibility(View.VISIBLE);
        tvNoContent.setText(getString(R.string.NoEventFound));
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Only the landscape branch wires up the filter panel, so in portrait viewFilter stays
        // null and onClick never matches it.
        if (ScreenHelper.isLandscape(getContext())) {
            viewFilter = findViewById(R.id.llnFilter);
            viewFilter.setOnClickListener(this);
        }
        updateMenuTitle(getString(R.string.FilterResult));
        setupBackButtonAction();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_filter_result;
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes this screen and reports the event as handled.
        closeScreen();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        if (v == viewFilter) {
            showFilterDialog();
        }
    }

    private void showFilterDialog() {
        DialogFragmentHelper dialogFragment = DialogFragmentHelper.newInstance(FilterFragment.newInstance());
        dialogFragment.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        dialogFragment.setLayoutId(R.layout.dialog_event_filter);
        dialogFragment.setWidth((int) getContext().getResources().getDimension(R.dimen._180sdp));
        // FilterFragment.newInstance returns a new instance, so each opening starts a fresh filter.
        dialogFragment.show(getFragmentManager(), null);
    }

}
