/*
 * Holds one printer's settings as a Room row in the printer table, with one column per field under
 * the field's name. The address is the primary key, so each address has at most one row.
 * PrinterDao_Impl fills it through the no-argument constructor and the setters when reading, and
 * reads it through the getters when binding inserts and updates.
 */
package com.braritec.pos.data.room.printer;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "printer")
public class PrinterEntity {

    @PrimaryKey
    @NonNull
    private String address;

    private String name;
    private int paperSize;
    private int numCopiesCashier;
    private int cpl;
    /**
     * Booleans are kept as 0 or 1 integers in the table, and any nonzero value reads back as true.
     */
    private boolean cashier;
    private boolean beeper;
    private String days;
    private int language;
    private String times;
    private int printerManufacturer;
    private int printerModel;

    /**
     * PrinterDao_Impl uses this no-argument constructor before it sets each column value.
     */
    public PrinterEntity() {
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public boolean isCashier() {
        return cashier;
    }

    public void setCashier(boolean cashier) {
        this.cashier = cashier;
    }

    public boolean isBeeper() {
        return beeper;
    }

    public void setBeeper(boolean beeper) {
        this.beeper = beeper;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
    }

    public int getNumCopiesCashier() {
        return numCopiesCashier;
    }

    public void setNumCopiesCashier(int numCopiesCashier) {
        this.numCopiesCashier = numCopiesCashier;
    }

    public int getCpl() {
        return cpl;
    }

    public void setCpl(int cpl) {
        this.cpl = cpl;
    }

    public int getPrinterManufacturer() {
        return printerManufacturer;
    }

    public void setPrinterManufacturer(int printerManufacturer) {
        this.printerManufacturer = printerManufacturer;
    }

    public int getPrinterModel() {
        return printerModel;
    }

    public void setPrinterModel(int printerModel) {
        this.printerModel = printerModel;
    }
}
