// Stand-in for the Fiserv app2app SDK (com.fiserv.*; not served): only the members this project calls.
package com.fiserv.nexo.retailerapi;

/** A nexo retailer "sale to POI" response: the result and the transaction's reference. */
public class RTRSaleToPOIResponse {
    public final String result;
    public final String transactionId;

    public RTRSaleToPOIResponse(String result, String transactionId) {
        this.result = result;
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "RTRSaleToPOIResponse{result=" + result + ", transactionId=" + transactionId + "}";
    }
}
