package com.fenvevo.merchant.serverdriven.model;

/**
 * The "error" element of a JSON-RPC response: {"code": .., "message": .., "data": {"message": ..,
 * "endpoint_name": ..}}.
 */
public class Error {

    private int mCode;
    private String mMessage;
    private Data mData;

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Data getData() {
        return mData;
    }

    /** The back end's details: a message for the user and the endpoint that failed. */
    public static class Data {
        private String mMessage;
        private String mEndpointName;

        public String getMessage() {
            return mMessage;
        }

        public String getEndpointName() {
            return mEndpointName;
        }
    }
}
