// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app.domain;

/** What the PayApp reports for a finished transaction. */
public class TransactionResponse {
    private final long transactionId;
    private final long timestamp;
    private final String[] additionalData;
    private final String[] receipt;

    public TransactionResponse(long transactionId, long timestamp, String[] additionalData, String[] receipt) {
        this.transactionId = transactionId;
        this.timestamp = timestamp;
        this.additionalData = additionalData;
        this.receipt = receipt;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String[] getAdditionalData() {
        return additionalData;
    }

    public String[] getReceipt() {
        return receipt;
    }
}
