/*
 * Pairs the view and presenter for the printer list settings screen. The presenter searches for
 * printers, including by handling Bluetooth broadcast intents. It also loads printers from the
 * database, switches between edit and view modes, and saves settings. The view shows or hides
 * search progress, sets or adds printer lists and reflects the mode. It can also ask a supervisor
 * to approve an action.
 */
package com.braritec.pos.setting.printing;

import android.content.Intent;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.data.PermissionPendingData;

import java.util.List;

public interface PrintSettingContract {

    interface View extends BaseView<Presenter> {

        void showSearchProgressDialog();

        void hideSearchProgressDialog();

        void setUpPrinters(List<Printer> printers);

        void addPrinters(List<Printer> printers);

        void activateEditMode();

        void activateViewMode();

        /**
         * Takes the action name, a callback for the permission result and the pending request
         * data.
         */
        void showSupervisorDialogPermission (String action, CheckPermissionCallback checkPermissionCallback, PermissionPendingData pendingData);
    }

    interface Presenter extends BasePresenter {

        void searchPrinters();

        void initializePrintersForTheFirstTime();

        void getPrintersFromDB();

        void processBluetoothBroadcast(Intent intent);

        void activateEditMode();

        void activateViewMode();

        void savePrinterSettings(List<Printer> listPrinters);

        void savePrintersToFile();

        void askPermissionToEdit();

    }
}
