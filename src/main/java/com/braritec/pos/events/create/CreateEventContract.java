/*
 * Ties the create-event screen to its presenter: the presenter passes event type names to the view
 * to show, and gives the default start time as a server-format string.
 */
package com.braritec.pos.events.create;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;

public interface CreateEventContract {
    interface View extends BaseView<Presenter> {

        void showEventType(String type);
    }

    interface Presenter extends BasePresenter {
        void newEventTypeName(String type);

        String getDefaultTime();
    }
}
