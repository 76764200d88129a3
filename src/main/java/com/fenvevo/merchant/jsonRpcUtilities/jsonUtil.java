/*
 * Reads and writes values in nested org.json objects by dotted path. Reads walk the path with
 * parentOf, then get fetches the last key and turns JSON null into Java null, so each typed getter
 * only has to choose its fallback. Writes go through set, which creates the missing objects along
 * the path.
 */
package com.fenvevo.merchant.jsonRpcUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads and writes on JSON objects. Keys may be dotted paths ("checkout.id",
 * "data.message"): every part but the last names a nested object.
 */
public final class jsonUtil {

    private jsonUtil() {
    }

    /** The object that holds the last part of the path, or null when a part is missing. */
    private static JSONObject parentOf(JSONObject json, String path) {
        if (json == null || path == null) {
            return null;
        }
        JSONObject current = json;
        // The dot is escaped because split takes a regex. For example, "data.message" gives
        // ["data", "message"], the loop steps into "data" and the caller reads "message" from it,
        // while a plain "id" skips the loop and yields json itself.
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            // optJSONObject also gives null when the part exists but holds a string, number or
            // array, so such a path counts as missing.
            current = current.optJSONObject(parts[i]);
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    private static String lastKey(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? path : path.substring(dot + 1);
    }

    private static Object get(JSONObject json, String path) {
        JSONObject parent = parentOf(json, path);
        if (parent == null) {
            return null;
        }
        Object value = parent.opt(lastKey(path));
        return value == JSONObject.NULL ? null : value;
    }

    public static String getString(JSONObject json, String path) {
        return getString(json, path, "");
    }

    /** Nested objects and arrays come back as their JSON text. */
    public static String getString(JSONObject json, String path, String defaultValue) {
        Object value = get(json, path);
        return value == null ? defaultValue : value.toString();
    }

    public static int getInt(JSONObject json, String path, int defaultValue) {
        Object value = get(json, path);
        // Numbers are truncated by intValue, so 12.9 gives 12. Numeric strings are trimmed first,
        // so " 42 " gives 42, while "4.5" or any other type falls back to the default.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBool(JSONObject json, String path) {
        Object value = get(json, path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only a Boolean, or a string that Boolean.parseBoolean reads as true (any case of
        // "true"), yields true; a missing key, JSON null or any other value gives false.
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    public static JSONArray getArrayObject(JSONObject json, String path) {
        Object value = get(json, path);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    private static void set(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            JSONObject target = json;
            String[] parts = key.split("\\.");
            for (int i = 0; i < parts.length - 1; i++) {
                JSONObject next = target.optJSONObject(parts[i]);
                // A part that is missing, or that holds a non-object value, is replaced by a new
                // empty object, so writing "a.b" over an existing string "a" overwrites it.
                if (next == null) {
                    next = new JSONObject();
                    target.put(parts[i], next);
                }
                target = next;
            }
            target.put(lastKey(key), value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Can't store " + key, e);
        }
    }

    public static void setString(JSONObject json, String key, String value) {
        set(json, key, value);
    }

    public static void setInt(JSONObject json, String key, Integer value) {
        set(json, key, value);
    }

    public static void setBool(JSONObject json, String key, boolean value) {
        set(json, key, value);
    }

    public static void setArrayObject(JSONObject json, String key, JSONArray value) {
        set(json, key, value);
    }
}
