/*
 * Declares the Room queries for the eventTypes table: bulk insert-or-replace, update, read-all and
 * clear-all, carried out by EventTypesDao_Impl.
 */
package com.braritec.pos.data.room.Events.EventTypes;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EventTypesDao
{
    /**
     * Returns one row id per entity, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveEventTypes(List<EventTypeEntity> eventTypeEntities);

    @Update
    void updateEventType(EventTypeEntity eventTypeEntity);

    @Query("DELETE FROM eventTypes")
    public void deleteAll();

    @Query("SELECT * FROM eventTypes")
    List<EventTypeEntity> getEventTypes();

}
