/*
 * Carries out UtilityDao against a RoomDatabase, mapping UtilityEntity to the six columns of
 * utilities and back. The constructor prepares insert and update adapters and a reusable delete
 * statement. Writes run inside transactions, and reads build new entities from cursor rows. Unlike
 * the event type mapping, translations are stored and read as a plain string with no converter,
 * and type is a primitive int bound as a long.
 */
package com.braritec.pos.data.room.Utility;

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
public final class UtilityDao_Impl implements UtilityDao {
  // Database that every statement and transaction in this class uses.
  private final RoomDatabase __db;

  // Binds the INSERT OR REPLACE statement used by saveUtlities.
  private final EntityInsertionAdapter __insertionAdapterOfUtilityEntity;

  // Binds the UPDATE statement keyed by tagUuid, used by updateUtility.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUtilityEntity;

  // Reusable compiled DELETE statement for deleteAll, acquired and released on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UtilityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUtilityEntity = new EntityInsertionAdapter<UtilityEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order sets bind indices 1 to 6 below, and a row with an existing key is
        // replaced rather than duplicated.
        return "INSERT OR REPLACE INTO `utilities`(`tagUuid`,`type`,`createdAt`,`updatedAt`,`translations`,`name`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UtilityEntity value) {
        if (value.getTagUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagUuid());
        }
        // type is a primitive int, so it has no null branch and is always bound, widened to long.
        stmt.bindLong(2, value.getType());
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
        if (value.getTranslations() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTranslations());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
      }
    };
    this.__updateAdapterOfUtilityEntity = new EntityDeletionOrUpdateAdapter<UtilityEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is found by tagUuid, which is bound again at index 7. OR FAIL ends with an error
        // on a constraint conflict, and a tagUuid that matches no row changes nothing.
        return "UPDATE OR FAIL `utilities` SET `tagUuid` = ?,`type` = ?,`createdAt` = ?,`updatedAt` = ?,`translations` = ?,`name` = ? WHERE `tagUuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UtilityEntity value) {
        if (value.getTagUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTagUuid());
        }
        stmt.bindLong(2, value.getType());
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
        if (value.getTranslations() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTranslations());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // The seventh argument feeds the WHERE clause, so an update never changes the key of the
        // row it finds.
        if (value.getTagUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTagUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM utilities";
        return _query;
      }
    };
  }

  @Override
  public long[] saveUtlities(List<UtilityEntity> utilities) {
    // The whole list is inserted in one transaction, so one failing insert rolls back all of them.
    __db.beginTransaction();
    try {
      // One row id per entity, in list order: two utilities give a two-element array.
      long[] _result = __insertionAdapterOfUtilityEntity.insertAndReturnIdsArray(utilities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUtility(UtilityEntity utilityEntity) {
    __db.beginTransaction();
    try {
      // handle runs the update, but the count of updated rows it produces is dropped and the
      // method returns nothing.
      __updateAdapterOfUtilityEntity.handle(utilityEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement goes back to its pool in finally after the transaction closes, even if
    // the delete throws.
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
  public UtilityEntity getUtilityByUUID(String uuid) {
    final String _sql = "select * from utilities where tagUuid=?";
    // One bind argument, for the tagUuid placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, and because tagUuid=NULL is never true in SQL, that lookup returns
    // null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTagUuid = _cursor.getColumnIndexOrThrow("tagUuid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final UtilityEntity _result;
      // Only the first matching row is read, and when the query finds none the method returns null
      // rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new UtilityEntity();
        final String _tmpTagUuid;
        _tmpTagUuid = _cursor.getString(_cursorIndexOfTagUuid);
        _result.setTagUuid(_tmpTagUuid);
        final int _tmpType;
        // Read with getInt to match the int that the insert side stores with bindLong.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpTranslations;
        _tmpTranslations = _cursor.getString(_cursorIndexOfTranslations);
        _result.setTranslations(_tmpTranslations);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally whether or not the mapping
      // succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UtilityEntity> getUtilities() {
    final String _sql = "SELECT * FROM utilities";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTagUuid = _cursor.getColumnIndexOrThrow("tagUuid");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // Capacity comes from the row count, and an empty table gives an empty list, never null.
      final List<UtilityEntity> _result = new ArrayList<UtilityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UtilityEntity _item;
        _item = new UtilityEntity();
        final String _tmpTagUuid;
        _tmpTagUuid = _cursor.getString(_cursorIndexOfTagUuid);
        _item.setTagUuid(_tmpTagUuid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpTranslations;
        _tmpTranslations = _cursor.getString(_cursorIndexOfTranslations);
        _item.setTranslations(_tmpTranslations);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
