// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app.domain;

public class SaleRequest {
    private final long amount;
    private final Long tip;
    private final Long cashback;
    private final String externalId;
    private final boolean printReceipt;

    public SaleRequest(long amount, Long tip, Long cashback, String externalId, boolean printReceipt) {
        this.amount = amount;
        this.tip = tip;
        this.cashback = cashback;
        this.externalId = externalId;
        this.printReceipt = printReceipt;
    }

    public long getAmount() {
        return amount;
    }

    public Long getTip() {
        return tip;
    }

    public String getExternalId() {
        return externalId;
    }
}
