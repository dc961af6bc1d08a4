package com.braritec.pos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.ParcelUuid;
import android.widget.Spinner;


import com.braritec.pos.R;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.printer.PrinterHelper;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.util.FileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/** J56-J58: find, add, configure, test and delete printers; receipts down to the printer stand-ins. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PrinterJobsTest {

    private static final String SPP = "00001101-0000-1000-8000-00805F9B34FB";
    private static final String BT = "00:11:22:33:44:55";
    private AppHost host;

    @Before
    public void seed() {
        Backend.get().reset();
    }

    private AppHost login() throws Exception {
        host = new AppHost().start();
        return host.logIn("owner@example.com", "owner123");
    }

    /** Menu 5 (Settings), then Printing. */
    private AppHost printing() throws Exception {
        return host.menu("Settings").click("ll_setting_printing");
    }


    private static List<Printer> stored() throws Exception {
        List<Printer> out = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        PrinterHelper.getPrinters(list -> {
            out.addAll(list);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out;
    }

    private static BluetoothDevice bluetoothPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(BT);
        shadowOf(device).setUuids(new ParcelUuid[]{ParcelUuid.fromString(SPP)});
        return device;
    }

    private static IUsbSerialReader serial() {
        return new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "S1";
            }
        };
    }

    private static List<byte[]> epsonJobs() {
        return com.epson.epos2.printer.Printer.getPrintedJobs();
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    /** The receipt's printed lines (ESC/POS commands dropped). */
    private static List<String> lines(String receipt) {
        return Arrays.asList(receipt.replaceAll("\u001b@|\u001b[aEd].|\u001d[!V].", "").split("\n"));
    }

    @Test
    public void j56FindBluetoothAndUsbPrintersAndSaveThem() throws Exception {
        BluetoothDevice device = bluetoothPrinter();
        UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x04b8, 0x0202, 7, 1, 2, "Epson", "TM-T20",
                "1.0", new UsbConfiguration[0], "S1", false, false, false, false, false).build(serial());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        login();
        printing().click("btn_edit_permission_printer").click("tvScanPrinters");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        host.until(adapter::isDiscovering);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        host.settle();
        adapter.cancelDiscovery();
        host.until(() -> host.find("Printer 2") != null);
        host.click("btn_save_printer");
        List<String> addresses = new ArrayList<>();
        for (Printer p : stored()) addresses.add(p.getAddress());
        assertEquals(Arrays.asList("/dev/bus/usb/001/002", BT), addresses);
        host.back();
        host.until(() -> FileHelper.readPrintSetting().size() == 2);
        assertEquals(BT, FileHelper.readPrintSetting().get(1).getAddress());
    }

    @Test
    public void j57ConfigurePrintTestPageAndDelete() throws Exception {
        FileHelper.writePrintSetting(Collections.singletonList(new Printer("/dev/bus/usb/001/003", "Bar")));
        int before = epsonJobs().size();
        login();
        printing().click("btn_edit_permission_printer").click("btn_58mm").click("btn_saturday")
                .click("ll_printer_manufacturer_epson");
        ((Spinner) host.find("spinner_cashier_copies")).setSelection(1);
        host.settle().click("rl_cashier_button").click("tv_printer_name").type("edit1", "Bar 2");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle().click("btn_save_printer");
        Printer p = stored().get(0);
        assertEquals(58, p.getPaperSize());
        assertEquals(32, p.getCPL());
        assertEquals(2, p.getNumCopiesCashier());
        assertEquals(Printer.manufacturer_Epson, p.getPrinterManufacturer());
        assertFalse(p.getPrintDays()[5]);
        assertFalse(p.isCashier());
        assertEquals("Bar 2", p.getName());
        host.click("ic_printer_test");
        host.until(() -> epsonJobs().size() > before);
        assertEquals(before + 1, epsonJobs().size());
        String page = text(epsonJobs().get(before));
        assertTrue(page, page.contains("PRINTER TEST") && page.contains("58mm / 32") && page.contains("12345678901234567890123456789012\n"));
        assertTrue(page, page.contains("\u001d(k"));
        host.click("btn_edit_permission_printer").click("ic_delete_printer").click("Yes");
        host.until(() -> {
            try {
                return stored().isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    @Config(shadows = KeptUsbConnection.class)
    public void j58ReceiptsReachEveryCashierPrinterInItsWidthAndCopies() throws Exception {
        UsbInterface bulk = new UsbInterface(0, 0, "printer", 7, 1, 2);
        bulk.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "default", 0, 50);
        config.setInterfaces(new UsbInterface[]{bulk});
        UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/004", 0x0416, 0x5011, 7, 1, 2, "Winbond", "POS58",
                "1.0", new UsbConfiguration[]{config}, "S2", false, false, false, false, false).build(serial());
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        Printer usbPrinter = new Printer("/dev/bus/usb/001/004", "Drive-through");
        usbPrinter.setPaperSize(Printer.paper_76mm);
        KeptUsbConnection.clear();
        BluetoothDevice device = bluetoothPrinter();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString(SPP))).getOutputStreamSink();
        Printer epson = new Printer("/dev/bus/usb/001/002", "Front desk");
        epson.setPrinterManufacturer(Printer.manufacturer_Epson);
        epson.setPaperSize(Printer.paper_58mm);
        epson.setNumCopiesCashier(2);
        Printer kitchen = new Printer("/dev/bus/usb/001/009", "Kitchen");
        kitchen.setPrinterManufacturer(Printer.manufacturer_Epson);
        kitchen.setCashier(false);
        FileHelper.writePrintSetting(Arrays.asList(epson, new Printer(BT, "Counter"), kitchen, usbPrinter));
        int before = epsonJobs().size();
        ByteArrayOutputStream bt = new ByteArrayOutputStream();
        login().click("Orders");
        for (int i = 0; i < 20 && host.find("1005") == null; i++) {
            host.find("rcvOrderList").scrollBy(0, 200);
            host.settle();
        }
        host.click("1005").click("Pay").type("edtAmount", "10").click("tvPay");
        host.until(() -> {
            try {
                while (sink.available() > 0) bt.write(sink.read());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return epsonJobs().size() >= before + 2 && text(bt.toByteArray()).contains("Thank you!") && KeptUsbConnection.sent().contains("Thank you!");
        });
        Thread.sleep(3000);
        assertEquals(before + 2, epsonJobs().size());
        assertTrue(Arrays.equals(epsonJobs().get(before), epsonJobs().get(before + 1)));
        String narrow = text(epsonJobs().get(before));
        String wide = text(bt.toByteArray());
        String mid = KeptUsbConnection.sent();
        assertTrue(lines(mid).contains(String.join("", Collections.nCopies(44, "-"))));
        assertTrue(lines(narrow).contains(String.join("", Collections.nCopies(32, "-"))));
        assertTrue(lines(wide).contains(String.join("", Collections.nCopies(48, "-"))));
        for (String l : lines(narrow)) assertTrue(l, l.length() <= 32);
        for (String[] row : new String[][]{{"Subtotal", "6.00"}, {"Delivery fee", "2.00"}, {"TOTAL", "8.00"}, {"Cash", "10.00"}, {"Change", "2.00"}}) {
            String n = row[0] + String.join("", Collections.nCopies(32 - row[0].length() - row[1].length(), " ")) + row[1];
            String w = row[0] + String.join("", Collections.nCopies(48 - row[0].length() - row[1].length(), " ")) + row[1];
            assertTrue(n, lines(narrow).contains(n));
            assertTrue(w, lines(wide).contains(w));
            assertTrue(lines(mid).contains(row[0] + String.join("", Collections.nCopies(44 - row[0].length() - row[1].length(), " ")) + row[1]));
        }
        assertTrue(narrow, narrow.contains("2x  Spring Rolls"));
    }

    @Test
    public void printResultsReachTheCashier() throws Exception {
        login().click("Orders").click("Paid");
        for (int i = 0; i < 20 && host.find("1006") == null; i++) {
            host.find("rcvOrderList").scrollBy(0, 200);
            host.settle();
        }
        host.click("1006").click("fr_online_order_detail_img_print");
        host.until(() -> host.texts().contains("No printer"));
        host.back();
        PrinterHelper.savePrinters(Collections.singletonList(new Printer(BT, "Counter")), null);
        host.until(() -> {
            try {
                return stored().size() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        host.click("fr_online_order_detail_img_print");
        host.until(() -> host.texts().contains("Printer disconnected"));
    }
}
