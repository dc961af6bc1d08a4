// Stand-in for com.epson.epos2.printer.PrinterStatusInfo (Epson ePOS2 SDK, not served): a printer status
// snapshot.
package com.epson.epos2.printer;

public class PrinterStatusInfo {
    private final int connection;
    private final int online;
    private final int coverOpen;
    private final int paper;
    private final int paperFeed;
    private final int panelSwitch;
    private final int errorStatus;
    private final int autoRecoverError;
    private final int batteryLevel;

    /**
     * Sets every field from the connected flag alone, with no printer queried, unlike the Epson
     * SDK, whose values come from the printer's reported status.
     */
    PrinterStatusInfo(boolean connected) {
        connection = connected ? Printer.TRUE : Printer.FALSE;
        online = connected ? Printer.TRUE : Printer.UNKNOWN;
        coverOpen = connected ? Printer.FALSE : Printer.UNKNOWN;
        paper = connected ? Printer.PAPER_OK : Printer.UNKNOWN;
        paperFeed = connected ? Printer.FALSE : Printer.UNKNOWN;
        panelSwitch = connected ? Printer.SWITCH_OFF : Printer.UNKNOWN;
        errorStatus = connected ? Printer.NO_ERR : Printer.UNKNOWN;
        autoRecoverError = Printer.UNKNOWN;
        batteryLevel = connected ? Printer.BATTERY_LEVEL_6 : Printer.UNKNOWN;
    }

    public int getConnection() {
        return connection;
    }

    public int getOnline() {
        return online;
    }

    public int getCoverOpen() {
        return coverOpen;
    }

    public int getPaper() {
        return paper;
    }

    public int getPaperFeed() {
        return paperFeed;
    }

    public int getPanelSwitch() {
        return panelSwitch;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public int getAutoRecoverError() {
        return autoRecoverError;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }
}
