/*
 * OkHttp interceptor that inspects JSON responses from URLs containing a configured domain. It
 * reports to the backend, through `LogUtils`, any response whose `result` holds a non-empty
 * `reader.requests` array together with a `show_screen` value containing "signature". To inspect a
 * body it reads it in full, then rebuilds the response with a new body from the same bytes so
 * later readers still get the content. Responses from other URLs, and bodies that are not JSON,
 * are returned exactly as received.
 */
package com.fenvevo.merchant.Network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvevo.merchant.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ScreenAndReaderCommandsInterceptor implements Interceptor {

    private LogUtils mLogUtils;
    private String mDomain;

    /**
     * Uses a new `LogUtils`; the two-argument constructor lets callers supply their own instance.
     */
    public ScreenAndReaderCommandsInterceptor(String domain) {
        this(new LogUtils(), domain);
    }

    public ScreenAndReaderCommandsInterceptor(LogUtils logUtils, String domain) {
        mLogUtils = logUtils;
        mDomain = domain;
    }

    /**
     * Matches any content type whose text contains "json", so both application/json and types such
     * as application/problem+json qualify.
     */
    private boolean isJsonResponse(final ResponseBody responseBody) {
        return responseBody != null &&
                responseBody.contentType() != null &&
                responseBody.contentType().toString().contains("json");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // This is a plain substring test on the full URL, so the domain text also matches if it
        // appears in a path or query string.
        if (!request.url().toString().contains(mDomain))
            return response;

        final ResponseBody responseBody = response.body();

        if (responseBody != null && isJsonResponse(responseBody)) {
            // `bytes()` loads the entire body into memory. The bytes are decoded as UTF-8
            // regardless of any charset in the content type. Malformed JSON makes `JsonParser`
            // throw an unchecked exception that propagates out of `intercept`.
            byte[] bytes = response.body().bytes();
            final JsonElement body = new JsonParser().parse(new String(bytes, "UTF-8"));

            // Expected shape: `{"result": {"reader": {"requests": [...]}, "show_screen": "..."}}`.
            // Note that `show_screen` sits beside `reader` inside `result`, not inside `reader`.
            if (body instanceof JsonObject) {
                final JsonElement result = ((JsonObject) body).get("result");
                if (result instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) result;
                    // "reader" is expected to be an object and "requests" an array. Any other
                    // JSON shape is treated as absent.
                    JsonObject reader = jsonObject.get("reader") instanceof JsonObject ? (JsonObject) jsonObject.get("reader") : null;
                    if (reader != null) {
                        JsonArray requests = reader.get("requests") instanceof JsonArray ? (JsonArray) reader.get("requests") : null;
                        // An empty `requests` array is treated the same as a missing one, so
                        // nothing is logged.
                        if (requests != null && requests.size() > 0) {
                            JsonElement showScreen = jsonObject.get("show_screen");
                            // `show_screen` must be a JSON primitive. Numbers and booleans are
                            // converted to text by `getAsString`, so only values whose text
                            // contains "signature" trigger the report.
                            if (showScreen != null && showScreen.isJsonPrimitive() && showScreen.getAsString().contains("signature")) {
                                // The report bundles the request URL, the full `requests` array
                                // and the `show_screen` value into one JSON object, appended to
                                // the message as text.
                                JsonObject log = new JsonObject();
                                log.addProperty("url", request.url().toString());
                                log.add("requests", requests);
                                log.addProperty("show_screen", showScreen.getAsString());
                                mLogUtils.logToBackend("Received both reader and signature screen in the same response: " + log);
                            }
                        }
                    }
                }
            }

            // The body was consumed above, so hand a fresh copy downstream
            response = response.newBuilder()
                    .body(ResponseBody.create(responseBody.contentType(), bytes))
                    .build();
        }

        return response;
    }
}
