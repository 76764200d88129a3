// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app.domain;

public class ErrorMessageFrame {
    private final int code;
    private final String message;

    public ErrorMessageFrame(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
