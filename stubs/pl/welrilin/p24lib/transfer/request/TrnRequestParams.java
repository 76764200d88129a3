/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.request;

import java.io.Serializable;

/** A transfer registered by the merchant's server, opened by its token. */
public class TrnRequestParams implements Serializable {
	private final String token;
	private boolean sandbox;

	public TrnRequestParams(final String token) {
		this.token = token;
	}

	public static TrnRequestParams create(final String token) {
		return new TrnRequestParams(token);
	}

	public String getToken() {
		return token;
	}

	public boolean isSandbox() {
		return sandbox;
	}

	public TrnRequestParams setSandbox(final boolean sandbox) {
		this.sandbox = sandbox;
		return this;
	}
}
