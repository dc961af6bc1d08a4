/*
 * Declares printer configuration storage keyed by address: a bulk insert that replaces rows with
 * the same address, an update, deletes, a lookup by address, a listing and a row count.
 */
package com.braritec.pos.data.room.printer;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PrinterDao {

    /**
     * Returns one row id per entity, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] savePrinters(List<PrinterEntity> entity);

    @Update
    void updatePrinter(PrinterEntity entity);

    @Query("DELETE FROM printer")
    void deleteAll();

    @Query("DELETE FROM printer where address=:address")
    void deletePrinter(String address);

    @Query("select * from printer where address = :address")
    PrinterEntity getPrinterByAddress(String address);

    @Query("SELECT * FROM printer")
    List<PrinterEntity> getPrinters();

    @Query("SELECT COUNT(address) FROM  printer")
    int getCountPrinters();
}
