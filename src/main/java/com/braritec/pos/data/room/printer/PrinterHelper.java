/*
 * Converts between the Printer model and the PrinterEntity database row, and wraps the printer DAO
 * calls. In each direction the time and day lists pass through GsonUtils, so they are stored as
 * JSON strings. Saves, the full list read and deletes run in AsyncTask.doInBackground and call
 * their nested callback interfaces from that worker thread. getPrinterByAddress and
 * getCountPrinters query on the caller's own thread.
 */
package com.braritec.pos.data.room.printer;

import android.os.AsyncTask;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PrinterHelper {

    /**
     * Address and name go into the constructor and the scalar fields are copied one by one. The
     * stored times and days JSON strings are decoded back into lists by GsonUtils.
     */
    public static Printer fromEntity(PrinterEntity printer) {
        Printer printerModel = new Printer(printer.getAddress(), printer.getName());
        printerModel.setCPL(printer.getCpl());
        printerModel.setPaperSize(printer.getPaperSize());
        printerModel.setNumCopiesCashier(printer.getNumCopiesCashier());
        printerModel.setBeeper(printer.isBeeper());
        printerModel.setCashier(printer.isCashier());
        printerModel.setListTime(GsonUtils.timesFromJson(printer.getTimes()));
        printerModel.setPrintDays(GsonUtils.daysFromJson(printer.getDays()));
        printerModel.setLanguage(printer.getLanguage());
        printerModel.setName(printer.getName());
        printerModel.setPrinterManufacturer(printer.getPrinterManufacturer());
        printerModel.setPrinterModel(printer.getPrinterModel());
        return printerModel;
    }

    /**
     * The reverse of fromEntity, field for field, with both list fields encoded as JSON strings.
     * The address must be copied because getPrinterByAddress and deletePrinter look rows up by it.
     */
    public static PrinterEntity fromPrinter(Printer printerModel) {
        PrinterEntity printer = new PrinterEntity();

        printer.setCpl(printerModel.getCPL());
        printer.setPaperSize(printerModel.getPaperSize());
        printer.setNumCopiesCashier(printerModel.getNumCopiesCashier());
        printer.setCashier(printerModel.isCashier());
        printer.setBeeper(printerModel.isBeeper());
        printer.setDays(GsonUtils.daysToJson(printerModel.getPrintDays()));
        printer.setTimes(GsonUtils.timesToJson(printerModel.getListTime()));
        printer.setLanguage(printerModel.getLanguage());
        printer.setName(printerModel.getName());
        printer.setAddress(printerModel.getAddress());
        printer.setPrinterManufacturer(printerModel.getPrinterManufacturer());
        printer.setPrinterModel(printerModel.getPrinterModel());
        return printer;
    }

    /**
     * A null input gives an empty list rather than null, so getPrinters always hands its listener
     * a list to iterate. Input order is kept.
     */
    public static List<Printer> fromEntities(List<PrinterEntity> printers) {
        List<Printer> printerModels = new ArrayList<>();
        if (printers != null) {
            for (PrinterEntity printer : printers) {
                printerModels.add(fromEntity(printer));
            }
        }
        return printerModels;
    }

    /**
     * Unlike fromEntities there is no null guard, so the argument must be a non-null list. Order
     * is kept, so the DAO result array lines up with the input.
     */
    public static List<PrinterEntity> fromPrinters(List<Printer> printerModels) {
        List<PrinterEntity> printers = new ArrayList<>();
        for (Printer printerModel : printerModels) {
            printers.add(fromPrinter(printerModel));
        }
        return printers;
    }

    /**
     * The model is converted and passed to updatePrinter on a background task. The method returns
     * before the write runs and gives no completion signal.
     */
    public static void savePrinter(final Printer printer) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
                database.getDatabase().printerDao().updatePrinter(fromPrinter(printer));
                return null;
            }
        };
        task.execute();
    }

    /**
     * The background task converts the whole list and passes it to savePrinters in a single DAO
     * call. The long array that call returns goes to response, if it is non-null, on the worker
     * thread rather than the main thread.
     */
    public static void savePrinters(final List<Printer> printerModels,
                                    final OnResponSavePrinters response) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
                long[] updateRecordResult = database.getDatabase().printerDao().savePrinters(
                        fromPrinters(printerModels));
                if (response != null) {
                    response.onRespon(updateRecordResult);
                }
                return null;
            }
        };
        task.execute();
    }

    /**
     * Runs on the calling thread; the DAO row goes straight into fromEntity.
     */
    public static Printer getPrinterByAddress(String printerAddress) {
        DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
        return fromEntity(database.getDatabase().printerDao().getPrinterByAddress(printerAddress));
    }

    /**
     * The listener gets the converted list from inside doInBackground, so off the main thread. A
     * null DAO result arrives as an empty list.
     */
    public static void getPrinters(final GetPrintersListener listener) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
                List<PrinterEntity> printerEntities = database.getDatabase().printerDao().getPrinters();
                List<Printer> printerModels = fromEntities(printerEntities);
                listener.onFinish(printerModels);
                return null;
            }
        };
        task.execute();
    }


    /**
     * Runs on the calling thread and returns the DAO count unchanged.
     */
    public static int getCountPrinters() {
        DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
        return database.getDatabase().printerDao().getCountPrinters();
    }

    /**
     * Only the printer's address is used to pick the row. The response runs on the worker thread
     * after the delete call returns.
     */
    public static void deletePrinter(final Printer printer, final OnResponDeletePrinter response) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseCreator database = DatabaseCreator.getInstance(PosApplication.getInstance());
                database.getDatabase().printerDao().deletePrinter(printer.getAddress());
                if (response != null) response.onRespon();
                return null;
            }
        };
        task.execute();
    }

    /**
     * Receives the array that savePrinters gets from the DAO, one entry per saved printer.
     */
    public interface OnResponSavePrinters {
        void onRespon(long[] updateRecordResult);
    }

    /**
     * Receives the converted printer list, called from the background thread.
     */
    public interface GetPrintersListener {
        void onFinish(List<Printer> printerModels);
    }

    /**
     * Signals that deletePrinter has returned, called from the background thread.
     */
    public interface OnResponDeletePrinter {
        void onRespon();
    }
}
