/*
 * Finds new printers. Stored printers are loaded, and connected USB devices that pass a class or
 * id check and are not yet stored become new printers. A Bluetooth discovery run then adds devices
 * collected during it. All steps share static lists, so order matters: the search sets printers,
 * names and newPrinters, discovery resets bluetoothPrinters, and BluetoothPrinterFound fills that
 * list while discovery runs. At the end every printer is saved and only the new ones are reported.
 */
package com.braritec.pos.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.printer.PrinterHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrinterSearcher {

    private static List<Printer> printers;
    private static List<Printer> newPrinters;
    private static List<String> bluetoothPrinters;
    private static List<String> names;
    private static BluetoothAdapter bluetoothAdapter;
    /**
     * Starts as false and is set true only after a discovery run ends, so isDiscovering reports
     * true before any search and also when startDiscovery returned false.
     */
    private static boolean discoveryEnded;

    public interface searchPrintersListener {
        void printersFound(List<Printer> printers);
    }

    public static void searchPrinters(searchPrintersListener listener, Activity act) {
        // The listener is called from inside the getPrinters callback, not from an onPostExecute
        // step, so it runs on whatever thread that callback uses.
        new SearchTask(act, listener).execute();
    }

    private static class SearchTask extends AsyncTask<Void, Void, Void> {
        private Activity act;
        private searchPrintersListener listener;

        public SearchTask(Activity act, searchPrintersListener listener) {
            this.act = act;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            PrinterHelper.getPrinters(new PrinterHelper.GetPrintersListener() {
                @Override
                public void onFinish(List<Printer> list) {
                    printers = new ArrayList<>(list);
                    List<String> usbPrinters = findUSBprinters();
                    names = new ArrayList<>();

                    // Seeds names with the stored names so generated names skip them, and drops
                    // USB devices already stored under that address so they are not added twice.
                    for (Printer printer : printers) {
                        names.add(printer.getName());
                        if (usbPrinters.contains(printer.getAddress()))
                            usbPrinters.remove(printer.getAddress());
                    }

                    //add new usb printers to printerList
                    newPrinters = new ArrayList<>();
                    for (String usbPrinter : usbPrinters) {
                        Printer printer = new Printer(usbPrinter, getPrinterName());
                        printers.add(printer);
                        newPrinters.add(printer);
                    }
                    // Bluetooth discovery runs next, and that step saves and reports the whole
                    // result.
                    getBluetoothPrinterList(act, listener);
                }
            });
            return null;
        }
    }

    public static boolean isDiscovering() {
        return !discoveryEnded;
    }

    private static List<String> findUSBprinters() {
        Context act = PosApplication.getInstance().getCurrentActivity();
        // Without a current activity there is no USB service to ask, so the USB step finds
        // nothing.
        if (act == null) return new ArrayList<>();

        //find usb connections
        List<String> list = new ArrayList<>();
        UsbManager manager = (UsbManager) act.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();

        UsbDevice usbDevice;
        if (deviceList.size() > 0) {
            while (iterator.hasNext()) {
                usbDevice = iterator.next();
                Log.d("printer search", "usb class" + String.valueOf(usbDevice.getDeviceClass()));
                // A device is kept if its class is 7 or its vendor and product ids pass isAllowed,
                // and its device name is what gets stored.
                if (usbDevice.getDeviceClass() == 7 || isAllowed(usbDevice)) {
                    list.add(usbDevice.getDeviceName());
                }
            }
        }
        return list;
    }

    /**
     * Matches the device against a fixed list of vendor and product id pairs; the last two vendor
     * ids are accepted with any product id.
     */
    private static boolean isAllowed(UsbDevice usbDevice) {
        int deviceProductId = usbDevice.getProductId();
        int deviceVenderId = usbDevice.getVendorId();

        return
                deviceVenderId == 0x8866 && deviceProductId == 0x100 ||
                        deviceVenderId == 0x0fe6 && deviceProductId == 0x811e ||
                        deviceVenderId == 0x0471 && deviceProductId == 0x0055 ||
                        deviceVenderId == 0x1a86 && deviceProductId == 0x7584 ||
                        deviceVenderId == 0x6868 && deviceProductId == 0x100 ||
                        deviceVenderId == 0x6868 && deviceProductId == 0x200 ||
                        deviceVenderId == 0x6868 && deviceProductId == 0x100 ||
                        deviceVenderId == 0x6868 && deviceProductId == 0x300 ||
                        deviceVenderId == 0x6868 && deviceProductId == 0x400 ||
                        deviceVenderId == 0x6868 && deviceProductId == 0x500 ||
                        deviceVenderId == 0x6868 && deviceProductId == 0x600 ||
                        deviceVenderId == 0x0416 && deviceProductId == 0x5011 ||
                        deviceVenderId == 0x1fc9 && deviceProductId == 0x2016 ||
                        deviceVenderId == 0x0483 && deviceProductId == 0x5720 ||
                        deviceVenderId == 0x067b && deviceProductId == 0x2305 ||
                        deviceVenderId == 0x154F && deviceProductId == 0x154F ||
                        deviceVenderId == 0x1CB0 && deviceProductId == 0x3 ||
                        deviceVenderId == 0x1AD4 ||
                        deviceVenderId == 0x04b8;
    }

    public static void getBluetoothPrinterList(Activity act, searchPrintersListener listener) {
        try {
            if (bluetoothAdapter == null)
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (!bluetoothAdapter.isEnabled()) {//bluetooth is turned off

                //turn on bluetooth
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Spins for up to 2000 ms of this thread's running time, a count the busy loop
                // keeps advancing; if Bluetooth is still off after that, discovery is skipped
                // below.
                act.startActivityForResult(enableBtIntent, 0);
                long start = SystemClock.currentThreadTimeMillis();
                while (!bluetoothAdapter.isEnabled() &&
                        SystemClock.currentThreadTimeMillis() - start < 2000) ;
            }

            // When a discovery is already running this step is skipped, and bluetoothPrinters is
            // then not reset.
            if (bluetoothAdapter.isEnabled() && !bluetoothAdapter.isDiscovering()) {

                bluetoothPrinters = new ArrayList<>();

                //search for possible bluetooth printers
                discoveryEnded = false;
                bluetoothAdapter.cancelDiscovery();
                if (bluetoothAdapter.startDiscovery()) {
                    // Polling of isDiscovering begins only after about 1000 ms of thread time,
                    // then the loop spins until the adapter reports discovery finished; addresses
                    // that BluetoothPrinterFound adds meanwhile are used below.
                    long start = SystemClock.currentThreadTimeMillis();
                    while (SystemClock.currentThreadTimeMillis() - start < 1000) ;
                    while (bluetoothAdapter.isDiscovering()) ;
                    discoveryEnded = true;

                    //add new bluetooth printers to printerList
                    for (String bluetoothPrinter : bluetoothPrinters) {
                        Printer printer = new Printer(bluetoothPrinter, getPrinterName());
                        printers.add(printer);
                        newPrinters.add(printer);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Printer Searcher:", "Error obtaining bluetooth Adapter");
        }
        // Stored and new printers are saved together, also when the Bluetooth step failed (a
        // device without Bluetooth, say), so the USB printers found are kept and reported.
        PrinterHelper.savePrinters(printers, null);
        listener.printersFound(newPrinters);

    }

    //when bluetooth printer device is found, this function adds them to bluetoothPrinters
    public static void BluetoothPrinterFound(BluetoothDevice device) {

        String name = device.getAddress();
        try {
            ParcelUuid[] uuids = new ParcelUuid[0];
            // On the ICE_CREAM_SANDWICH level getUuids is looked up by reflection and on later
            // levels it is called directly; on earlier levels the array stays empty, so no device
            // is added.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method m = device.getClass().getMethod("getUuids");
                uuids = (ParcelUuid[]) m.invoke(device);
            } else if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                uuids = device.getUuids();
            }
            if (uuids != null) {
                for (ParcelUuid uuid : uuids) {
                    // Only a device that advertises this one fixed service UUID counts as a
                    // printer.
                    if (uuid.equals(ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB"))) {
                        boolean flag = true;
                        // Skips addresses already among the printers or already collected in this
                        // run, so a UUID listed twice adds the device once.
                        for (Printer printer : printers) {
                            if (printer.getAddress().equals(name)) {
                                flag = false;
                                break;
                            }
                        }
                        for (String s : bluetoothPrinters) {
                            if (s.equals(name)) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag)
                            bluetoothPrinters.add(device.getAddress());
                    }
                }
            }
        } catch (Exception e) {
            // A failure, such as the lists still being null before any search, is logged and the
            // device is dropped.
            e.printStackTrace();
            Log.d("Printer searcher", "Error obtaining bluetooth Adapter");
        }
    }

    /**
     * Returns the default name plus the smallest number from 1 not yet in names and records it:
     * with numbers 1 and 2 taken it returns number 3, and the next call returns 4.
     */
    private static String getPrinterName() {
        String defaultName = PosApplication.getInstance().getApplicationContext().getResources().getString(R.string.printer_default_name);
        int number = 1;
        while (names.contains(defaultName + " " + number)) {
            // Stops at 1000, which is returned even if that name is already taken.
            if (number == 1000)
                break;
            number++;
        }
        String name = defaultName + " " + number;
        names.add(name);
        return name;
    }

    public interface addBluetoothPrinterListener {
        void addBluetoothPrinterListener(Printer printer);
    }
}
