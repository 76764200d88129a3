/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.util;

/** Version of the SDK sent with each transfer form. */
public final class P24SdkVersion {
	private P24SdkVersion() {
	}

	public static String value() {
		return "3.2.0";
	}
}
