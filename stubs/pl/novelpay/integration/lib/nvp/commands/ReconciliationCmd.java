// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp.commands;

import pl.novelpay.integration.lib.nvp.commands.base.CmdWithResponse;

/** Closes the terminal's batch. */
public class ReconciliationCmd extends CmdWithResponse<ReconciliationCmd.Response> {

    @Override
    public String getOperation() {
        return "RECONCILIATION";
    }

    public static class Response {
        public final boolean isSuccessful;

        public Response(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }
    }
}
