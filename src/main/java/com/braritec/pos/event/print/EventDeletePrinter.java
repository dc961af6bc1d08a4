package com.braritec.pos.event.print;

/**
 * Carries no data, so it does not say which printer was deleted.
 */
public class EventDeletePrinter {
    //printer Delete kora hoise.
}
