/*
 * Converts between the JSON text stored in order table columns and the objects it holds, with one
 * static pair per type: a string-to-object method used when reading rows and an object-to-string
 * method used when writing them. Most pairs delegate to GsonUtils, while payments build their own
 * generic type token. OrderDao_Impl calls the string-to-object side for the items, tax, discount,
 * payment, table, customer and outlet columns, so each pair must round-trip for stored orders to
 * read back intact.
 */
package com.braritec.pos.data.room.order;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderCustomer;
import com.braritec.pos.data.model.order.Payment;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.gson.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

class DataConverters {

    @TypeConverter
    public static List<Item> stringToItems(String json) {
        return GsonUtils.itemsFromJson(json);
    }

    @TypeConverter
    public static String itemsToString(List<Item> json) {
        return GsonUtils.itemsToJson(json);
    }

    @TypeConverter
    public static List<TaxItem> stringToTaxes(String json) {
        return GsonUtils.taxesFromJson(json);
    }

    @TypeConverter
    public static String taxesToString(List<TaxItem> json) {
        return GsonUtils.taxesToJson(json);
    }

    @TypeConverter
    public static List<DiscountItem> stringToDiscounts(String json) {
        return GsonUtils.discountFromJson(json);
    }

    @TypeConverter
    public static String discountsToString(List<DiscountItem> json) {
        return GsonUtils.discountsToJson(json);
    }

    @TypeConverter
    public static OrderCustomer stringToCustomer(String value) {
        return GsonUtils.jsonToObject(value, OrderCustomer.class);
    }

    @TypeConverter
    public static String customerToString(OrderCustomer customer) {
        return GsonUtils.objectToJson(customer);
    }

    @TypeConverter
    public static List<Payment> stringPayments(String value) {
        // An anonymous TypeToken subclass keeps the List<Payment> type argument past erasure, so
        // Gson builds Payment elements rather than generic maps.
        Type itemsType = new TypeToken<List<Payment>>() {
        }.getType();
        return GsonUtils.jsonToObject(value, itemsType);
    }

    @TypeConverter
    public static String paymentsToString(List<Payment> payments) {
        Type itemsType = new TypeToken<List<Payment>>() {
        }.getType();
        // A default Gson built on each call, not the GsonUtils path; the type token tells it to
        // write the value as List<Payment>.
        Gson gson = new Gson();
        return gson.toJson(payments, itemsType);
    }

    @TypeConverter
    public static Table stringToTable(String json) {
        return GsonUtils.jsonToObject(json, Table.class);
    }

    @TypeConverter
    public static String tableToString(Table table) {
        return GsonUtils.objectToJson(table);
    }

    @TypeConverter
    public static Order.Outlet stringToOutlet(String json) {
        return GsonUtils.jsonToObject(json, Order.Outlet.class);
    }

    @TypeConverter
    public static String outletToString(Order.Outlet outlet) {
        return GsonUtils.objectToJson(outlet);
    }
}
