// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp.commands.transactions;

import pl.novelpay.integration.lib.nvp.commands.base.Cmd;

/** A card transaction; the result comes back asynchronously as a Response with extra data E. */
public abstract class TransactionCmd<E> extends Cmd {

    /** Amount in minor units, or the transaction id for a void. */
    public final long value;

    protected TransactionCmd(long value) {
        this.value = value;
    }

    public static class Response<E> {
        public final boolean approved;
        public final String transactionId;
        public final String authorizationCode;
        public final String maskedPan;
        public final long amount;
        public final E extra;

        public Response(boolean approved, String transactionId, String authorizationCode, String maskedPan, long amount, E extra) {
            this.approved = approved;
            this.transactionId = transactionId;
            this.authorizationCode = authorizationCode;
            this.maskedPan = maskedPan;
            this.amount = amount;
            this.extra = extra;
        }
    }
}
