/*
 * Presenter for the create-event screen: it keeps the view and event passed in, forwards type
 * names straight to showEventType, and has empty start and stop hooks.
 */
package com.braritec.pos.events.create;

import com.braritec.pos.events.model.Event;
import com.braritec.pos.util.TimeFormatHelper;

public class CreateEventPresenter implements CreateEventContract.Presenter {

    private CreateEventContract.View mView;
    private Event mEventData;

    public CreateEventPresenter(CreateEventContract.View view, Event eventData) {
        this.mView = view;
        this.mEventData = eventData;
    }

    @Override
    public void newEventTypeName(String type) {
        mView.showEventType(type);
    }

    @Override
    public String getDefaultTime() {
        return TimeFormatHelper.convertTimestampToTimeFormatServer(Event.initStartDate());
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
