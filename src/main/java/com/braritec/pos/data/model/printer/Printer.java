/*
 * Holds the setup of one receipt printer: address and name, connection, manufacturer and model
 * codes, paper width with its characters per line, cashier copy count, cashier and beeper flags, a
 * printing language index, and a schedule of print days and start and end time pairs. Setting the
 * paper width resets the characters per line, so a custom value from setCPL must come after
 * setPaperSize.
 */
package com.braritec.pos.data.model.printer;

import android.util.Pair;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;

import java.util.ArrayList;
import java.util.Date;

public class Printer {

    // Begin CONNECTION TYPE of printer
    public static final int USB_PRINTER = 1;
    public static final int BLUETOOTH_PRINTER = 2;
    public static final int LAN_PRINTER = 3;

    // Begin PAPER WIDTH of printers
    public static final int paper_58mm = 58;
    /**
     * Each width constant equals its width in millimetres, and setPaperSize maps each of these
     * three to a default line length.
     */
    public static final int paper_80mm = 80;
    public static final int paper_76mm = 76;

    // Begin PRINTER MANUFACTURER Types
    public static final int manufacturer_other = 10;
    public static final int manufacturer_Epson = 11;

    /*One line of the printer can hold the following number of characters*/
    private int cpl;
    private String addr, name;
    private int paperSize = paper_80mm;
    private int numCopiesC = 1;

    private boolean cashier = true;//flag if print cashier
    private boolean beeper = true;//flag if use beeper

    private int language = 0;//printer language


    private int printerManufacturer = manufacturer_other;

    /**
     * Seven flags, all true by default; changePrintDays writes into this array by index, so only
     * indexes 0 to 6 are valid while the default array is kept.
     */
    private boolean[] printDays = {true, true, true, true, true, true, true};//days when to print
    private ArrayList<Pair<Date, Date>> listTime = new ArrayList<>(); //list of Records begin and end of working!!!!  Add, Get, Remove!!!!

    private int printerModel;

    /**
     * Starts at 48 characters per line, which is the value setPaperSize gives the default 80 mm
     * width.
     */
    public Printer(String addr, String name) {
        this.addr = addr;
        this.name = name;
        cpl = 48;
    }

    /**
     * Returns the live list, so the caller's additions or removals change this printer's schedule
     * directly.
     */
    public ArrayList<Pair<Date, Date>> getListTime() {
        return this.listTime;
    }

    public void setListTime(ArrayList<Pair<Date, Date>> list) {
        this.listTime = list;
    }

    public String getAddress() {
        return this.addr;
    }

    public void setAddress(String addr) {
        this.addr = addr;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaperSize() {
        return this.paperSize;
    }

    /**
     * Only the three known widths reset cpl, to 32, 44 or 48. Any other value stores the width but
     * leaves the previous cpl in place.
     */
    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
        // set default cpl for each paper size
        switch (paperSize) {
            case paper_58mm:
                this.cpl = 32;
                break;
            case paper_76mm:
                this.cpl = 44;
                break;
            case paper_80mm:
                this.cpl = 48;
                break;
        }
    }

    public int getNumCopiesCashier() {
        return this.numCopiesC;
    }

    public void setNumCopiesCashier(int num) {
        this.numCopiesC = num;
    }

    public int getCPL() {
        return this.cpl;
    }

    public void setCPL(int cpl) {
        this.cpl = cpl;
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

    public void setLanguage(int lang) {
        this.language = lang;
    }

    public int getLanguage() {
        return language;
    }

    /**
     * Uses the language index as a position in the language_codes array; a position outside that
     * array throws ArrayIndexOutOfBoundsException.
     */
    public String getLanguageCode() {
        return PosApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.language_codes)[language];
    }

    /**
     * Uses the same index against the display name array, so the two arrays must share their order
     * for code and name to agree.
     */
    public String getLanguageName() {
        return PosApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.language_printing_array)[language];
    }

    public boolean[] getPrintDays() {
        return printDays;
    }

    public void setPrintDays(boolean[] printDays) {
        this.printDays = printDays;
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

    public void changePrintDays(int dayCalendarNumber, boolean newBool) {
        printDays[dayCalendarNumber] = newBool;
    }

    /**
     * Appends the pair as given, with no check on order or overlap.
     */
    public void addWorkingTime(Date dateStart, Date dateEnd){
        listTime.add(new Pair<>(dateStart, dateEnd));
    }

    /**
     * A null list or an index outside 0 to size minus one is ignored, so nothing is removed and
     * nothing is thrown.
     */
    public void deleteWorkingTime(int index){
        if (listTime != null && index >= 0 && index < listTime.size())
            listTime.remove(index);
    }
}
