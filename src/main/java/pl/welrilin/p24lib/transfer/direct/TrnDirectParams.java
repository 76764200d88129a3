/*
 * Pairs validated TransactionParams with a sandbox flag that defaults to false. PaymentUrl reads
 * the flag to choose the endpoint, and TransferActivity reads both values; setSandbox returns this
 * for chaining.
 */
package pl.welrilin.p24lib.transfer.direct;

import pl.welrilin.p24lib.util.APISecure;

@APISecure
public class TrnDirectParams {

    public static TrnDirectParams create(TransactionParams params) {
        return new TrnDirectParams(params);
    }

    public TransactionParams transactionParams;
    public boolean sandbox;

    public TrnDirectParams(TransactionParams params) {
        transactionParams = params;
    }

    public TransactionParams getTransactionParams() {
        return transactionParams;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public TrnDirectParams setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }
}
