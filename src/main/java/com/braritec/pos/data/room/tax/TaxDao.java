/*
 * Room access to the TaxItem table: inserts that replace conflicting rows and return row ids,
 * deletes of every row or one taxUuid, and reads as observable LiveData or a plain list.
 */
package com.braritec.pos.data.room.tax;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TaxDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveTaxes(List<TaxItem> items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveTaxItem(TaxItem items);

    @Query("DELETE FROM TaxItem")
    void deleteAll();

    @Query("DELETE FROM TaxItem where taxUuid = :taxUuid")
    void deleteTaxItem(String taxUuid);

    /**
     * The LiveData form runs its query again whenever the TaxItem table changes.
     */
    @Query("SELECT * FROM TaxItem ")
    LiveData<List<TaxItem>> loadTaxes();


    @Query("SELECT * FROM TaxItem")
    List<TaxItem> getTaxes();
}
