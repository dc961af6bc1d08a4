package com.braritec.pos.data.room.discount;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson conversions between JSON text and lists of Translation or CategoryDiscount. The TypeToken
 * keeps the element type, which erasure would lose; without it Gson returns maps instead of
 * objects. A null string gives a null list, and a null list gives the text "null".
 */
class TranslationConverters {

    public static List<Translation> stringToMeasurements(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Translation>>() {
        }.getType();
        List<Translation> productList = gson.fromJson(json, type);
        return productList;
    }

    public static String measurementsToString(List<Translation> someObjects) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Translation>>() {
        }.getType();
        String json = gson.toJson(someObjects, type);
        return json;
    }

    public static List<CategoryDiscount> stringToCatDiscounts(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<CategoryDiscount>>() {
        }.getType();
        List<CategoryDiscount> productList = gson.fromJson(json, type);
        return productList;
    }

    public static String catDiscountsToString(List<CategoryDiscount> someObjects) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<CategoryDiscount>>() {
        }.getType();
        String json = gson.toJson(someObjects, type);
        return json;
    }
}
