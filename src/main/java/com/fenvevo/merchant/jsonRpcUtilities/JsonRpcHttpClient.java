/*
 * callObject builds the URL through urlFor, then the POST and its headers. It sends the request
 * through a cached client tied to the host (clientFor) and checks that the answer looks like
 * JSON-RPC. Every failure on the way, from a missing endpoint to a malformed body, is caught in
 * one place and turned into ioErrorEnvelope, so the caller always gets an envelope.
 */
package com.fenvevo.merchant.jsonRpcUtilities;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.ScreenAndReaderCommandsInterceptor;
import com.fenvevo.merchant.Network.rpcProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON-RPC over HTTP (OkHttp): POSTs the action's envelope to the endpoint setting (+ the action's path,
 * or the action's own URL) with the access token as a Bearer header, and returns the response
 * envelope. Network and protocol failures are turned into an error envelope with
 * "isIOException": true, carrying the action's id.
 */
public class JsonRpcHttpClient implements JsonRpcClient {

    /**
     * Used as both the connect and the read timeout of every client built here.
     */
    static final int TIMEOUT_MS = 30000;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final CoreState.UserPreferences mPreferences;
    /**
     * The cached client and the host it was built for; a call to another host replaces both.
     */
    private OkHttpClient mClient;
    private String mClientHost;

    public JsonRpcHttpClient(CoreState.UserPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * An action's own URL, such as one set by EndpointResolver, wins outright. Otherwise the URL
     * is the endpoint plus the action's path, with the joining slashes trimmed, so E/ and /x give
     * E/x. A missing endpoint throws IOException, which callObject turns into an error envelope.
     */
    String urlFor(rpcAction action) throws IOException {
        if (!TextUtils.isEmpty(action.getUrl())) {
            return action.getUrl();
        }
        String endpoint = mPreferences.getApiEndpoint();
        if (TextUtils.isEmpty(endpoint)) {
            throw new IOException("No card-reader back-end endpoint is set");
        }
        String path = action.getApiPath();
        if (TextUtils.isEmpty(path)) {
            return endpoint;
        }
        return endpoint.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    /** One OkHttp client per endpoint host, watching the flow's answers (ScreenAndReaderCommandsInterceptor). */
    private synchronized OkHttpClient clientFor(String url) {
        // Synchronized so concurrent calls never see mClient and mClientHost half-updated.
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, and callObject catches
        // that as a RuntimeException.
        String host = HttpUrl.get(url).host();
        // A different host needs a new client, because the interceptor is built for a single host.
        if (mClient == null || !host.equals(mClientHost)) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new ScreenAndReaderCommandsInterceptor(host))
                    .build();
            mClientHost = host;
        }
        return mClient;
    }

    @Override
    public JSONObject callObject(rpcAction action) {
        try {
            String url = urlFor(action);
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .header("Accept", "application/json")
                    .post(RequestBody.create(action.toRequest().toString(), JSON));
            if (action.requiresAccessToken()) {
                // The action's own token wins; otherwise the token comes from UserModel.
                String token = action.getAccessToken() != null ? action.getAccessToken()
                        : CoreState.Instance().get(UserModel.class).getAccessToken();
                // An empty token sends the request without an Authorization header rather than
                // with an empty Bearer value.
                if (!TextUtils.isEmpty(token)) {
                    request.header("Authorization", "Bearer " + token);
                }
            }
            // try-with-resources closes the response on every path, including the throws below.
            try (Response response = clientFor(url).newCall(request.build()).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                // An empty body becomes an error even with HTTP 200; the status code is kept in
                // the message.
                if (TextUtils.isEmpty(text)) {
                    throw new IOException("HTTP " + response.code() + " with no body");
                }
                JSONObject envelope = new JSONObject(text);
                // The HTTP status is not checked, so any body with a result or error is returned
                // as is; a JSON-RPC error sent with status 500 still reaches the caller intact.
                if (!envelope.has(rpcProtocol.KEY_RESULT) && !envelope.has(rpcProtocol.KEY_ERROR)) {
                    throw new IOException("Not a JSON-RPC response (HTTP " + response.code() + ")");
                }
                return envelope;
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // RuntimeException is caught too, so an unexpected URL or parsing fault still ends in
            // an envelope instead of escaping to the caller.
            Log.w("JSON-RPC call " + action.getMethod() + " failed: " + e);
            return ioErrorEnvelope(action.getRpcId(), e.getMessage());
        }
    }

    /**
     * Builds an envelope with jsonrpc, the action's id and an error whose code is -1 and whose
     * isIOException is true, which sets transport failures apart from errors sent by the back end.
     * A null message becomes "I/O error".
     */
    static JSONObject ioErrorEnvelope(String rpcId, String message) {
        JSONObject error = new JSONObject();
        jsonEnvelope.addKV(error, "code", -1);
        jsonEnvelope.addKV(error, "message", message == null ? "I/O error" : message);
        jsonEnvelope.addKV(error, "isIOException", true);
        JSONObject response = new JSONObject();
        jsonEnvelope.addKV(response, rpcProtocol.KEY_JSONRPC, rpcProtocol.JSONRPC_VERSION);
        jsonEnvelope.addKV(response, rpcProtocol.KEY_ID, rpcId);
        jsonEnvelope.addKV(response, rpcProtocol.KEY_ERROR, error);
        return response;
    }

}
