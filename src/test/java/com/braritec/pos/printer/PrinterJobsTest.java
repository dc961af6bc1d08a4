/*
 * Exercises printer setup and receipt output: scanning for USB and Bluetooth printers, editing a
 * stored printer and printing its test page, deleting it, sending one paid order's receipt to
 * several printers at their widths, and reporting print failures. Stored printers are read in two
 * places, the PrinterHelper database through stored() and the settings file through FileHelper.
 * Output is read from the Epson printer class's static job list or from the KeptPrinters shadows.
 * Each test resets the Backend and logs in through login(), which printing() needs because it uses
 * the host login() sets.
 */
package com.braritec.pos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;


import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.printer.PrinterHelper;
import com.braritec.pos.host.AppHost;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.host.KeptPrinters;
import com.braritec.pos.print.PrinterSearcher;
import com.braritec.pos.util.FileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/** Find, add, configure, test and delete printers; receipts down to the printer stand-ins. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PrinterJobsTest {

    /**
     * Address of the Bluetooth printer the host attaches, compared with what gets saved.
     */
    private static final String BT = AppHost.BT_PRINTER;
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
        // Requires login() first, since it uses the host field.
        return host.menu("Settings").click("ll_setting_printing");
    }


    /**
     * PrinterHelper answers through a callback, so the latch blocks until it runs; the assertion
     * fails the test after 10 seconds, and countDown before await makes the added printers visible
     * to this thread.
     */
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

    /**
     * Shared across tests, so each test reads from a count taken first.
     */
    private static List<byte[]> epsonJobs() {
        return com.epson.epos2.printer.Printer.getPrintedJobs();
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    /** The receipt's printed lines (ESC/POS commands dropped). */
    private static List<String> lines(String receipt) {
        // Each removed match is ESC then @, or ESC then a, E or d plus one argument byte, or GS
        // then ! or V plus one argument byte; once they are gone, a line's length is its printed
        // width.
        return Arrays.asList(receipt.replaceAll("\u001b@|\u001b[aEd].|\u001d[!V].", "").split("\n"));
    }

    @Test
    public void findBluetoothAndUsbPrintersAndSaveThem() throws Exception {
        // attachPrinters makes the host's USB and Bluetooth printers visible to the scan.
        login().attachPrinters();
        printing().click("btn_edit_permission_printer").click("tvScanPrinters");
        // Saving before the second printer is listed would store only one.
        host.until(() -> host.find("Printer 2") != null);
        host.click("btn_save_printer");
        List<String> addresses = new ArrayList<>();
        for (Printer p : stored()) addresses.add(p.getAddress());
        // Saved in scan order: USB first, then Bluetooth.
        assertEquals(Arrays.asList(AppHost.USB_PRINTER, BT), addresses);
        host.back();
        // The settings file is written after leaving the screen, not at once, hence the poll; it
        // then holds the same two printers in the same order.
        host.until(() -> FileHelper.readPrintSetting().size() == 2);
        assertEquals(BT, FileHelper.readPrintSetting().get(1).getAddress());
    }

    @Test
    public void scanOnADeviceWithoutBluetoothKeepsTheUsbPrinter() throws Exception {
        // The USB printer alone: the device has no Bluetooth radio, so no Bluetooth printer either.
        login().attachPrinters();
        // Three Bluetooth sources are cleared: the host's attached printer, the shadow adapter's
        // support flag and PrinterSearcher's static adapter, so the scan can find only the USB
        // printer.
        ReflectionHelpers.setField(host, "btPrinter", null);
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ReflectionHelpers.setStaticField(PrinterSearcher.class, "bluetoothAdapter", null);
        printing().click("btn_edit_permission_printer").click("tvScanPrinters");
        host.until(() -> host.find("Printer 1") != null);
        host.click("btn_save_printer");
        assertEquals(AppHost.USB_PRINTER, stored().get(0).getAddress());
        assertEquals(1, stored().size());
    }

    @Test
    public void configurePrintTestPageAndDelete() throws Exception {
        // One printer named Bar, imported on first start, is the one edited below.
        FileHelper.writePrintSetting(Collections.singletonList(new Printer("/dev/bus/usb/001/003", "Bar")));
        int before = epsonJobs().size();
        login();
        // 58 mm must give a width of 32 characters; btn_saturday clears index 5 of the print days.
        printing().click("btn_edit_permission_printer").click("btn_58mm").click("btn_saturday")
                .click("ll_printer_manufacturer_epson");
        ((Spinner) host.find("spinner_cashier_copies")).setSelection(1);
        // rl_cashier_button turns the cashier flag off; the name is then edited in a dialog
        // confirmed through its positive button.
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
        // The page shows size and width and a ruler of 32 digits that exactly fills one 58 mm
        // line; the check after it looks for the GS ( k sequence.
        assertTrue(page, page.contains("PRINTER TEST") && page.contains("58mm / 32") && page.contains("12345678901234567890123456789012\n"));
        assertTrue(page, page.contains("\u001d(k"));
        host.click("btn_edit_permission_printer").click("ic_delete_printer").click("Yes");
        // until takes a condition that cannot throw checked exceptions, so stored()'s are wrapped;
        // polling ends once the delete has reached the database.
        host.until(() -> {
            try {
                return stored().isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    @Config(shadows = {KeptPrinters.Usb.class, KeptPrinters.Bluetooth.class})
    public void receiptsReachEveryCashierPrinterInItsWidthAndCopies() throws Exception {
        // Four printers: the 58 mm Epson front desk with 2 copies, the Bluetooth Counter, an Epson
        // kitchen printer marked not cashier, and a 76 mm USB printer; Counter and Drive-through
        // output is captured by the KeptPrinters shadows.
        Printer usbPrinter = new Printer(AppHost.USB_PRINTER, "Drive-through");
        usbPrinter.setPaperSize(Printer.paper_76mm);
        // Drops text captured by earlier tests.
        KeptPrinters.clear();
        Printer epson = new Printer("/dev/bus/usb/001/002", "Front desk");
        epson.setPrinterManufacturer(Printer.manufacturer_Epson);
        epson.setPaperSize(Printer.paper_58mm);
        epson.setNumCopiesCashier(2);
        Printer kitchen = new Printer("/dev/bus/usb/001/009", "Kitchen");
        kitchen.setPrinterManufacturer(Printer.manufacturer_Epson);
        kitchen.setCashier(false);
        FileHelper.writePrintSetting(Arrays.asList(epson, new Printer(BT, "Counter"), kitchen, usbPrinter));
        int before = epsonJobs().size();
        login().attachPrinters().click("Orders");
        // At most 20 scrolls of 200 pixels until the order's row is laid out; if it never appears,
        // the click below fails.
        for (int i = 0; i < 20 && host.find("1005") == null; i++) {
            host.find("rcvOrderList").scrollBy(0, 200);
            host.settle();
        }
        host.click("1005").click("Pay").type("edtAmount", "10").click("tvPay");
        // The Epson copies and the two captured receipts arrive independently, so all are awaited.
        host.until(() -> epsonJobs().size() >= before + 2 && KeptPrinters.sent(false).contains("Thank you!") && KeptPrinters.sent(true).contains("Thank you!"));
        // The pause lets any late job land, so the exact count of 2 shows the kitchen printer
        // printed nothing and the front desk no third copy.
        Thread.sleep(3000);
        assertEquals(before + 2, epsonJobs().size());
        assertTrue(Arrays.equals(epsonJobs().get(before), epsonJobs().get(before + 1)));
        String narrow = text(epsonJobs().get(before));
        String wide = KeptPrinters.sent(false);
        String mid = KeptPrinters.sent(true);
        // Separator rows fill each receipt's width: 44, 32 and 48 characters.
        assertTrue(lines(mid).contains(String.join("", Collections.nCopies(44, "-"))));
        assertTrue(lines(narrow).contains(String.join("", Collections.nCopies(32, "-"))));
        assertTrue(lines(wide).contains(String.join("", Collections.nCopies(48, "-"))));
        for (String l : lines(narrow)) assertTrue(l, l.length() <= 32);
        for (String[] row : new String[][]{{"Subtotal", "6.00"}, {"Delivery fee", "2.00"}, {"TOTAL", "8.00"}, {"Cash", "10.00"}, {"Change", "2.00"}}) {
            // Label at the left, amount at the right, spaces between: Subtotal (8 characters) and
            // 6.00 (4) get 20 spaces at 32 and 36 at 48.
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
        // No printer is configured in this test.
        login().click("Orders").click("Paid");
        for (int i = 0; i < 20 && host.find("1006") == null; i++) {
            host.find("rcvOrderList").scrollBy(0, 200);
            host.settle();
        }
        host.click("1006").click("fr_online_order_detail_img_print");
        host.until(() -> host.texts().contains("No printer"));
        host.back();
        // Saved straight to the database with no callback; the host's printers are never attached
        // here, and the next print is expected to report Printer disconnected.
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
