// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
// The SDK hands each request to the PayApp application on the same device; this stand-in sends
// the same intent when that application is installed and tells the listener the terminal was not
// found when it is not (as the SDK does). Where it is installed, the stand-in answers as the PayApp
// does in the plainest way: each request approved (numbered, stamped with the time), with no
// receipt lines or additional data.
package pl.pep.payapp.app2app;

import android.content.Context;
import android.content.Intent;

import pl.pep.payapp.app2app.domain.CancellationRequest;
import pl.pep.payapp.app2app.domain.CancellationResponse;
import pl.pep.payapp.app2app.domain.ReconciliationResponse;
import pl.pep.payapp.app2app.domain.RefundRequest;
import pl.pep.payapp.app2app.domain.RefundResponse;
import pl.pep.payapp.app2app.domain.SaleRequest;
import pl.pep.payapp.app2app.domain.SaleResponse;

public class PayAppIntegration {

    public static final String PAYAPP_PACKAGE = "pl.pep.payapp";
    public static final String ACTION = "pl.pep.payapp.app2app.REQUEST";

    private final Context context;

    public PayAppIntegration(Context context) {
        this.context = context;
    }

    private boolean send(String operation, Intent extras, PayAppIntegrationListener<?> listener) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(PAYAPP_PACKAGE);
        if (launch == null) {
            listener.onTerminalNotFound();
            return false;
        }
        Intent intent = new Intent(ACTION).setPackage(PAYAPP_PACKAGE).putExtras(extras)
                .putExtra("operation", operation).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        listener.onCommandAccepted();
        return true;
    }

    private static long lastTransactionId;

    private static synchronized long nextTransactionId() {
        return ++lastTransactionId;
    }

    public void startSale(SaleRequest request, PayAppIntegrationListener<SaleResponse> listener) {
        if (send("sale", new Intent().putExtra("amount", request.getAmount()).putExtra("tip", request.getTip())
                .putExtra("transactionId", request.getExternalId()), listener)) {
            listener.onResult(new SaleResponse(nextTransactionId(), System.currentTimeMillis(), new String[0], new String[0]));
        }
    }

    public void startRefund(RefundRequest request, PayAppIntegrationListener<RefundResponse> listener) {
        if (send("refund", new Intent().putExtra("amount", request.getAmount())
                .putExtra("refundedTransactionId", request.getRefundedTransactionId()), listener)) {
            listener.onResult(new RefundResponse(nextTransactionId(), System.currentTimeMillis(), new String[0], new String[0]));
        }
    }

    public void startReconciliation(PayAppIntegrationListener<ReconciliationResponse> listener) {
        if (send("reconciliation", new Intent(), listener)) {
            listener.onResult(new ReconciliationResponse(new String[0]));
        }
    }

    public void startCancellation(CancellationRequest request, PayAppIntegrationListener<CancellationResponse> listener) {
        if (send("cancellation", new Intent().putExtra("amount", request.getAmount())
                .putExtra("cancelledTransactionId", request.getCancelledTransactionId()), listener)) {
            listener.onResult(new CancellationResponse(nextTransactionId(), System.currentTimeMillis(), new String[0], new String[0]));
        }
    }
}
