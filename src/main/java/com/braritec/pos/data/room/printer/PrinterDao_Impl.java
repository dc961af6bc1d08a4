/*
 * Carries out the printer storage operations against the printer table. Writes go through reusable
 * statement helpers that the constructor builds once: an insertion adapter for INSERT OR REPLACE,
 * an update adapter that matches on address, and two shared delete statements. Each write runs
 * inside its own transaction, which commits only if setTransactionSuccessful is reached. Reads
 * take a pooled query, map cursor columns onto PrinterEntity setters by name, and close the cursor
 * and release the query in finally. Both bind methods must list their values in the same order as
 * their SQL placeholders.
 */
package com.braritec.pos.data.room.printer;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PrinterDao_Impl implements PrinterDao {
  /**
   * Database that runs every statement and owns the transactions opened here.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement for savePrinters; it is declared with a raw type, which
   * is why the class suppresses unchecked warnings.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPrinterEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPrinterEntity;

  /**
   * Reusable compiled statements; acquire() hands one out and release() must return it, which each
   * delete method does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeletePrinter;

  public PrinterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapters capture __db and are created once here, then reused on every save or
    // update call.
    this.__insertionAdapterOfPrinterEntity = new EntityInsertionAdapter<PrinterEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose address already exists is deleted and the new one inserted,
        // so saving a list of printers overwrites the earlier settings for each address instead of
        // failing.
        return "INSERT OR REPLACE INTO `printer`(`address`,`name`,`paperSize`,`numCopiesCashier`,`cpl`,`cashier`,`beeper`,`days`,`language`,`times`,`printerManufacturer`,`printerModel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrinterEntity value) {
        // Placeholders are 1-based and follow the column list above; nullable strings are bound as
        // NULL explicitly, while ints and booleans are bound as longs.
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPaperSize());
        stmt.bindLong(4, value.getNumCopiesCashier());
        stmt.bindLong(5, value.getCpl());
        final int _tmp;
        // Booleans are stored as 1 or 0; for example, a cashier printer with no beeper binds 1 at
        // position 6 and 0 at position 7.
        _tmp = value.isCashier() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBeeper() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getDays() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDays());
        }
        stmt.bindLong(9, value.getLanguage());
        if (value.getTimes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimes());
        }
        stmt.bindLong(11, value.getPrinterManufacturer());
        stmt.bindLong(12, value.getPrinterModel());
      }
    };
    // Binds positions 1 to 12 the same way as the insert, plus one extra WHERE argument at
    // position 13.
    this.__updateAdapterOfPrinterEntity = new EntityDeletionOrUpdateAdapter<PrinterEntity>(__db) {
      @Override
      public String createQuery() {
        // OR FAIL stops this statement on a constraint violation; the WHERE clause matches the row
        // by the address bound at position 13.
        return "UPDATE OR FAIL `printer` SET `address` = ?,`name` = ?,`paperSize` = ?,`numCopiesCashier` = ?,`cpl` = ?,`cashier` = ?,`beeper` = ?,`days` = ?,`language` = ?,`times` = ?,`printerManufacturer` = ?,`printerModel` = ? WHERE `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrinterEntity value) {
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPaperSize());
        stmt.bindLong(4, value.getNumCopiesCashier());
        stmt.bindLong(5, value.getCpl());
        final int _tmp;
        _tmp = value.isCashier() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBeeper() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getDays() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDays());
        }
        stmt.bindLong(9, value.getLanguage());
        if (value.getTimes() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimes());
        }
        stmt.bindLong(11, value.getPrinterManufacturer());
        stmt.bindLong(12, value.getPrinterModel());
        // The WHERE argument repeats the entity's own address, and SET writes that same address
        // back, so updatePrinter cannot move a row to a new address; an entity whose address has
        // no row updates nothing and raises no error.
        if (value.getAddress() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddress());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no arguments, so the shared statement needs no binding before each run.
        final String _query = "DELETE FROM printer";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePrinter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM printer where address=?";
        return _query;
      }
    };
  }

  @Override
  public long[] savePrinters(List<PrinterEntity> entity) {
    // If insertion throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // either every printer in the list is saved or none is.
    __db.beginTransaction();
    try {
      // Row ids come back in list order; because the primary key is not an integer, these are
      // SQLite rowids, not addresses.
      long[] _result = __insertionAdapterOfPrinterEntity.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePrinter(PrinterEntity entity) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and this method drops it, so callers cannot
      // tell whether a row with that address existed.
      __updateAdapterOfPrinterEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens and released only after it ends, so
    // it stays checked out for the whole delete.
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
  public void deletePrinter(String address) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrinter.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null address binds SQL NULL, and address = NULL matches nothing, so the call then
      // deletes no rows.
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePrinter.release(_stmt);
    }
  }

  @Override
  public PrinterEntity getPrinterByAddress(String address) {
    final String _sql = "select * from printer where address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name; a missing column makes getColumnIndexOrThrow throw instead
      // of reading the wrong data.
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPaperSize = _cursor.getColumnIndexOrThrow("paperSize");
      final int _cursorIndexOfNumCopiesCashier = _cursor.getColumnIndexOrThrow("numCopiesCashier");
      final int _cursorIndexOfCpl = _cursor.getColumnIndexOrThrow("cpl");
      final int _cursorIndexOfCashier = _cursor.getColumnIndexOrThrow("cashier");
      final int _cursorIndexOfBeeper = _cursor.getColumnIndexOrThrow("beeper");
      final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("days");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfTimes = _cursor.getColumnIndexOrThrow("times");
      final int _cursorIndexOfPrinterManufacturer = _cursor.getColumnIndexOrThrow("printerManufacturer");
      final int _cursorIndexOfPrinterModel = _cursor.getColumnIndexOrThrow("printerModel");
      final PrinterEntity _result;
      // The address is the primary key, so at most one row matches; only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new PrinterEntity();
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpPaperSize;
        _tmpPaperSize = _cursor.getInt(_cursorIndexOfPaperSize);
        _result.setPaperSize(_tmpPaperSize);
        final int _tmpNumCopiesCashier;
        _tmpNumCopiesCashier = _cursor.getInt(_cursorIndexOfNumCopiesCashier);
        _result.setNumCopiesCashier(_tmpNumCopiesCashier);
        final int _tmpCpl;
        _tmpCpl = _cursor.getInt(_cursorIndexOfCpl);
        _result.setCpl(_tmpCpl);
        final boolean _tmpCashier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCashier);
        // Any nonzero stored value reads back as true, so only 0 means false.
        _tmpCashier = _tmp != 0;
        _result.setCashier(_tmpCashier);
        final boolean _tmpBeeper;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBeeper);
        _tmpBeeper = _tmp_1 != 0;
        _result.setBeeper(_tmpBeeper);
        final String _tmpDays;
        _tmpDays = _cursor.getString(_cursorIndexOfDays);
        _result.setDays(_tmpDays);
        final int _tmpLanguage;
        _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
        _result.setLanguage(_tmpLanguage);
        final String _tmpTimes;
        _tmpTimes = _cursor.getString(_cursorIndexOfTimes);
        _result.setTimes(_tmpTimes);
        final int _tmpPrinterManufacturer;
        _tmpPrinterManufacturer = _cursor.getInt(_cursorIndexOfPrinterManufacturer);
        _result.setPrinterManufacturer(_tmpPrinterManufacturer);
        final int _tmpPrinterModel;
        _tmpPrinterModel = _cursor.getInt(_cursorIndexOfPrinterModel);
        _result.setPrinterModel(_tmpPrinterModel);
      } else {
        // When no row has that address the result is null, and callers must check for it before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PrinterEntity> getPrinters() {
    // There are no arguments and no ORDER BY, so every printer is returned in whatever order
    // SQLite produces; an empty table gives an empty list.
    final String _sql = "SELECT * FROM printer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPaperSize = _cursor.getColumnIndexOrThrow("paperSize");
      final int _cursorIndexOfNumCopiesCashier = _cursor.getColumnIndexOrThrow("numCopiesCashier");
      final int _cursorIndexOfCpl = _cursor.getColumnIndexOrThrow("cpl");
      final int _cursorIndexOfCashier = _cursor.getColumnIndexOrThrow("cashier");
      final int _cursorIndexOfBeeper = _cursor.getColumnIndexOrThrow("beeper");
      final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("days");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfTimes = _cursor.getColumnIndexOrThrow("times");
      final int _cursorIndexOfPrinterManufacturer = _cursor.getColumnIndexOrThrow("printerManufacturer");
      final int _cursorIndexOfPrinterModel = _cursor.getColumnIndexOrThrow("printerModel");
      // Capacity matches the row count, so the list does not need to grow while it fills.
      final List<PrinterEntity> _result = new ArrayList<PrinterEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrinterEntity _item;
        _item = new PrinterEntity();
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpPaperSize;
        _tmpPaperSize = _cursor.getInt(_cursorIndexOfPaperSize);
        _item.setPaperSize(_tmpPaperSize);
        final int _tmpNumCopiesCashier;
        _tmpNumCopiesCashier = _cursor.getInt(_cursorIndexOfNumCopiesCashier);
        _item.setNumCopiesCashier(_tmpNumCopiesCashier);
        final int _tmpCpl;
        _tmpCpl = _cursor.getInt(_cursorIndexOfCpl);
        _item.setCpl(_tmpCpl);
        final boolean _tmpCashier;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCashier);
        _tmpCashier = _tmp != 0;
        _item.setCashier(_tmpCashier);
        final boolean _tmpBeeper;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBeeper);
        _tmpBeeper = _tmp_1 != 0;
        _item.setBeeper(_tmpBeeper);
        final String _tmpDays;
        _tmpDays = _cursor.getString(_cursorIndexOfDays);
        _item.setDays(_tmpDays);
        final int _tmpLanguage;
        _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
        _item.setLanguage(_tmpLanguage);
        final String _tmpTimes;
        _tmpTimes = _cursor.getString(_cursorIndexOfTimes);
        _item.setTimes(_tmpTimes);
        final int _tmpPrinterManufacturer;
        _tmpPrinterManufacturer = _cursor.getInt(_cursorIndexOfPrinterManufacturer);
        _item.setPrinterManufacturer(_tmpPrinterManufacturer);
        final int _tmpPrinterModel;
        _tmpPrinterModel = _cursor.getInt(_cursorIndexOfPrinterModel);
        _item.setPrinterModel(_tmpPrinterModel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountPrinters() {
    // COUNT yields exactly one row, so moveToFirst succeeds and the 0 fallback below only acts as
    // a guard; with three saved printers the result is 3.
    final String _sql = "SELECT COUNT(address) FROM  printer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Release happens after close, returning the query object to the pool for later calls.
      _statement.release();
    }
  }
}
