/*
 * Print jobs queued with print() run one at a time on a single worker thread. send() resolves the
 * task's address to an attached USB device, makes sure the app may use it, finds the first
 * bulk-out endpoint, claims its interface and writes the job's chunks, turning each outcome into
 * one PrintStatusCallBack status. The callback is invoked on the worker thread, not on the
 * caller's.
 */
package com.braritec.pos.print.api.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.braritec.pos.print.PrintTask;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends print jobs to a USB printer, found by its device name (the printer's address), through
 * the bulk-out endpoint of its interface, and reports one status per job through the callback.
 */
public class USBPrinter {

    private static final String TAG = "USBPrinter";
    private static final String ACTION_USB_PERMISSION = "com.braritec.pos.USB_PERMISSION";
    /**
     * Each bulk transfer may block for up to 3000 ms before it counts as failed.
     */
    private static final int TIMEOUT_MS = 3000;
    /**
     * Largest single bulk transfer, in bytes; longer chunks are split by write().
     */
    private static final int MAX_TRANSFER = 16384;

    private final Context mContext;
    private final PrintStatusCallBack printerStatusCallBack;
    private final ExecutorService mExecutorService;

    public USBPrinter(Context context, PrintStatusCallBack printerStatusCallBack) {
        mContext = context;
        this.printerStatusCallBack = printerStatusCallBack;
        // One worker thread runs jobs one at a time, in the order print() queued them.
        mExecutorService = Executors.newFixedThreadPool(1);
    }

    public void print(final PrintTask task) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                printerStatusCallBack.onStatusResponse(send(task), false);
            }
        });
    }

    private int send(PrintTask task) {
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        // getDeviceList is keyed by device name, so the task's address must be that name; a
        // missing system service is treated as no device.
        UsbDevice device = manager == null ? null : manager.getDeviceList().get(task.getAddress());
        if (device == null) {
            return PrintStatusCallBack.PRINT_STATUS_NO_DEVICE_FOUND;
        }
        if (!manager.hasPermission(device)) {
            // The user is asked once; the job is reported and can be printed again after approval.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0,
                    new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName()), PendingIntent.FLAG_MUTABLE);
            // The broadcast intent is mutable so the system can add the device and the grant
            // result to it when the user answers.
            manager.requestPermission(device, permissionIntent);
            return PrintStatusCallBack.PRINT_STATUS_ASKING_FOR_PERMISSION;
        }
        UsbInterface usbInterface = null;
        UsbEndpoint endpoint = null;
        // The outer loop stops at the first interface holding a bulk-out endpoint, and the break
        // leaves the inner loop, so the first such endpoint in interface order wins.
        for (int i = 0; i < device.getInterfaceCount() && endpoint == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            for (int j = 0; j < candidate.getEndpointCount(); j++) {
                UsbEndpoint ep = candidate.getEndpoint(j);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbInterface = candidate;
                    endpoint = ep;
                    break;
                }
            }
        }
        if (endpoint == null) {
            return PrintStatusCallBack.PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION;
        }
        UsbDeviceConnection connection = manager.openDevice(device);
        // Claiming with force true detaches any kernel driver bound to the interface; if claiming
        // fails, the opened connection is closed before returning.
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            if (connection != null) {
                connection.close();
            }
            return PrintStatusCallBack.PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION;
        }
        try {
            // Chunks are sent in order; the first failed transfer ends the job as offline and the
            // remaining chunks are not sent.
            for (byte[] chunk : task.getData()) {
                if (!write(connection, endpoint, chunk)) {
                    return PrintStatusCallBack.PRINT_STATUS_OFFLINE;
                }
            }
            return PrintStatusCallBack.PRINT_STATUS_PRINTED;
        } finally {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
    }

    /**
     * Writes the chunk in transfers of at most MAX_TRANSFER bytes. False when a transfer fails.
     */
    private boolean write(UsbDeviceConnection connection, UsbEndpoint endpoint, byte[] chunk) {
        int packet = MAX_TRANSFER;
        // Example: a 40000-byte chunk goes out as 16384, 16384 and 7232 bytes; an empty chunk
        // sends nothing and counts as written.
        for (int offset = 0; offset < chunk.length; offset += packet) {
            int length = Math.min(packet, chunk.length - offset);
            byte[] part = new byte[length];
            System.arraycopy(chunk, offset, part, 0, length);
            // bulkTransfer returns a negative value on failure or timeout.
            if (connection.bulkTransfer(endpoint, part, length, TIMEOUT_MS) < 0) {
                Log.d(TAG, "bulk transfer failed at " + offset);
                return false;
            }
        }
        return true;
    }
}
