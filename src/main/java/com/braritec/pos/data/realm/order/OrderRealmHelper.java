/*
 * Converts orders between the in-memory Order model and the OrderRealm row stored in Realm, and
 * wraps the Realm reads and writes that use those conversions. Nested parts such as items, taxes,
 * discounts, payments, refunds, customer, outlet, log and table are kept as JSON strings through
 * GsonUtils, while plain fields are copied one by one. fromOrder feeds every save path, and
 * fromEntity or smallVersionFromEntity rebuild an Order from a row. Each data method opens the
 * default Realm instance, does its work and closes it before returning, so callers get converted
 * Order copies rather than live Realm objects.
 */
package com.braritec.pos.data.realm.order;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderCustomer;
import com.braritec.pos.data.model.order.OrderLog;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.Refund;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.payment.model.PaymentMethod;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class OrderRealmHelper {

    private static final String TAG = "OrderRealmHelper";

    /**
     * Maps each order through fromOrder in list order. A null list yields an empty list rather
     * than null, so saveOrders can pass the result straight on. Elements must be non-null, since
     * fromOrder reads fields from its argument without a check.
     */
    public static List<OrderRealm> fromOrders(List<Order> orderList) {
        List<OrderRealm> realms = new ArrayList<>();
        if (orderList != null) {
            for (Order order : orderList) {
                realms.add(fromOrder(order));
            }
        }
        return realms;
    }

    /**
     * Rebuilds a full Order from a stored row, turning each JSON column back into its object. A
     * null entity gives null.
     */
    public static Order fromEntity(OrderRealm entity){
        if(entity == null) {return null;}

        // Start time used only for the debug log of how long the conversion took.
        long startTime = System.currentTimeMillis();

        Order order = new Order();

        order.setIs_online_payment(entity.getIsOnlinePaid());
        order.setId(entity.getId());
        order.setItems(GsonUtils.itemsFromJson(entity.getItems()));
        order.setTaxes(GsonUtils.taxesFromJson(entity.getTax()));
        order.setDiscounts(GsonUtils.discountFromJson(entity.getDiscount()));
        order.setTotal(entity.getTotal());
        order.setNumber(entity.getNumber());
        order.setCustomer(GsonUtils.jsonToObject(entity.getCustomer(), OrderCustomer.class));
        order.setType(entity.getType());
        order.setStatus(entity.getStatus());
        order.setPending(entity.isPending());
        order.setRemark(entity.getRemark());
        order.setCreatedAt(entity.getCreatedAt());
        order.setUpdatedAt(entity.getUpdatedAt());
        // Payment and refund are stored as JSON lists, so a TypeToken supplies the generic List
        // type that a plain Class cannot carry after type erasure.
        order.setPayment(GsonUtils.jsonToObject(entity.getPayment(), new TypeToken<List<PaymentMethod>>(){}.getType()));
        order.setRefund(GsonUtils.jsonToObject(entity.getRefund(), new TypeToken<List<Refund>>(){}.getType()));
        order.setLog(GsonUtils.jsonToObject(entity.getLog(), OrderLog.class));
        order.setOutlet(GsonUtils.jsonToObject(entity.getOutlet(), Order.Outlet.class));
        order.setConfirmTime(entity.getConfirmedTime());
        order.setConfirmAtTime(entity.getConfirmAt());
        order.setDeliveryTime(entity.getDeliveredTime());
        order.setmDeliveryFee(entity.getDeliveryFee());
        order.setTable(GsonUtils.jsonToObject(entity.getTable(), Table.class));
        order.setSource(entity.getSource());
        order.setPrintCount(entity.getPrintCount());
        order.setDistance(entity.getDistance());
        order.setDeliveryFeeFixed(entity.isDeliveryFeeFixed());
        order.setIs_pre_order(entity.getIs_pre_order());
        order.setIs_recurring_order(entity.getIs_recurring_order());
        order.setOrder_delivery_date(entity.getOrder_delivery_date());
        order.setOrder_delivery_time(entity.getOrder_delivery_time());
        order.setOrder_takeaway_date(entity.getOrder_takeaway_date());
        order.setOrder_takeaway_time(entity.getOrder_takeaway_time());
        order.setOrder_dine_in_date(entity.getOrder_dine_in_date());
        order.setOrder_dine_in_time(entity.getOrder_dine_in_time());
        order.setGuests(entity.getGuests());
        order.setDelivery_partner(entity.getDelivery_partner());
        order.setSwitch_delivery(entity.getSwitch_delivery());

        Log.d("OrderRealmHelper", "order converting time: " + (System.currentTimeMillis() -  startTime));

        return order;
    }

    /**
     * Flattens an Order into a new, unmanaged OrderRealm. Nothing is written until a caller copies
     * it into a Realm transaction. The order must be non-null.
     */
    public static OrderRealm fromOrder(Order order){
        OrderRealm entity = new OrderRealm();

        entity.setId(order.getId());
        entity.setIsOnlinePaid(order.getIs_online_payment());
        entity.setStatus(order.getStatus());
        entity.setNumber(order.getNumber());
        entity.setType(order.getType());
        entity.setTotal(order.getTotal());
        entity.setItems(GsonUtils.itemsToJson(order.getItems()));
        entity.setTax(GsonUtils.taxesToJson(order.getTaxes()));
        entity.setDiscount(GsonUtils.discountsToJson(order.getDiscounts()));

        // Payment, refund, log, table, customer and outlet go through the generic objectToJson,
        // while items, taxes and discounts use their own GsonUtils helpers. fromEntity reads each
        // column back with the matching helper.
        entity.setPayment(GsonUtils.objectToJson(order.getPayment()));
        entity.setRefund(GsonUtils.objectToJson(order.getRefund()));
        entity.setLog(GsonUtils.objectToJson(order.getLog()));
        // The table's uuid is also kept in its own column so that getOrdersByTableId can query it.
        // Orders without a table store null there and do not match a non-null tableId.
        entity.setTableUUID(order.getTable() == null ? null : order.getTable().getTbl_uuid());
        entity.setTable(GsonUtils.objectToJson(order.getTable()));
        entity.setCustomer(GsonUtils.objectToJson(order.getCustomer()));
        entity.setOutlet(GsonUtils.objectToJson(order.getOutlet()));
        entity.setPending(order.isPending());
        entity.setRemark(order.getRemark());
        entity.setCreatedAt(order.getCreatedAt());
        entity.setUpdatedAt(order.getUpdatedAt());
        entity.setConfirmedTime(order.getmConfirmTime());
        entity.setConfirmAt(order.getConfirmAtTime());
        entity.setDeliveredTime(order.getDeliveryTime());
        entity.setDeliveryFee(order.getmDeliveryFee());
        entity.setSource(order.getSource());
        entity.setPrintCount(order.getPrintCount());
        entity.setDistance(order.getDistance());
        entity.setDeliveryFeeFixed(order.isDeliveryFeeFixed());
        entity.setIs_pre_order(order.getIs_pre_order());
        entity.setIs_recurring_order(order.getIs_recurring_order());
        entity.setOrder_delivery_date(order.getOrder_delivery_date());
        entity.setOrder_delivery_time(order.getOrder_delivery_time());
        entity.setOrder_takeaway_date(order.getOrder_takeaway_date());
        entity.setOrder_takeaway_time(order.getOrder_takeaway_time());
        entity.setOrder_dine_in_date(order.getOrder_dine_in_date());
        entity.setOrder_dine_in_time(order.getOrder_dine_in_time());
        entity.setGuests(order.getGuests());

        // Without a delivery object, the partner and switch fields are taken from the order's own
        // delivery_partner and switch_delivery.
        // fromEntity reads them back into delivery_partner and switch_delivery, not into a
        // delivery object.
        if(order.getDelivery() != null) {
            entity.setDelivery_partner(order.getDelivery().getProvider());
            entity.setSwitch_delivery(order.getDelivery().getSwitch_delivery());
        } else {
            entity.setDelivery_partner(order.getDelivery_partner());
            entity.setSwitch_delivery(order.getSwitch_delivery());
        }

        return entity;
    }

    /**
     * Builds a lighter Order that skips items, taxes, discounts, log and table, and leaves out
     * distance, delivery-fee-fixed and switch_delivery. Those fields keep whatever Order(true)
     * sets. Unlike fromEntity, it has no null check, so entity must be non-null.
     */
    public static Order smallVersionFromEntity(OrderRealm entity){
        long startTime = System.currentTimeMillis();

        Order order = new Order(true);

        order.setIs_online_payment(entity.getIsOnlinePaid());
        order.setId(entity.getId());
        order.setTotal(entity.getTotal());
        order.setNumber(entity.getNumber());
        order.setCustomer(GsonUtils.jsonToObject(entity.getCustomer(), OrderCustomer.class));
        order.setType(entity.getType());
        order.setStatus(entity.getStatus());
        order.setPending(entity.isPending());
        order.setRemark(entity.getRemark());
        order.setCreatedAt(entity.getCreatedAt());
        order.setUpdatedAt(entity.getUpdatedAt());
        order.setOutlet(GsonUtils.jsonToObject(entity.getOutlet(), Order.Outlet.class));
        order.setConfirmTime(entity.getConfirmedTime());
        order.setConfirmAtTime(entity.getConfirmAt());
        order.setDeliveryTime(entity.getDeliveredTime());
        order.setmDeliveryFee(entity.getDeliveryFee());
        order.setSource(entity.getSource());
        order.setPrintCount(entity.getPrintCount());
        order.setIs_pre_order(entity.getIs_pre_order());
        order.setIs_recurring_order(entity.getIs_recurring_order());
        order.setOrder_delivery_date(entity.getOrder_delivery_date());
        order.setOrder_delivery_time(entity.getOrder_delivery_time());
        order.setOrder_takeaway_date(entity.getOrder_takeaway_date());
        order.setOrder_takeaway_time(entity.getOrder_takeaway_time());
        order.setOrder_dine_in_date(entity.getOrder_dine_in_date());
        order.setOrder_dine_in_time(entity.getOrder_dine_in_time());
        order.setDelivery_partner(entity.getDelivery_partner());
        order.setGuests(entity.getGuests());

        // Refund and payment lists are still decoded in this light version. Together with customer
        // and outlet, they are the only JSON columns it reads.
        order.setRefund(GsonUtils.jsonToObject(entity.getRefund(), new TypeToken<List<Refund>>(){}.getType()));
        order.setPayment(GsonUtils.jsonToObject(entity.getPayment(), new TypeToken<List<PaymentMethod>>(){}.getType()));

        Log.d("OrderRealmHelper", "order small version converting time: " + (System.currentTimeMillis() -  startTime));
        return order;
    }

    /**
     * Converts each row in full through fromEntity. Callers pass live Realm results here, so the
     * Realm must stay open until this returns, as getOrdersByTableId arranges.
     */
    public static List<Order> fromOrderRealms(List<OrderRealm> entities){
        List<Order> orderList = new ArrayList<>();
        if (entities != null) {
            for (OrderRealm order : entities) {
                orderList.add(fromEntity(order));
            }
        }
        return orderList;
    }

    /**
     * Turns the online order into an Order and stores it through the same path as a local order.
     */
    public static void saveOrder(OrderOnline order) {
        saveOrder(Order.convertOrderOlineToOrderModel(order));
    }

    /**
     * copyToRealmOrUpdate inserts the row, or overwrites the stored row that has the same primary
     * key, so saving an order twice keeps one row. The conversion runs before the transaction
     * begins.
     */
    public static void saveOrder(Order order) {
        Realm realm = Realm.getDefaultInstance();

        OrderRealm orderRealm  = fromOrder(order);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(orderRealm);
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Replaces the whole order table. The delete and the insert sit in one transaction, so readers
     * see either the old set or the new one. A null or empty list leaves the table empty.
     */
    public static void saveOrders(List<Order> orders) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(OrderRealm.class);
        realm.copyToRealmOrUpdate(fromOrders(orders));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns null when no row has this id. The row is converted before close because an object
     * read from a closed Realm can no longer be accessed.
     */
    public static Order getOrderById(String orderID) {
        Order result = null;

        Realm realm = Realm.getDefaultInstance();
        OrderRealm entity = realm.where(OrderRealm.class).equalTo("id", orderID).findFirst();

        if(entity != null) {
           result = fromEntity(entity);
        }

        realm.close();

        return result;
    }

    /**
     * Matches on the tableUUID column that fromOrder fills. The conversion must finish before
     * close for the same reason as in getOrderById. No match gives an empty list.
     */
    public static List<Order> getOrdersByTableId(String tableId) {
        Realm realm = Realm.getDefaultInstance();
       List<Order> orders =  fromOrderRealms(realm.where(OrderRealm.class).equalTo("tableUUID", tableId).findAll());
        realm.close();
        return orders;
    }

    /**
     * Removes every stored order row in one transaction and touches no other data.
     */
    public static void deleteAll(){
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.delete(OrderRealm.class);
        realm.commitTransaction();

        realm.close();
    }
}
