/*
 * Exposes two JavaScript-callable methods to the payment page, each ending the given activity with
 * a TransferResult: paymentError carries the page's error code, paymentFinished reports success.
 */
package pl.welrilin.p24lib.transfer;

import android.webkit.JavascriptInterface;

import pl.welrilin.p24lib.web.BaseWebActivity;
import pl.welrilin.p24lib.web.JavascriptBridge;

class TransferJsBridge extends JavascriptBridge {

    public BaseWebActivity activity;

    public TransferJsBridge(BaseWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void paymentError(String errorCode) {
        activity.finishWithResult(TransferResult.createError(errorCode));
    }

    @JavascriptInterface
    public void paymentFinished() {
        activity.finishWithResult(TransferResult.createSucess());
    }
}
