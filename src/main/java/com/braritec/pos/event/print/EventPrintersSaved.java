package com.braritec.pos.event.print;

/**
 * Carries no data, so it does not carry the saved printer list.
 */
public class EventPrintersSaved {
    //printer list save kora hoise.
}
