/*
 * Room access contract for the DiscountItem table: a bulk insert that overwrites rows on key
 * conflict and returns row ids, a delete of all rows, and reads of all rows, either once or as
 * observable LiveData.
 */
package com.braritec.pos.data.room.discount;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DiscountDao {

    @Insert(onConflict = REPLACE)
    long[] saveDiscounts(List<DiscountItem> discountPairs);

    @Query("DELETE FROM DiscountItem")
    void deleteAll();

    @Query("SELECT * FROM DiscountItem")
    List<DiscountItem> getDiscounts();

    @Query("SELECT * FROM DiscountItem")
    LiveData<List<DiscountItem>> loadDiscounts();

}
