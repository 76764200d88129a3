// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client.domain;

public class Integrator {
    public final String id;
    public final String merchant;
    public final char[] secret;
    public final IntegratorEnvironment environment;
    public final SoftpayTarget target;

    public Integrator(String id, String merchant, char[] secret, IntegratorEnvironment environment, SoftpayTarget target) {
        this.id = id;
        this.merchant = merchant;
        this.secret = secret;
        this.environment = environment;
        this.target = target;
    }
}
