// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app.domain;

public class ReconciliationResponse {
    private final String[] receipt;

    public ReconciliationResponse(String[] receipt) {
        this.receipt = receipt;
    }
}
