/*
 * Declares the two sides of the event-type picker: a presenter that supplies the first list and
 * loads data on start, and a view it drives with progress, sorted results or an error message.
 */
package com.braritec.pos.events.create.eventType;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;

import java.util.ArrayList;
import java.util.List;

public interface ChooseEventTypeContract {
    interface Presenter extends BasePresenter {
        /**
         * The list the view uses to build its adapter before any data has loaded.
         */
        ArrayList<EventTypeEntity> getListEventType();
    }

    interface View extends BaseView<Presenter>{
        void showProcessing();
        void hideProcessing();
        void showData(List<EventTypeEntity> eventTypes);
        void showError(String error);
    }
}
