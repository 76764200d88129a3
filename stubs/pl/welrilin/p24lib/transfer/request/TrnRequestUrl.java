/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.request;

import pl.welrilin.p24lib.util.StringConstants;

/** The payment page of a registered transfer: provider address + "trnRequest/" + token. */
public class TrnRequestUrl {
	private final TrnRequestParams params;

	private TrnRequestUrl(final TrnRequestParams params) {
		this.params = params;
	}

	public static TrnRequestUrl create(final TrnRequestParams params) {
		return new TrnRequestUrl(params);
	}

	@Override
	public String toString() {
		return (params.isSandbox() ? StringConstants.SANDBOX_P24_URL : StringConstants.DEFAULT_P24_URL)
				+ StringConstants.TRN_REQUEST_URL_POSTFIX + params.getToken();
	}
}
