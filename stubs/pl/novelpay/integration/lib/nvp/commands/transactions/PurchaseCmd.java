// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp.commands.transactions;

public class PurchaseCmd extends TransactionCmd<PurchaseCmd.Extra> {

    public PurchaseCmd(long amount) {
        super(amount);
    }

    @Override
    public String getOperation() {
        return "PURCHASE";
    }

    /** Extra data of a purchase answer: the tip the cardholder added, in minor units. */
    public static class Extra {
        public final long tip;

        public Extra(long tip) {
            this.tip = tip;
        }
    }
}
