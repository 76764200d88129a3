/*
 * Base of every back-end call. A subclass fixes the method name and path in its constructor, fills
 * its parameters through the inherited envelope, and names the event class its answer is built
 * into. The id, URL and access token are mutable slots, set on the action before it is sent.
 * toRequest then assembles the JSON-RPC request from the method, the id and the parameters object.
 * createReaderInfo is a shared helper for calls that must describe a card reader.
 */
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcProtocol;
import com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * One JSON-RPC call: the method, the API path it is posted to (appended to the endpoint setting;
 * "" = the endpoint itself, unless a full URL is set on the action) and the parameters
 * (this envelope's object, filled with addKV). The id is given by rpcManager and kept for retries.
 */
public abstract class rpcAction extends jsonEnvelope implements rpcProtocol {

    private final String mMethod;
    private final String mApiPath;
    private String mRpcId;
    private String mUrl;
    private String mAccessToken;

    public rpcAction(String method, String apiPath) {
        mMethod = method;
        // A null path is stored as the empty string, so getApiPath never returns null.
        mApiPath = apiPath == null ? "" : apiPath;
    }

    /** The event class the response is built into. */
    public abstract Class<? extends rpcEvent> getEventClass();

    public String getMethod() {
        return mMethod;
    }

    public String getApiPath() {
        return mApiPath;
    }

    public String getRpcId() {
        return mRpcId;
    }

    public void setRpcId(String rpcId) {
        mRpcId = rpcId;
    }

    /** A full URL for this call, overriding endpoint + path; null when not set. */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** A token for this call only (e.g. logout, after the session was forgotten); null = the user's. */
    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /** Calls that can be made without an access token (login) say false. */
    public boolean requiresAccessToken() {
        return true;
    }

    /** The request envelope: {"jsonrpc":"2.0","id":..,"method":..,"params":{..}}. */
    public JSONObject toRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put(KEY_JSONRPC, JSONRPC_VERSION);
            // Before an id is assigned, the id is written as JSON null rather than left out, so
            // the envelope always has all four keys.
            request.put(KEY_ID, mRpcId == null ? JSONObject.NULL : mRpcId);
            request.put(KEY_METHOD, mMethod);
            // The params value is this action's own parameters object, which subclass constructors
            // fill through addKV.
            request.put(KEY_PARAMS, jsonObject());
        } catch (JSONException e) {
            // Rethrown unchecked, so callers of toRequest need no try block.
            throw new IllegalStateException(e);
        }
        return request;
    }

    /** The reader's description for the back end (type, model, connection, serial, versions, battery). */
    protected JSONObject createReaderInfo(CardReaderDeviceInfo info) {
        JSONObject reader = new JSONObject();
        // With no device info the result is an empty object rather than null, so callers can
        // always add it as a parameter.
        if (info == null) {
            return reader;
        }
        // Each enum-backed field is null-checked before its name is read. The type is lower-cased
        // with Locale.ROOT, while the model keeps the constant's name as declared.
        jsonUtil.setString(reader, "type", info.getReaderType() == null ? null : info.getReaderType().name().toLowerCase(Locale.ROOT));
        jsonUtil.setString(reader, "model", info.getDeviceId() == null ? null : info.getDeviceId().getModel().name());
        jsonUtil.setString(reader, "connection", info.getConnectionMode() == null ? null : info.getConnectionMode().name().toLowerCase());
        jsonUtil.setString(reader, "serial_number", info.getSerialNumber());
        jsonUtil.setString(reader, "name", info.getDeviceName());
        jsonUtil.setString(reader, "version", info.getDeviceVersion());
        jsonUtil.setInt(reader, "battery_level", info.getBatteryLevel());
        return reader;
    }
}
