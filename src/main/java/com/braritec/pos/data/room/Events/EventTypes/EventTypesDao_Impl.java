/*
 * Carries out EventTypesDao against a RoomDatabase, mapping EventTypeEntity fields to the eleven
 * columns of eventTypes and back. The constructor prepares an insert adapter, an update adapter
 * and a reusable delete statement once. Each write method wraps its statement in a database
 * transaction, and the read method builds a new entity from every cursor row. Translations are the
 * one field that passes through a converter, EventTypeEntity.DataConverters, in both directions;
 * every other field is a string bound or read as it is.
 */
package com.braritec.pos.data.room.Events.EventTypes;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventTypesDao_Impl implements EventTypesDao {
  // Database that every statement and transaction here runs against, shared with the adapters
  // built in the constructor.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by saveEventTypes.
  private final EntityInsertionAdapter __insertionAdapterOfEventTypeEntity;

  // Builds and binds the UPDATE statement keyed by eventTypeUuid, used by updateEventType.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEventTypeEntity;

  // Compiled DELETE statement that deleteAll acquires and releases, so one statement is reused
  // across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EventTypesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventTypeEntity = new EntityInsertionAdapter<EventTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indices 1 to 11 in bind below, so adding or reordering
        // a column means changing both together. With REPLACE, a row whose key already exists is
        // removed and the new one is inserted in its place.
        return "INSERT OR REPLACE INTO `eventTypes`(`eventTypeUuid`,`parentUuid`,`createdAt`,`updatedAt`,`startDate`,`endDate`,`startTime`,`endTime`,`photo`,`translations`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTypeEntity value) {
        // Each string field is bound as SQL NULL when it is absent, so a missing value is stored
        // as NULL in its column.
        if (value.getEventTypeUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventTypeUuid());
        }
        if (value.getParentUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentUuid());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdatedAt());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndTime());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoto());
        }
        final String _tmp;
        // Translations are turned into a single string by DataConverters.itemsToString before
        // binding, and a null result is stored as NULL.
        _tmp = EventTypeEntity.DataConverters.itemsToString(value.getTranslations());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
      }
    };
    this.__updateAdapterOfEventTypeEntity = new EntityDeletionOrUpdateAdapter<EventTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR FAIL stops with an error on a constraint conflict instead of replacing rows. The row
        // is found by its current eventTypeUuid, which is bound again at index 12, so an entity
        // whose uuid matches no row changes nothing.
        return "UPDATE OR FAIL `eventTypes` SET `eventTypeUuid` = ?,`parentUuid` = ?,`createdAt` = ?,`updatedAt` = ?,`startDate` = ?,`endDate` = ?,`startTime` = ?,`endTime` = ?,`photo` = ?,`translations` = ?,`name` = ? WHERE `eventTypeUuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTypeEntity value) {
        if (value.getEventTypeUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventTypeUuid());
        }
        if (value.getParentUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentUuid());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpdatedAt());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndTime());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoto());
        }
        final String _tmp;
        _tmp = EventTypeEntity.DataConverters.itemsToString(value.getTranslations());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getName());
        }
        // Index 12 feeds the WHERE clause, so SET and WHERE use the same uuid and an update never
        // moves a row to a new key.
        if (value.getEventTypeUuid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEventTypeUuid());
        }
      }
    };
    // The statement text has no arguments, so one compiled statement can serve every deleteAll
    // call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM eventTypes";
        return _query;
      }
    };
  }

  @Override
  public long[] saveEventTypes(List<EventTypeEntity> eventTypeEntities) {
    // The whole list commits together: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the batch.
    __db.beginTransaction();
    try {
      // Ids come back in list order: three entities give an array of three row ids, and an empty
      // list gives an empty array.
      long[] _result = __insertionAdapterOfEventTypeEntity.insertAndReturnIdsArray(eventTypeEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEventType(EventTypeEntity eventTypeEntity) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the update; the count of changed rows it produces is
      // discarded here.
      __updateAdapterOfEventTypeEntity.handle(eventTypeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<EventTypeEntity> getEventTypes() {
    final String _sql = "SELECT * FROM eventTypes";
    // The query has zero bind arguments, and the pooled query object is released in the finally
    // block along with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so a missing column throws
      // here before any row is read.
      final int _cursorIndexOfEventTypeUuid = _cursor.getColumnIndexOrThrow("eventTypeUuid");
      final int _cursorIndexOfParentUuid = _cursor.getColumnIndexOrThrow("parentUuid");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // getCount sizes the list up front, and an empty table gives an empty list, never null.
      final List<EventTypeEntity> _result = new ArrayList<EventTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventTypeEntity _item;
        _item = new EventTypeEntity();
        final String _tmpEventTypeUuid;
        _tmpEventTypeUuid = _cursor.getString(_cursorIndexOfEventTypeUuid);
        _item.setEventTypeUuid(_tmpEventTypeUuid);
        final String _tmpParentUuid;
        _tmpParentUuid = _cursor.getString(_cursorIndexOfParentUuid);
        _item.setParentUuid(_tmpParentUuid);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _item.setPhoto(_tmpPhoto);
        final String _tmp;
        // The stored translations string goes through DataConverters.stringToItems, the reverse of
        // the conversion used when binding.
        _tmp = _cursor.getString(_cursorIndexOfTranslations);
        _item.setTranslations(EventTypeEntity.DataConverters.stringToItems(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees them even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
