/*
 * Builds receipt lines for an order, a deposit or withdrawal, or a test page, and queues one
 * PrintTask per copy through PrintStack for each matching printer. Printers are loaded
 * asynchronously by PrinterHelper, so the work runs in its onFinish callback. Each task's status
 * callback goes through endPrint, which closes the PrintProgress dialog with the result and
 * reopens it when the flag says more printing follows. The result is then forwarded to the
 * caller's callBackPrintDone. getPrinterType classifies an address by its separator characters.
 */
package com.braritec.pos.print;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.login.OutletInfo;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.printer.PrinterHelper;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;
import com.braritec.pos.print.models.DepositWithdraw.DepositWithdrawBuilder;
import com.braritec.pos.print.models.Laundry.LaundryReceiptBuilder;
import com.braritec.pos.print.models.customer.CustomerReceiptBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrintManager {
    public static final int PRINT_PAID_RECEIPT = 1; //in phieu khi thu tien
    public static final int PRINT_LAUNDRY_RECEIPT = 2; //in don quan ao
    public static final int REPRINT_LAUNDRY_RECEIPT = 3; //in lai don quan ao
    public static final int PRINT_UNPAID_LAUNDRY_RECEIPT = 4; //in don quan ao chua thanh toan

    /**
     * print all receipt
     */
    public static void print(final Context context, final int typeReceipt, final Order orderObj, final callBackPrintDone callBack) {
        // The printer list arrives later in onFinish, so this method returns before anything is
        // queued.
        PrinterHelper.getPrinters(new PrinterHelper.GetPrintersListener() {
            @Override
            public void onFinish(List<Printer> printers) {
                // An empty list reports NO_PRITERS once; the loop below then has nothing to run.
                if (printers.isEmpty()) {
                    callBack.printDone(PrintStatusCallBack.PRINT_STATUS_NO_PRITERS, false);
                }
                for (final Printer printer : printers) {
                    switch (typeReceipt) {
                        case PRINT_PAID_RECEIPT: {
                            // Paid receipts go only to cashier printers that ask for at least one
                            // copy.
                            if (printer.isCashier() && printer.getNumCopiesCashier() > 0) {
                                // One progress dialog per printer, shared by the callbacks of all
                                // that printer's copies. Each result closes it, and it is reopened
                                // when the flag says more is coming.
                                final PrintProgress printProgress = new PrintProgress();
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        printProgress.showDialog(context);
                                    }
                                });
                                // Lines are built once per printer and the same list is reused for
                                // every copy.
                                ArrayList lines = TemplateManager.printCustomerReceipt(CustomerReceiptBuilder.buildReceipt(orderObj, printer), printer);

                                // Runs getNumCopiesCashier() times. The check above keeps that
                                // count above 0, so every dialog shown gets at least one task.
                                for (int i = printer.getNumCopiesCashier(); i > 0; i--) {
                                    PrintTask task = new PrintTask(printer, lines, new PrintStatusCallBack() {
                                        @Override
                                        public void onStatusResponse(int results, boolean flag) {
                                            endPrint((Activity) context, results, flag, printProgress);
                                            callBack.printDone(results, flag);
                                        }

                                    });
                                    PrintStack.print(task, context);
                                }
                            }
                        }
                        break;
                        case PRINT_LAUNDRY_RECEIPT: {
                            if (printer.isCashier()) {
                                final PrintProgress printProgress = new PrintProgress();
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        printProgress.showDialog(context);
                                    }
                                });
                                // Four variants, indexes 0 to 3, built once per printer from the
                                // same order; each copy pass below queues all four.
                                ArrayList lines1 = TemplateManager.printLaundryReceipt(LaundryReceiptBuilder.buildReceipt(orderObj, printer, 0, false), printer);

                                ArrayList lines2 = TemplateManager.printLaundryReceipt(LaundryReceiptBuilder.buildReceipt(orderObj, printer, 1, false), printer);

                                ArrayList lines3 = TemplateManager.printLaundryReceipt(LaundryReceiptBuilder.buildReceipt(orderObj, printer, 2, false), printer);

                                ArrayList lines4 = TemplateManager.printLaundryReceipt(LaundryReceiptBuilder.buildReceipt(orderObj, printer, 3, false), printer);

                                // Each pass queues lines1, lines2, lines3 and lines4 in that
                                // order. With 2 copies this queues 8 tasks, all reporting to the
                                // same progress dialog and caller callback.
                                for (int i = printer.getNumCopiesCashier(); i > 0; i--) {

                                    PrintTask task = new PrintTask(printer, lines1, new PrintStatusCallBack() {
                                        @Override
                                        public void onStatusResponse(int result, boolean flag) {

                                            endPrint((Activity) context, result, flag, printProgress);
                                            callBack.printDone(result, flag);
                                        }


                                    });
                                    PrintStack.print(task, context);

                                    task = new PrintTask(printer, lines2, new PrintStatusCallBack() {
                                        @Override
                                        public void onStatusResponse(int result, boolean flag) {

                                            endPrint((Activity) context, result, flag, printProgress);
                                            callBack.printDone(result, flag);
                                        }


                                    });
                                    PrintStack.print(task, context);

                                    task = new PrintTask(printer, lines3, new PrintStatusCallBack() {
                                        @Override
                                        public void onStatusResponse(int result, boolean flag) {

                                            endPrint((Activity) context, result, flag, printProgress);
                                            callBack.printDone(result, flag);
                                        }


                                    });
                                    PrintStack.print(task, context);
                                    task = new PrintTask(printer, lines4, new PrintStatusCallBack() {
                                        @Override
                                        public void onStatusResponse(int result, boolean flag) {
                                            endPrint((Activity) context, result, flag, printProgress);
                                            callBack.printDone(result, flag);
                                        }


                                    });
                                    PrintStack.print(task, context);
                                }
                            }

                        }
                        break;
                        // Unlike the two cases above there is no cashier check, so every printer
                        // returned is used, and only variant 3 is printed.
                        case PRINT_UNPAID_LAUNDRY_RECEIPT: {
                            final PrintProgress printProgress = new PrintProgress();
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    printProgress.showDialog(context);
                                }
                            });
                            ArrayList lines = TemplateManager.printLaundryReceipt(LaundryReceiptBuilder.buildReceipt(orderObj, printer, 3, false), printer);

                            for (int i = printer.getNumCopiesCashier(); i > 0; i--) {
                                PrintTask task = new PrintTask(printer, lines, new PrintStatusCallBack() {
                                    @Override
                                    public void onStatusResponse(int result, boolean flag) {
                                        endPrint((Activity) context, result, flag, printProgress);
                                        callBack.printDone(result, flag);
                                    }
                                });
                                PrintStack.print(task, context);
                            }
                        }
                        // The unpaid case has no break of its own and ends here, where default
                        // only breaks.
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Returns without touching the dialog when there is no activity.
     */
    private static void endPrint(Activity act, final int results, final boolean flag, final PrintProgress printProgress) {
        if (act == null) return;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Result 10 is passed on as -1, which stopShowingDialog does not map to any
                // message; every other code is passed through unchanged.
                if (results != 10) {
                    printProgress.stopShowingDialog(act, results);
                } else {
                    printProgress.stopShowingDialog(act, -1);
                }
                // A true flag reopens a new progress dialog, because another task is still
                // expected to report.
                if (flag)
                    printProgress.showDialog(act);
            }
        });
    }

    /**
     * Prints one copy on each cashier printer. If none is a cashier printer, nothing is queued and
     * callBack is never called.
     */
    public static void printDepositWithdraw(final Context context, final String customer, final int type, final double amount, final double balance, final callBackPrintDone callBack) {
        PrinterHelper.getPrinters(new PrinterHelper.GetPrintersListener() {
            @Override
            public void onFinish(List<Printer> printers) {
                for (final Printer printer : printers) {
                    if (printer.isCashier()) {
                        final PrintProgress printProgress = new PrintProgress();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                printProgress.showDialog(context);
                            }
                        });
                        // Receipt data is built per printer, since the builder takes the printer
                        // as input.
                        ArrayList lines = TemplateManager.printDepositWithdraw(DepositWithdrawBuilder.buildReceipt(printer, customer, type, amount, balance), printer);
                        PrintTask task = new PrintTask(printer, lines, new PrintStatusCallBack() {
                            @Override
                            public void onStatusResponse(int results, boolean flag) {
                                endPrint((Activity) context, results, flag, printProgress);
                                callBack.printDone(results, flag);
                            }
                        });

                        PrintStack.print(task, context);
                    }
                }
            }
        });
    }

    /**
     * Prints on the one printer given, without the printer lookup. The progress dialog is shown on
     * the calling thread here, not through runOnUiThread.
     */
    public static void printTest(final Context context, Printer printer, final callBackPrintDone callBack) {
        final PrintProgress printProgress = new PrintProgress();
        printProgress.showDialog(context);
        OutletInfo outletInfo = PosApplication.getOutlet();
        String outletName = "";
        // Without outlet info the test page gets an empty outlet name.
        if (outletInfo != null)
            outletName = outletInfo.getName();

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Adds the manufacturer only when the model does not already start with it: manufacturer
        // "Maker" and model "P5" give "Maker P5", while model "Maker P5" stays as is.
        if (!model.startsWith(manufacturer)) {
            model = manufacturer + " " + model;
        }
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis())).toUpperCase();
        // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 prints as 02:05.
        String time = new SimpleDateFormat("hh:mm").format(new Date(System.currentTimeMillis())).toUpperCase();

        ArrayList lines = TemplateManager.printTest(outletName, model, date, time, printer);
        PrintTask task = new PrintTask(printer, lines, new PrintStatusCallBack() {
            @Override
            public void onStatusResponse(int results, boolean flag) {
                endPrint((Activity) context, results, flag, printProgress);
                callBack.printDone(results, flag);
            }
        });
        PrintStack.print(task, context);
    }

    /**
     * morePrintFlag is the same flag endPrint uses to decide whether to reopen the progress
     * dialog.
     */
    public interface callBackPrintDone {
        void printDone(int result, boolean morePrintFlag);
    }

    private static final int TYPE_NETWORK = 3;
    private static final int TYPE_BLUETOOTH = 2;
    private static final int TYPE_USB = 1;

    public static int getPrinterType(String address) {
        if (address.contains("/")) return TYPE_USB;
        if (address.contains(":")) return TYPE_BLUETOOTH;
        if (address.contains(".")) return TYPE_NETWORK;
        return -1;
    }
}
