// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
// The SDK passes each request to the Softpay app on the device; this stand-in sends the request
// intent when that app is installed and fails the request when it is not.
package io.softpay.client.transaction;

import android.content.Intent;

import java.util.UUID;

import io.softpay.client.ClientOptions;
import io.softpay.client.RequestCallback;

public class TransactionManager {

    public static final String SOFTPAY_PACKAGE = "io.softpay.app";

    private final ClientOptions options;

    public TransactionManager(ClientOptions options) {
        this.options = options;
    }

    public void requestFor(Object transaction, long requestCode, RequestCallback callback) {
        Intent launch = options.context.getPackageManager().getLaunchIntentForPackage(SOFTPAY_PACKAGE);
        if (launch == null) {
            callback.onFailure(requestCode, "Softpay app not installed");
            return;
        }
        String requestId = UUID.randomUUID().toString();
        options.context.startActivity(launch.putExtra("requestId", requestId).putExtra("requestCode", requestCode)
                .putExtra("type", transaction instanceof RefundTransaction ? "refund"
                        : transaction instanceof CancellationTransaction ? "cancellation" : "payment")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onRequest(requestCode, requestId);
    }
}
