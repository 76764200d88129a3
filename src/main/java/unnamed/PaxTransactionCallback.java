/*
 * Turns a finished terminal transaction response into a PaymentTerminalInfo record and reports
 * success or failure to the listener held by the connection. onResult fills the record from the
 * response: it converts amounts from minor units, adds a tip when there is one, and stores a JSON
 * copy of the ids. It then drops the outcome if the connection's payment task has unsubscribed;
 * otherwise it posts one callback to the connection's main handler. onError builds no record and
 * posts a failure that carries the exception. The connection's paymentTask, terminalInfo and
 * mainHandler are read directly, so they must be set before any answer can arrive.
 */
package unnamed;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.pax.PaxElavonTerminalConnection;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.json.JSONObject;

import pl.novelpay.integration.lib.nvp.TransactionCallback;
import pl.novelpay.integration.lib.nvp.commands.transactions.PurchaseCmd;
import pl.novelpay.integration.lib.nvp.commands.transactions.TransactionCmd;

/**
 * Answer of the NVP payment application to a purchase, refund or void sent by
 * PaxElavonTerminalConnection: turns it into a PaymentTerminalInfo and tells the connection's
 * listener on the main thread, while the payment task is still subscribed.
 */
public class PaxTransactionCallback implements TransactionCallback {

    public final PaxElavonTerminalConnection connection;

    public PaxTransactionCallback(PaxElavonTerminalConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onResult(TransactionCmd.Response<?> response) {
        PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.PAX_ELAVON);
        info.setTransactionDate(PBLDateUtils.getDate());
        info.setTransactionStatus(response.approved ? TerminalStatus.ok.name() : TerminalStatus.error.name());
        info.setTransactionCode(response.transactionId);
        info.setAuthCode(response.authorizationCode);
        info.setPan(response.maskedPan);
        // Amounts arrive in minor units, so 1250 becomes 12.5.
        info.setAmount(response.amount / 100.0);
        // Only purchase extras carry a tip; any other kind of extra leaves the record's tip unset.
        if (response.extra instanceof PurchaseCmd.Extra) {
            info.setTip(((PurchaseCmd.Extra) response.extra).tip / 100.0);
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("transaction_number", response.transactionId);
            extra.put("authorization_code", response.authorizationCode);
            extra.put("PAN", response.maskedPan);
            info.setExtraInfo(extra.toString());
        } catch (Exception ignored) {
            // JSONObject.put only throws for non-finite numbers; none are put here
        }
        // The record is built first but thrown away when the task no longer listens, so a payment
        // that was given up gets no late callback.
        if (!connection.paymentTask.isSubscribe()) {
            return;
        }
        // terminalInfo must implement OnTerminalPayment or this cast throws ClassCastException.
        OnTerminalPayment listener = (OnTerminalPayment) connection.terminalInfo;
        if (response.approved) {
            connection.mainHandler.post(() -> listener.onTerminalPaymentSuccess(info.getTip(), info, connection.getPaymentMethod()));
        } else {
            // A decline reports the amount the task asked for, not the response's amount, and
            // passes no exception.
            connection.mainHandler.post(() -> listener.onTerminalPaymentFailure(connection.paymentTask.getAmount(), info, null));
        }
    }

    @Override
    public void onError(Exception e) {
        // An error has no response to record, so the failure is reported with a null info and the
        // exception instead.
        if (connection.paymentTask.isSubscribe()) {
            OnTerminalPayment listener = (OnTerminalPayment) connection.terminalInfo;
            connection.mainHandler.post(() -> listener.onTerminalPaymentFailure(connection.paymentTask.getAmount(), null, e));
        }
    }
}
