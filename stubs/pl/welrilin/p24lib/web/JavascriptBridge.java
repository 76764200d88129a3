/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.web;

/** Base of the objects a payment page calls from JavaScript (as "P24Bridge"). */
public abstract class JavascriptBridge {
	public static final String NAME = "P24Bridge";
}
