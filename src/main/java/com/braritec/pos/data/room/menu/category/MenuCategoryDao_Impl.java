/*
 * Implements MenuCategoryDao on a RoomDatabase by binding each entity property to a SQLite
 * statement placeholder and mapping cursor rows back into MenuCategoryEntity objects. Every write
 * runs in a database transaction that is marked successful only after the statement completes, so
 * an exception ends it in endTransaction without committing. The insertion adapter and the two
 * delete statements are built once in the constructor and reused across calls. Reads acquire a
 * pooled RoomSQLiteQuery and release it when finished. The two LiveData reads re-run on the
 * database's query executor whenever the invalidation tracker reports a change to menucategory.
 */
package com.braritec.pos.data.room.menu.category;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braritec.pos.data.room.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuCategoryDao_Impl implements MenuCategoryDao {
  // Database used by every method here for transactions, queries, the query executor and the
  // invalidation tracker.
  private final RoomDatabase __db;

  // Shared by both save methods; its SQL and the placeholder order that bind() relies on are
  // defined in the constructor.
  private final EntityInsertionAdapter __insertionAdapterOfMenuCategoryEntity;

  // Compiled once and handed out through acquire/release, so repeated deleteAll calls reuse the
  // same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Same acquire/release reuse as the delete-all statement, with one placeholder for the id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOneMenuCategory;

  public MenuCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuCategoryEntity = new EntityInsertionAdapter<MenuCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE matches the REPLACE conflict strategy on the interface: a row that
        // violates a uniqueness constraint is removed and the new row is written in its place. The
        // column order here fixes placeholders 1 to 17, which bind() must follow exactly.
        return "INSERT OR REPLACE INTO `menucategory`(`id`,`pd`,`categoryUud`,`outletUud`,`catalogUud`,`parentUud`,`lft`,`rgt`,`depth`,`color`,`photo`,`createdAt`,`updatedAt`,`catDiscount`,`catTax`,`translations`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuCategoryEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPd() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPd());
        }
        if (value.getCategoryUud() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryUud());
        }
        if (value.getOutletUud() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutletUud());
        }
        if (value.getCatalogUud() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCatalogUud());
        }
        if (value.getParentUud() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentUud());
        }
        if (value.getLft() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLft());
        }
        if (value.getRgt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRgt());
        }
        if (value.getDepth() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepth());
        }
        if (value.getColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getColor());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoto());
        }
        // createdAt is stored as the Long that DateConverter returns. A null Long is bound as
        // NULL, and such rows sort first under the ascending createdAt order used by both LiveData
        // queries, because SQLite sorts NULL before other values.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // updatedAt follows the same Date to Long path and the same null handling as createdAt.
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        if (value.getCatDiscount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCatDiscount());
        }
        if (value.getCatTax() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCatTax());
        }
        if (value.getTranslations() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTranslations());
        }
        if (value.getName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getName());
        }
      }
    };
    // Clears every row of the table. deleteAll executes it inside a transaction.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menucategory";
        return _query;
      }
    };
    // Its single placeholder is bound per call in deleteOneMenuCategory.
    this.__preparedStmtOfDeleteOneMenuCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menucategory where id = ?";
        return _query;
      }
    };
  }

  // The whole list is written in one transaction, so an exception on any element leaves none of
  // the list committed. The returned array holds one SQLite row id per input element, in list
  // order.
  @Override
  public long[] saveMenuCategories(List<MenuCategoryEntity> menuCategoryList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMenuCategoryEntity.insertAndReturnIdsArray(menuCategoryList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Single-entity version of the same transaction pattern. It returns the row id of the written
  // row.
  @Override
  public long saveMenuCategory(MenuCategoryEntity menuCategory) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMenuCategoryEntity.insertAndReturnId(menuCategory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction starts. It is released in finally after
  // endTransaction, so it goes back to the shared pool even when the delete throws.
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only if the delete completed. Otherwise endTransaction finishes without
      // committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOneMenuCategory(String menuCategoryId) {
    // Same acquire, transaction and release order as deleteAll, plus binding the id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOneMenuCategory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL. Because id = NULL is never true in SQL, nothing is deleted in that
      // case.
      if (menuCategoryId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, menuCategoryId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOneMenuCategory.release(_stmt);
    }
  }

  // Runs the query on the calling thread. It returns the first matching row, or null when no row
  // matches.
  @Override
  public MenuCategoryEntity getMenuCategoryById(String menuCategoryId) {
    final String _sql = "SELECT * FROM menucategory where id = ?";
    // Acquires a pooled query with one argument slot. The finally block below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (menuCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuCategoryId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // IllegalArgumentException instead of reading the wrong slot.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPd = _cursor.getColumnIndexOrThrow("pd");
      final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
      final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
      final int _cursorIndexOfCatalogUud = _cursor.getColumnIndexOrThrow("catalogUud");
      final int _cursorIndexOfParentUud = _cursor.getColumnIndexOrThrow("parentUud");
      final int _cursorIndexOfLft = _cursor.getColumnIndexOrThrow("lft");
      final int _cursorIndexOfRgt = _cursor.getColumnIndexOrThrow("rgt");
      final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfCatDiscount = _cursor.getColumnIndexOrThrow("catDiscount");
      final int _cursorIndexOfCatTax = _cursor.getColumnIndexOrThrow("catTax");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final MenuCategoryEntity _result;
      // Only the first row is mapped. Any further rows with the same id would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new MenuCategoryEntity();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setPd(_cursor.getString(_cursorIndexOfPd));
        _result.setCategoryUud(_cursor.getString(_cursorIndexOfCategoryUud));
        _result.setOutletUud(_cursor.getString(_cursorIndexOfOutletUud));
        _result.setCatalogUud(_cursor.getString(_cursorIndexOfCatalogUud));
        _result.setParentUud(_cursor.getString(_cursorIndexOfParentUud));
        _result.setLft(_cursor.getString(_cursorIndexOfLft));
        _result.setRgt(_cursor.getString(_cursorIndexOfRgt));
        _result.setDepth(_cursor.getString(_cursorIndexOfDepth));
        _result.setColor(_cursor.getString(_cursorIndexOfColor));
        _result.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
        final Date _tmpCreatedAt;
        final Long _tmp;
        // isNull is checked first because getLong cannot return null. This keeps a NULL column as
        // a null Long passed to DateConverter instead of a number.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateConverter.toDate(_tmp);
        _result.setCreatedAt(_tmpCreatedAt);
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
        _result.setUpdatedAt(_tmpUpdatedAt);
        _result.setCatDiscount(_cursor.getString(_cursorIndexOfCatDiscount));
        _result.setCatTax(_cursor.getString(_cursorIndexOfCatTax));
        _result.setTranslations(_cursor.getString(_cursorIndexOfTranslations));
        _result.setName(_cursor.getString(_cursorIndexOfName));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, so the statement is no
      // longer in use when it goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // The returned LiveData computes its list on the database's query executor, not on the caller's
  // thread, and computes it again after each change to menucategory. Rows come back in ascending
  // createdAt order.
  @Override
  public LiveData<List<MenuCategoryEntity>> getMenuCategories() {
    final String _sql = "SELECT * FROM menucategory order by createdAt asc";
    // Acquired once for the whole lifetime of the LiveData, not once per compute call. It is
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MenuCategoryEntity>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<MenuCategoryEntity> compute() {
        // The observer is created and registered on the first compute only. Its onInvalidated
        // calls invalidate(), which schedules another compute. It is added as a weak observer, so
        // the tracker alone does not keep this LiveData alive.
        if (_observer == null) {
          _observer = new Observer("menucategory") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the same statement on every compute. This needs no arguments because the query
        // has none.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPd = _cursor.getColumnIndexOrThrow("pd");
          final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
          final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
          final int _cursorIndexOfCatalogUud = _cursor.getColumnIndexOrThrow("catalogUud");
          final int _cursorIndexOfParentUud = _cursor.getColumnIndexOrThrow("parentUud");
          final int _cursorIndexOfLft = _cursor.getColumnIndexOrThrow("lft");
          final int _cursorIndexOfRgt = _cursor.getColumnIndexOrThrow("rgt");
          final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfCatDiscount = _cursor.getColumnIndexOrThrow("catDiscount");
          final int _cursorIndexOfCatTax = _cursor.getColumnIndexOrThrow("catTax");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // The list is presized to the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<MenuCategoryEntity> _result = new ArrayList<MenuCategoryEntity>(_cursor.getCount());
          // The cursor starts before the first row, so each row is visited exactly once in query
          // order.
          while(_cursor.moveToNext()) {
            final MenuCategoryEntity _item;
            _item = new MenuCategoryEntity();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setPd(_cursor.getString(_cursorIndexOfPd));
            _item.setCategoryUud(_cursor.getString(_cursorIndexOfCategoryUud));
            _item.setOutletUud(_cursor.getString(_cursorIndexOfOutletUud));
            _item.setCatalogUud(_cursor.getString(_cursorIndexOfCatalogUud));
            _item.setParentUud(_cursor.getString(_cursorIndexOfParentUud));
            _item.setLft(_cursor.getString(_cursorIndexOfLft));
            _item.setRgt(_cursor.getString(_cursorIndexOfRgt));
            _item.setDepth(_cursor.getString(_cursorIndexOfDepth));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
            // Dates go through the same isNull guard and DateConverter step as in
            // getMenuCategoryById.
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = DateConverter.toDate(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpUpdatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            _item.setCatDiscount(_cursor.getString(_cursorIndexOfCatDiscount));
            _item.setCatTax(_cursor.getString(_cursorIndexOfCatTax));
            _item.setTranslations(_cursor.getString(_cursorIndexOfTranslations));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must outlive this call because later
          // recomputes reuse it.
          _cursor.close();
        }
      }

      // Releasing the pooled query here ties its return to garbage collection of this object.
      // compute may run many times with the same statement before that happens.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Follows the same observable pattern as getMenuCategories, filtered to rows whose parentUud
  // equals parentId.
  @Override
  public LiveData<List<MenuCategoryEntity>> getMenuCategoriesByParentId(String parentId) {
    final String _sql = "SELECT * FROM menucategory where parentUud = ? order by createdAt asc";
    // parentId is bound once, when this method is called. Every recompute of the returned LiveData
    // therefore filters on that same parent, and a new parent needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parentId binds NULL, which makes every compute return an empty list.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    return new ComputableLiveData<List<MenuCategoryEntity>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<MenuCategoryEntity> compute() {
        if (_observer == null) {
          // The observer watches the whole table. A change to any menucategory row, including rows
          // under other parents, triggers a recompute of this filtered list.
          _observer = new Observer("menucategory") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the statement bound at call time. Its argument is never rebound between computes.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPd = _cursor.getColumnIndexOrThrow("pd");
          final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
          final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
          final int _cursorIndexOfCatalogUud = _cursor.getColumnIndexOrThrow("catalogUud");
          final int _cursorIndexOfParentUud = _cursor.getColumnIndexOrThrow("parentUud");
          final int _cursorIndexOfLft = _cursor.getColumnIndexOrThrow("lft");
          final int _cursorIndexOfRgt = _cursor.getColumnIndexOrThrow("rgt");
          final int _cursorIndexOfDepth = _cursor.getColumnIndexOrThrow("depth");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfCatDiscount = _cursor.getColumnIndexOrThrow("catDiscount");
          final int _cursorIndexOfCatTax = _cursor.getColumnIndexOrThrow("catTax");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // Presized to the number of matching rows. No matches gives an empty list.
          final List<MenuCategoryEntity> _result = new ArrayList<MenuCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MenuCategoryEntity _item;
            _item = new MenuCategoryEntity();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setPd(_cursor.getString(_cursorIndexOfPd));
            _item.setCategoryUud(_cursor.getString(_cursorIndexOfCategoryUud));
            _item.setOutletUud(_cursor.getString(_cursorIndexOfOutletUud));
            _item.setCatalogUud(_cursor.getString(_cursorIndexOfCatalogUud));
            _item.setParentUud(_cursor.getString(_cursorIndexOfParentUud));
            _item.setLft(_cursor.getString(_cursorIndexOfLft));
            _item.setRgt(_cursor.getString(_cursorIndexOfRgt));
            _item.setDepth(_cursor.getString(_cursorIndexOfDepth));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setPhoto(_cursor.getString(_cursorIndexOfPhoto));
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = DateConverter.toDate(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            final Date _tmpUpdatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            _item.setCatDiscount(_cursor.getString(_cursorIndexOfCatDiscount));
            _item.setCatTax(_cursor.getString(_cursorIndexOfCatTax));
            _item.setTranslations(_cursor.getString(_cursorIndexOfTranslations));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in getMenuCategories, only the cursor is closed per compute. The bound statement
          // stays alive for the next one.
          _cursor.close();
        }
      }

      // Releases the statement, with its bound parentId, once this LiveData's computing object is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
