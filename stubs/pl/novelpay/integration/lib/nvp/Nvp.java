// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
// The SDK binds to the NVP payment application installed on PAX devices; this stand-in plays that
// application in the plainest way: it approves each transaction for the amount it was asked
// (numbering them) and closes the batch on reconciliation.
package pl.novelpay.integration.lib.nvp;

import pl.novelpay.integration.lib.nvp.commands.ReconciliationCmd;
import pl.novelpay.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.novelpay.integration.lib.nvp.commands.transactions.TransactionCmd;

public class Nvp {

    private static final Nvp INSTANCE = new Nvp();

    public static Nvp get() {
        return INSTANCE;
    }

    public static class NvpException extends RuntimeException {
        public NvpException(String message) {
            super(message);
        }
    }

    private long lastTransactionId;

    public void sendCommand(TransactionCmd<?> command, TransactionCallback callback) {
        String transactionId;
        synchronized (this) {
            transactionId = String.valueOf(++lastTransactionId);
        }
        callback.onResult(new TransactionCmd.Response<>(true, transactionId, null, null, command.value, null));
    }

    @SuppressWarnings("unchecked")
    public <R> R sendCommand(CmdWithResponse<R> command) {
        if (command instanceof ReconciliationCmd) {
            return (R) new ReconciliationCmd.Response(true);
        }
        throw new NvpException("NVP payment application does not know " + command.getOperation());
    }
}
