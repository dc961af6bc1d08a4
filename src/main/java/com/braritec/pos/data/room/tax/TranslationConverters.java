/*
 * Turns lists of Translation and CategoryTax into JSON text and back with Gson. A TypeToken
 * supplies the full list type, so Gson builds elements of the right class instead of generic maps.
 */
package com.braritec.pos.data.room.tax;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

class TranslationConverters {

    /**
     * A new Gson is made on each call; a null string gives a null list.
     */
    public static List<Translation> stringToTranslations(String value) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Translation>>() {}.getType();
        return gson.fromJson(value, listType);
    }

    /**
     * A null list becomes the JSON text "null", which stringToTranslations turns back into null.
     */
    public static String translationsToString(List<Translation> list) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Translation>>() {}.getType();
        return gson.toJson(list, listType);
    }

    /**
     * Same pattern as stringToTranslations, with CategoryTax as the element type.
     */
    public static List<CategoryTax> stringToCatTax(String value) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<CategoryTax>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }

    public static String catTaxesToString(List<CategoryTax> list) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<CategoryTax>>() {
        }.getType();
        return gson.toJson(list, listType);
    }

}
