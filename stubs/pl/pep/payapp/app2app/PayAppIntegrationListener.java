// Stand-in for the PeP PayApp app2app SDK (pl.pep.payapp.app2app; private, not served): only the
// members this project calls.
package pl.pep.payapp.app2app;

import pl.pep.payapp.app2app.domain.ErrorMessageFrame;

public interface PayAppIntegrationListener<T> {
    void onCommandAccepted();

    void onResult(T result);

    void onError(ErrorMessageFrame errorMessageFrame);

    void onTerminalNotFound();
}
