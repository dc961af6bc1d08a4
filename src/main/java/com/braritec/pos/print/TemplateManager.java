/*
 * Declares native functions that each turn a receipt model, or test fields, plus a target printer
 * into a list of byte arrays, the form a PrintTask holds as its data.
 */
package com.braritec.pos.print;

import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.print.models.DepositWithdraw.DepositWithdrawModel;
import com.braritec.pos.print.models.Laundry.LaundryReceiptModel;
import com.braritec.pos.print.models.customer.CustomerReceiptModel;

import java.util.ArrayList;

public class TemplateManager {

    static {
        // Runs on first use of the class; if the library fails to load, class initialization fails
        // and none of these methods can run.
        System.loadLibrary("templates-lib");
    }

    public static native ArrayList<byte[]> printDepositWithdraw(DepositWithdrawModel templateModel, Printer printer);

    public static native ArrayList<byte[]> printLaundryReceipt(LaundryReceiptModel model, Printer printer);

    public static native ArrayList<byte[]> printCustomerReceipt(CustomerReceiptModel model, Printer printer);

    public static native ArrayList<byte[]> printTest(String qrCodeScript, String storeName, String brariTec_public,
                                                     String deviceID, Printer printer);
}
