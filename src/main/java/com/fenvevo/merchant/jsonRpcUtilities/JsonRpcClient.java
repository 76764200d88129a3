/*
 * Contract for carrying one JSON-RPC call: an rpcAction goes in and the parsed response envelope
 * comes out; JsonRpcHttpClient implements it over HTTP.
 */
package com.fenvevo.merchant.jsonRpcUtilities;

import com.fenvevo.merchant.Network.rpcActions.rpcAction;

import org.json.JSONObject;

/**
 * Makes one JSON-RPC call and returns the response envelope. Failures come back as an envelope
 * with an "error" element (never null, never thrown), so the caller always gets an event.
 */
public interface JsonRpcClient {
    JSONObject callObject(rpcAction action);
}
