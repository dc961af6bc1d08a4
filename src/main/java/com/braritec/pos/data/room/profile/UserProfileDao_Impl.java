/*
 * Implements UserProfileDao on a RoomDatabase. The constructor builds one insertion adapter and
 * one shared delete statement, and every call reuses them. Each write runs in its own transaction,
 * so a failure rolls back the whole call. The list query returns LiveData that re-runs whenever
 * user_profile is invalidated. The count query runs on the caller's thread and releases its
 * statement when done.
 */
package com.braritec.pos.data.room.profile;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class UserProfileDao_Impl implements UserProfileDao {
  private final RoomDatabase __db;

  /**
   * Shared by saveUserProfiles and saveUserProfile; its bind fills the seven placeholders in the
   * column order of the INSERT.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserProfileEntity;

  /**
   * Reused across calls, so every acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserById;

  public UserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfileEntity = new EntityInsertionAdapter<UserProfileEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_profile`(`uuid`,`outletUuid`,`email`,`phone`,`fullName`,`photo`,`countryCode`) VALUES (?,?,?,?,?,?,?)";
      }

      // Positions 1 to 7 follow the column list above. Each null field is bound as SQL NULL
      // instead of a string.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileEntity value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getOutletUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOutletUuid());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullName());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoto());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryCode());
        }
      }
    };
    this.__preparedStmtOfDeleteUserById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_profile where uuid=?";
      }
    };
  }

  @Override
  public long[] saveUserProfiles(List<UserProfileEntity> userProfiles) {
    // setTransactionSuccessful is reached only if every insert succeeds. An exception skips it, so
    // endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfUserProfileEntity.insertAndReturnIdsArray(userProfiles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveUserProfile(UserProfileEntity userProfileEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserProfileEntity.insert(userProfileEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserById(String uuid) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserById.acquire();
    __db.beginTransaction();
    try {
      // A null uuid binds NULL, and in SQL "uuid = NULL" is never true, so that case deletes
      // nothing.
      if (uuid == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, uuid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UserProfileEntity>> getUserProfiles() {
    final String _sql = "SELECT * FROM user_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database query executor when the LiveData becomes active and again after
    // each invalidation.
    return new ComputableLiveData<List<UserProfileEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UserProfileEntity> compute() {
        // The observer is created and registered once, on the first compute. The tracker holds it
        // only weakly, so this field is what keeps it alive as long as the LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user_profile") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale, which schedules another compute, so observers get a fresh
              // list after any write to user_profile.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per query. getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is missing from the result.
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outletUuid");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
          // The capacity comes from the row count; an empty table yields an empty list, never
          // null.
          final List<UserProfileEntity> _result = new ArrayList<UserProfileEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserProfileEntity _item;
            _item = new UserProfileEntity();
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpOutletUuid;
            _tmpOutletUuid = _cursor.getString(_cursorIndexOfOutletUuid);
            _item.setOutletUuid(_tmpOutletUuid);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            _item.setFullName(_tmpFullName);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item.setCountryCode(_tmpCountryCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same query is reused by every recompute, so it is released only when this object is
        // finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public int getCountUserProfiles() {
    final String _sql = "SELECT COUNT(uuid) FROM  user_profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT always returns one row; the 0 branch only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
