/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.register;

/** Outcome of registering a transaction: its token, or the provider's error. */
public class TrnRegisterResult {
	private final String token;
	private final String error;

	public TrnRegisterResult(final String token, final String error) {
		this.token = token;
		this.error = error;
	}

	/** Null when the registration was refused. */
	public String getToken() {
		return token;
	}
}
