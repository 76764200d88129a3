/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.register;

import pl.welrilin.p24lib.transfer.direct.TransactionParams;

/** A transaction to register with the provider (in the sandbox when asked). */
public class TrnRegisterParams {
	private final TransactionParams transactionParams;
	private boolean sandbox;

	private TrnRegisterParams(final TransactionParams transactionParams) {
		this.transactionParams = transactionParams;
	}

	public static TrnRegisterParams create(final TransactionParams transactionParams) {
		return new TrnRegisterParams(transactionParams);
	}

	public TransactionParams getTransactionParams() {
		return transactionParams;
	}

	public boolean isSandbox() {
		return sandbox;
	}

	public TrnRegisterParams setSandbox(final boolean sandbox) {
		this.sandbox = sandbox;
		return this;
	}
}
