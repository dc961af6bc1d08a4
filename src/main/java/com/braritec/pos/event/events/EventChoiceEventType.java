/*
 * Wraps one EventTypeEntity set in the constructor and returned unchanged by getEventType.
 */
package com.braritec.pos.event.events;

import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;

public class EventChoiceEventType {
    /**
     * Holds the whole entity, not a string.
     */
    private EventTypeEntity eventTypeName;

    public EventChoiceEventType(EventTypeEntity eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public EventTypeEntity getEventType() {
        return eventTypeName;
    }
}
