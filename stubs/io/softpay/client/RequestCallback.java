// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client;

/** Outcome of handing a transaction request to the Softpay app. */
public interface RequestCallback {
    /** The Softpay app took the request, under its request id. */
    void onRequest(long requestCode, String requestId);

    /** The request could not be made. */
    void onFailure(long requestCode, String reason);
}
