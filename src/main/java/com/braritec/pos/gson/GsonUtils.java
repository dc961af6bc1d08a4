/*
 * Converts the POS data models (orders, items, taxes, discounts, time ranges, day flags and
 * translations) to and from JSON strings with Gson. Readers that meet abstract item, tax or
 * discount types build a Gson with the subtype factories below, which pick a concrete class from
 * each object's mClassType field. Most readers catch any exception, print it and return null, so
 * callers must treat null as a failed parse. The shared gson instance, built once with
 * DATE_FORMAT, serves the generic writers and the Type-based reader.
 */
package com.braritec.pos.gson;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.data.model.category.CategoryDiscount;
import com.braritec.pos.data.model.category.CategoryTax;
import com.braritec.pos.data.model.discount.BaseDiscount;
import com.braritec.pos.data.model.discount.Discount;
import com.braritec.pos.data.model.item.DividerItem;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.item.ItemDiscount;
import com.braritec.pos.data.model.item.ItemTax;
import com.braritec.pos.data.model.item.OpenItem;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.tax.BaseTax;
import com.braritec.pos.data.model.tax.Tax;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.events.model.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    /**
     * Date pattern applied only by the Gson instances that set it; text written by a Gson without
     * it uses Gson's default date form, so writer and reader of one string must agree on this
     * setting.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Gson instances are thread-safe, so one static copy serves every caller; it carries no
     * subtype factories.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    /**
     * Adapter for polymorphic deserialization
     */
    private static RuntimeTypeAdapterFactory<Item> sItemTypeFactory =
            RuntimeTypeAdapterFactory.of(Item.class, "mClassType")
            .registerSubtype(FoodItem.class, FoodItem.class.getSimpleName())
            .registerSubtype(OpenItem.class, OpenItem.class.getSimpleName())
            .registerSubtype(DividerItem.class, DividerItem.class.getSimpleName());

    /**
     * Same scheme as the item factory: mClassType holds the simple class name, so renaming a
     * subclass changes the label it is written and matched under.
     */
    private static RuntimeTypeAdapterFactory<BaseTax> sTaxTypeFactory =
            RuntimeTypeAdapterFactory.of(BaseTax.class, "mClassType")
                    .registerSubtype(Tax.class, Tax.class.getSimpleName())
                    .registerSubtype(ItemTax.class, ItemTax.class.getSimpleName())
                    .registerSubtype(CategoryTax.class, CategoryTax.class.getSimpleName());

    private static RuntimeTypeAdapterFactory<BaseDiscount> sDiscountTypeFactory =
            RuntimeTypeAdapterFactory.of(BaseDiscount.class, "mClassType")
                    .registerSubtype(Discount.class, Discount.class.getSimpleName())
                    .registerSubtype(CategoryDiscount.class, CategoryDiscount.class.getSimpleName())
                    .registerSubtype(ItemDiscount.class, ItemDiscount.class.getSimpleName());

    /**
     * A null object gives the text "null"; null fields are left out, as Gson does by default.
     */
    public static <T> String objectToJson(T object) {
        return gson.toJson(object);
    }

    /**
     * Goes through a string so the JSONObject holds exactly what Gson emits; a null object becomes
     * "null", which JSONObject rejects, so the result is null then, as on any parse error.
     */
    public static <T> JSONObject objectToJsonObject(T object) {
        String jsonString = gson.toJson(object);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * A fresh Gson with all three factories is built per call so that fields of abstract item, tax
     * or discount type resolve to their subclasses; any failure, malformed JSON included, is
     * printed and returns null.
     */
    public static <T> T jsonToObject(String json, Class<T> responseClass) {
        T response = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(sItemTypeFactory);
            gsonBuilder.registerTypeAdapterFactory(sTaxTypeFactory);
            gsonBuilder.registerTypeAdapterFactory(sDiscountTypeFactory);
            Gson gson = gsonBuilder.setDateFormat(DATE_FORMAT).create();
            response = gson.fromJson(json, responseClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Uses the shared gson, which has no subtype factories, so only concrete types decode here;
     * any exception yields null with nothing logged.
     */
    public static <T> T jsonToObject(String json, Type type) {
        T response = null;
        try {
            response = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return response;
    }

    /**
     * Same setup as the Class-based jsonToObject, fixed to Order.
     */
    public static Order orderFromJson(String json){
        Order order = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(sItemTypeFactory);
            gsonBuilder.registerTypeAdapterFactory(sTaxTypeFactory);
            gsonBuilder.registerTypeAdapterFactory(sDiscountTypeFactory);
            Gson gson = gsonBuilder.setDateFormat(DATE_FORMAT).create();
            order = gson.fromJson(json, Order.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Only the item factory is registered and no date format is set, so tax or discount subtypes
     * and DATE_FORMAT dates in the text are handled by Gson's defaults here.
     */
    public static List<Order> ordersFromJson(String json){
        List<Order> orders = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(sItemTypeFactory);
            Gson gson = gsonBuilder.create();
            // The anonymous TypeToken subclass keeps the generic List<Order> at runtime; with a
            // raw List the elements would come back as maps instead of Order objects.
            final Type type = new TypeToken<List<Order>>(){}.getType();
            orders = gson.fromJson(json, type);
        } catch (Exception e){
            e.printStackTrace();
        }
        return orders;
    }

    /**
     * Writing through the item factory adds mClassType to each element, which itemsFromJson needs
     * to restore the right subclass.
     */
    public static String itemsToJson(List<Item> items){
        return new GsonBuilder().registerTypeAdapterFactory(sItemTypeFactory).setDateFormat(DATE_FORMAT).create().toJson(items);
    }

    public static List<Item> itemsFromJson(String json){
        List<Item> items = null;
        Type listType;
        try {
            listType = new TypeToken<List<Item>>() {}.getType();
            items = new GsonBuilder().registerTypeAdapterFactory(sItemTypeFactory).setDateFormat(DATE_FORMAT).create().fromJson(json, listType);
        } catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Plain Gson with an explicit element type and no date format; taxesFromJson reads the result
     * back the same way.
     */
    public static String taxesToJson(List<TaxItem> items){
        Type listType = new TypeToken<List<TaxItem>>() {}.getType();
        return new Gson().toJson(items, listType);
    }

    public static List<TaxItem> taxesFromJson(String json){
        List<TaxItem> items = null;
        Type listType;
        try {
            listType = new TypeToken<List<TaxItem>>() {}.getType();
            items = new Gson().fromJson(json, listType);
        } catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Mirror of discountsToJson; empty input gives null, as Gson returns for empty text.
     */
    public static List<DiscountItem> discountFromJson(String json){
        List<DiscountItem> items = null;
        Type listType;
        try {
            listType = new TypeToken<List<DiscountItem>>() {}.getType();
            items = new Gson().fromJson(json, listType);
        } catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }

    public static String discountsToJson(List<DiscountItem> items){
        Type listType = new TypeToken<List<DiscountItem>>() {}.getType();
        return new Gson().toJson(items, listType);
    }

    /**
     * No DATE_FORMAT is set, so Dates use Gson's default form; the item factory has no Item values
     * to act on here, and timesFromJson builds its Gson the same way for a matching round trip.
     */
    public static String timesToJson(ArrayList<Pair<Date, Date>> items){
        return new GsonBuilder().registerTypeAdapterFactory(sItemTypeFactory).create().toJson(items);
    }

    public static ArrayList<Pair<Date, Date>> timesFromJson(String json){
        ArrayList<Pair<Date, Date>> items = null;
        Type listType;
        try {
            listType = new TypeToken<ArrayList<Pair<Date, Date>>>() {}.getType();
            items = new GsonBuilder().registerTypeAdapterFactory(sItemTypeFactory).create().fromJson(json, listType);
        } catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }

    /**
     * One flag per array slot, written in order: {true, false} gives "[true,false]".
     */
    public static String daysToJson(boolean[] items){
        return new GsonBuilder().registerTypeAdapterFactory(sItemTypeFactory).create().toJson(items);
    }

    /**
     * The TypeToken here is the same as boolean[].class; text written by daysToJson reads back
     * unchanged.
     */
    public static boolean[] daysFromJson(String json){
        boolean[] items = null;
        Type listType;
        try {
            listType = new TypeToken<boolean[]>() {}.getType();
            items = new GsonBuilder().registerTypeAdapterFactory(sItemTypeFactory).create().fromJson(json, listType);
        } catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }


    public static String translationsToJson(List<Utility.Translation> items){
        return new Gson().toJson(items);
    }

    /**
     * Gson builds an ArrayList for a List type by default, which makes the assignment to ArrayList
     * work; failure gives null.
     */
    public static ArrayList<Utility.Translation> TranslationsFromJson(String json){
        ArrayList<Utility.Translation> items = null;
        Type listType;
        try {
            listType = new TypeToken<List<Utility.Translation>>() {}.getType();
            items = new Gson().fromJson(json, listType);
        } catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }
}
