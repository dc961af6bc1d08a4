/*
 * Carries a chosen Location, set once in the constructor and with no setter.
 */
package com.braritec.pos.event.events;

import com.braritec.pos.events.model.Location;

public class EventChooseLocation {
    private Location location;

    public EventChooseLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
