/*
 * Contract for moving between back-end JSON and model objects: a JSONObject or string into one
 * model, an array string into a list, a string into an RpcResult, and any object back into a
 * string, with every failure raised as JsonParsingException.
 */
package com.fenvevo.merchant.Network.json;

import com.fenvevo.merchant.serverdriven.model.RpcResult;

import java.util.List;

import org.json.JSONObject;

/** Turns back-end JSON into the library's models and back. */
public interface JsonHelper {
    <T> T parse(JSONObject jsonObject, Class<T> clazz) throws JsonParsingException;

    <T> T parseModel(String json, Class<T> clazz) throws JsonParsingException;

    <T> List<T> parseModelList(String json, Class<T[]> clazz) throws JsonParsingException;

    RpcResult parseResult(String json) throws JsonParsingException;

    String toJsonString(Object object) throws JsonParsingException;
}
