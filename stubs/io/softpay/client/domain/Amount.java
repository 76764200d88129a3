// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client.domain;

/** An amount in minor units of a currency. */
public final class Amount {
    public final long minorUnits;
    public final String currency;

    public Amount(long minorUnits, String currency) {
        this.minorUnits = minorUnits;
        this.currency = currency;
    }

    public Amount plus(long minor) {
        return new Amount(minorUnits + minor, currency);
    }

    public double doubleValue() {
        return minorUnits / 100.0;
    }
}
