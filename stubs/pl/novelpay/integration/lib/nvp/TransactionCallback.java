// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp;

import pl.novelpay.integration.lib.nvp.commands.transactions.TransactionCmd;

public interface TransactionCallback {
    void onResult(TransactionCmd.Response<?> response);

    void onError(Exception e);
}
