/*
 * Implements TaxDao over a RoomDatabase. One insertion adapter binds each TaxItem property to an
 * INSERT OR REPLACE statement, two shared statements handle deletes, and two query paths map
 * cursor rows back to TaxItem objects. Writes run in a transaction that is marked successful only
 * after the statement completes, so an exception ends it without commit. The translations and
 * cat_taxes columns are stored as strings through TranslationConverters in both directions, so
 * bind and both read loops must match those converters and the fifteen-column insert order.
 */
package com.braritec.pos.data.room.tax;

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

public final class TaxDao_Impl implements TaxDao {
  private final RoomDatabase __db;

  /**
   * Shared by both save methods; its statement is compiled from createQuery and reused for each
   * row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTaxItem;

  /**
   * Both shared statements are acquired per call and must be released in finally so later calls
   * can reuse them.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTaxItem;

  public TaxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaxItem = new EntityInsertionAdapter<TaxItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 15 below; adding or moving a column
        // means changing both places.
        return "INSERT OR REPLACE INTO `TaxItem`(`taxUuid`,`outletUuid`,`value`,`valueType`,`active`,`_default`,`cumulative`,`taxType`,`createdAt`,`updatedAt`,`deletedAt`,`translations`,`name`,`all_categories`,`cat_taxes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaxItem value) {
        // Each nullable string binds SQL NULL when its getter returns null and binds the text
        // otherwise.
        if (value.getTaxUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaxUuid());
        }
        if (value.getOutletUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOutletUuid());
        }
        // Bound as a double, but both read paths take it back with getFloat, so it returns with
        // float precision.
        stmt.bindDouble(3, value.getValue());
        // These int-valued properties are bound as long integers with no null check.
        stmt.bindLong(4, value.getValueType());
        stmt.bindLong(5, value.getActive());
        stmt.bindLong(6, value.getDefault());
        stmt.bindLong(7, value.getCumulative());
        stmt.bindLong(8, value.getTaxType());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUpdatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeletedAt());
        }
        // Translations are flattened to one string by the converter, and a null result is stored
        // as NULL.
        final String _tmp = TranslationConverters.translationsToString(value.getTranslations());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        stmt.bindLong(14, value.getAll_categories());
        // cat_taxes goes through its own converter, which must be the inverse of stringToCatTax
        // used on reads.
        final String _tmp_1 = TranslationConverters.catTaxesToString(value.getCat_taxes());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TaxItem";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTaxItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TaxItem where taxUuid = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] saveTaxes(List<TaxItem> items) {
    // Every item of the list is inserted in one transaction, so a failure part way leaves none
    // committed. The returned array holds one row id per item, in list order.
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfTaxItem.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long saveTaxItem(TaxItem items) {
    __db.beginTransaction();
    try {
      // Returns the row id of the single inserted or replacing row.
      long _result = __insertionAdapterOfTaxItem.insertAndReturnId(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens and released after it ends. The
    // finally block handles both even when the delete throws.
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
  public void deleteTaxItem(String taxUuid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTaxItem.acquire();
    __db.beginTransaction();
    try {
      // The query has one placeholder. A null taxUuid binds NULL, and since "taxUuid = NULL" is
      // never true in SQL, that call deletes no rows.
      int _argIndex = 1;
      if (taxUuid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, taxUuid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTaxItem.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TaxItem>> loadTaxes() {
    final String _sql = "SELECT * FROM TaxItem ";
    // Acquired with zero arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database query executor when the LiveData becomes active, and again
    // after each invalidate call.
    return new ComputableLiveData<List<TaxItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TaxItem> compute() {
        // The table observer is created and registered only on the first compute. It is held
        // weakly, so the registration does not keep this LiveData alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("TaxItem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to TaxItem, including saves and deletes in this class, schedules a fresh
              // compute, so observers receive a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query rather than per row; a missing
          // column throws before any row is read.
          final int _cursorIndexOfTaxUuid = _cursor.getColumnIndexOrThrow("taxUuid");
          final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outletUuid");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfValueType = _cursor.getColumnIndexOrThrow("valueType");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfDefault = _cursor.getColumnIndexOrThrow("_default");
          final int _cursorIndexOfCumulative = _cursor.getColumnIndexOrThrow("cumulative");
          final int _cursorIndexOfTaxType = _cursor.getColumnIndexOrThrow("taxType");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("deletedAt");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAllCategories = _cursor.getColumnIndexOrThrow("all_categories");
          final int _cursorIndexOfCatTaxes = _cursor.getColumnIndexOrThrow("cat_taxes");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<TaxItem> _result = new ArrayList<TaxItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TaxItem _item;
            _item = new TaxItem();
            final String _tmpTaxUuid;
            _tmpTaxUuid = _cursor.getString(_cursorIndexOfTaxUuid);
            _item.setTaxUuid(_tmpTaxUuid);
            final String _tmpOutletUuid;
            _tmpOutletUuid = _cursor.getString(_cursorIndexOfOutletUuid);
            _item.setOutletUuid(_tmpOutletUuid);
            final float _tmpValue;
            // Read as a float even though the insert binds a double.
            _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpValueType;
            _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
            _item.setValueType(_tmpValueType);
            final int _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive);
            _item.setActive(_tmpActive);
            final int _tmpDefault;
            _tmpDefault = _cursor.getInt(_cursorIndexOfDefault);
            _item.setDefault(_tmpDefault);
            final int _tmpCumulative;
            _tmpCumulative = _cursor.getInt(_cursorIndexOfCumulative);
            _item.setCumulative(_tmpCumulative);
            final int _tmpTaxType;
            _tmpTaxType = _cursor.getInt(_cursorIndexOfTaxType);
            _item.setTaxType(_tmpTaxType);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDeletedAt;
            _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
            _item.setDeletedAt(_tmpDeletedAt);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTranslations);
            // Converts the stored string back into translations; this must undo
            // translationsToString above.
            _item.setTranslations(TranslationConverters.stringToTranslations(_tmp));
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpAll_categories;
            _tmpAll_categories = _cursor.getInt(_cursorIndexOfAllCategories);
            _item.setAll_categories(_tmpAll_categories);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCatTaxes);
            // Converts the stored string back into the category tax value set by setCat_taxes.
            _item.setCat_taxes(TranslationConverters.stringToCatTax(_tmp_1));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired because each later
          // recompute reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<TaxItem> getTaxes() {
    final String _sql = "SELECT * FROM TaxItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTaxUuid = _cursor.getColumnIndexOrThrow("taxUuid");
      final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outletUuid");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfValueType = _cursor.getColumnIndexOrThrow("valueType");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfDefault = _cursor.getColumnIndexOrThrow("_default");
      final int _cursorIndexOfCumulative = _cursor.getColumnIndexOrThrow("cumulative");
      final int _cursorIndexOfTaxType = _cursor.getColumnIndexOrThrow("taxType");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("deletedAt");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAllCategories = _cursor.getColumnIndexOrThrow("all_categories");
      final int _cursorIndexOfCatTaxes = _cursor.getColumnIndexOrThrow("cat_taxes");
      final List<TaxItem> _result = new ArrayList<TaxItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaxItem _item;
        _item = new TaxItem();
        final String _tmpTaxUuid;
        _tmpTaxUuid = _cursor.getString(_cursorIndexOfTaxUuid);
        _item.setTaxUuid(_tmpTaxUuid);
        final String _tmpOutletUuid;
        _tmpOutletUuid = _cursor.getString(_cursorIndexOfOutletUuid);
        _item.setOutletUuid(_tmpOutletUuid);
        final float _tmpValue;
        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        _item.setValueType(_tmpValueType);
        final int _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final int _tmpDefault;
        _tmpDefault = _cursor.getInt(_cursorIndexOfDefault);
        _item.setDefault(_tmpDefault);
        final int _tmpCumulative;
        _tmpCumulative = _cursor.getInt(_cursorIndexOfCumulative);
        _item.setCumulative(_tmpCumulative);
        final int _tmpTaxType;
        _tmpTaxType = _cursor.getInt(_cursorIndexOfTaxType);
        _item.setTaxType(_tmpTaxType);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDeletedAt;
        _tmpDeletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
        _item.setDeletedAt(_tmpDeletedAt);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTranslations);
        _item.setTranslations(TranslationConverters.stringToTranslations(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpAll_categories;
        _tmpAll_categories = _cursor.getInt(_cursorIndexOfAllCategories);
        _item.setAll_categories(_tmpAll_categories);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCatTaxes);
        _item.setCat_taxes(TranslationConverters.stringToCatTax(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor because, unlike loadTaxes, nothing here runs the query
      // again.
      _statement.release();
    }
  }
}
