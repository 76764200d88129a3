/*
 * Builds the direct-transfer endpoint on each toString call by appending the direct-transfer
 * postfix to either the sandbox or the default base URL, chosen by the sandbox flag from
 * TrnDirectParams.
 */
package pl.welrilin.p24lib.transfer.direct;

import pl.welrilin.p24lib.util.StringConstants;

public class PaymentUrl {

    public static PaymentUrl create(TrnDirectParams params) {
        return new PaymentUrl(params.isSandbox());
    }

    public boolean sandbox;

    public PaymentUrl(boolean sandbox) {
        this.sandbox = sandbox;
    }

    @Override
    public String toString() {
        return String.format("%s%s",
                sandbox ? StringConstants.SANDBOX_P24_URL : StringConstants.DEFAULT_P24_URL,
                StringConstants.TRN_DIRECT_URL_POSTFIX);
    }
}
