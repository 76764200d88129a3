// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp.commands.transactions;

public class RefundCmd extends TransactionCmd<Void> {

    public RefundCmd(long amount) {
        super(amount);
    }

    @Override
    public String getOperation() {
        return "REFUND";
    }
}
