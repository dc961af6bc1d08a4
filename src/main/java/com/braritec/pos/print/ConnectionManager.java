package com.braritec.pos.print;

import android.content.Context;

import com.braritec.pos.print.api.bluetooth.BluetoothPrinter;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;
import com.braritec.pos.print.api.epson.EpsonSDKManager;
import com.braritec.pos.print.api.usb.USBPrinter;

/**
 * Sends a print task to the transport that matches the printer's manufacturer code.
 */
public class ConnectionManager {
    public static final int OTHER_PRINTER = 10;
    public static final int EPSON_PRINTER = 11;

    /**
     * Điều hướng tới kết nối cho phù hợp theo từng loại kết nối:
     * Bao gồm: USB
     * Bluetooth
     * Epson SDK
     */
    public static void print(PrintTask task, Context context, PrintStatusCallBack callBack) {
        switch (task.getPrinter().getPrinterManufacturer()) {
            case OTHER_PRINTER:
                // For OTHER_PRINTER the route depends on the address form. Types other than 1 and
                // 2 report 21 with flag false without starting a print.
                int type = PrintManager.getPrinterType(task.getAddress());
                switch (type) {
                    case 1: // USB
                        new USBPrinter(context, callBack).print(task);
                        break;
                    case 2: // Bluetooth
                        new BluetoothPrinter(context, callBack).print(task);
                        break;
                    default:
                        callBack.onStatusResponse(21, false);
                        break;
                }
                break;
            case EPSON_PRINTER:
                new EpsonSDKManager().print(task, callBack, context);
                break;
            default:
                // Any unknown manufacturer code reports 21 with flag false.
                callBack.onStatusResponse(21, false);
        }
    }
}
