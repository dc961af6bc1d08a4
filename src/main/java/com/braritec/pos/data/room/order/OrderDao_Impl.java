/*
 * Runs the order lookup by table. It binds the table id into a pooled query, reads each matching
 * row through a cursor, and rebuilds one OrderEntity per row, copying plain columns directly and
 * passing JSON columns through DataConverters. Column positions are resolved once by name before
 * the row loop. The cursor and the query object are released in the finally block, even when
 * reading fails.
 */
package com.braritec.pos.data.room.order;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderCustomer;
import com.braritec.pos.data.model.order.Payment;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OrderDao_Impl implements OrderDao {
  /**
   * Database used to run queries; the caller supplies it and this object holds it for its whole
   * life.
   */
  private final RoomDatabase __db;

  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<OrderEntity> getOrdersByTableId(final String tableUUID) {
    final String _sql = "select * from orders where tableUUID = ?";
    // Takes a query object from Room's pool, sized for one argument; release() in the finally
    // block hands it back, so it must not be used after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and tableUUID = NULL never matches in SQL, so that call
    // returns an empty list rather than orders with no table.
    if (tableUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableUUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are looked up by name once; getColumnIndexOrThrow throws if a column is missing,
      // so renaming or dropping a column in the orders table breaks this read until these names
      // match again.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("items");
      final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfPayment = _cursor.getColumnIndexOrThrow("payment");
      final int _cursorIndexOfRefund = _cursor.getColumnIndexOrThrow("refund");
      final int _cursorIndexOfLog = _cursor.getColumnIndexOrThrow("log");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("creator");
      final int _cursorIndexOfTableUUID = _cursor.getColumnIndexOrThrow("tableUUID");
      final int _cursorIndexOfTable = _cursor.getColumnIndexOrThrow("table");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCustomer = _cursor.getColumnIndexOrThrow("customer");
      final int _cursorIndexOfPending = _cursor.getColumnIndexOrThrow("pending");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final int _cursorIndexOfOutlet = _cursor.getColumnIndexOrThrow("outlet");
      final int _cursorIndexOfConfirmedTime = _cursor.getColumnIndexOrThrow("confirmedTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfRequestedTime = _cursor.getColumnIndexOrThrow("requestedTime");
      final int _cursorIndexOfDeliveryFee = _cursor.getColumnIndexOrThrow("deliveryFee");
      final int _cursorIndexOfConfirmAt = _cursor.getColumnIndexOrThrow("confirmAt");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPrintCount = _cursor.getColumnIndexOrThrow("printCount");
      // Pre-sized to the row count, so a table with no matching orders yields an empty list, never
      // null.
      final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
      // Each pass moves to the next row until the cursor is exhausted; the query has no ORDER BY,
      // so rows arrive in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        final OrderEntity _item;
        _item = new OrderEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpStatus;
        // Android cursors return 0 for a NULL integer column, so a missing status, type, source or
        // printCount reads as 0 rather than failing.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final List<Item> _tmpItems;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfItems);
        // Stored JSON is parsed back into a list of items; the tax, discount, payment, table,
        // customer and outlet columns below follow the same read-then-convert pattern.
        _tmpItems = DataConverters.stringToItems(_tmp);
        _item.setItems(_tmpItems);
        final List<TaxItem> _tmpTax;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTax);
        _tmpTax = DataConverters.stringToTaxes(_tmp_1);
        _item.setTax(_tmpTax);
        final List<DiscountItem> _tmpDiscount;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDiscount);
        _tmpDiscount = DataConverters.stringToDiscounts(_tmp_2);
        _item.setDiscount(_tmpDiscount);
        final List<Payment> _tmpPayment;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPayment);
        // Payments go through the TypeToken-based converter, so each element comes back as a
        // Payment.
        _tmpPayment = DataConverters.stringPayments(_tmp_3);
        _item.setPayment(_tmpPayment);
        final String _tmpRefund;
        // Refund and log are stored and returned as raw strings with no conversion.
        _tmpRefund = _cursor.getString(_cursorIndexOfRefund);
        _item.setRefund(_tmpRefund);
        final String _tmpLog;
        _tmpLog = _cursor.getString(_cursorIndexOfLog);
        _item.setLog(_tmpLog);
        final double _tmpTotal;
        // The money values total and deliveryFee are read as double; a NULL column reads as 0.0.
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        _item.setCreator(_tmpCreator);
        final String _tmpTableUUID;
        _tmpTableUUID = _cursor.getString(_cursorIndexOfTableUUID);
        _item.setTableUUID(_tmpTableUUID);
        final Table _tmpTable;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfTable);
        _tmpTable = DataConverters.stringToTable(_tmp_4);
        _item.setTable(_tmpTable);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final OrderCustomer _tmpCustomer;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfCustomer);
        _tmpCustomer = DataConverters.stringToCustomer(_tmp_5);
        _item.setCustomer(_tmpCustomer);
        final boolean _tmpPending;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfPending);
        // Booleans are stored as integers, and any nonzero value, not only 1, reads as pending.
        _tmpPending = _tmp_6 != 0;
        _item.setPending(_tmpPending);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final long _tmpCreatedAt;
        // Timestamps are read as long; a NULL column reads as 0, which looks the same as a stored
        // zero.
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Order.Outlet _tmpOutlet;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfOutlet);
        _tmpOutlet = DataConverters.stringToOutlet(_tmp_7);
        _item.setOutlet(_tmpOutlet);
        final long _tmpConfirmedTime;
        _tmpConfirmedTime = _cursor.getLong(_cursorIndexOfConfirmedTime);
        _item.setConfirmedTime(_tmpConfirmedTime);
        final long _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getLong(_cursorIndexOfDeliveredTime);
        _item.setDeliveredTime(_tmpDeliveredTime);
        final long _tmpRequestedTime;
        _tmpRequestedTime = _cursor.getLong(_cursorIndexOfRequestedTime);
        _item.setRequestedTime(_tmpRequestedTime);
        final double _tmpDeliveryFee;
        _tmpDeliveryFee = _cursor.getDouble(_cursorIndexOfDeliveryFee);
        _item.setDeliveryFee(_tmpDeliveryFee);
        final long _tmpConfirmAt;
        _tmpConfirmAt = _cursor.getLong(_cursorIndexOfConfirmAt);
        _item.setConfirmAt(_tmpConfirmAt);
        final int _tmpSource;
        _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpPrintCount;
        _tmpPrintCount = _cursor.getInt(_cursorIndexOfPrintCount);
        _item.setPrintCount(_tmpPrintCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, whether the loop finished
      // or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
