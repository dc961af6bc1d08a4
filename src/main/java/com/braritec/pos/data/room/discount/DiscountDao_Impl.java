/*
 * Room's implementation of DiscountDao over one RoomDatabase. An insertion adapter binds each
 * DiscountItem's fifteen fields to an INSERT OR REPLACE statement, a shared statement clears the
 * table, and two SELECT * readers turn cursor rows back into DiscountItem objects. The
 * translations and cat_discounts columns are stored as strings and pass through
 * TranslationConverters in both directions. Writes run inside a transaction that commits only when
 * setTransactionSuccessful is reached before endTransaction. getDiscounts reads once on the
 * calling thread, while loadDiscounts re-runs the same mapping on the database's query executor
 * each time the table changes.
 */
package com.braritec.pos.data.room.discount;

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

@SuppressWarnings("unchecked")
public final class DiscountDao_Impl implements DiscountDao {
  /**
   * Database handle shared by all methods; it opens transactions, runs queries and supplies the
   * invalidation tracker and query executor.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every saveDiscounts call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDiscountItem;

  /**
   * Holds the compiled DELETE so repeated deleteAll calls can reuse one statement via acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DiscountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscountItem = new EntityInsertionAdapter<DiscountItem>(__db) {
      @Override
      public String createQuery() {
        // Column list order defines placeholder positions, so bind must use 1 for disUuid through
        // 15 for cat_discounts. With OR REPLACE, a row that collides on a unique key is deleted
        // and the new one inserted.
        return "INSERT OR REPLACE INTO `DiscountItem`(`disUuid`,`outletUuid`,`value`,`valueType`,`active`,`_default`,`disType`,`createdAt`,`updatedAt`,`deletedAt`,`translations`,`name`,`totalAmountApplyForOrder`,`all_categories`,`cat_discounts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscountItem value) {
        // Nullable string fields get bindNull because bindString does not accept null; primitive
        // fields below are bound directly.
        if (value.getDisUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDisUuid());
        }
        if (value.getOutletUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOutletUuid());
        }
        // value and totalAmountApplyForOrder are bound as doubles, while the int-valued flags and
        // types go in as longs.
        stmt.bindDouble(3, value.getValue());
        stmt.bindLong(4, value.getValueType());
        stmt.bindLong(5, value.getActive());
        stmt.bindLong(6, value.getDefault());
        stmt.bindLong(7, value.getDisType());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeletedAt());
        }
        final String _tmp;
        // The translations object is flattened to text; a null result from the converter is stored
        // as SQL NULL.
        _tmp = TranslationConverters.translationsToString(value.getTranslations());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        stmt.bindDouble(13, value.getTotalAmountApplyForOrder());
        stmt.bindLong(14, value.getAll_categories());
        final String _tmp_1;
        // Same pattern for the category discount list, which the readers parse back with
        // stringToCatDiscounts.
        _tmp_1 = TranslationConverters.catDiscountsToString(value.getCat_discounts());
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
        final String _query = "DELETE FROM DiscountItem";
        return _query;
      }
    };
  }

  @Override
  public long[] saveDiscounts(List<DiscountItem> discountPairs) {
    // One transaction wraps the whole list, so the batch commits or rolls back as a unit.
    __db.beginTransaction();
    try {
      // Returns one row id per item in list order; for an empty list nothing is inserted and the
      // array is empty. If any insert throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every row of this batch.
      long[] _result = __insertionAdapterOfDiscountItem.insertAndReturnIdsArray(discountPairs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and returned in finally after endTransaction,
    // so it goes back to the shared slot even when the delete throws.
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
  public List<DiscountItem> getDiscounts() {
    final String _sql = "SELECT * FROM DiscountItem";
    // Acquires a pooled query with zero bind arguments; it is released in finally together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query, so the SELECT * column order does
      // not matter; getColumnIndexOrThrow throws if the table lacks one of these columns.
      final int _cursorIndexOfDisUuid = _cursor.getColumnIndexOrThrow("disUuid");
      final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outletUuid");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfValueType = _cursor.getColumnIndexOrThrow("valueType");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfDefault = _cursor.getColumnIndexOrThrow("_default");
      final int _cursorIndexOfDisType = _cursor.getColumnIndexOrThrow("disType");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("deletedAt");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotalAmountApplyForOrder = _cursor.getColumnIndexOrThrow("totalAmountApplyForOrder");
      final int _cursorIndexOfAllCategories = _cursor.getColumnIndexOrThrow("all_categories");
      final int _cursorIndexOfCatDiscounts = _cursor.getColumnIndexOrThrow("cat_discounts");
      // Capacity is the row count, so the list does not grow while filling; zero rows give an
      // empty list, never null.
      final List<DiscountItem> _result = new ArrayList<DiscountItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscountItem _item;
        _item = new DiscountItem();
        final String _tmpDisUuid;
        _tmpDisUuid = _cursor.getString(_cursorIndexOfDisUuid);
        _item.setDisUuid(_tmpDisUuid);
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
        final int _tmpDisType;
        _tmpDisType = _cursor.getInt(_cursorIndexOfDisType);
        _item.setDisType(_tmpDisType);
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
        // Text columns are turned back into objects by the TranslationConverters counterpart of
        // the converter used in bind.
        _item.setTranslations(TranslationConverters.stringToTranslations(_tmp));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final double _tmpTotalAmountApplyForOrder;
        _tmpTotalAmountApplyForOrder = _cursor.getDouble(_cursorIndexOfTotalAmountApplyForOrder);
        _item.setTotalAmountApplyForOrder(_tmpTotalAmountApplyForOrder);
        final int _tmpAll_categories;
        _tmpAll_categories = _cursor.getInt(_cursorIndexOfAllCategories);
        _item.setAll_categories(_tmpAll_categories);
        final List<CategoryDiscount> _tmpCat_discounts;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCatDiscounts);
        _tmpCat_discounts = TranslationConverters.stringToCatDiscounts(_tmp_1);
        _item.setCat_discounts(_tmpCat_discounts);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on success or failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DiscountItem>> loadDiscounts() {
    final String _sql = "SELECT * FROM DiscountItem";
    // This statement lives as long as the returned LiveData and is reused by every recomputation;
    // only finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor when the LiveData becomes active and again
    // after each invalidate.
    return new ComputableLiveData<List<DiscountItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DiscountItem> compute() {
        // The table observer is registered lazily on the first compute and only once; because it
        // is weak, the tracker's reference to it does not keep this LiveData alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("DiscountItem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the DiscountItem table marks the data stale, so the next compute
              // reloads all rows and posts a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDisUuid = _cursor.getColumnIndexOrThrow("disUuid");
          final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outletUuid");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfValueType = _cursor.getColumnIndexOrThrow("valueType");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfDefault = _cursor.getColumnIndexOrThrow("_default");
          final int _cursorIndexOfDisType = _cursor.getColumnIndexOrThrow("disType");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("deletedAt");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTotalAmountApplyForOrder = _cursor.getColumnIndexOrThrow("totalAmountApplyForOrder");
          final int _cursorIndexOfAllCategories = _cursor.getColumnIndexOrThrow("all_categories");
          final int _cursorIndexOfCatDiscounts = _cursor.getColumnIndexOrThrow("cat_discounts");
          // Row mapping is the same as in getDiscounts, so a column change needs editing in both
          // readers.
          final List<DiscountItem> _result = new ArrayList<DiscountItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DiscountItem _item;
            _item = new DiscountItem();
            final String _tmpDisUuid;
            _tmpDisUuid = _cursor.getString(_cursorIndexOfDisUuid);
            _item.setDisUuid(_tmpDisUuid);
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
            final int _tmpDisType;
            _tmpDisType = _cursor.getInt(_cursorIndexOfDisType);
            _item.setDisType(_tmpDisType);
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
            final double _tmpTotalAmountApplyForOrder;
            _tmpTotalAmountApplyForOrder = _cursor.getDouble(_cursorIndexOfTotalAmountApplyForOrder);
            _item.setTotalAmountApplyForOrder(_tmpTotalAmountApplyForOrder);
            final int _tmpAll_categories;
            _tmpAll_categories = _cursor.getInt(_cursorIndexOfAllCategories);
            _item.setAll_categories(_tmpAll_categories);
            final List<CategoryDiscount> _tmpCat_discounts;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCatDiscounts);
            _tmpCat_discounts = TranslationConverters.stringToCatDiscounts(_tmp_1);
            _item.setCat_discounts(_tmpCat_discounts);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays open for later recomputations.
          _cursor.close();
        }
      }

      // Releases the pooled statement when the LiveData wrapper is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
