/*
 * Mirrors a JSON-RPC error: the top-level code and message, the back end's extra data, and a
 * proposal of what to do next, which pairs a directive with a confirmation to ask before following
 * it. Only Proposal is Serializable, so only it can be passed as a serializable intent extra.
 */
package com.fenvevo.merchant.serverdriven.model;

/**
 * The "error" element of a JSON-RPC response: {"code": .., "message": .., "data": {"message": ..,
 * "endpoint_name": ..}}.
 */
public class Error {

    private int mCode;
    private String mMessage;
    private Data mData;

    /** The back end's details: a message for the user and the endpoint that failed. */
    public static class Data {
        private String mMessage;
        private String mEndpointName;
    }

    /**
     * What the back end proposes to do about the error (e.g. open the verification screen): the
     * directive, and a confirmation to ask first.
     */
    public static class Proposal implements java.io.Serializable {
        private Confirmation mConfirmation;
        private Directive mDirective;

        public Confirmation getConfirmation() {
            return mConfirmation;
        }

        public Directive getDirective() {
            return mDirective;
        }
    }
}
