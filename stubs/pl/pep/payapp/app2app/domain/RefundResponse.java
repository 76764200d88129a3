// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app.domain;

public class RefundResponse extends TransactionResponse {
    public RefundResponse(long transactionId, long timestamp, String[] additionalData, String[] receipt) {
        super(transactionId, timestamp, additionalData, receipt);
    }
}
