package com.braritec.pos.print.api;

/**
 * ESC/POS real-time status requests (DLE EOT n). Each is answered with one status byte.
 */
public class CommandUtil {

    /**
     * Printer status: bit 3 set means the printer is offline.
     */
    public static final byte[] check_printer_status = {0x10, 0x04, 0x01};

    /**
     * Offline cause: bit 2 set means the cover is open, bit 5 that printing stopped for lack of
     * paper.
     */
    public static final byte[] check_printer_offline_cause = {0x10, 0x04, 0x02};
}
