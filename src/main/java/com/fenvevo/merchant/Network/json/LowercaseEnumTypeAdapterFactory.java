/*
 * Gson factory that serves only enum types. For each enum it builds a map from lower-cased
 * constant name to constant, once per create call. The adapter it returns writes the lower-case
 * name and reads incoming strings back through that map.
 */
package com.fenvevo.merchant.Network.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Enums are written as their lower-case names and read case-insensitively; an unknown name reads
 * as null.
 */
public class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (!rawType.isEnum()) {
            // Returning null tells Gson this factory does not handle the type, so other adapters
            // are tried.
            return null;
        }
        final Map<String, T> byName = new HashMap<>();
        for (Object constant : rawType.getEnumConstants()) {
            // Locale.US keeps lower-casing the same on every device; a constant SWIPE is stored
            // under swipe. If two constants differ only in case, the later one overwrites the key.
            byName.put(((Enum) constant).name().toLowerCase(Locale.US), (T) constant);
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(((Enum) value).name().toLowerCase(Locale.US));
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // Both sides are lower-cased, so "Swipe" and "SWIPE" find the same constant.
                // HashMap.get gives null for a name with no constant.
                return byName.get(reader.nextString().toLowerCase(Locale.US));
            }
        };
    }
}
