// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client;

import android.content.Context;

import io.softpay.client.domain.Integrator;

public class ClientOptions {
    public final Context context;
    public final Integrator integrator;

    public ClientOptions(Context context, Integrator integrator) {
        this.context = context;
        this.integrator = integrator;
    }
}
