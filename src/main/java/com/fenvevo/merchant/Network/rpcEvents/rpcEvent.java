package com.fenvevo.merchant.Network.rpcEvents;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Network.json.JsonHelperFactory;
import com.fenvevo.merchant.Network.json.JsonParsingException;
import com.fenvevo.merchant.Network.rpcProtocol;
import com.fenvevo.merchant.R;
import com.fenvevo.merchant.jsonRpcUtilities.jsonEnvelope;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.util.Utils;

import org.json.JSONObject;

/**
 * Wraps a JSON-RPC envelope: "error" marks failure, otherwise "result" holds the payload.
 */
public class rpcEvent extends jsonEnvelope implements rpcProtocol {

    public rpcEvent(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Something's wrong if an error element is found
     */
    public boolean isError() {
        return getErrorAsJson() != null;
    }

    /**
     * Gets API error from JSON-RPC envelope
     */
    public com.fenvevo.merchant.serverdriven.model.Error getError() {
        // getErrorAsJson() may return null here, so calling this when isError() is false throws;
        // parse failures are logged and return null.
        try {
            return JsonHelperFactory.getParser()
                    .parseModel(getErrorAsJson().toString(), com.fenvevo.merchant.serverdriven.model.Error.class);
        } catch (JsonParsingException e) {
            Log.e("Error parsing JSON to Error", e);
            return null;
        }
    }

    /**
     * Gets API error as JSONObject from JSON-RPC envelope
     */
    public JSONObject getErrorAsJson() {
        // A null envelope counts as no error.
        return jsonObject() != null && !jsonObject().isNull("error") ? (JSONObject)jsonObject().opt("error") : null;
    }

    public int getErrorCode() {
        return isError() ? jsonUtil.getInt(getErrorAsJson(), "code", 0) : 0;
    }

    /**
     * Returns an error message to be shown to the user, or an empty string if isError() is false
     */
    public String getPrintableErrorMessage() {
        // Empty string when there is no error; falls back to a generic message only when the
        // envelope itself is missing.
        String returnable = "";
        if (isError()) {
            if (jsonObject() == null) {
                returnable = Utils.getString(R.string.sumup_error_unexpected_response);
            } else {
                returnable = getUserReadableErrorMessage();
            }
        }

        return returnable;
    }

    /**
     * Returns the result element in the JSON-RPC envelope
     */
    public JSONObject getResultObject() {
        // Unlike getErrorAsJson, these accessors assume a non-null envelope.
        return jsonObject().isNull("result") ? null : (JSONObject) jsonObject().opt("result");
    }

    /**
     * Returns the result element as a String in the JSON-RPC envelope
     */
    public String getResultString() {
        JSONObject result = jsonObject().optJSONObject("result");
        return result == null ? null : result.toString();
    }

    /**
     * Gets error message from JSON-RPC envelope
     */
    public String getTechnicalErrorMessage() {
        return getErrorAsJson() != null ? jsonUtil.getString(getErrorAsJson(), "message", null) : null;
    }

    /**
     * Returns the envelope message id
     */
    public String getTransactionId() {
        // The id must be a string or absent; any other JSON type fails the cast.
        Object object = jsonObject().opt("id");
        return object != null ? (String)object : null;
    }

    /**
     * Gets the user readable error message from JSON-RPC envelope, falling back to the technical message
     */
    public String getUserReadableErrorMessage() {
        // Prefers the nested "data.message", then the top-level "message".
        return getErrorAsJson() != null ? jsonUtil.getString(getErrorAsJson(), "data.message", getTechnicalErrorMessage()) : null;
    }

    public boolean isIOError() {
        return jsonUtil.getBool(getErrorAsJson(), "isIOException");
    }

    public boolean hasScreens() {
        return !TextUtils.isEmpty(jsonUtil.getString(getResultObject(), "screens", ""));
    }

}
