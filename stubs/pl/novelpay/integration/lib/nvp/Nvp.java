// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
// The SDK binds to the NVP payment application installed on PAX devices; without it (any other
// host) every command fails with NvpException, which the callers report as a failure.
package pl.novelpay.integration.lib.nvp;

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

    public void sendCommand(TransactionCmd<?> command, TransactionCallback callback) {
        throw new NvpException("NVP payment application not available for " + command.getOperation());
    }

    public <R> R sendCommand(CmdWithResponse<R> command) {
        throw new NvpException("NVP payment application not available for " + command.getOperation());
    }
}
