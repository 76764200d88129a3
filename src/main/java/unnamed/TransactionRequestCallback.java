/*
 * Receives the payment client's acceptance or rejection of a request and only writes it to the log
 * under one tag; it neither retries nor informs any caller.
 */
package unnamed;

import android.util.Log;

import io.softpay.client.RequestCallback;

/**
 * Outcome of handing a PeP SoftPOS transaction to the Softpay app (PepSoftPosConnectionUtils):
 * the request id is logged, so the app's later answer (by request code 9182111 payment,
 * 9182112 cancellation, 9182113 refund) can be matched; a failed request is logged as an error.
 */
public class TransactionRequestCallback implements RequestCallback {

    public static final String TAG = "PepSoftPos";

    @Override
    public void onRequest(long requestCode, String requestId) {
        // The logged request id is the only record kept for matching the later answer to its
        // request code.
        Log.d(TAG, "request " + requestCode + " accepted as " + requestId);
    }

    @Override
    public void onFailure(long requestCode, String reason) {
        Log.e(TAG, "request " + requestCode + " failed: " + reason);
    }
}
