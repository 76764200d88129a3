// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app.domain;

public class RefundRequest {
    private final long amount;
    private final String refundedTransactionId;
    private final boolean printReceipt;

    public RefundRequest(long amount, String refundedTransactionId, boolean printReceipt) {
        this.amount = amount;
        this.refundedTransactionId = refundedTransactionId;
        this.printReceipt = printReceipt;
    }

    public long getAmount() {
        return amount;
    }

    public String getRefundedTransactionId() {
        return refundedTransactionId;
    }
}
