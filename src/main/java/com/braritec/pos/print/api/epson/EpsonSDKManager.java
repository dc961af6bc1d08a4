/*
 * Prints a task through the Epson ePOS2 SDK and turns SDK results and printer status into
 * PrintStatusCallBack codes. The SDK Printer and the resetPrinter flag are static, so one printer
 * is shared by every instance and reused across calls until a failure or a change of target sets
 * resetPrinter. print builds or reuses that printer, connects when needed, checks its status, and
 * then either reports a code from getErrorCode or sends the task's commands in a transaction. The
 * outcome of a send arrives later in onPtrReceive, which maps the SDK code through sendResult.
 */
package com.braritec.pos.print.api.epson;

import android.content.Context;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.braritec.pos.print.PrintManager;
import com.braritec.pos.print.PrintStack;
import com.braritec.pos.print.PrintTask;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;

public class EpsonSDKManager implements ReceiveListener {
    /**
     * A new Printer is only built in print while resetPrinter is true, which it is on first use.
     */
    private static Printer printer;
    private static boolean resetPrinter = true;
    private PrintStatusCallBack callBack;
    private PrintTask task;
    private boolean samePrinter;
    private boolean transactionStarted;

    /**
     * Callback and task are kept in fields because onPtrReceive needs them after print has
     * returned.
     */
    public void print(PrintTask task, PrintStatusCallBack callBack, Context context) {
        this.callBack = callBack;
        this.task = task;
        this.transactionStarted = false;

        try {
            if (resetPrinter) {
                samePrinter = false;
                // The SDK language argument is 1 for code "ja" and 0 otherwise, including a null
                // code.
                int langID = "ja".equals(task.getPrinter().getLanguageCode()) ? 1 : 0;
                printer = new Printer(task.getPrinter().getPrinterModel(), langID, context);
                printer.setReceiveEventListener(this);
            } else {
                samePrinter = true;
                // Re-registering on a reused printer sends the SDK result to the most recent
                // caller.
                printer.setReceiveEventListener(this);
            }
            // Skipped when construction throws, so resetPrinter stays true and the next call tries
            // again.
            resetPrinter = false;
        } catch (Epos2Exception e) {
            e.printStackTrace();
            callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_UNKNOWN, false);
            return;
        }

        String target;
        // An unrecognised type leaves the address without a prefix; type 3 turns address X into
        // TCP:X.
        int devType = PrintManager.getPrinterType(task.getAddress());

        // 1 = USB, 2 = Bluetooth, 3 = network
        switch (devType) {
            case 1:
                target = "USB:";
                break;
            case 2:
                target = "BT:";
                break;
            case 3:
                target = "TCP:";
                break;
            default:
                target = "";
                break;
        }
        target += task.getAddress();

        // A failed connect is only printed; the status check below then sends the task down the
        // error path.
        if (printer.getStatus().getConnection() != Printer.TRUE) {
            try {
                printer.connect(target, Printer.PARAM_DEFAULT);
            } catch (Epos2Exception e) {
                e.printStackTrace();
            }
        }

