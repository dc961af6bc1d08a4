// Stand-in for com.epson.epos2.printer.Printer (Epson ePOS2 SDK; the printer is a device, not served): a
// printer that is always ready. connect succeeds, commands are buffered (getCommandBuffer), and sendData
// records the buffer as one printed job (getPrintedJobs) and reports success to the ReceiveListener on the
// main looper with an online, paper-ok status.
package com.epson.epos2.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.epson.epos2.Epos2Exception;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Printer {
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int UNKNOWN = 2;
    public static final int PARAM_DEFAULT = -2;
    public static final int PAPER_OK = 0;
    public static final int PAPER_EMPTY = 2;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int NO_ERR = 0;
    public static final int MECHANICAL_ERR = 1;
    public static final int AUTOCUTTER_ERR = 2;
    public static final int UNRECOVER_ERR = 3;
    public static final int AUTORECOVER_ERR = 4;
    public static final int HEAD_OVERHEAT = 0;
    public static final int MOTOR_OVERHEAT = 1;
    public static final int BATTERY_OVERHEAT = 2;
    public static final int WRONG_PAPER = 3;
    public static final int BATTERY_LEVEL_6 = 6;
    private static final int CODE_SUCCESS = 0;

    private static final List<byte[]> printedJobs = Collections.synchronizedList(new ArrayList<>());
    private static int jobCount;

    private final List<byte[]> commandBuffer = new ArrayList<>();
    private ReceiveListener listener;
    private String target;
    private boolean inTransaction;

    public Printer(int printerSeries, int lang, Context context) throws Epos2Exception {
        if (printerSeries < 0 || lang < 0) throw new Epos2Exception(Epos2Exception.ERR_PARAM);
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * The timeout is ignored and any non-empty target connects at once; the SDK opens a link to
     * the printer, which can fail.
     */
    public synchronized void connect(String target, int timeout) throws Epos2Exception {
        if (target == null || target.isEmpty()) throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        if (this.target != null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        this.target = target;
    }

    public synchronized void disconnect() throws Epos2Exception {
        if (target == null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        target = null;
        inTransaction = false;
    }

    public synchronized PrinterStatusInfo getStatus() {
        return new PrinterStatusInfo(target != null);
    }

    public synchronized void beginTransaction() throws Epos2Exception {
        if (target == null || inTransaction) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        inTransaction = true;
    }

    public synchronized void endTransaction() throws Epos2Exception {
        if (!inTransaction) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        inTransaction = false;
    }

    public synchronized void addCommand(byte[] data) throws Epos2Exception {
        if (data == null) throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        commandBuffer.add(data.clone());
    }

    public synchronized void clearCommandBuffer() {
        commandBuffer.clear();
    }

    public synchronized List<byte[]> getCommandBuffer() {
        return new ArrayList<>(commandBuffer);
    }

    /**
     * The timeout is ignored and nothing reaches a device, so every send succeeds, where the SDK
     * can report a failure code through onPtrReceive.
     */
    public synchronized void sendData(int timeout) throws Epos2Exception {
        if (target == null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        for (byte[] b : commandBuffer) job.write(b, 0, b.length);
        printedJobs.add(job.toByteArray());
        final String jobId = "job" + (++jobCount);
        // The status passed to the listener is fixed; the SDK reports the printer's actual state.
        final PrinterStatusInfo status = new PrinterStatusInfo(true);
        final ReceiveListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onPtrReceive(this, CODE_SUCCESS, status, jobId));
    }

    /** Every job sent to any stand-in printer in this process, oldest first. */
    public static List<byte[]> getPrintedJobs() {
        return new ArrayList<>(printedJobs);
    }
}
