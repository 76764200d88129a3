// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app.domain;

public class CancellationRequest {
    private final long amount;
    private final long cancelledTransactionId;
    private final boolean printReceipt;

    public CancellationRequest(long amount, long cancelledTransactionId, boolean printReceipt) {
        this.amount = amount;
        this.cancelledTransactionId = cancelledTransactionId;
        this.printReceipt = printReceipt;
    }

    public long getAmount() {
        return amount;
    }

    public long getCancelledTransactionId() {
        return cancelledTransactionId;
    }
}
