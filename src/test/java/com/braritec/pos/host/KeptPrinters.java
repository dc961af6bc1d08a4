package com.braritec.pos.host;

import android.bluetooth.BluetoothSocket;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Robolectric's USB connection and Bluetooth socket standing in for a USB and a Bluetooth printer, keeping
 * what they are sent (the plain shadows pipe it to 1 KB buffers that nobody reads, and the one Bluetooth socket
 * they hand out stays closed after the first print).
 */
public class KeptPrinters {
    private static final ByteArrayOutputStream USB = new ByteArrayOutputStream(), BLUETOOTH = new ByteArrayOutputStream();

    @Implements(UsbDeviceConnection.class)
    public static class Usb extends ShadowUsbDeviceConnection {
        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            synchronized (USB) {
                USB.write(buffer, 0, length);
            }
            return length;
        }
    }

    @Implements(BluetoothSocket.class)
    public static class Bluetooth extends ShadowBluetoothSocket {
        @Implementation
        @Override
        protected OutputStream getOutputStream() {
            return new OutputStream() {
                @Override
                public void write(int b) {
                    synchronized (BLUETOOTH) {
                        BLUETOOTH.write(b);
                    }
                }
            };
        }

        @Implementation
        @Override
        protected void close() {
        }
    }

    /** What the USB printer (usb true) or the Bluetooth printer received. */
    public static String sent(boolean usb) {
        ByteArrayOutputStream out = usb ? USB : BLUETOOTH;
        synchronized (out) {
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void clear() {
        synchronized (USB) {
            USB.reset();
        }
        synchronized (BLUETOOTH) {
            BLUETOOTH.reset();
        }
    }
}
