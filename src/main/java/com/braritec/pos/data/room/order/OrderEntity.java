/*
 * Describes one order as a Room row in "orders", keyed by a string id that also has its own unique
 * index. Lists of items, taxes, discounts and payments, together with the table, customer and
 * outlet objects, are not types Room can store directly. The class-level @TypeConverters routes
 * all of them through DataConverters, while refund and log stay plain strings. Times are primitive
 * longs, money values are doubles, and every member is a plain getter or setter with no checks or
 * derived values.
 */
package com.braritec.pos.data.room.order;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderCustomer;
import com.braritec.pos.data.model.order.Payment;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;

import java.util.List;

/**
 * One row of table "orders"; list and object columns are JSON text through DataConverters.
 */
@Entity(tableName = "orders", indices = {@Index(value = "id", unique = true)})
@TypeConverters(DataConverters.class)
public class OrderEntity {

    // Primary key and the indexed column at once; inserting an existing id conflicts under both,
    // and the DAO's conflict strategy decides whether the row is replaced or the insert fails.
    @PrimaryKey
    @NonNull
    private String id;
    // A primitive int column, so a new entity stores 0 until setStatus is called; the same holds
    // for type, source and printCount.
    private int status;
    // Room fails at build time if DataConverters lacks a converter for any of these list or object
    // types, so adding a new complex field here needs a matching converter there.
    private List<Item> items;
    private List<TaxItem> tax;
    private List<DiscountItem> discount;
    private List<Payment> payment;
    // refund and log are raw strings with no conversion applied.
    private String refund;
    private String log;
    // total and deliveryFee are binary doubles, so sums can drift: 0.1 + 0.2 gives
    // 0.30000000000000004, and totals may need rounding before display or an equality check.
    private double total;
    private String number;
    private String creator;
    // tableUUID and the table object are separate columns; setting one does not update the other.
    private String tableUUID;
    private Table table;
    private int type;
    private OrderCustomer customer;
    // Room stores this boolean as an INTEGER 0 or 1.
    private boolean pending;
    private String remark;
    // Primitive longs that default to 0 when never set; this class fixes no time unit.
    private long createdAt;
    private long updatedAt;
    private Order.Outlet outlet;
    // confirmedTime and confirmAt are separate columns, and nothing in this class relates them.
    private long confirmedTime;
    private long deliveredTime;
    private long requestedTime;
    private double deliveryFee;
    private long confirmAt;
    private int source;
    // The setter only stores the value given; nothing here increments the count.
    private int printCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Returns the stored list itself, so changes made through it alter this entity but reach the
    // table only when the entity is saved again.
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<TaxItem> getTax() {
        return tax;
    }

    public void setTax(List<TaxItem> tax) {
        this.tax = tax;
    }

    public List<DiscountItem> getDiscount() {
        return discount;
    }

    public void setDiscount(List<DiscountItem> discount) {
        this.discount = discount;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public void setPayment(List<Payment> payment) {
        this.payment = payment;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getTableUUID() {
        return tableUUID;
    }

    public void setTableUUID(String tableUUID) {
        this.tableUUID = tableUUID;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrderCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(OrderCustomer customer) {
        this.customer = customer;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Order.Outlet getOutlet() {
        return outlet;
    }

    public void setOutlet(Order.Outlet outlet) {
        this.outlet = outlet;
    }

    public long getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(long confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public long getDeliveredTime() {
        return deliveredTime;
    }

    public void setDeliveredTime(long deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public long getRequestedTime() {
        return requestedTime;
    }

    public void setRequestedTime(long requestedTime) {
        this.requestedTime = requestedTime;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public long getConfirmAt() {
        return confirmAt;
    }

    public void setConfirmAt(long confirmAt) {
        this.confirmAt = confirmAt;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
