/*
 * Exposes a static saveEvent entry point that receives an Event model.
 */
package com.braritec.pos.data.room.Events.EventData;

import com.braritec.pos.events.model.Event;

public class EventDataHelper
{

    public static void saveEvent (Event event)
    {

    }
}
