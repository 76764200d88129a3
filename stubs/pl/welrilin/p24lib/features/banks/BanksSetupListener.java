/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.features.banks;

/** Told when the list of banks for the payment screen is ready. */
public interface BanksSetupListener {
	void onBanksSetupCompleted();

	boolean shouldGoToBankList();
}
