/*
 * Gson TypeAdapterFactory that answers only for the exact base class passed to of, and builds one
 * adapter over the subtypes registered up to that point. registerSubtype fills two maps that must
 * stay in step: label to class for reading and class to label for writing. create turns them into
 * per-subtype delegate adapters. The returned adapter routes each value through the delegate
 * chosen by its runtime class on write, or by its label on read.
 */
package com.braritec.pos.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes values of a base type as their registered subtypes. The JSON object names its
 * subtype by a label in the type field; the base classes here keep that label in a field of the
 * same name, so it is written with the object and added only when missing or null.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<?> baseType;
    private final String typeFieldName;
    /**
     * A later registration with the same label or class replaces the earlier entry in that map.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Exact class comparison: a field declared as a subtype, or any other type, gets null
        // here, so Gson falls through to its other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapter<JsonElement> jsonAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> byLabel = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> bySubtype = new LinkedHashMap<>();
        // Delegates are resolved once per create call, so subtypes registered after Gson has
        // created this adapter are not seen by it.
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets Gson's ordinary adapter
            // and does not loop back here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            byLabel.put(entry.getKey(), delegate);
            bySubtype.put(entry.getValue(), delegate);
        }

        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The lookup uses the exact runtime class, so an instance of a class that extends
                // a registered subtype is rejected below.
                Class<?> srcType = value.getClass();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) bySubtype.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + ": subtype not registered");
                }
                // Serializing to a tree first lets the label be checked and added before anything
                // is written. A delegate that produces something other than a JSON object fails in
                // getAsJsonObject.
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                JsonElement label = object.get(typeFieldName);
                if (label == null || label.isJsonNull()) {
                    object.addProperty(typeFieldName, subtypeToLabel.get(srcType));
                }
                jsonAdapter.write(out, object);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                // The whole object is buffered as a tree, so the label field may appear anywhere
                // in it, not only first.
                JsonElement element = jsonAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                // For input {"type":"a",...}, with field name type and a registered as A, the
                // label a selects A's delegate, and the element passed on still contains the type
                // field.
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                if (label == null || label.isJsonNull()) {
                    throw new JsonParseException("cannot deserialize " + baseType.getName() + ": no field named " + typeFieldName);
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) byLabel.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType.getName() + " subtype named " + label.getAsString());
                }
                return delegate.fromJsonTree(element);
            }
        };
    }
}
