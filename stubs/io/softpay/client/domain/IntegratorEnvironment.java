// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client.domain;

public abstract class IntegratorEnvironment {

    /** An integrator running on the JVM: its name and package. */
    public static class JavaEnvironment extends IntegratorEnvironment {
        public final String name;
        public final String packageName;

        public JavaEnvironment(String name, String packageName) {
            this.name = name;
            this.packageName = packageName;
        }
    }
}
