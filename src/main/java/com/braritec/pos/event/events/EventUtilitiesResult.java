/*
 * Carries a list of Utility objects and keeps the caller's list itself, so later changes to that
 * list show through getUtilities.
 */
package com.braritec.pos.event.events;

import com.braritec.pos.events.model.Utility;

import java.util.List;

public class EventUtilitiesResult {
    private List<Utility> utilities;

    public EventUtilitiesResult(List<Utility> utilities) {
        this.utilities = utilities;
    }

    public List<Utility> getUtilities() {
        return utilities;
    }
}
