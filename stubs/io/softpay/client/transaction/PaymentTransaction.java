// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client.transaction;

/** A payment request; the integrator's answers are the SDK's defaults unless overridden. */
public interface PaymentTransaction {
}
