/*
 * Implements StaffDao over Room with one reusable insert adapter and one shared delete statement,
 * both built in the constructor and reused by every call. Rows are written and read as eight
 * columns. The nested BizUser, BizOutlet and BizRole are turned into JSON text by their converter
 * classes on the way in and parsed back on the way out. getStaff runs the query once on the
 * caller's thread. loadStaffs wraps the same query in LiveData that re-runs it on the database's
 * query executor whenever the StaffItem table is invalidated. Writes run inside transactions, so a
 * batch commits as a whole or not at all.
 */
package com.braritec.pos.data.room.staff;

import android.database.Cursor;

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

public final class StaffDao_Impl implements StaffDao {

    /**
     * The database that every statement, transaction and query here runs against.
     */
    private final RoomDatabase __db;

    /**
     * Turns each StaffItem into one bound INSERT statement; it is built once and reused by
     * saveStaffs.
     */
    private final EntityInsertionAdapter __insertionAdapterOfStaffItem;

    /**
     * Holds the compiled DELETE so that repeated deleteAll calls reuse it. Each acquire must be
     * paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public StaffDao_Impl(RoomDatabase __db) {
        this.__db = __db;

        this.__insertionAdapterOfStaffItem = new EntityInsertionAdapter<StaffItem>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on a unique or
                // primary-key constraint replaces it instead of failing, so saving a list again
                // overwrites matching rows. The column order here fixes the placeholder indices 1
                // to 8 used in bind.
                return "INSERT OR REPLACE INTO `StaffItem`(`userUuid`,`outletUuid`,`roleUuid`,`bizUser`,`bizOutlet`,`bizRole`,`permission`,`passWord`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StaffItem value) {
                // SupportSQLiteStatement has a separate bindNull for absent values, so each
                // nullable column is checked before binding.
                if (value.getUserUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserUuid());
                }
                if (value.getOutletUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOutletUuid());
                }
                if (value.getRoleUuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRoleUuid());
                }

                // Nested objects are stored as JSON strings
                final String _tmp;
                // Index 4 must stay the bizUser column. If the converter yields null, the column
                // is written as NULL.
                _tmp = BizUserConverters.bizUserToString(value.getBizUser());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }

                final String _tmp_1;
                _tmp_1 = BizOutletConverters.bizOutletToString(value.getBizOutlet());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }

                final String _tmp_2;
                _tmp_2 = BizRoleConverters.bizRoleToString(value.getBizRole());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }

                // permission and passWord are bound directly as strings at indices 7 and 8, with
                // no conversion.
                if (value.getPermission() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPermission());
                }
                if (value.getPassWord() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPassWord());
                }
            }
        };
        // Shared so that the compiled DELETE is reused; deleteAll brackets each use with acquire
        // and release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every StaffItem row is removed.
                final String _query = "DELETE FROM StaffItem ";
                return _query;
            }
        };
    }

    @Override
    public long[] saveStaffs(List<StaffItem> staffItems) {
        // One transaction covers the whole list. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        this.__db.beginTransaction();
        try {
            // Returns one row id per item in list order; for example, three items give an array of
            // three ids.
            long[] _result = __insertionAdapterOfStaffItem.insertAndReturnIdsArray(staffItems);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path and commits only if setTransactionSuccessful was reached.
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally even if the
        // delete throws, so the shared statement is not left in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<StaffItem> getStaff() {
        // Reads all rows in one pass on the caller's thread. An empty table gives an empty list,
        // not null.
        final String _sql = "SELECT * FROM StaffItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter. A
            // missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfUserUuid = _cursor.getColumnIndexOrThrow("userUuid");
            final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outletUuid");
            final int _cursorIndexOfRoleUuid = _cursor.getColumnIndexOrThrow("roleUuid");
            final int _cursorIndexOfBizUser = _cursor.getColumnIndexOrThrow("bizUser");
            final int _cursorIndexOfBizOutlet = _cursor.getColumnIndexOrThrow("bizOutlet");
            final int _cursorIndexOfBizRole = _cursor.getColumnIndexOrThrow("bizRole");
            final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
            final int _cursorIndexOfPassWord = _cursor.getColumnIndexOrThrow("passWord");
            // getCount sizes the list up front to the number of rows.
            final List<StaffItem> _result = new ArrayList<StaffItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StaffItem _item;
                _item = new StaffItem();
                final String _tmpUserUuid;
                // getString yields null for a NULL column, so absent identifiers come back as
                // null.
                _tmpUserUuid = _cursor.getString(_cursorIndexOfUserUuid);
                _item.setUserUuid(_tmpUserUuid);
                final String _tmpOutletUuid;
                _tmpOutletUuid = _cursor.getString(_cursorIndexOfOutletUuid);
                _item.setOutletUuid(_tmpOutletUuid);
                final String _tmpRoleUuid;
                _tmpRoleUuid = _cursor.getString(_cursorIndexOfRoleUuid);
                _item.setRoleUuid(_tmpRoleUuid);

                final BizUser _tmpBizUser;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfBizUser);
                // The stored JSON text is parsed back into a BizUser; the outlet and role columns
                // below follow the same pattern with their own converters.
                _tmpBizUser = BizUserConverters.stringToBizUser(_tmp);
                _item.setBizUser(_tmpBizUser);

                final BizOutlet _tmpBizOutlet;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfBizOutlet);
                _tmpBizOutlet = BizOutletConverters.stringToBizOutlet(_tmp_1);
                _item.setBizOutlet(_tmpBizOutlet);

                final BizRole _tmpBizRole;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfBizRole);
                _tmpBizRole = BizRoleConverters.stringToBizRole(_tmp_2);
                _item.setBizRole(_tmpBizRole);

                final String _tmpPermission;
                _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                _item.setPermission(_tmpPermission);
                final String _tmpPassWord;
                _tmpPassWord = _cursor.getString(_cursorIndexOfPassWord);
                _item.setPassWord(_tmpPassWord);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query both run even when a column lookup or a
            // JSON parse throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<StaffItem>> loadStaffs() {
        // The query object is acquired once here and reused by every recomputation. For that
        // reason it is released only in finalize, not after each run.
        final String _sql = "SELECT * FROM StaffItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute runs on the database's query executor, not on the caller's thread, and its
        // result is delivered through the returned LiveData.
        return new ComputableLiveData<List<StaffItem>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<StaffItem> compute() {
                // The invalidation observer is created on the first compute only, because
                // _observer is kept across runs and later runs see it set.
                if (_observer == null) {
                    // Re-run the query whenever the StaffItem table changes
                    _observer = new InvalidationTracker.Observer("StaffItem") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate marks the data stale, so compute runs again and publishes
                            // a fresh list.
                            invalidate();
                        }
                    };
                    // A weak observer lets the tracker drop it once this LiveData is no longer
                    // referenced, so no explicit removal is needed.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each recomputation opens a new cursor and closes it in finally, while the query
                // object itself stays alive.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfUserUuid = _cursor.getColumnIndexOrThrow("userUuid");
                    final int _cursorIndexOfOutletUuid = _cursor.getColumnIndexOrThrow("outletUuid");
                    final int _cursorIndexOfRoleUuid = _cursor.getColumnIndexOrThrow("roleUuid");
                    final int _cursorIndexOfBizUser = _cursor.getColumnIndexOrThrow("bizUser");
                    final int _cursorIndexOfBizOutlet = _cursor.getColumnIndexOrThrow("bizOutlet");
                    final int _cursorIndexOfBizRole = _cursor.getColumnIndexOrThrow("bizRole");
                    final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
                    final int _cursorIndexOfPassWord = _cursor.getColumnIndexOrThrow("passWord");
                    final List<StaffItem> _result = new ArrayList<StaffItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final StaffItem _item;
                        _item = new StaffItem();
                        final String _tmpUserUuid;
                        _tmpUserUuid = _cursor.getString(_cursorIndexOfUserUuid);
                        _item.setUserUuid(_tmpUserUuid);
                        final String _tmpOutletUuid;
                        _tmpOutletUuid = _cursor.getString(_cursorIndexOfOutletUuid);
                        _item.setOutletUuid(_tmpOutletUuid);
                        final String _tmpRoleUuid;
                        _tmpRoleUuid = _cursor.getString(_cursorIndexOfRoleUuid);
                        _item.setRoleUuid(_tmpRoleUuid);

                        final BizUser _tmpBizUser;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfBizUser);
                        _tmpBizUser = BizUserConverters.stringToBizUser(_tmp);
                        _item.setBizUser(_tmpBizUser);

                        final BizOutlet _tmpBizOutlet;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfBizOutlet);
                        _tmpBizOutlet = BizOutletConverters.stringToBizOutlet(_tmp_1);
                        _item.setBizOutlet(_tmpBizOutlet);

                        final BizRole _tmpBizRole;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfBizRole);
                        _tmpBizRole = BizRoleConverters.stringToBizRole(_tmp_2);
                        _item.setBizRole(_tmpBizRole);

                        final String _tmpPermission;
                        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
                        _item.setPermission(_tmpPermission);
                        final String _tmpPassWord;
                        _tmpPassWord = _cursor.getString(_cursorIndexOfPassWord);
                        _item.setPassWord(_tmpPassWord);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the query acquired in loadStaffs once this object is garbage-collected.
                _statement.release();
            }
        }.getLiveData();
    }
}
