package com.braritec.pos.printer;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Robolectric's USB connection standing in for a USB printer, keeping what reaches its bulk-out endpoint
 * (the plain shadow pipes it to a 1 KB buffer that nobody reads, and that the connection cannot be reached
 * to drain).
 */
@Implements(UsbDeviceConnection.class)
public class KeptUsbConnection extends ShadowUsbDeviceConnection {
    private static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        synchronized (SENT) {
            SENT.write(buffer, 0, length);
        }
        return length;
    }

    static String sent() {
        synchronized (SENT) {
            return new String(SENT.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static void clear() {
        synchronized (SENT) {
            SENT.reset();
        }
    }
}
