/*
 * Defines the Realm-persisted record of one order: a flat set of columns holding status codes,
 * money amounts, timestamps, per-type schedule strings and text fields, with a plain getter and
 * setter for each. Realm uses each Java field name as the column name, so string queries on this
 * class must use the exact field spelling (for example "tableUUID" or "order_dine_in_date"), and
 * renaming a field changes the stored schema. The class also implements Serializable, so detached
 * copies can go through Java serialization.
 */
package com.braritec.pos.data.realm.order;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class OrderRealm extends RealmObject implements Serializable {

    /**
     * The primary key is what copyToRealmOrUpdate matches on. Saving an object whose id already
     * exists overwrites that row instead of adding a second one, so two orders given the same id
     * collapse into one.
     */
    @PrimaryKey
    private String id;
    /**
     * Primitive columns such as this one are non-nullable in Realm. A row created without a value
     * reads back as 0, false or 0.0 rather than null.
     */
    private int status;
    private int isOnlinePaid;
    /**
     * These fields hold whatever text the caller sets. Realm stores them as opaque strings and
     * does not parse or check their contents.
     */
    private String items;
    private String tax;
    private String discount;
    private String payment;
    private String refund;
    private String log;
    private double total;
    private String number;
    private String table;
    private String tableUUID;
    private int type;
    private String customer;
    private String remark;
    private boolean pending;
    /**
     * The long time fields are plain numbers. Their unit and epoch are set by the callers, not by
     * this class.
     */
    private long createdAt;
    private long updatedAt;
    private String outlet;
    private long confirmedTime;
    private long deliveredTime;
    private long requestedTime;
    private double deliveryFee;
    private long confirmAt;
    private int printCount;
    private double distance;
    private boolean deliveryFeeFixed;
    private int source;
    /**
     * Each date and time is kept as a separate string for each order type. Realm queries or sorts
     * on them compare text, not moments in time, unlike the long fields above.
     */
    private String order_dine_in_date;
    private String order_dine_in_time;
    private String order_takeaway_date;
    private String order_takeaway_time;
    private String order_delivery_date;
    private String order_delivery_time;
    private int guests;
    /**
     * These int fields are stored exactly as set. Any value, not only 0 or 1, is accepted and
     * kept.
     */
    private int switch_delivery;
    private int is_recurring_order;
    private int is_pre_order;
    private String delivery_partner;

    /**
     * Realm needs a public no-argument constructor to create managed instances and copies of this
     * model, so it must stay even if other constructors are added.
     */
    public OrderRealm() {
    }

    public int getSwitch_delivery() {
        return switch_delivery;
    }

    /**
     * On an unmanaged instance the setters change only the Java object. On a managed instance,
     * Realm routes each setter to the database, and it must run inside a write transaction on the
     * instance's own thread.
     */
    public void setSwitch_delivery(int switch_delivery) {
        this.switch_delivery = switch_delivery;
    }

    public int getGuests() {
        return guests;
    }

    public void setGuests(int guests) {
        this.guests = guests;
    }

    public String getOrder_dine_in_date() {
        return order_dine_in_date;
    }

    public void setOrder_dine_in_date(String order_dine_in_date) {
        this.order_dine_in_date = order_dine_in_date;
    }

    public String getOrder_dine_in_time() {
        return order_dine_in_time;
    }

    public void setOrder_dine_in_time(String order_dine_in_time) {
        this.order_dine_in_time = order_dine_in_time;
    }

    public String getOrder_takeaway_date() {
        return order_takeaway_date;
    }

    public void setOrder_takeaway_date(String order_takeaway_date) {
        this.order_takeaway_date = order_takeaway_date;
    }

    public String getOrder_takeaway_time() {
        return order_takeaway_time;
    }

    public void setOrder_takeaway_time(String order_takeaway_time) {
        this.order_takeaway_time = order_takeaway_time;
    }

    public String getOrder_delivery_date() {
        return order_delivery_date;
    }

    public void setOrder_delivery_date(String order_delivery_date) {
        this.order_delivery_date = order_delivery_date;
    }

    public String getOrder_delivery_time() {
        return order_delivery_time;
    }

    public void setOrder_delivery_time(String order_delivery_time) {
        this.order_delivery_time = order_delivery_time;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getId() {
        return id;
    }

    /**
     * Realm does not allow a managed object's primary key to change after the object is created.
     * Set the id before the object is first copied into the database.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOnlinePaid() {
        return isOnlinePaid;
    }

    public void setIsOnlinePaid(int isOnlinePaid) {
        this.isOnlinePaid = isOnlinePaid;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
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

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getTableUUID() {
        return tableUUID;
    }

    public void setTableUUID(String tableUUID) {
        this.tableUUID = tableUUID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * The boolean getters use the "is" prefix, while the int flags below keep the get-prefixed
     * form, so callers must use both naming styles.
     */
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

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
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

    public void setConfirmAt(long confirmAt) {
        this.confirmAt = confirmAt;
    }

    public long getConfirmAt() {
        return confirmAt;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isDeliveryFeeFixed() {
        return deliveryFeeFixed;
    }

    public void setDeliveryFeeFixed(boolean deliveryFeeFixed) {
        this.deliveryFeeFixed = deliveryFeeFixed;
    }

    public int getIs_recurring_order() {
        return is_recurring_order;
    }

    public void setIs_recurring_order(int is_recurring_order) {
        this.is_recurring_order = is_recurring_order;
    }

    public int getIs_pre_order() {
        return is_pre_order;
    }

    public void setIs_pre_order(int is_pre_order) {
        this.is_pre_order = is_pre_order;
    }

    public String getDelivery_partner() {
        return delivery_partner;
    }

    /**
     * Like every String column here, delivery_partner is nullable. It stays null until it is set
     * explicitly, so readers must handle a missing value.
     */
    public void setDelivery_partner(String delivery_partner) {
        this.delivery_partner = delivery_partner;
    }
}
