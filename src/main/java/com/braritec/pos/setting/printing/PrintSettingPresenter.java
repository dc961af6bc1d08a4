/*
 * Presenter for the printer settings screen: it loads printers through PrinterHelper and hands
 * them to the view, imports printers from a file on first run, runs printer searches, forwards
 * Bluetooth discovery results, and gates editing behind a permission check. Results come back in
 * callbacks that call the view, while mode changes are also posted on the EventBus,
 * EventOnPermissionCheckSuccess for edit and EventPrintersSaved for view. The constructor
 * registers itself with the view, so creating it is all the view needs to do.
 */
package com.braritec.pos.setting.printing;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.printer.PrinterHelper;
import com.braritec.pos.event.permission.EventOnPermissionCheckSuccess;
import com.braritec.pos.event.print.EventPrintersSaved;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.print.PrinterSearcher;
import com.braritec.pos.util.FileHelper;
import com.braritec.pos.util.SharedPreferencesHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrintSettingPresenter implements PrintSettingContract.Presenter {

    private PrintSettingContract.View mView;
    private List<Printer> printers;

    public PrintSettingPresenter(PrintSettingContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Only the printer-management permission leads to edit mode; failure and reason collection do
     * nothing, leaving the screen in view mode.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String callerPermission, PermissionPendingData permissionPendingData) {
            switch (callerPermission) {
                case "acl.pos.printer.MANAGE_PRINTER_SETTINGS":
                    EventBus.getDefault().post(new EventOnPermissionCheckSuccess());
                    mView.activateEditMode();
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String callerPermission, String error, PermissionPendingData permissionPendingData) {
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String callerPermission, PermissionPendingData permissionPendingData) {
            // Passes this same callback to the supervisor dialog, so a supervisor's approval takes
            // the same success path.
            mView.showSupervisorDialogPermission(callerPermission, checkPermissionCallback, permissionPendingData);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String callerPermission, PermissionPendingData permissionPendingData) {
        }
    };

    @Override
    public void stop() {

    }

    @Override
    public void getPrintersFromDB() {
        PrinterHelper.getPrinters(new PrinterHelper.GetPrintersListener() {
            @Override
            public void onFinish(List<Printer> printer) {
                // Goes to setUpPrinters, which rebuilds the whole pager from this list.
                mView.setUpPrinters(printer);
            }
        });
    }

    public void savePrintersToFile() {
        // Reads the database rather than the adapter's list, so only saved settings reach the
        // file; a failed write is printed and ignored.
        PrinterHelper.getPrinters(new PrinterHelper.GetPrintersListener() {
            @Override
            public void onFinish(List<Printer> printers) {
                try {
                    FileHelper.writePrintSetting(printers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initializePrintersForTheFirstTime() {
        // On first run, printers are imported from the file into the database and shown once the
        // save responds.
        if (!SharedPreferencesHelper.getBoolean("key_print_settings_initialized", false)) { //if printers not initialized
            final List<Printer> list = FileHelper.readPrintSetting();
            PrinterHelper.savePrinters(list, new PrinterHelper.OnResponSavePrinters() {
                @Override
                public void onRespon(long[] response) {
                    mView.setUpPrinters(list);
                }
            });
        }
        // The flag is set right after the save starts, not in its callback, so the import is
        // attempted once even if the save fails.
        SharedPreferencesHelper.putBoolean("key_print_settings_initialized", true);
    }

    @Override
    public void searchPrinters() {
        // The dialog is hidden only when the searcher reports its results.
        mView.showSearchProgressDialog();

        PrinterSearcher.searchPrinters(new PrinterSearcher.searchPrintersListener() {
            @Override
            public void printersFound(List<Printer> printerList) {
                mView.hideSearchProgressDialog();
                mView.addPrinters(printerList);
            }
        }, PosApplication.getInstance().getCurrentActivity());
    }

    @Override
    public void processBluetoothBroadcast(Intent intent) {
        String action = intent.getAction();
        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action) && PrinterSearcher.isDiscovering()) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            PrinterSearcher.BluetoothPrinterFound(device);
        }
    }

    @Override
    public void askPermissionToEdit() {
        PermissionManager.checkPermission("acl.pos.printer.MANAGE_PRINTER_SETTINGS", checkPermissionCallback, null);
    }

    @Override
    public void savePrinterSettings(List<Printer> printers) {
        // No listener is passed, so EventPrintersSaved is posted right after the save starts, not
        // after it completes.
        PrinterHelper.savePrinters(printers, null);
        EventBus.getDefault().post(new EventPrintersSaved());
    }

    @Override
    public void activateEditMode() {
        // Posts the event only; the fragment changes its own buttons.
        EventBus.getDefault().post(new EventOnPermissionCheckSuccess());
    }

    @Override
    public void activateViewMode() {
        EventBus.getDefault().post(new EventPrintersSaved());
    }
}
