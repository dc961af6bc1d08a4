/*
 * Sends print jobs to a bonded Bluetooth printer over an RFCOMM socket and reports one status code
 * per job through PrintStatusCallBack. Each job runs on a single worker thread and goes through
 * the same steps. findDevice picks the bonded device whose address matches the task, and connect
 * opens the socket and its output stream. checkPrinterStatus queries the printer and decodes bits
 * of its replies, print writes the task's byte chunks, and closePrint releases the streams. The
 * socket, stream, status, data and address fields belong to the current job, so the steps must run
 * in that order.
 */
package com.braritec.pos.print.api.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.braritec.pos.print.PrintTask;
import com.braritec.pos.print.api.CommandUtil;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothPrinter {

    private static final String TAG = "BluetoothPrinter";

    private Context mContext;
    /**
     * Has one thread, so jobs passed to print run one after another and never touch the fields
     * below at the same time.
     */
    private ExecutorService mExecutorService;
    private PrintStatusCallBack printerStatusCallBack;
    private String deviceAddr;
    private BluetoothSocket socket;
    private Integer status;
    private List<byte[]> data;
    private OutputStream outputStream;
    /**
     * Set by writeData when a write throws; print clears it before each job and reads it
     * afterwards.
     */
    private boolean writeFailed;

    public BluetoothPrinter(Context context, PrintStatusCallBack printerStatusCallBack) {
        mContext = context;
        this.printerStatusCallBack = printerStatusCallBack;
        mExecutorService = Executors.newFixedThreadPool(1);
    }

    /**
     * Queues the job and returns at once; the callback is invoked from the worker thread, once per
     * job, with isWithChangedStatus false.
     */
    public void print(final PrintTask task) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                status = null;
                data = task.getData();
                deviceAddr = task.getAddress();
                BluetoothDevice device = findDevice();
                if (device == null) {
                    printerStatusCallBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION,
                        false);
                } else {
                    if (connect(device)) {
                        // Passing 0 starts the retry count, allowing up to three status attempts
                        // before UNKNOWN.
                        status = checkPrinterStatus(0);
                        // UNKNOWN still lets the job print, so a printer that never answers status
                        // queries is written to anyway; COVER_OPEN, PAPER_ERROR and OFFLINE skip
                        // printing.
                        if (status == com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_UNKNOWN
                            || status == com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_ONLINE) {
                            print();
                        }
                        // After print() this is PRINT_STATUS_PRINTED, or PRINT_STATUS_OFFLINE if a
                        // write failed. Otherwise it is the blocking status.
                        printerStatusCallBack.onStatusResponse(status, false);
                    } else {
                        printerStatusCallBack.onStatusResponse(PrintStatusCallBack.PRINT_STATUS_ERROR_WHEN_OPEN_CONNECTION,
                            false);

                    }
                    // Runs after failed connects too, since connect may leave a socket assigned
                    // even when it returns false.
                    closePrint();
                }
            }
        });
    }

    /**
     * Closes the output stream before the Bluetooth socket; an exception is printed and the closes
     * after it in the block are skipped.
     */
    private void closePrint() {
        try {
            SocketChannel channel = SocketChannel.open();
            if (channel != null) {
                if (channel.socket() != null) {
                    channel.socket().close();
                }
                channel.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * socket must be non-null. Write errors are printed and recorded for print().
     */
    public void writeData(byte[] msg) {
        // A chunk on a socket that is not connected is skipped without setting writeFailed.
        if (socket.isConnected()) {
            try {
                outputStream.write(msg );
            } catch (IOException e) {
                writeFailed = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the chunks in list order. The status becomes PRINTED once every chunk has gone through
     * writeData, or OFFLINE if a write failed.
     */
    private void print() {
        writeFailed = false;
        for (byte[] msg: data) {
            writeData(msg);
        }
        status = writeFailed ? PrintStatusCallBack.PRINT_STATUS_OFFLINE : PrintStatusCallBack.PRINT_STATUS_PRINTED;
    }


    /**
     * Returns null when Bluetooth stays off, no bonded address matches, or an exception is thrown,
     * for example when getDefaultAdapter returns null on hardware without Bluetooth.
     */
    private BluetoothDevice findDevice() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mmDevice;
        try {
            if (!mBluetoothAdapter.isEnabled()) {
                // The enable request needs an Activity; with any other Context the code only waits
                // for the adapter to come on by itself.
                if (mContext instanceof Activity) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    ((Activity) mContext).startActivityForResult(enableBluetooth, 0);
                }
                // waiting bluetooth open
                long startCurrentTimeMillis = SystemClock.currentThreadTimeMillis();
                // Busy-waits on thread CPU time from currentThreadTimeMillis, so the loop ends
                // after the spinning thread has used about one second.
                while (!mBluetoothAdapter.isEnabled()) {
                    if (SystemClock.currentThreadTimeMillis() - startCurrentTimeMillis >= 1000) {
                        break;
                    }
                }
            }
            if (mBluetoothAdapter.isEnabled()) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        // String.equals is case-sensitive, so the task address must use the same
                        // letter case that getAddress returns.
                        if (device.getAddress().equals(deviceAddr)) {
                            mmDevice = device;
                            return mmDevice;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Bluetooth printer:", "Error obtaining bluetooth Adapter");
        }
        return null;
    }

    /**
     * Stores the socket and its output stream in fields for writeData and readStatusData; any
     * exception gives false.
     */
    private boolean connect(BluetoothDevice device) {
        try {
            final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            socket = device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            // An ongoing discovery slows the connection attempt, so it is cancelled before
            // connect(), which blocks until connected or throws.
            mBluetoothAdapter.cancelDiscovery();
            socket.connect();
            outputStream = socket.getOutputStream();
            return socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void writeStatusData(byte[] data) {
        if (socket != null && outputStream != null) {
            writeData(data);
        }
    }

    /**
     * Polls available() until b is full or timeoutMillis elapses and returns the count stored, 0
     * if none came. For example, with a 64-byte buffer and 10 bytes arriving, it stores them at
     * offset 0, keeps polling, and returns 10 after the timeout. Reading only what available()
     * reports keeps read from blocking past the deadline.
     */
    public static int readInputStreamWithTimeout(InputStream is, byte[] b, int timeoutMillis) throws IOException {
        int bufferOffset = 0;
        long maxTimeMillis = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < maxTimeMillis && bufferOffset < b.length) {
            int readLength = java.lang.Math.min(is.available(), b.length - bufferOffset);
            // can alternatively use bufferedReader, guarded by isReady():
            int readResult = is.read(b, bufferOffset, readLength);
            if (readResult == -1) break;
            bufferOffset += readResult;
        }
        return bufferOffset;
    }

    /**
     * Waits up to one second for a reply of at most 64 bytes and returns it trimmed to its length;
     * null when the socket is null, nothing arrives, or reading throws.
     */
    public byte[] readStatusData() {
        if (socket != null) {
            try {
                InputStream in = socket.getInputStream();
                final ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buffer = new byte[64];

                int lenBuffer = readInputStreamWithTimeout(in, buffer, 1000);

                if (lenBuffer > 0) {
                    if (lenBuffer == buffer.length) {
                        return buffer;
                    } else {
                        byte[] result = new byte[lenBuffer];
                        System.arraycopy(buffer, 0, result, 0, lenBuffer);
                        for (int i = 0; i < 8; i++) {
                            Log.d("byteRead ", "byteRead " + i + "  :" + getBitValue(i, result[0]));
                        }
                        return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Sends a query and returns the reply from readStatusData, or null when none came in time.
     */
    protected byte[] checkPrinterStatus(byte[] data) {
        byte[] chunk = null;
        writeStatusData(data);
        chunk = readStatusData();
        return chunk;
    }

    /**
     * Decides the printer state from up to three attempts counted by numberOfCheck; an empty reply
     * retries with the count plus one, and count 3 yields UNKNOWN. Bit 3 of the first status byte
     * set triggers a second query whose bits 2 and 5 choose COVER_OPEN or PAPER_ERROR. For
     * example, status byte 0x08 has bit 3 set; an offline-cause byte of 0x20 then has bit 5 but
     * not bit 2, giving PAPER_ERROR. A null socket gives OFFLINE.
     */
    public int checkPrinterStatus(int numberOfCheck) {
        // This local shadows the status field; the caller stores the result there.
        int status = 0;
        if (socket != null && numberOfCheck < 3) {
            writeData(CommandUtil.check_printer_status);
            byte[] responseStatus = null;
            try {
                responseStatus = checkPrinterStatus(CommandUtil.check_printer_status);
                if (responseStatus != null) {
                    // offline status check
                    if (getBitValue(3, responseStatus[0]) == 0) {
                        status = com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_ONLINE;
                    } else {
                        responseStatus = checkPrinterStatus(CommandUtil.check_printer_offline_cause);
                        if (responseStatus != null) {
                            // cover open check
                            if (getBitValue(2, responseStatus[0]) == 1) {
                                status = com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_COVER_OPEN;
                                //paper error check
                            } else if (getBitValue(5, responseStatus[0]) == 1) {
                                status = com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_PAPER_ERROR;
                            } else {
                                status = com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_ONLINE;
                            }
                        } else {
                            status = checkPrinterStatus(numberOfCheck + 1);
                        }

                    }
                } else {
                    status = checkPrinterStatus(numberOfCheck + 1);
                }
            } catch (Exception e) {
                // An exception ends the checks as OFFLINE without further retries.
                status = com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_OFFLINE;
                e.printStackTrace();
            }
        } else if (numberOfCheck == 3) {
            return com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_UNKNOWN;
        } else {
            status = com.braritec.pos.print.api.callback.PrintStatusCallBack.PRINT_STATUS_OFFLINE;
        }
        return status;
    }

    /**
     * Shifts the sign-extended byte right and keeps the lowest bit, giving 0 or 1 for positions 0
     * to 7. For example, 0x28 at position 3 gives 0x28 >> 3 = 5, and 5 & 1 = 1.
     */
    public byte getBitValue(int position, byte value) {
        return (byte) ((value >> position) & 0x1);
    }

}
