/*
 * Pairs the view and presenter for the screen that edits one printer's settings. The presenter
 * receives each user edit: work days, paper size, beeper, language, copy count, name,
 * manufacturer, model, one-time windows and cashier state. The view is told what to display, such
 * as the selected days, the paper size and whether the model spinner shows.
 */
package com.braritec.pos.setting.printing;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;

import java.util.Date;

public interface OnePrinterSettingFragmentContract {

    interface View extends BaseView<Presenter> {

        void activateCashier();

        void showKitchen();

        void inactivateCashier();

        void selectBeeper();

        void unselectBeeper();

        void showPrinterName(String printerName);

        void showLanguage(String language);

        void showPaperSizeSelected(int paperSize);

        /**
         * One flag per weekday; the presenter treats Monday as index 0 through Sunday as 6.
         */
        void showDaysSelected(boolean[] daysSelected);

        void showNbOfReceiptCashier(int nb);

        void initOneTimePrinter();

        void addOneTimeLayout(Date startTime, Date endTime, boolean isNew);

        void updatePrintName(String printerName);

        void showManufacturerToActivate(int printerManufacturer);

        void showPrinterModelSpinner(int printerModel);

        void hidePrinterModelSpinner();

    }

    interface Presenter extends BasePresenter {

        void workDayChanged(String weekDay, boolean isSelected);

        void paperSizeChanged(String paperSize);

        void beeperChanged(boolean isSelected);

        void addOneTimePrinter(Date startTime, Date endTime);

        void deleteOneTimePrinter(int position);

        void deletePrinter();

        boolean hasOneTimePrinter();

        void languageChanged(String language);

        void nbReceiptCashierChanged(int nbReceipt);

        void printerNameHasChanged(String printerName);

        void printTest();

        /**
         * The presenter acts only on 0 (cashier off) and 8 (cashier on); other values change
         * nothing.
         */
        void cashierStateChanged(int state);

        String getLanguage();

        int getNbCashier();

        void manufacturerChanged(int manufacturer);

        void printerModelChanged(int model);

        /**
         * The presenter only stores this flag; it is read back through
         * permissionStateToManagePrinterSettings.
         */
        void allowManagePrinterSettings(boolean permissionState);

        boolean permissionStateToManagePrinterSettings();
    }
}
