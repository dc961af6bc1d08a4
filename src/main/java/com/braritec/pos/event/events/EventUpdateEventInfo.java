/*
 * Carries a single info string, set once in the constructor.
 */
package com.braritec.pos.event.events;

public class EventUpdateEventInfo {
    private String info;

    public EventUpdateEventInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