        PrinterStatusInfo status = printer.getStatus();
        if (status.getConnection() == Printer.FALSE || status.getOnline() == Printer.FALSE) {
            int errorCode = getErrorCode(status);

            // Otherwise the printer is disconnected off this thread and the next call builds a new
            // one.
            if (!PrintStack.isNextTaskSamePrinter(task)) {
                // The thread closes this printer, not whichever one the static holds when it runs.
                final Printer oldPrinter = printer;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        disconnectPrinter(oldPrinter);
                    }
                }).start();
                resetPrinter = true;
            }

            callBack.onStatusResponse(errorCode, false);
        } else {
            try {
                // Clears commands left in the SDK buffer so they are not sent with this task.
                finalizePrinter();
                printer.beginTransaction();
                transactionStarted = true;
                for (byte[] src: task.getData()) {
                    if (src.length > 0)
                        printer.addCommand(src);
                }
                // The print result comes later through onPtrReceive, which sends the callback for
                // this path.
                printer.sendData(Printer.PARAM_DEFAULT);
                endTransaction();
            } catch (Epos2Exception e) {
                e.printStackTrace();
                // Closes the open transaction before the printer may be dropped; every SDK error
                // here is reported as a connection failure.
                endTransaction();
                if (!PrintStack.isNextTaskSamePrinter(task)) {
                    final Printer oldPrinter = printer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            disconnectPrinter(oldPrinter);
                        }
                    }).start();
                    resetPrinter = true;
                }
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION, false);
            }
        }
    }

    /**
     * Acts on the static printer only while a transaction is open; clearing the flag makes a
     * second call do nothing.
     */
    private void endTransaction() {
        try {
            if (transactionStarted) {
                printer.endTransaction();
                transactionStarted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnect and buffer clearing have separate try blocks, so a failed disconnect still clears
     * the command buffer.
     */
    private void disconnectPrinter(Printer printer) {
        if (printer == null) {
            return;
        }
        endTransaction();
        try {
            printer.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            printer.clearCommandBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finalizePrinter() {
        printer.clearCommandBuffer();
    }

    /**
     * Checks conditions in a fixed priority and returns the first match; a status with the cover
     * open and paper empty gives COVER_OPEN.
     */
    private int getErrorCode(PrinterStatusInfo status) {
        // check cover open
        if (status.getCoverOpen() == Printer.TRUE) {
            return PrintStatusCallBack.PRINT_STATUS_COVER_OPEN;
        } else if (status.getPaper() == Printer.PAPER_EMPTY) {
            return PrintStatusCallBack.PRINT_STATUS_PAPER_ERROR;
        } else if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            return PrintStatusCallBack.PRINT_STATUS_FEED_SWITCH;
        } else if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            return PrintStatusCallBack.PRINT_STATUS_UNRECOVERABLE_ERROR;
        } else if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                return PrintStatusCallBack.PRINT_STATUS_HEAD_OVERHEAT;
            } else if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                return PrintStatusCallBack.PRINT_STATUS_MOTOR_OVERHEAT;
            } else if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                return PrintStatusCallBack.PRINT_STATUS_BATTERY_OVERHEAT;
            } else if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                return PrintStatusCallBack.PRINT_STATUS_WRONG_PAPER;
            }
        } else if (status.getBatteryLevel() == 0) {
            return PrintStatusCallBack.PRINT_STATUS_NO_BATTERY;
        } else if (status.getOnline() == Printer.FALSE) {
            return PrintStatusCallBack.PRINT_STATUS_OFFLINE;
        } else if (status.getConnection() == Printer.FALSE) {
            return PrintStatusCallBack.PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION;
        } else if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            return PrintStatusCallBack.PRINT_STATUS_MECHANICAL_ERROR;
        }

        // Auto-recover errors with any other sub-code end at -1, which matches no
        // PrintStatusCallBack code.
        return -1;
    }

    // maps Epson result codes to print statuses
    private void sendResult(int errorCode) {
        // Codes not listed, such as 3, 9 or 11, fall to UNKNOWN.
        switch (errorCode) {
            case 0:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_PRINTED, false);
                break;
            case 1:
            case 2:
            case 10:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION, false);
                break;
            case 4:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_COVER_OPEN, false);
                break;
            case 5:
            case 6:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_MECHANICAL_ERROR, false);
                break;
            case 7:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_PAPER_ERROR, false);
                break;
            case 8:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_UNRECOVERABLE_ERROR, false);
                break;
            case 14:
            case 16:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_SPOOLER_FULL, false);
                break;
            case 17:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_RECEIPT_TOO_BIG, false);
                break;
            case 15: //No battery
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_NO_BATTERY, false);
                break;
            default:
                callBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_UNKNOWN, false);
        }

    }

    /**
     * Disconnects the printer passed in on a helper thread and sets resetPrinter unless
     * PrintStack.isNextTaskSamePrinter(task) is true, then reports the mapped result.
     */
    @Override
    public void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId) {
        if (!PrintStack.isNextTaskSamePrinter(task)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    disconnectPrinter(printer);
                }
            }).start();
            resetPrinter = true;
        }
        sendResult(code);
    }
}
