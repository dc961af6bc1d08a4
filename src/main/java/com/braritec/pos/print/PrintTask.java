/*
 * Holds one print job: the target printer, the byte chunks to send and the callback for its
 * status. It also has a completed flag, which PrintStack sets once the status arrives and checks
 * before it starts another job.
 */
package com.braritec.pos.print;

import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.print.api.callback.PrintStatusCallBack;

import java.util.List;

public class PrintTask {

    private Printer printer;
    private List<byte[]> data;
    private PrintStatusCallBack printStatusCallBack;
    private boolean completed = false;

    public PrintTask(Printer printer, List<byte[]> data, PrintStatusCallBack printStatusCallBack) {
        this.data = data;
        this.printer = printer;
        this.printStatusCallBack = printStatusCallBack;
    }

    /**
     * Reads the address from the held Printer, so a task built with a null printer throws here;
     * PrintStack compares these addresses.
     */
    public String getAddress() {
        return printer.getAddress();
    }

    /**
     * Changes the shared Printer object itself, so anyone else holding that Printer sees the new
     * address.
     */
    public void setAddress(String address) {
        printer.setAddress(address);
    }

    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public List<byte[]> getData() {
        return data;
    }

    public void setData(List<byte[]> data) {
        this.data = data;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public PrintStatusCallBack getPrintStatusCallBack() {
        return printStatusCallBack;
    }

    public void setPrintStatusCallBack(PrintStatusCallBack printStatusCallBack) {
        this.printStatusCallBack = printStatusCallBack;
    }
}
