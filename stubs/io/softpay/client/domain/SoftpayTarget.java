// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client.domain;

public enum SoftpayTarget {
    PRODUCTION, SANDBOX
}
