/*
 * Stores and reads product rows in the Room-managed `product` table, implementing ProductDao on
 * top of one shared RoomDatabase. Writes go through reusable compiled statements: an INSERT OR
 * REPLACE adapter for whole entities, plus fixed DELETE and UPDATE statements. Each write runs
 * inside its own transaction. Reads either run once on the caller's thread, or return LiveData
 * that re-runs the query on the database's query executor whenever the invalidation tracker
 * reports a change to `product`. Every row is mapped column by column into a fresh ProductEntity.
 */
package com.braritec.pos.data.room.menu.product;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braritec.pos.data.room.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The unchecked warning is suppressed because the insertion adapter field is declared with the raw
 * EntityInsertionAdapter type, while the anonymous instance assigned to it is typed for
 * ProductEntity.
 */
@SuppressWarnings("unchecked")
public final class ProductDao_Impl implements ProductDao {
  /**
   * Shared by every method for transactions, queries, the query executor and the invalidation
   * tracker; all statement helpers below are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every save; it compiles the INSERT text from createQuery and calls
   * bind once per entity to be written.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProductEntity;

  /**
   * Wraps a statement with no parameters, so one compiled copy can be executed repeatedly without
   * rebinding.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Its single parameter must be bound after each acquire, because a released statement may be
   * handed out again to another caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  /**
   * Clears the chef flag on every row at once, since the UPDATE has no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetChefRecommendation;

  /**
   * Clears the today-special flag on every row, again with no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetTodaySpecial;

  /**
   * Creates the insert adapter and four shared statements tied to the given database. Nothing is
   * executed here; each statement's SQL is only compiled when it is first acquired or used.
   */
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass that ties the INSERT text to a field-by-field binding of ProductEntity.
    // The two methods must agree on the order of the 37 placeholders.
    this.__insertionAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that collides on a unique or primary-key constraint deletes
        // the existing row and inserts this one, instead of failing. The column list order fixes
        // the bind positions: itemUud is 1, name is 26, loyalty_discount is 37.
        return "INSERT OR REPLACE INTO `product`(`itemUud`,`id`,`openItemUniqued`,`categoryUud`,`outletUud`,`type`,`defaultPrice`,`cost`,`markup`,`gallery`,`ean`,`plu`,`sku`,`shortCode`,`recipeUuid`,`stock`,`publishMenu`,`publishWeb`,`createdAt`,`updatedAt`,`featured`,`translations`,`catItemPrice`,`tag`,`optionSet`,`name`,`slug`,`unit`,`description`,`is_available`,`today_special`,`chef_recommend`,`publish`,`disallow_delivery`,`disallow_takeaway`,`is_loyalty_discount`,`loyalty_discount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity into the 37 placeholders using 1-based SQLite indexes. Nullable object
      // getters are checked first, so a null value becomes SQL NULL rather than an unboxing
      // failure. Getters with no check are written directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, ProductEntity value) {
        // Bind position 1 must match the first column named in the INSERT. Shifting any column in
        // that list without shifting the matching index here would write values into the wrong
        // columns.
        if (value.getItemUud() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemUud());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getOpenItemUniqued() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOpenItemUniqued());
        }
        if (value.getCategoryUud() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryUud());
        }
        if (value.getOutletUud() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOutletUud());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        // defaultPrice has no null branch, so this column always receives a number from the
        // getter. The read paths likewise read it back into a primitive double.
        stmt.bindDouble(7, value.getDefaultPrice());
        if (value.getCost() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCost());
        }
        if (value.getMarkup() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMarkup());
        }
        if (value.getGallery() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGallery());
        }
        if (value.getEan() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEan());
        }
        if (value.getPlu() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlu());
        }
        if (value.getSku() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSku());
        }
        if (value.getShortCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getShortCode());
        }
        if (value.getRecipeUuid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRecipeUuid());
        }
        if (value.getStock() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getStock());
        }
        if (value.getPublishMenu() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getPublishMenu());
        }
        if (value.getPublishWeb() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getPublishWeb());
        }
        // The Date is turned into a Long through DateConverter before binding. Whenever that
        // conversion yields null, the column is stored as NULL. The same converter's toDate is
        // used on the read side, so both directions must stay paired.
        Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp);
        }
        Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        if (value.getFeatured() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getFeatured());
        }
        if (value.getTranslations() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTranslations());
        }
        if (value.getCatItemPrice() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCatItemPrice());
        }
        if (value.getTag() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTag());
        }
        if (value.getOptionSet() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getOptionSet());
        }
        if (value.getName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getName());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSlug());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUnit());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDescription());
        }
        // Positions 30 to 36 come from getters that are bound with no null check. The read paths
        // restore them with getInt, so a stored value of 1 round-trips as 1.
        stmt.bindLong(30, value.getIs_available());
        stmt.bindLong(31, value.getToday_special());
        stmt.bindLong(32, value.getChef_recommend());
        stmt.bindLong(33, value.getPublish());
        stmt.bindLong(34, value.getDisallow_delivery());
        stmt.bindLong(35, value.getDisallow_takeaway());
        stmt.bindLong(36, value.getIs_loyalty_discount());
        // loyalty_discount is bound as a floating value at the last position, 37, matching the
        // final placeholder. Adding a column means extending both the VALUES list and these
        // indexes.
        stmt.bindDouble(37, value.getLoyalty_discount());
      }
    };
    // Deletes every row in the table. Because it is a SharedSQLiteStatement, repeated deleteAll
    // calls reuse this compiled statement while it is not in use elsewhere.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
    // The WHERE clause uses equality, so a NULL bound here matches no row in SQLite.
    // deleteItem(null) therefore removes nothing.
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product where itemUud = ?";
        return _query;
      }
    };
    // Sets chef_recommend to 0 for every row. getTodayChefRecommendationItems filters on
    // chef_recommend = 1, so after this runs that list becomes empty.
    this.__preparedStmtOfResetChefRecommendation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE product SET chef_recommend=0";
        return _query;
      }
    };
    // Sets today_special to 0 on every row. This empties the result of getTodaySpecialItems, which
    // keeps only rows where the flag is exactly 1.
    this.__preparedStmtOfResetTodaySpecial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE product SET today_special =0";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces the whole list in one transaction and returns one row id per entity, in
   * list order. If any insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
   * back every row of the batch. An empty list yields an empty array.
   */
  @Override
  public long[] saveListProduct(final List<ProductEntity> productList) {
    // The transaction must begin before the adapter runs. Otherwise each insert would commit
    // separately and a failure partway through would leave some of the list written.
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfProductEntity.insertAndReturnIdsArray(productList);
      // Marking success only after every insert has returned is what makes the batch
      // all-or-nothing. The result is captured first so the finally block can still close the
      // transaction.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, committing when success was marked and rolling back otherwise. It also leaves
      // the transaction nesting balanced for the shared database.
      __db.endTransaction();
    }
  }

  /**
   * Writes a single entity with the same REPLACE semantics and returns the row id reported for it.
   * A failure rolls the transaction back and the exception propagates to the caller.
   */
  @Override
  public long saveProduct(final ProductEntity product) {
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfProductEntity.insertAndReturnId(product);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all product rows in one transaction. Any active LiveData from this class is then
   * notified through the invalidation tracker and recomputes to an empty list.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens and released in the finally block
    // after the transaction ends. Skipping the release would keep the shared copy marked as in
    // use, and later calls would then compile fresh statements instead of reusing it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed out again while this
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes the row or rows whose itemUud equals the argument. Zero matches is not an error; the
   * update simply affects nothing.
   */
  @Override
  public void deleteItem(final String itemUud) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
    __db.beginTransaction();
    try {
      // Binding happens inside the try block, so even a failed bind still reaches endTransaction
      // and the release. Because the statement is shared, the value must be rebound on every call
      // instead of relying on an earlier one.
      if (itemUud == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, itemUud);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItem.release(_stmt);
    }
  }

  /**
   * Runs the shared UPDATE that zeros chef_recommend on all rows, in its own transaction, with the
   * same acquire, execute and release pattern as deleteAll.
   */
  @Override
  public void resetChefRecommendation() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetChefRecommendation.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetChefRecommendation.release(_stmt);
    }
  }

  /**
   * Same pattern as resetChefRecommendation, but for the today_special column. Observers of
   * getTodaySpecialItems are refreshed after the commit.
   */
  @Override
  public void resetTodaySpecial() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetTodaySpecial.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetTodaySpecial.release(_stmt);
    }
  }

  /**
   * Returns live data for products in one category, oldest createdAt first. In SQLite, NULL
   * createdAt values sort before all dates in ascending order. A null categoryUuid binds NULL,
   * which equality never matches, so the list is empty.
   */
  @Override
  public LiveData<List<ProductEntity>> getProductByCategory(final String categoryUuid) {
    final String _sql = "SELECT * FROM product WHERE categoryUud= ? order by createdAt asc";
    // Takes a pooled query object sized for one argument. It is bound once here and reused for
    // every recomputation, which is why it is released only in finalize rather than after the
    // first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryUuid);
    }
    // ComputableLiveData runs compute on the query executor while observers are active, and posts
    // each result to the returned LiveData. Invalidation triggers another run, so callers see a
    // fresh list after each change to the table.
    return new ComputableLiveData<List<ProductEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductEntity> compute() {
        // The observer is created and registered only on the first compute, so re-running the
        // query does not stack up duplicate registrations.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("product") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds this observer only weakly. Keeping it in the _observer field ties
          // its lifetime to this ComputableLiveData, so notifications continue for as long as the
          // LiveData is referenced. When the tracker reports a change to `product`, invalidate()
          // schedules a new compute.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the bound SELECT on the executor thread. The cursor is closed in the finally block
        // even when mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query instead of once per row.
          // getColumnIndexOrThrow fails with an IllegalArgumentException if the table lacks any
          // expected column, so a schema change without a matching mapping fails loudly here.
          final int _cursorIndexOfItemUud = _cursor.getColumnIndexOrThrow("itemUud");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOpenItemUniqued = _cursor.getColumnIndexOrThrow("openItemUniqued");
          final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
          final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDefaultPrice = _cursor.getColumnIndexOrThrow("defaultPrice");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfMarkup = _cursor.getColumnIndexOrThrow("markup");
          final int _cursorIndexOfGallery = _cursor.getColumnIndexOrThrow("gallery");
          final int _cursorIndexOfEan = _cursor.getColumnIndexOrThrow("ean");
          final int _cursorIndexOfPlu = _cursor.getColumnIndexOrThrow("plu");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfShortCode = _cursor.getColumnIndexOrThrow("shortCode");
          final int _cursorIndexOfRecipeUuid = _cursor.getColumnIndexOrThrow("recipeUuid");
          final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
          final int _cursorIndexOfPublishMenu = _cursor.getColumnIndexOrThrow("publishMenu");
          final int _cursorIndexOfPublishWeb = _cursor.getColumnIndexOrThrow("publishWeb");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfCatItemPrice = _cursor.getColumnIndexOrThrow("catItemPrice");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfOptionSet = _cursor.getColumnIndexOrThrow("optionSet");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsAvailable = _cursor.getColumnIndexOrThrow("is_available");
          final int _cursorIndexOfTodaySpecial = _cursor.getColumnIndexOrThrow("today_special");
          final int _cursorIndexOfChefRecommend = _cursor.getColumnIndexOrThrow("chef_recommend");
          final int _cursorIndexOfPublish = _cursor.getColumnIndexOrThrow("publish");
          final int _cursorIndexOfDisallowDelivery = _cursor.getColumnIndexOrThrow("disallow_delivery");
          final int _cursorIndexOfDisallowTakeaway = _cursor.getColumnIndexOrThrow("disallow_takeaway");
          final int _cursorIndexOfIsLoyaltyDiscount = _cursor.getColumnIndexOrThrow("is_loyalty_discount");
          final int _cursorIndexOfLoyaltyDiscount = _cursor.getColumnIndexOrThrow("loyalty_discount");
          // Preallocating to the cursor's row count avoids resizing. With zero matches the loop
          // never runs and an empty list, not null, is emitted.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductEntity _item;
            _item = new ProductEntity();
            final String _tmpItemUud;
            _tmpItemUud = _cursor.getString(_cursorIndexOfItemUud);
            _item.setItemUud(_tmpItemUud);
            final Long _tmpId;
            // Nullable numeric columns are tested with isNull first because getLong returns 0 for
            // SQL NULL, which would turn a missing value into a real zero. String columns need no
            // check, since getString already returns null for NULL.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpOpenItemUniqued;
            _tmpOpenItemUniqued = _cursor.getString(_cursorIndexOfOpenItemUniqued);
            _item.setOpenItemUniqued(_tmpOpenItemUniqued);
            final String _tmpCategoryUud;
            _tmpCategoryUud = _cursor.getString(_cursorIndexOfCategoryUud);
            _item.setCategoryUud(_tmpCategoryUud);
            final String _tmpOutletUud;
            _tmpOutletUud = _cursor.getString(_cursorIndexOfOutletUud);
            _item.setOutletUud(_tmpOutletUud);
            final Long _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getLong(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final double _tmpDefaultPrice;
            // Read with getDouble into a primitive, so a NULL stored here would come back as 0.0
            // rather than null.
            _tmpDefaultPrice = _cursor.getDouble(_cursorIndexOfDefaultPrice);
            _item.setDefaultPrice(_tmpDefaultPrice);
            final Long _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getLong(_cursorIndexOfCost);
            }
            _item.setCost(_tmpCost);
            final Long _tmpMarkup;
            if (_cursor.isNull(_cursorIndexOfMarkup)) {
              _tmpMarkup = null;
            } else {
              _tmpMarkup = _cursor.getLong(_cursorIndexOfMarkup);
            }
            _item.setMarkup(_tmpMarkup);
            final String _tmpGallery;
            _tmpGallery = _cursor.getString(_cursorIndexOfGallery);
            _item.setGallery(_tmpGallery);
            final String _tmpEan;
            _tmpEan = _cursor.getString(_cursorIndexOfEan);
            _item.setEan(_tmpEan);
            final String _tmpPlu;
            _tmpPlu = _cursor.getString(_cursorIndexOfPlu);
            _item.setPlu(_tmpPlu);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item.setSku(_tmpSku);
            final Long _tmpShortCode;
            if (_cursor.isNull(_cursorIndexOfShortCode)) {
              _tmpShortCode = null;
            } else {
              _tmpShortCode = _cursor.getLong(_cursorIndexOfShortCode);
            }
            _item.setShortCode(_tmpShortCode);
            final String _tmpRecipeUuid;
            _tmpRecipeUuid = _cursor.getString(_cursorIndexOfRecipeUuid);
            _item.setRecipeUuid(_tmpRecipeUuid);
            final Long _tmpStock;
            if (_cursor.isNull(_cursorIndexOfStock)) {
              _tmpStock = null;
            } else {
              _tmpStock = _cursor.getLong(_cursorIndexOfStock);
            }
            _item.setStock(_tmpStock);
            final Long _tmpPublishMenu;
            if (_cursor.isNull(_cursorIndexOfPublishMenu)) {
              _tmpPublishMenu = null;
            } else {
              _tmpPublishMenu = _cursor.getLong(_cursorIndexOfPublishMenu);
            }
            _item.setPublishMenu(_tmpPublishMenu);
            final Long _tmpPublishWeb;
            if (_cursor.isNull(_cursorIndexOfPublishWeb)) {
              _tmpPublishWeb = null;
            } else {
              _tmpPublishWeb = _cursor.getLong(_cursorIndexOfPublishWeb);
            }
            _item.setPublishWeb(_tmpPublishWeb);
            // createdAt is read as a nullable Long and then turned into a Date by
            // DateConverter.toDate, mirroring the toTimestamp conversion used on insert.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            // Whatever toDate returns for the Long, including for null, is stored on the entity
            // unchanged.
            _tmpCreatedAt = DateConverter.toDate(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpFeatured;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmpFeatured = null;
            } else {
              _tmpFeatured = _cursor.getLong(_cursorIndexOfFeatured);
            }
            _item.setFeatured(_tmpFeatured);
            final String _tmpTranslations;
            _tmpTranslations = _cursor.getString(_cursorIndexOfTranslations);
            _item.setTranslations(_tmpTranslations);
            final String _tmpCatItemPrice;
            _tmpCatItemPrice = _cursor.getString(_cursorIndexOfCatItemPrice);
            _item.setCatItemPrice(_tmpCatItemPrice);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpOptionSet;
            _tmpOptionSet = _cursor.getString(_cursorIndexOfOptionSet);
            _item.setOptionSet(_tmpOptionSet);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            _item.setSlug(_tmpSlug);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            _item.setUnit(_tmpUnit);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            // The seven integer flag columns are read with getInt and no null test. In SQLite a
            // NULL here reads as 0, so it is indistinguishable from a cleared flag.
            final int _tmpIs_available;
            _tmpIs_available = _cursor.getInt(_cursorIndexOfIsAvailable);
            _item.setIs_available(_tmpIs_available);
            final int _tmpToday_special;
            _tmpToday_special = _cursor.getInt(_cursorIndexOfTodaySpecial);
            _item.setToday_special(_tmpToday_special);
            final int _tmpChef_recommend;
            _tmpChef_recommend = _cursor.getInt(_cursorIndexOfChefRecommend);
            _item.setChef_recommend(_tmpChef_recommend);
            final int _tmpPublish;
            _tmpPublish = _cursor.getInt(_cursorIndexOfPublish);
            _item.setPublish(_tmpPublish);
            final int _tmpDisallow_delivery;
            _tmpDisallow_delivery = _cursor.getInt(_cursorIndexOfDisallowDelivery);
            _item.setDisallow_delivery(_tmpDisallow_delivery);
            final int _tmpDisallow_takeaway;
            _tmpDisallow_takeaway = _cursor.getInt(_cursorIndexOfDisallowTakeaway);
            _item.setDisallow_takeaway(_tmpDisallow_takeaway);
            final int _tmpIs_loyalty_discount;
            _tmpIs_loyalty_discount = _cursor.getInt(_cursorIndexOfIsLoyaltyDiscount);
            _item.setIs_loyalty_discount(_tmpIs_loyalty_discount);
            final double _tmpLoyalty_discount;
            _tmpLoyalty_discount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
            _item.setLoyalty_discount(_tmpLoyalty_discount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor's window after every compute, including those
          // interrupted by an exception. The pooled statement stays open for the next run.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool when this object is garbage-collected, because it
      // is needed for every recomputation and cannot be released earlier.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live list of every product, ordered by createdAt ascending. It follows the same compute,
   * observer and mapping path as getProductByCategory, but with no arguments to bind.
   */
  @Override
  public LiveData<List<ProductEntity>> getAllProduct() {
    final String _sql = "SELECT * FROM product order by createdAt asc";
    // The argument count is zero because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ProductEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductEntity> compute() {
        // The first compute registers the weak observer on `product`, so any insert, delete or
        // update through this DAO triggers a reload of the full list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("product") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfItemUud = _cursor.getColumnIndexOrThrow("itemUud");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOpenItemUniqued = _cursor.getColumnIndexOrThrow("openItemUniqued");
          final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
          final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDefaultPrice = _cursor.getColumnIndexOrThrow("defaultPrice");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfMarkup = _cursor.getColumnIndexOrThrow("markup");
          final int _cursorIndexOfGallery = _cursor.getColumnIndexOrThrow("gallery");
          final int _cursorIndexOfEan = _cursor.getColumnIndexOrThrow("ean");
          final int _cursorIndexOfPlu = _cursor.getColumnIndexOrThrow("plu");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfShortCode = _cursor.getColumnIndexOrThrow("shortCode");
          final int _cursorIndexOfRecipeUuid = _cursor.getColumnIndexOrThrow("recipeUuid");
          final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
          final int _cursorIndexOfPublishMenu = _cursor.getColumnIndexOrThrow("publishMenu");
          final int _cursorIndexOfPublishWeb = _cursor.getColumnIndexOrThrow("publishWeb");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfCatItemPrice = _cursor.getColumnIndexOrThrow("catItemPrice");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfOptionSet = _cursor.getColumnIndexOrThrow("optionSet");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsAvailable = _cursor.getColumnIndexOrThrow("is_available");
          final int _cursorIndexOfTodaySpecial = _cursor.getColumnIndexOrThrow("today_special");
          final int _cursorIndexOfChefRecommend = _cursor.getColumnIndexOrThrow("chef_recommend");
          final int _cursorIndexOfPublish = _cursor.getColumnIndexOrThrow("publish");
          final int _cursorIndexOfDisallowDelivery = _cursor.getColumnIndexOrThrow("disallow_delivery");
          final int _cursorIndexOfDisallowTakeaway = _cursor.getColumnIndexOrThrow("disallow_takeaway");
          final int _cursorIndexOfIsLoyaltyDiscount = _cursor.getColumnIndexOrThrow("is_loyalty_discount");
          final int _cursorIndexOfLoyaltyDiscount = _cursor.getColumnIndexOrThrow("loyalty_discount");
          // Sized from the cursor's row count. An empty table yields an empty list, which is
          // posted like any other result.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductEntity _item;
            _item = new ProductEntity();
            final String _tmpItemUud;
            _tmpItemUud = _cursor.getString(_cursorIndexOfItemUud);
            _item.setItemUud(_tmpItemUud);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpOpenItemUniqued;
            _tmpOpenItemUniqued = _cursor.getString(_cursorIndexOfOpenItemUniqued);
            _item.setOpenItemUniqued(_tmpOpenItemUniqued);
            final String _tmpCategoryUud;
            _tmpCategoryUud = _cursor.getString(_cursorIndexOfCategoryUud);
            _item.setCategoryUud(_tmpCategoryUud);
            final String _tmpOutletUud;
            _tmpOutletUud = _cursor.getString(_cursorIndexOfOutletUud);
            _item.setOutletUud(_tmpOutletUud);
            final Long _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getLong(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final double _tmpDefaultPrice;
            _tmpDefaultPrice = _cursor.getDouble(_cursorIndexOfDefaultPrice);
            _item.setDefaultPrice(_tmpDefaultPrice);
            final Long _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getLong(_cursorIndexOfCost);
            }
            _item.setCost(_tmpCost);
            final Long _tmpMarkup;
            if (_cursor.isNull(_cursorIndexOfMarkup)) {
              _tmpMarkup = null;
            } else {
              _tmpMarkup = _cursor.getLong(_cursorIndexOfMarkup);
            }
            _item.setMarkup(_tmpMarkup);
            final String _tmpGallery;
            _tmpGallery = _cursor.getString(_cursorIndexOfGallery);
            _item.setGallery(_tmpGallery);
            final String _tmpEan;
            _tmpEan = _cursor.getString(_cursorIndexOfEan);
            _item.setEan(_tmpEan);
            final String _tmpPlu;
            _tmpPlu = _cursor.getString(_cursorIndexOfPlu);
            _item.setPlu(_tmpPlu);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item.setSku(_tmpSku);
            final Long _tmpShortCode;
            if (_cursor.isNull(_cursorIndexOfShortCode)) {
              _tmpShortCode = null;
            } else {
              _tmpShortCode = _cursor.getLong(_cursorIndexOfShortCode);
            }
            _item.setShortCode(_tmpShortCode);
            final String _tmpRecipeUuid;
            _tmpRecipeUuid = _cursor.getString(_cursorIndexOfRecipeUuid);
            _item.setRecipeUuid(_tmpRecipeUuid);
            final Long _tmpStock;
            if (_cursor.isNull(_cursorIndexOfStock)) {
              _tmpStock = null;
            } else {
              _tmpStock = _cursor.getLong(_cursorIndexOfStock);
            }
            _item.setStock(_tmpStock);
            final Long _tmpPublishMenu;
            if (_cursor.isNull(_cursorIndexOfPublishMenu)) {
              _tmpPublishMenu = null;
            } else {
              _tmpPublishMenu = _cursor.getLong(_cursorIndexOfPublishMenu);
            }
            _item.setPublishMenu(_tmpPublishMenu);
            final Long _tmpPublishWeb;
            if (_cursor.isNull(_cursorIndexOfPublishWeb)) {
              _tmpPublishWeb = null;
            } else {
              _tmpPublishWeb = _cursor.getLong(_cursorIndexOfPublishWeb);
            }
            _item.setPublishWeb(_tmpPublishWeb);
            // createdAt and updatedAt each go through a nullable Long before DateConverter.toDate,
            // so a NULL timestamp is never read as epoch zero by getLong.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.toDate(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpFeatured;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmpFeatured = null;
            } else {
              _tmpFeatured = _cursor.getLong(_cursorIndexOfFeatured);
            }
            _item.setFeatured(_tmpFeatured);
            final String _tmpTranslations;
            _tmpTranslations = _cursor.getString(_cursorIndexOfTranslations);
            _item.setTranslations(_tmpTranslations);
            final String _tmpCatItemPrice;
            _tmpCatItemPrice = _cursor.getString(_cursorIndexOfCatItemPrice);
            _item.setCatItemPrice(_tmpCatItemPrice);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpOptionSet;
            _tmpOptionSet = _cursor.getString(_cursorIndexOfOptionSet);
            _item.setOptionSet(_tmpOptionSet);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            _item.setSlug(_tmpSlug);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            _item.setUnit(_tmpUnit);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpIs_available;
            _tmpIs_available = _cursor.getInt(_cursorIndexOfIsAvailable);
            _item.setIs_available(_tmpIs_available);
            final int _tmpToday_special;
            _tmpToday_special = _cursor.getInt(_cursorIndexOfTodaySpecial);
            _item.setToday_special(_tmpToday_special);
            final int _tmpChef_recommend;
            _tmpChef_recommend = _cursor.getInt(_cursorIndexOfChefRecommend);
            _item.setChef_recommend(_tmpChef_recommend);
            final int _tmpPublish;
            _tmpPublish = _cursor.getInt(_cursorIndexOfPublish);
            _item.setPublish(_tmpPublish);
            final int _tmpDisallow_delivery;
            _tmpDisallow_delivery = _cursor.getInt(_cursorIndexOfDisallowDelivery);
            _item.setDisallow_delivery(_tmpDisallow_delivery);
            final int _tmpDisallow_takeaway;
            _tmpDisallow_takeaway = _cursor.getInt(_cursorIndexOfDisallowTakeaway);
            _item.setDisallow_takeaway(_tmpDisallow_takeaway);
            final int _tmpIs_loyalty_discount;
            _tmpIs_loyalty_discount = _cursor.getInt(_cursorIndexOfIsLoyaltyDiscount);
            _item.setIs_loyalty_discount(_tmpIs_loyalty_discount);
            final double _tmpLoyalty_discount;
            _tmpLoyalty_discount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
            _item.setLoyalty_discount(_tmpLoyalty_discount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only at finalization, since every invalidation re-executes
      // this same object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot lookup that runs synchronously on the caller's thread and returns the first matching
   * row, or null when nothing matches. A null itemUud binds NULL, which matches no row, so the
   * result is null.
   */
  @Override
  public ProductEntity getProductById(final String itemUud) {
    final String _sql = "SELECT * FROM product where itemUud = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemUud == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemUud);
    }
    // Unlike the LiveData readers, this query is released in the finally block right after use,
    // because it is never re-run.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemUud = _cursor.getColumnIndexOrThrow("itemUud");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOpenItemUniqued = _cursor.getColumnIndexOrThrow("openItemUniqued");
      final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
      final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDefaultPrice = _cursor.getColumnIndexOrThrow("defaultPrice");
      final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
      final int _cursorIndexOfMarkup = _cursor.getColumnIndexOrThrow("markup");
      final int _cursorIndexOfGallery = _cursor.getColumnIndexOrThrow("gallery");
      final int _cursorIndexOfEan = _cursor.getColumnIndexOrThrow("ean");
      final int _cursorIndexOfPlu = _cursor.getColumnIndexOrThrow("plu");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfShortCode = _cursor.getColumnIndexOrThrow("shortCode");
      final int _cursorIndexOfRecipeUuid = _cursor.getColumnIndexOrThrow("recipeUuid");
      final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
      final int _cursorIndexOfPublishMenu = _cursor.getColumnIndexOrThrow("publishMenu");
      final int _cursorIndexOfPublishWeb = _cursor.getColumnIndexOrThrow("publishWeb");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final int _cursorIndexOfCatItemPrice = _cursor.getColumnIndexOrThrow("catItemPrice");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfOptionSet = _cursor.getColumnIndexOrThrow("optionSet");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIsAvailable = _cursor.getColumnIndexOrThrow("is_available");
      final int _cursorIndexOfTodaySpecial = _cursor.getColumnIndexOrThrow("today_special");
      final int _cursorIndexOfChefRecommend = _cursor.getColumnIndexOrThrow("chef_recommend");
      final int _cursorIndexOfPublish = _cursor.getColumnIndexOrThrow("publish");
      final int _cursorIndexOfDisallowDelivery = _cursor.getColumnIndexOrThrow("disallow_delivery");
      final int _cursorIndexOfDisallowTakeaway = _cursor.getColumnIndexOrThrow("disallow_takeaway");
      final int _cursorIndexOfIsLoyaltyDiscount = _cursor.getColumnIndexOrThrow("is_loyalty_discount");
      final int _cursorIndexOfLoyaltyDiscount = _cursor.getColumnIndexOrThrow("loyalty_discount");
      final ProductEntity _result;
      // Only the first row is mapped. Any additional rows with the same itemUud are ignored, and
      // an empty cursor falls through to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new ProductEntity();
        final String _tmpItemUud;
        _tmpItemUud = _cursor.getString(_cursorIndexOfItemUud);
        _result.setItemUud(_tmpItemUud);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpOpenItemUniqued;
        _tmpOpenItemUniqued = _cursor.getString(_cursorIndexOfOpenItemUniqued);
        _result.setOpenItemUniqued(_tmpOpenItemUniqued);
        final String _tmpCategoryUud;
        _tmpCategoryUud = _cursor.getString(_cursorIndexOfCategoryUud);
        _result.setCategoryUud(_tmpCategoryUud);
        final String _tmpOutletUud;
        _tmpOutletUud = _cursor.getString(_cursorIndexOfOutletUud);
        _result.setOutletUud(_tmpOutletUud);
        final Long _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getLong(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final double _tmpDefaultPrice;
        _tmpDefaultPrice = _cursor.getDouble(_cursorIndexOfDefaultPrice);
        _result.setDefaultPrice(_tmpDefaultPrice);
        final Long _tmpCost;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmpCost = null;
        } else {
          _tmpCost = _cursor.getLong(_cursorIndexOfCost);
        }
        _result.setCost(_tmpCost);
        final Long _tmpMarkup;
        if (_cursor.isNull(_cursorIndexOfMarkup)) {
          _tmpMarkup = null;
        } else {
          _tmpMarkup = _cursor.getLong(_cursorIndexOfMarkup);
        }
        _result.setMarkup(_tmpMarkup);
        final String _tmpGallery;
        _tmpGallery = _cursor.getString(_cursorIndexOfGallery);
        _result.setGallery(_tmpGallery);
        final String _tmpEan;
        _tmpEan = _cursor.getString(_cursorIndexOfEan);
        _result.setEan(_tmpEan);
        final String _tmpPlu;
        _tmpPlu = _cursor.getString(_cursorIndexOfPlu);
        _result.setPlu(_tmpPlu);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        _result.setSku(_tmpSku);
        final Long _tmpShortCode;
        if (_cursor.isNull(_cursorIndexOfShortCode)) {
          _tmpShortCode = null;
        } else {
          _tmpShortCode = _cursor.getLong(_cursorIndexOfShortCode);
        }
        _result.setShortCode(_tmpShortCode);
        final String _tmpRecipeUuid;
        _tmpRecipeUuid = _cursor.getString(_cursorIndexOfRecipeUuid);
        _result.setRecipeUuid(_tmpRecipeUuid);
        final Long _tmpStock;
        if (_cursor.isNull(_cursorIndexOfStock)) {
          _tmpStock = null;
        } else {
          _tmpStock = _cursor.getLong(_cursorIndexOfStock);
        }
        _result.setStock(_tmpStock);
        final Long _tmpPublishMenu;
        if (_cursor.isNull(_cursorIndexOfPublishMenu)) {
          _tmpPublishMenu = null;
        } else {
          _tmpPublishMenu = _cursor.getLong(_cursorIndexOfPublishMenu);
        }
        _result.setPublishMenu(_tmpPublishMenu);
        final Long _tmpPublishWeb;
        if (_cursor.isNull(_cursorIndexOfPublishWeb)) {
          _tmpPublishWeb = null;
        } else {
          _tmpPublishWeb = _cursor.getLong(_cursorIndexOfPublishWeb);
        }
        _result.setPublishWeb(_tmpPublishWeb);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Date _tmpCreatedAt;
        _tmpCreatedAt = DateConverter.toDate(_tmp);
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Date _tmpUpdatedAt;
        _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpFeatured;
        if (_cursor.isNull(_cursorIndexOfFeatured)) {
          _tmpFeatured = null;
        } else {
          _tmpFeatured = _cursor.getLong(_cursorIndexOfFeatured);
        }
        _result.setFeatured(_tmpFeatured);
        final String _tmpTranslations;
        _tmpTranslations = _cursor.getString(_cursorIndexOfTranslations);
        _result.setTranslations(_tmpTranslations);
        final String _tmpCatItemPrice;
        _tmpCatItemPrice = _cursor.getString(_cursorIndexOfCatItemPrice);
        _result.setCatItemPrice(_tmpCatItemPrice);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.setTag(_tmpTag);
        final String _tmpOptionSet;
        _tmpOptionSet = _cursor.getString(_cursorIndexOfOptionSet);
        _result.setOptionSet(_tmpOptionSet);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        _result.setSlug(_tmpSlug);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _result.setUnit(_tmpUnit);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpIs_available;
        _tmpIs_available = _cursor.getInt(_cursorIndexOfIsAvailable);
        _result.setIs_available(_tmpIs_available);
        final int _tmpToday_special;
        _tmpToday_special = _cursor.getInt(_cursorIndexOfTodaySpecial);
        _result.setToday_special(_tmpToday_special);
        final int _tmpChef_recommend;
        _tmpChef_recommend = _cursor.getInt(_cursorIndexOfChefRecommend);
        _result.setChef_recommend(_tmpChef_recommend);
        final int _tmpPublish;
        _tmpPublish = _cursor.getInt(_cursorIndexOfPublish);
        _result.setPublish(_tmpPublish);
        final int _tmpDisallow_delivery;
        _tmpDisallow_delivery = _cursor.getInt(_cursorIndexOfDisallowDelivery);
        _result.setDisallow_delivery(_tmpDisallow_delivery);
        final int _tmpDisallow_takeaway;
        _tmpDisallow_takeaway = _cursor.getInt(_cursorIndexOfDisallowTakeaway);
        _result.setDisallow_takeaway(_tmpDisallow_takeaway);
        final int _tmpIs_loyalty_discount;
        _tmpIs_loyalty_discount = _cursor.getInt(_cursorIndexOfIsLoyaltyDiscount);
        _result.setIs_loyalty_discount(_tmpIs_loyalty_discount);
        final double _tmpLoyalty_discount;
        _tmpLoyalty_discount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
        _result.setLoyalty_discount(_tmpLoyalty_discount);
      } else {
        // Returning null on no match means callers must handle an absent product.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled statement are freed in every case, whether the lookup
      // succeeded, found nothing or threw.
      _statement.release();
    }
  }

  /**
   * Returns the number of product rows whose id is not NULL, computed synchronously on the
   * caller's thread.
   */
  @Override
  public int getCountProduct() {
    // COUNT(id) skips rows where id is NULL. For example, with three rows whose ids are 5, NULL
    // and 7, the result is 2, while COUNT(*) would give 3.
    final String _sql = "SELECT COUNT(id) FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY always produces one row, so the first branch is the normal
      // path. The 0 fallback only covers a cursor with no rows. The count is read with getInt.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live list of products flagged as today's special that are also available, oldest first. It
   * emits again after resetTodaySpecial or any other write to the table.
   */
  @Override
  public LiveData<List<ProductEntity>> getTodaySpecialItems() {
    // Both flags must be exactly 1. A row with today_special = 2, or with is_available = 0, is
    // left out even though a flag is set.
    final String _sql = "SELECT * FROM product WHERE today_special = 1 and is_available = 1 order by createdAt asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ProductEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductEntity> compute() {
        // As in the other live queries, the observer is registered only on the first compute and
        // kept in this field so the tracker's weak reference stays valid.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("product") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfItemUud = _cursor.getColumnIndexOrThrow("itemUud");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOpenItemUniqued = _cursor.getColumnIndexOrThrow("openItemUniqued");
          final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
          final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDefaultPrice = _cursor.getColumnIndexOrThrow("defaultPrice");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfMarkup = _cursor.getColumnIndexOrThrow("markup");
          final int _cursorIndexOfGallery = _cursor.getColumnIndexOrThrow("gallery");
          final int _cursorIndexOfEan = _cursor.getColumnIndexOrThrow("ean");
          final int _cursorIndexOfPlu = _cursor.getColumnIndexOrThrow("plu");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfShortCode = _cursor.getColumnIndexOrThrow("shortCode");
          final int _cursorIndexOfRecipeUuid = _cursor.getColumnIndexOrThrow("recipeUuid");
          final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
          final int _cursorIndexOfPublishMenu = _cursor.getColumnIndexOrThrow("publishMenu");
          final int _cursorIndexOfPublishWeb = _cursor.getColumnIndexOrThrow("publishWeb");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfCatItemPrice = _cursor.getColumnIndexOrThrow("catItemPrice");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfOptionSet = _cursor.getColumnIndexOrThrow("optionSet");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsAvailable = _cursor.getColumnIndexOrThrow("is_available");
          final int _cursorIndexOfTodaySpecial = _cursor.getColumnIndexOrThrow("today_special");
          final int _cursorIndexOfChefRecommend = _cursor.getColumnIndexOrThrow("chef_recommend");
          final int _cursorIndexOfPublish = _cursor.getColumnIndexOrThrow("publish");
          final int _cursorIndexOfDisallowDelivery = _cursor.getColumnIndexOrThrow("disallow_delivery");
          final int _cursorIndexOfDisallowTakeaway = _cursor.getColumnIndexOrThrow("disallow_takeaway");
          final int _cursorIndexOfIsLoyaltyDiscount = _cursor.getColumnIndexOrThrow("is_loyalty_discount");
          final int _cursorIndexOfLoyaltyDiscount = _cursor.getColumnIndexOrThrow("loyalty_discount");
          // An empty list results when no row has both flags set to 1, for example right after
          // resetTodaySpecial.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductEntity _item;
            _item = new ProductEntity();
            final String _tmpItemUud;
            _tmpItemUud = _cursor.getString(_cursorIndexOfItemUud);
            _item.setItemUud(_tmpItemUud);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpOpenItemUniqued;
            _tmpOpenItemUniqued = _cursor.getString(_cursorIndexOfOpenItemUniqued);
            _item.setOpenItemUniqued(_tmpOpenItemUniqued);
            final String _tmpCategoryUud;
            _tmpCategoryUud = _cursor.getString(_cursorIndexOfCategoryUud);
            _item.setCategoryUud(_tmpCategoryUud);
            final String _tmpOutletUud;
            _tmpOutletUud = _cursor.getString(_cursorIndexOfOutletUud);
            _item.setOutletUud(_tmpOutletUud);
            final Long _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getLong(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final double _tmpDefaultPrice;
            _tmpDefaultPrice = _cursor.getDouble(_cursorIndexOfDefaultPrice);
            _item.setDefaultPrice(_tmpDefaultPrice);
            final Long _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getLong(_cursorIndexOfCost);
            }
            _item.setCost(_tmpCost);
            final Long _tmpMarkup;
            if (_cursor.isNull(_cursorIndexOfMarkup)) {
              _tmpMarkup = null;
            } else {
              _tmpMarkup = _cursor.getLong(_cursorIndexOfMarkup);
            }
            _item.setMarkup(_tmpMarkup);
            final String _tmpGallery;
            _tmpGallery = _cursor.getString(_cursorIndexOfGallery);
            _item.setGallery(_tmpGallery);
            final String _tmpEan;
            _tmpEan = _cursor.getString(_cursorIndexOfEan);
            _item.setEan(_tmpEan);
            final String _tmpPlu;
            _tmpPlu = _cursor.getString(_cursorIndexOfPlu);
            _item.setPlu(_tmpPlu);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item.setSku(_tmpSku);
            final Long _tmpShortCode;
            if (_cursor.isNull(_cursorIndexOfShortCode)) {
              _tmpShortCode = null;
            } else {
              _tmpShortCode = _cursor.getLong(_cursorIndexOfShortCode);
            }
            _item.setShortCode(_tmpShortCode);
            final String _tmpRecipeUuid;
            _tmpRecipeUuid = _cursor.getString(_cursorIndexOfRecipeUuid);
            _item.setRecipeUuid(_tmpRecipeUuid);
            final Long _tmpStock;
            if (_cursor.isNull(_cursorIndexOfStock)) {
              _tmpStock = null;
            } else {
              _tmpStock = _cursor.getLong(_cursorIndexOfStock);
            }
            _item.setStock(_tmpStock);
            final Long _tmpPublishMenu;
            if (_cursor.isNull(_cursorIndexOfPublishMenu)) {
              _tmpPublishMenu = null;
            } else {
              _tmpPublishMenu = _cursor.getLong(_cursorIndexOfPublishMenu);
            }
            _item.setPublishMenu(_tmpPublishMenu);
            final Long _tmpPublishWeb;
            if (_cursor.isNull(_cursorIndexOfPublishWeb)) {
              _tmpPublishWeb = null;
            } else {
              _tmpPublishWeb = _cursor.getLong(_cursorIndexOfPublishWeb);
            }
            _item.setPublishWeb(_tmpPublishWeb);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.toDate(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpFeatured;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmpFeatured = null;
            } else {
              _tmpFeatured = _cursor.getLong(_cursorIndexOfFeatured);
            }
            _item.setFeatured(_tmpFeatured);
            final String _tmpTranslations;
            _tmpTranslations = _cursor.getString(_cursorIndexOfTranslations);
            _item.setTranslations(_tmpTranslations);
            final String _tmpCatItemPrice;
            _tmpCatItemPrice = _cursor.getString(_cursorIndexOfCatItemPrice);
            _item.setCatItemPrice(_tmpCatItemPrice);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpOptionSet;
            _tmpOptionSet = _cursor.getString(_cursorIndexOfOptionSet);
            _item.setOptionSet(_tmpOptionSet);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            _item.setSlug(_tmpSlug);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            _item.setUnit(_tmpUnit);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpIs_available;
            _tmpIs_available = _cursor.getInt(_cursorIndexOfIsAvailable);
            _item.setIs_available(_tmpIs_available);
            final int _tmpToday_special;
            _tmpToday_special = _cursor.getInt(_cursorIndexOfTodaySpecial);
            _item.setToday_special(_tmpToday_special);
            final int _tmpChef_recommend;
            _tmpChef_recommend = _cursor.getInt(_cursorIndexOfChefRecommend);
            _item.setChef_recommend(_tmpChef_recommend);
            final int _tmpPublish;
            _tmpPublish = _cursor.getInt(_cursorIndexOfPublish);
            _item.setPublish(_tmpPublish);
            final int _tmpDisallow_delivery;
            _tmpDisallow_delivery = _cursor.getInt(_cursorIndexOfDisallowDelivery);
            _item.setDisallow_delivery(_tmpDisallow_delivery);
            final int _tmpDisallow_takeaway;
            _tmpDisallow_takeaway = _cursor.getInt(_cursorIndexOfDisallowTakeaway);
            _item.setDisallow_takeaway(_tmpDisallow_takeaway);
            final int _tmpIs_loyalty_discount;
            _tmpIs_loyalty_discount = _cursor.getInt(_cursorIndexOfIsLoyaltyDiscount);
            _item.setIs_loyalty_discount(_tmpIs_loyalty_discount);
            final double _tmpLoyalty_discount;
            _tmpLoyalty_discount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
            _item.setLoyalty_discount(_tmpLoyalty_discount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the flag-filter query to the pool once this LiveData source is collected. It is
      // kept until then for reuse on every recompute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live list of available products flagged as a chef recommendation, ordered by createdAt
   * ascending. resetChefRecommendation empties it, and the update is delivered through the
   * invalidation observer.
   */
  @Override
  public LiveData<List<ProductEntity>> getTodayChefRecommendationItems() {
    // The filter requires chef_recommend = 1 and is_available = 1 on the same row. today_special
    // is not consulted, so a row can appear in both this list and the today-special list.
    final String _sql = "SELECT * FROM product WHERE chef_recommend = 1 and is_available = 1 order by createdAt asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ProductEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductEntity> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("product") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs on the database's query executor, never on the thread that called the
        // method. Mapping happens inside a try block so the cursor always gets closed.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfItemUud = _cursor.getColumnIndexOrThrow("itemUud");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOpenItemUniqued = _cursor.getColumnIndexOrThrow("openItemUniqued");
          final int _cursorIndexOfCategoryUud = _cursor.getColumnIndexOrThrow("categoryUud");
          final int _cursorIndexOfOutletUud = _cursor.getColumnIndexOrThrow("outletUud");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDefaultPrice = _cursor.getColumnIndexOrThrow("defaultPrice");
          final int _cursorIndexOfCost = _cursor.getColumnIndexOrThrow("cost");
          final int _cursorIndexOfMarkup = _cursor.getColumnIndexOrThrow("markup");
          final int _cursorIndexOfGallery = _cursor.getColumnIndexOrThrow("gallery");
          final int _cursorIndexOfEan = _cursor.getColumnIndexOrThrow("ean");
          final int _cursorIndexOfPlu = _cursor.getColumnIndexOrThrow("plu");
          final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
          final int _cursorIndexOfShortCode = _cursor.getColumnIndexOrThrow("shortCode");
          final int _cursorIndexOfRecipeUuid = _cursor.getColumnIndexOrThrow("recipeUuid");
          final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
          final int _cursorIndexOfPublishMenu = _cursor.getColumnIndexOrThrow("publishMenu");
          final int _cursorIndexOfPublishWeb = _cursor.getColumnIndexOrThrow("publishWeb");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfFeatured = _cursor.getColumnIndexOrThrow("featured");
          final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
          final int _cursorIndexOfCatItemPrice = _cursor.getColumnIndexOrThrow("catItemPrice");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfOptionSet = _cursor.getColumnIndexOrThrow("optionSet");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
          final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsAvailable = _cursor.getColumnIndexOrThrow("is_available");
          final int _cursorIndexOfTodaySpecial = _cursor.getColumnIndexOrThrow("today_special");
          final int _cursorIndexOfChefRecommend = _cursor.getColumnIndexOrThrow("chef_recommend");
          final int _cursorIndexOfPublish = _cursor.getColumnIndexOrThrow("publish");
          final int _cursorIndexOfDisallowDelivery = _cursor.getColumnIndexOrThrow("disallow_delivery");
          final int _cursorIndexOfDisallowTakeaway = _cursor.getColumnIndexOrThrow("disallow_takeaway");
          final int _cursorIndexOfIsLoyaltyDiscount = _cursor.getColumnIndexOrThrow("is_loyalty_discount");
          final int _cursorIndexOfLoyaltyDiscount = _cursor.getColumnIndexOrThrow("loyalty_discount");
          // Sized from the row count of the filtered result. The loop maps each row into a new
          // entity, in the order SQLite returned them.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductEntity _item;
            _item = new ProductEntity();
            final String _tmpItemUud;
            _tmpItemUud = _cursor.getString(_cursorIndexOfItemUud);
            _item.setItemUud(_tmpItemUud);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpOpenItemUniqued;
            _tmpOpenItemUniqued = _cursor.getString(_cursorIndexOfOpenItemUniqued);
            _item.setOpenItemUniqued(_tmpOpenItemUniqued);
            final String _tmpCategoryUud;
            _tmpCategoryUud = _cursor.getString(_cursorIndexOfCategoryUud);
            _item.setCategoryUud(_tmpCategoryUud);
            final String _tmpOutletUud;
            _tmpOutletUud = _cursor.getString(_cursorIndexOfOutletUud);
            _item.setOutletUud(_tmpOutletUud);
            final Long _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getLong(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final double _tmpDefaultPrice;
            _tmpDefaultPrice = _cursor.getDouble(_cursorIndexOfDefaultPrice);
            _item.setDefaultPrice(_tmpDefaultPrice);
            final Long _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getLong(_cursorIndexOfCost);
            }
            _item.setCost(_tmpCost);
            final Long _tmpMarkup;
            if (_cursor.isNull(_cursorIndexOfMarkup)) {
              _tmpMarkup = null;
            } else {
              _tmpMarkup = _cursor.getLong(_cursorIndexOfMarkup);
            }
            _item.setMarkup(_tmpMarkup);
            final String _tmpGallery;
            _tmpGallery = _cursor.getString(_cursorIndexOfGallery);
            _item.setGallery(_tmpGallery);
            final String _tmpEan;
            _tmpEan = _cursor.getString(_cursorIndexOfEan);
            _item.setEan(_tmpEan);
            final String _tmpPlu;
            _tmpPlu = _cursor.getString(_cursorIndexOfPlu);
            _item.setPlu(_tmpPlu);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item.setSku(_tmpSku);
            final Long _tmpShortCode;
            if (_cursor.isNull(_cursorIndexOfShortCode)) {
              _tmpShortCode = null;
            } else {
              _tmpShortCode = _cursor.getLong(_cursorIndexOfShortCode);
            }
            _item.setShortCode(_tmpShortCode);
            final String _tmpRecipeUuid;
            _tmpRecipeUuid = _cursor.getString(_cursorIndexOfRecipeUuid);
            _item.setRecipeUuid(_tmpRecipeUuid);
            final Long _tmpStock;
            if (_cursor.isNull(_cursorIndexOfStock)) {
              _tmpStock = null;
            } else {
              _tmpStock = _cursor.getLong(_cursorIndexOfStock);
            }
            _item.setStock(_tmpStock);
            final Long _tmpPublishMenu;
            if (_cursor.isNull(_cursorIndexOfPublishMenu)) {
              _tmpPublishMenu = null;
            } else {
              _tmpPublishMenu = _cursor.getLong(_cursorIndexOfPublishMenu);
            }
            _item.setPublishMenu(_tmpPublishMenu);
            final Long _tmpPublishWeb;
            if (_cursor.isNull(_cursorIndexOfPublishWeb)) {
              _tmpPublishWeb = null;
            } else {
              _tmpPublishWeb = _cursor.getLong(_cursorIndexOfPublishWeb);
            }
            _item.setPublishWeb(_tmpPublishWeb);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.toDate(_tmp);
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            final Date _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.toDate(_tmp_1);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpFeatured;
            if (_cursor.isNull(_cursorIndexOfFeatured)) {
              _tmpFeatured = null;
            } else {
              _tmpFeatured = _cursor.getLong(_cursorIndexOfFeatured);
            }
            _item.setFeatured(_tmpFeatured);
            final String _tmpTranslations;
            _tmpTranslations = _cursor.getString(_cursorIndexOfTranslations);
            _item.setTranslations(_tmpTranslations);
            final String _tmpCatItemPrice;
            _tmpCatItemPrice = _cursor.getString(_cursorIndexOfCatItemPrice);
            _item.setCatItemPrice(_tmpCatItemPrice);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            _item.setTag(_tmpTag);
            final String _tmpOptionSet;
            _tmpOptionSet = _cursor.getString(_cursorIndexOfOptionSet);
            _item.setOptionSet(_tmpOptionSet);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            _item.setSlug(_tmpSlug);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            _item.setUnit(_tmpUnit);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpIs_available;
            _tmpIs_available = _cursor.getInt(_cursorIndexOfIsAvailable);
            _item.setIs_available(_tmpIs_available);
            // The flag columns are copied back as read. Because the WHERE clause already required
            // chef_recommend = 1, every item in this list carries 1 for that flag.
            final int _tmpToday_special;
            _tmpToday_special = _cursor.getInt(_cursorIndexOfTodaySpecial);
            _item.setToday_special(_tmpToday_special);
            final int _tmpChef_recommend;
            _tmpChef_recommend = _cursor.getInt(_cursorIndexOfChefRecommend);
            _item.setChef_recommend(_tmpChef_recommend);
            final int _tmpPublish;
            _tmpPublish = _cursor.getInt(_cursorIndexOfPublish);
            _item.setPublish(_tmpPublish);
            final int _tmpDisallow_delivery;
            _tmpDisallow_delivery = _cursor.getInt(_cursorIndexOfDisallowDelivery);
            _item.setDisallow_delivery(_tmpDisallow_delivery);
            final int _tmpDisallow_takeaway;
            _tmpDisallow_takeaway = _cursor.getInt(_cursorIndexOfDisallowTakeaway);
            _item.setDisallow_takeaway(_tmpDisallow_takeaway);
            final int _tmpIs_loyalty_discount;
            _tmpIs_loyalty_discount = _cursor.getInt(_cursorIndexOfIsLoyaltyDiscount);
            _item.setIs_loyalty_discount(_tmpIs_loyalty_discount);
            final double _tmpLoyalty_discount;
            _tmpLoyalty_discount = _cursor.getDouble(_cursorIndexOfLoyaltyDiscount);
            _item.setLoyalty_discount(_tmpLoyalty_discount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the object is finalized. Until then it is reused by each
      // compute triggered through the weak observer.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
