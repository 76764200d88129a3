/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.express;

import java.io.Serializable;

/** An express transfer: the payment page address the merchant's server obtained. */
public class ExpressParams implements Serializable {
	private final String url;

	public ExpressParams(final String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
