/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.braritec.pos.event.events;

public class EventLoadEventsFirstTimeComplete {
}
