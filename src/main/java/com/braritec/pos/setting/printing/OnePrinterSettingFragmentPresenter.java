/*
 * Holds one Printer, applies each setting edit from the view directly to it, and pushes its state
 * back to the view. setPrinter must be called before start or any change method. Without a
 * printer, start shows nothing and the change methods throw. start fills in cashier or kitchen
 * mode, beeper, trimmed name, paper size, days, language, copy count, time windows, manufacturer
 * and model spinner. deletePrinter asks storage to remove the printer and posts a sticky event.
 */
package com.braritec.pos.setting.printing;

import android.util.Pair;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.printer.PrinterHelper;
import com.braritec.pos.event.print.EventDeletePrinter;
import com.braritec.pos.print.PrintManager;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OnePrinterSettingFragmentPresenter implements OnePrinterSettingFragmentContract.Presenter {

    private OnePrinterSettingFragmentContract.View mView;
    private Printer printer;
    /**
     * Starts false; set by allowManagePrinterSettings and returned by
     * permissionStateToManagePrinterSettings.
     */
    private boolean isAllowedToManagePrinterSettings = false;

    public OnePrinterSettingFragmentPresenter(OnePrinterSettingFragmentContract.View view) {
        mView = view;
    }


    @Override
    public void workDayChanged(String weekDay, boolean isSelected) {
        // Maps an English weekday name to its day index, Monday 0 to Sunday 6; for example,
        // "Friday" sets index 4. Matching is case-sensitive, and an unknown name changes nothing.
        switch (weekDay) {
            case "Monday": {
                printer.changePrintDays(0, isSelected);
                break;
            }
            case "Tuesday": {
                printer.changePrintDays(1, isSelected);
                break;
            }
            case "Wednesday": {
                printer.changePrintDays(2, isSelected);
                break;
            }
            case "Thursday": {
                printer.changePrintDays(3, isSelected);
                break;
            }
            case "Friday": {
                printer.changePrintDays(4, isSelected);
                break;
            }
            case "Saturday": {
                printer.changePrintDays(5, isSelected);
                break;
            }
            case "Sunday": {
                printer.changePrintDays(6, isSelected);
                break;
            }
        }
    }

    @Override
    public void paperSizeChanged(String paperSize) {
        // Lower-cases the label first, so "80MM" and "80mm" both set 80. Any other label leaves
        // the paper size unchanged.
        switch (paperSize.toLowerCase()) {
            case "80mm": {
                printer.setPaperSize(80);
                break;
            }
            case "76mm": {
                printer.setPaperSize(76);
                break;
            }
            case "58mm": {
                printer.setPaperSize(58);
                break;
            }
        }
    }

    @Override
    public void beeperChanged(boolean isSelected) {
        printer.setBeeper(isSelected);
    }

    @Override
    public void addOneTimePrinter(Date startTime, Date endTime) {
        printer.addWorkingTime(startTime, endTime);
    }

    @Override
    public void deleteOneTimePrinter(int index) {
        // Removes the window at this list position, matching the order in which start added the
        // layouts.
        printer.deleteWorkingTime(index);
    }

    @Override
    public void deletePrinter() {
        deletePrinterFromData(printer);
        // The event is posted right after the delete is requested, without waiting for its
        // callback. Sticky posting lets a subscriber that registers later still receive it.
        EventBus.getDefault().postSticky(new EventDeletePrinter());
    }

    @Override
    public boolean hasOneTimePrinter() {
        // Assumes the printer's time list is non-null, whereas start checks it.
        return !printer.getListTime().isEmpty();
    }

    @Override
    public void languageChanged(String language) {
        // Stores the position of the matching entry in the printing-language array; for example, a
        // match on the second entry sets 1. If entries repeat, the last match wins, and an
        // unmatched name leaves the language unchanged.
        String[] stringsLanguageArr = PosApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.language_printing_array);
        for (int index = 0; index < stringsLanguageArr.length; index++) {
            if (stringsLanguageArr[index].equals(language)) {
                printer.setLanguage(index);
            }
        }
    }

    @Override
    public void nbReceiptCashierChanged(int nbReceipt) {
        printer.setNumCopiesCashier(nbReceipt);
    }

    @Override
    public void printerNameHasChanged(String printerName) {
        printer.setName(printerName);
        // The view is told right after the model changes, so the shown name follows the edit.
        mView.updatePrintName(printerName);
    }

    @Override
    public void printTest() {
        // The done callback ignores its code and flag, so the test print reports nothing back to
        // the view.
        PrintManager.printTest(PosApplication.getInstance().getCurrentActivity(), printer, new PrintManager.callBackPrintDone() {
            @Override
            public void printDone(int code, boolean scb) {
            }
        });
    }


    @Override
    public void start() {
        if (printer != null) {
            if (printer.isCashier()) {
                mView.activateCashier();
            } else {
                mView.showKitchen();
            }
            if (printer.isBeeper()) {
                mView.selectBeeper();
            } else {
                mView.unselectBeeper();
            }
            // Names longer than 15 characters are cut for display only; a 20-character name shows
            // characters 0 to 14, and the stored name stays whole.
            if(printer.getName().length() > 15) {
                mView.showPrinterName(printer.getName().substring(0, 15));
            }else {
                mView.showPrinterName(printer.getName());
            }
            mView.showPaperSizeSelected(printer.getPaperSize());
            mView.showDaysSelected(printer.getPrintDays());
            mView.showLanguage(printer.getLanguageName());
            mView.showNbOfReceiptCashier(printer.getNumCopiesCashier());
            // Each stored window is added to the view in list order, with isNew set to true.
            if (printer.getListTime() != null) {
                ArrayList<Pair<Date, Date>> listTime = printer.getListTime();
                for (int index = 0; index < listTime.size(); index++) {
                    Date startTime = listTime.get(index).first;
                    Date endTime = listTime.get(index).second;
                    mView.addOneTimeLayout(startTime, endTime, true);
                }
            }
            mView.showManufacturerToActivate(printer.getPrinterManufacturer());
            // Manufacturer code 11 alone shows the model spinner, seeded with the current model;
            // manufacturerChanged applies the same rule.
            if(printer.getPrinterManufacturer() == 11) {
                mView.showPrinterModelSpinner(printer.getPrinterModel());
            }else {
                mView.hidePrinterModelSpinner();
            }
        }
    }

    @Override
    public void cashierStateChanged(int state) {
        // Only 0 and 8 are acted on, each updating the view before the model; for example, 8
        // activates the cashier view, then sets cashier true.
        switch (state) {
            case 0: {
                mView.inactivateCashier();
                printer.setCashier(false);
                break;
            }
            case 8: {
                mView.activateCashier();
                printer.setCashier(true);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public String getLanguage() {
        return printer.getLanguageName();
    }

    @Override
    public int getNbCashier() {
        return printer.getNumCopiesCashier();
    }

    @Override
    public void manufacturerChanged(int manufacturer) {
        printer.setPrinterManufacturer(manufacturer);
        if(manufacturer == 11) {
            mView.showPrinterModelSpinner(printer.getPrinterModel());
        }else {
            mView.hidePrinterModelSpinner();
        }
    }

    @Override
    public void printerModelChanged(int model) {
        printer.setPrinterModel(model);
    }

    @Override
    public void allowManagePrinterSettings(boolean permissionState) {
        isAllowedToManagePrinterSettings = permissionState;
    }

    @Override
    public boolean permissionStateToManagePrinterSettings() {
        return isAllowedToManagePrinterSettings;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    @Override
    public void stop() {
    }

    private static void savePrinterToData(Printer printer){
        PrinterHelper.savePrinter(printer);
    }

    private static void deletePrinterFromData(Printer printer){
        // The delete-completion callback does nothing, so no caller learns when storage finishes.
        PrinterHelper.deletePrinter(printer, new PrinterHelper.OnResponDeletePrinter() {
            @Override
            public void onRespon() {
            }
        });
    }
}
