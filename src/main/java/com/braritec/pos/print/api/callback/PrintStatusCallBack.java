/*
 * Declares the integer status codes and the single callback through which both printer classes
 * report the outcome of each print job.
 */
package com.braritec.pos.print.api.callback;

public interface PrintStatusCallBack {

    int PRINT_STATUS_NO_DEVICE_FOUND = 0;
    int PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION = 2;

    int PRINT_STATUS_ONLINE = 3;
    int PRINT_STATUS_OFFLINE = 4;
    int PRINT_STATUS_PRINTED = 8;

    int PRINT_STATUS_UNKNOWN = 9;
    int PRINT_STATUS_NO_PRITERS = 10;
    int PRINT_STATUS_UNRECOVERABLE_ERROR = 12;
    int PRINT_STATUS_COVER_OPEN = 5;
    int PRINT_STATUS_MECHANICAL_ERROR = 11;
    int PRINT_STATUS_COVER_CLOSE = 6;
    int PRINT_STATUS_PAPER_ERROR = 7;
    int PRINT_STATUS_ASKING_FOR_PERMISSION = 1;
    int PRINT_STATUS_HEAD_OVERHEAT = 13;
    int PRINT_STATUS_MOTOR_OVERHEAT = 14;
    int PRINT_STATUS_BATTERY_OVERHEAT = 15;
    int PRINT_STATUS_WRONG_PAPER = 16;
    int PRINT_STATUS_NO_BATTERY = 17;
    int PRINT_STATUS_FEED_SWITCH = 18;
    int PRINT_STATUS_SPOOLER_FULL = 19;
    int PRINT_STATUS_RECEIPT_TOO_BIG = 20;
    int PRINT_STATUS_UNDEFINED_ERROR = 21;

    /**
     * Both printer classes pass false for isWithChangedStatus. The codes above are distinct and
     * cover 0 through 21, so the -1 EpsonSDKManager can report matches none of them.
     */
    void onStatusResponse(int status, boolean isWithChangedStatus);

}
