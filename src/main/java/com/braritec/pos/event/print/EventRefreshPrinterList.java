package com.braritec.pos.event.print;

/**
 * Carries no data; the class type alone is the signal.
 */
public class EventRefreshPrinterList {
    //printers ta full download korte hobe ei event ta trigger kore.
}
