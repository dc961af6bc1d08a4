/*
 * Styles an event status label by setting the event's status description as its text, then picking
 * a background drawable and text colour for the event's status code.
 */
package com.braritec.pos.events.model.component;

import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.events.model.Event;

public class StatusEventHelper {
    public static void setStatusEvent(TextView statusEvent, Event event) {
        // The text is set before the switch, so it changes for every status, including one with no
        // case below.
        statusEvent.setText(event.getStatusDescription());
        // A status matching no case keeps whatever background and text colour the view already
        // had, for example from an earlier call on the same TextView.
        switch (event.getStatus()) {
            case Event.STATUS_DRAFT: // draft
                statusEvent.setBackgroundResource(R.drawable.event_bg_status_draft);
                // Colours are ARGB ints with full alpha, and draft, ongoing and completed all use
                // the same value.
                statusEvent.setTextColor(0xFF6EC17F);
                break;
            case Event.STATUS_UP_COMING: // upcoming
                statusEvent.setBackgroundResource(R.drawable.event_bg_status_upcoming);
                statusEvent.setTextColor(0xFF4CABE1);
                break;
            case Event.STATUS_ON_GOING: // ongoing
                statusEvent.setBackgroundResource(R.drawable.event_bg_status_ongoing);
                statusEvent.setTextColor(0xFF6EC17F);
                break;
            case Event.STATUS_REGISTRATION_CLOSED: // registration closed
                statusEvent.setBackgroundResource(R.drawable.event_bg_status_registration_closed);
                statusEvent.setTextColor(0xFFFFBE00);
                break;
            case Event.STATUS_COMPLETED: // completed
                statusEvent.setBackgroundResource(R.drawable.event_bg_status_complete);
                statusEvent.setTextColor(0xFF6EC17F);
                break;
            case Event.STATUS_CANCELED: // cancelled
                statusEvent.setBackgroundResource(R.drawable.event_bg_status_cancel);
                statusEvent.setTextColor(0xFFEA4F53);
                break;
        }
    }
}
