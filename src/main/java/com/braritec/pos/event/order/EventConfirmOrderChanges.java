/*
 * Empty class with no state, so instances differ only by their type.
 */
package com.braritec.pos.event.order;

public class EventConfirmOrderChanges {
}
