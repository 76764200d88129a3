/*
 * Wraps one org.json object that the RPC classes read and write, with puts that keep null as an
 * explicit JSON null and turn the library's checked JSONException into an unchecked
 * IllegalArgumentException.
 */
package com.fenvevo.merchant.jsonRpcUtilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object the RPC classes wrap: for an action it holds the call's parameters, for an event
 * the whole response envelope.
 */
public class jsonEnvelope {

    private final JSONObject mJsonObject;

    public jsonEnvelope() {
        this(new JSONObject());
    }

    public jsonEnvelope(JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }

    public JSONObject jsonObject() {
        return mJsonObject;
    }

    /** Adds (or replaces) one key of this envelope's object. */
    public void addKV(String key, Object value) {
        addKV(mJsonObject, key, value);
    }

    public static void addKV(JSONObject json, String key, Object value) {
        try {
            // org.json's put removes the key when given null, so null is stored as JSONObject.NULL
            // to keep the key present with a JSON null value.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Can't store " + key, e);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(mJsonObject);
    }
}
