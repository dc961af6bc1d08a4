/*
 * Implements the table DAO on a RoomDatabase. Two insertion adapters turn CategoryEntity and
 * TableEntity objects into INSERT OR REPLACE statements, and two queries map rows back into entity
 * lists. Each save method wraps its whole batch in one transaction and returns row ids in input
 * order. Each read method builds a ComputableLiveData that runs its query on the database's query
 * executor. On its first compute it registers an invalidation observer on its table, so any later
 * write to that table, including the saves here, triggers a fresh query. The RoomDatabase passed
 * to the constructor is shared by all four methods and both adapters.
 */
package com.braritec.pos.data.room.table;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TableDao_Impl implements TableDao {
  /**
   * Supplies transactions, the query executor and the invalidation tracker; both adapters below
   * are also bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every category batch; it prepares its INSERT against __db and binds one
   * CategoryEntity per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategoryEntity;

  private final EntityInsertionAdapter __insertionAdapterOfTableEntity;

  public TableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing key is deleted and the new one
        // written, so re-saving the same categories updates them instead of failing. The five
        // placeholders take values in the listed column order, which bind() must follow.
        return "INSERT OR REPLACE INTO `table_category`(`tbl_category_uuid`,`updated_at`,`outlet_uuid`,`created_at`,`name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        // Indexes are 1-based and follow the column list, from 1 tbl_category_uuid to 5 name.
        // Nulls go through bindNull because the framework's bindString rejects a null value.
        if (value.getTbl_category_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTbl_category_uuid());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUpdated_at());
        }
        if (value.getOutlet_uuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOutlet_uuid());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreated_at());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
      }
    };
    this.__insertionAdapterOfTableEntity = new EntityInsertionAdapter<TableEntity>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders, one per listed column; bind() fills them in this exact order, so
        // adding a column means changing both this list and every following index.
        return "INSERT OR REPLACE INTO `tables`(`tbl_uuid`,`outlet_uuid`,`tbl_category_uuid`,`mDefault`,`seats`,`type`,`shape`,`color`,`smoking`,`code`,`created_at`,`updated_at`,`taxes`,`discounts`,`categories`,`name`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableEntity value) {
        if (value.getTbl_uuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTbl_uuid());
        }
        if (value.getOutlet_uuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOutlet_uuid());
        }
        if (value.getTbl_category_uuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTbl_category_uuid());
        }
        // mDefault is read as a field, not through a getter; it, seats at 5 and smoking at 9 are
        // bound as integers with no null branch.
        stmt.bindLong(4, value.mDefault);
        stmt.bindLong(5, value.getSeats());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getShape() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShape());
        }
        if (value.getColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColor());
        }
        stmt.bindLong(9, value.getSmoking());
        if (value.getCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCode());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpdated_at());
        }
        // Taxes, discounts and categories arrive here as plain strings; TableHelper fills them
        // with JSON text built from the model's lists.
        if (value.getTaxes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTaxes());
        }
        if (value.getDiscounts() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiscounts());
        }
        if (value.getCategories() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCategories());
        }
        if (value.getName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDescription());
        }
      }
    };
  }

  @Override
  public long[] saveTableCategories(List<CategoryEntity> entities) {
    // Opening the transaction before inserting makes the batch all-or-nothing: if any row throws,
    // endTransaction runs without setTransactionSuccessful and every insert in the batch is rolled
    // back.
    __db.beginTransaction();
    try {
      // One SQLite row id per entity, in list order; an empty list gives an empty array.
      long[] _result = __insertionAdapterOfCategoryEntity.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure, so the transaction is never left open on this connection.
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveTableTables(List<TableEntity> users) {
    // Same pattern as the category save: one transaction around the whole list, with ids returned
    // per table in list order.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfTableEntity.insertAndReturnIdsArray(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CategoryEntity>> getTableCategories() {
    final String _sql = "SELECT * FROM table_category";
    // Takes a pooled query holder with no arguments; it stays held for the LiveData's life and
    // goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs here yet; ComputableLiveData calls compute() on the query executor once the
    // LiveData becomes active, and again after each invalidate().
    return new ComputableLiveData<List<CategoryEntity>>(__db.getQueryExecutor()) {
      // Kept in a field because the tracker holds observers weakly; without this strong reference
      // it could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CategoryEntity> compute() {
        // Registered on the first compute only, so later recomputes do not stack extra observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("table_category") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any commit touching table_category marks the data stale and schedules another
              // compute(), so the LiveData emits the whole list again.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per query, not per row; getColumnIndexOrThrow
          // throws if the result lacks a named column.
          final int _cursorIndexOfTblCategoryUuid = _cursor.getColumnIndexOrThrow("tbl_category_uuid");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outlet_uuid");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // Sized from the row count; zero rows give an empty list, not null.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            _item = new CategoryEntity();
            _item.setTbl_category_uuid(_cursor.getString(_cursorIndexOfTblCategoryUuid));
            _item.setUpdated_at(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item.setOutlet_uuid(_cursor.getString(_cursorIndexOfOutletUuid));
            _item.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping error does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query holder to the pool only when this object is collected, because every
        // recompute reuses the same holder.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TableEntity>> getTables(String tbl_category_uuid) {
    final String _sql = "SELECT * FROM tables where tbl_category_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here and reused by every recompute. A null id binds SQL NULL, and
    // because a comparison with NULL is never true in SQL, that case yields an empty list.
    if (tbl_category_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tbl_category_uuid);
    }
    return new ComputableLiveData<List<TableEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TableEntity> compute() {
        if (_observer == null) {
          // Watches only the tables table, so category writes do not refresh this list.
          _observer = new InvalidationTracker.Observer("tables") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Same one-time index lookup as the category query, here for all seventeen columns.
          final int _cursorIndexOfTblUuid = _cursor.getColumnIndexOrThrow("tbl_uuid");
          final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outlet_uuid");
          final int _cursorIndexOfTblCategoryUuid = _cursor.getColumnIndexOrThrow("tbl_category_uuid");
          final int _cursorIndexOfMDefault = _cursor.getColumnIndexOrThrow("mDefault");
          final int _cursorIndexOfSeats = _cursor.getColumnIndexOrThrow("seats");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfShape = _cursor.getColumnIndexOrThrow("shape");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfSmoking = _cursor.getColumnIndexOrThrow("smoking");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfTaxes = _cursor.getColumnIndexOrThrow("taxes");
          final int _cursorIndexOfDiscounts = _cursor.getColumnIndexOrThrow("discounts");
          final int _cursorIndexOfCategories = _cursor.getColumnIndexOrThrow("categories");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final List<TableEntity> _result = new ArrayList<TableEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TableEntity _item;
            _item = new TableEntity();
            _item.setTbl_uuid(_cursor.getString(_cursorIndexOfTblUuid));
            _item.setOutlet_uuid(_cursor.getString(_cursorIndexOfOutletUuid));
            _item.setTbl_category_uuid(_cursor.getString(_cursorIndexOfTblCategoryUuid));
            // On Android cursors getInt reads a NULL column as 0, so missing mDefault, seats or
            // smoking values come back as 0, while missing string columns come back as null.
            _item.mDefault = _cursor.getInt(_cursorIndexOfMDefault);
            _item.setSeats(_cursor.getInt(_cursorIndexOfSeats));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setShape(_cursor.getString(_cursorIndexOfShape));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setSmoking(_cursor.getInt(_cursorIndexOfSmoking));
            _item.setCode(_cursor.getString(_cursorIndexOfCode));
            _item.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setUpdated_at(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item.setTaxes(_cursor.getString(_cursorIndexOfTaxes));
            _item.setDiscounts(_cursor.getString(_cursorIndexOfDiscounts));
            _item.setCategories(_cursor.getString(_cursorIndexOfCategories));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the holder together with its bound category argument.
        _statement.release();
      }
    }.getLiveData();
  }
}
