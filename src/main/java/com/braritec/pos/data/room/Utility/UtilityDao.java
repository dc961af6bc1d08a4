/*
 * Declares the Room queries for the utilities table: bulk insert-or-replace, keyed update,
 * read-all, clear-all and lookup by tagUuid.
 */
package com.braritec.pos.data.room.Utility;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UtilityDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long []saveUtlities(List<UtilityEntity> utilities);

    @Update
    void updateUtility(UtilityEntity utilityEntity);

    @Query("SELECT * FROM utilities")
    List<UtilityEntity> getUtilities();

    @Query("DELETE FROM utilities")
    void deleteAll();

    /**
     * Returns one entity, or null when no row has that tagUuid.
     */
    @Query("select * from utilities where tagUuid=:uuid")
    UtilityEntity getUtilityByUUID(String uuid);

}
