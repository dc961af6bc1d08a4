/*
 * Loads the event types for the picker, first from the local database and, when that holds none,
 * from the business API. start triggers the database read; a non-empty result is sorted and shown
 * at once, while an empty or null one falls back to the network call. A successful response is
 * saved to the database and shown sorted without waiting for the save; failures produce a message
 * through the view's showError. Sorting orders names by their accent-stripped form, ignoring case.
 */
package com.braritec.pos.events.create.eventType;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeHelper;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.AccentRemover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ChooseEventTypePresenter implements ChooseEventTypeContract.Presenter {

    /**
     * Handed to the view for its adapter's first content; nothing in this class adds to it, and
     * loaded data reaches the view through showData instead.
     */
    private ArrayList<EventTypeEntity> listEventType = new ArrayList<>();
    private ChooseEventTypeContract.View mView;

    public ChooseEventTypePresenter(ChooseEventTypeContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void start() {
        getEventTypesFromDB();
    }

    @Override
    public void stop() {

    }

    protected void getEventTypesFromDB() {
        EventTypeHelper.getEventTypes(new EventTypeHelper.GetEventTypesListener() {
            @Override
            public void onFinish(List<EventTypeEntity> eventTypes) {
                // Null and empty are treated alike: both mean nothing is stored yet, so the list
                // is fetched from the API.
                if (eventTypes == null || eventTypes.isEmpty()) {
                    loadEventTypeFromAPI();
                } else {
                     mView.showData(sort(eventTypes));
                }
            }
        });
    }

    private void loadEventTypeFromAPI() {
        mView.showProcessing();
        // Sets the client to the business API root before the request is built.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getEventTypes("1", 1000).enqueue(new Callback<RestData<List<EventTypeEntity>>>() {
            @Override
            public void onResponse(Response<RestData<List<EventTypeEntity>>> response, Retrofit retrofit) {

                // Hides the progress display before checking the result, so it closes on both the
                // error and the success path.
                mView.hideProcessing();
                // Any of a missing response, an unsuccessful status, an empty body or missing data
                // counts as an error.
                if (response == null || !response.isSuccess() || response.body() == null || response.body().data == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Prefers the server's general message and falls back to the generic
                    // operation-failed text when no message is parsed.
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    mView.showError(message);
                    return;
                }

                // The save result is not used; showing the data does not depend on it.
                EventTypeHelper.saveEventTypes(response.body().data, new EventTypeHelper.OnResponseSave() {
                    @Override
                    public void onResponse(long[] ids) {

                    }
                });

                mView.showData(sort(response.body().data));
            }

            @Override
            public void onFailure(Throwable t) {
                // Called when the request could not complete, so a connection-error text is shown
                // instead of a server message.
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                mView.showError(message);
                mView.hideProcessing();
            }
        });
    }

    @Override
    public ArrayList<EventTypeEntity> getListEventType() {
        return listEventType;
    }

    /**
     * Sorts the given list in place and returns the same list; compareToIgnoreCase puts "birthday"
     * before "Wedding", which a plain compareTo would reverse.
     */
    private List<EventTypeEntity> sort(List<EventTypeEntity> list) {
        Collections.sort(list, new Comparator<EventTypeEntity>() {
            @Override
            public int compare(EventTypeEntity item1, EventTypeEntity item2) {
                String name1 = AccentRemover.removeAccent(item1.getMultiLingualName());
                String name2 = AccentRemover.removeAccent(item2.getMultiLingualName());

                return name1.compareToIgnoreCase(name2);
            }
        });
        return list;
    }
}
