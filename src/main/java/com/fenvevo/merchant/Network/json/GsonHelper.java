/*
 * Implements `JsonHelper` on one `Gson` instance, configured with a custom field naming strategy
 * and a registered type adapter factory, so every parse and serialise call shares the same mapping
 * rules. Each method rejects null input by throwing `GsonParsingNullException`. That exception,
 * and any `Gson` failure, is wrapped in a `JsonParsingException` that keeps the original message
 * and cause.
 */
package com.fenvevo.merchant.Network.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvevo.merchant.serverdriven.model.RpcResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class GsonHelper implements JsonHelper {

    private final Gson mGson;

    public GsonHelper() {
        mGson = new GsonBuilder()
                .setFieldNamingStrategy(new SumUpFieldNamingStrategy())
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();
    }

    @Override
    public <T> T parse(final JSONObject jsonObject, final Class<T> clazz) throws JsonParsingException {
        try {
            if (jsonObject == null) {
                throw new GsonParsingNullException();
            }
            return mGson.fromJson(jsonObject.toString(), clazz);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public <T> T parseModel(final String json, final Class<T> clazz) throws JsonParsingException {
        try {
            if (json == null) {
                throw new GsonParsingNullException();
            }
            // `Gson` returns null instead of throwing when the text is the JSON literal null, so
            // callers can still receive null despite the null check.
            return mGson.fromJson(json, clazz);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public <T> List<T> parseModelList(final String json, final Class<T[]> clazz) throws JsonParsingException {
        try {
            if (json == null) {
                throw new GsonParsingNullException();
            }
            // Parses into an array of the given array type, then wraps it with `Arrays.asList`.
            // The resulting list has a fixed size, so add and remove throw
            // `UnsupportedOperationException`. A JSON null gives a null array; `Arrays.asList`
            // then throws, which is reported as `JsonParsingException`.
            return Arrays.asList(mGson.fromJson(json, clazz));
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public RpcResult parseResult(final String json) throws JsonParsingException {
        try {
            if (json == null) {
                throw new GsonParsingNullException();
            }
            // Same as `parseModel`, with the target fixed to `RpcResult`.
            return mGson.fromJson(json, RpcResult.class);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }

    @Override
    public String toJsonString(final Object object) throws JsonParsingException {
        try {
            if (object == null) {
                throw new GsonParsingNullException();
            }
            // Fields holding null are left out of the output under `Gson`'s default settings.
            return mGson.toJson(object);
        } catch (Exception e) {
            throw new JsonParsingException(e.getMessage(), e);
        }
    }
}
