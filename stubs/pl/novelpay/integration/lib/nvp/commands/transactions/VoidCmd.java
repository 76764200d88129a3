// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp.commands.transactions;

public class VoidCmd extends TransactionCmd<Void> {

    public VoidCmd(long transactionId) {
        super(transactionId);
    }

    @Override
    public String getOperation() {
        return "VOID";
    }
}
