// Stand-in for the Softpay client SDK (io.softpay.client; not served): only the members this project
// calls.
package io.softpay.client;

import java.util.function.Supplier;

import io.softpay.client.transaction.TransactionManager;

public final class Softpay {

    private static Client client;

    private Softpay() {
    }

    /** The process's client, made from the options the first time. */
    public static synchronized Client clientOrNew(Supplier<ClientOptions> options) {
        if (client == null) {
            client = new Client(options.get());
        }
        return client;
    }

    public static class Client {
        public final ClientOptions options;
        private final TransactionManager transactionManager;

        Client(ClientOptions options) {
            this.options = options;
            this.transactionManager = new TransactionManager(options);
        }

        public TransactionManager getTransactionManager() {
            return transactionManager;
        }
    }
}
