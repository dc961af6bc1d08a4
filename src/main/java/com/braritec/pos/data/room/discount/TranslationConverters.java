/*
 * Turns the translation and category-discount lists into JSON strings and back with Gson, through
 * one pair of static methods for each list type. Each call builds a new Gson and a TypeToken,
 * because a class literal cannot express List<Translation> and type erasure would lose the element
 * type.
 */
package com.braritec.pos.data.room.discount;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

class TranslationConverters {

    public static List<Translation> stringToTranslations(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds
        // Translation objects rather than generic maps.
        Type type = new TypeToken<List<Translation>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static String translationsToString(List<Translation> translations) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Translation>>() {
        }.getType();
        return gson.toJson(translations, type);
    }

    public static List<CategoryDiscount> stringToCatDiscounts(String json) {
        Gson gson = new Gson();
        // The same TypeToken technique, applied to the CategoryDiscount list.
        Type type = new TypeToken<List<CategoryDiscount>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static String catDiscountsToString(List<CategoryDiscount> categoryDiscounts) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<CategoryDiscount>>() {
        }.getType();
        return gson.toJson(categoryDiscounts, type);
    }
}
