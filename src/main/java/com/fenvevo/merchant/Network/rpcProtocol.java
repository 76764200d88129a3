/*
 * Shared constants, so requests and answers use the same envelope keys and version string.
 */
package com.fenvevo.merchant.Network;

/**
 * Names of the JSON-RPC 2.0 envelope that requests and responses share.
 */
public interface rpcProtocol {
    String JSONRPC_VERSION = "2.0";
    String KEY_JSONRPC = "jsonrpc";
    String KEY_ID = "id";
    String KEY_METHOD = "method";
    String KEY_PARAMS = "params";
    String KEY_RESULT = "result";
    String KEY_ERROR = "error";
}
