// Part of the payment-terminal peer (stubs/terminalpeer): a stand-in for a real card terminal, not
// a vendor SDK.
package terminalpeer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The terminal's open batch: every approved transaction since the last settlement, and the
 * card's spending limit the peer authorises against.
 */
public class Batch {

    public static final int SALE = 0;
    public static final int REFUND = 1;
    public static final int VOID = 2;

    public static class Entry {
        public final int type;
        public final long amount;
        public final String reference;
        public final String authCode;

        Entry(int type, long amount, String reference, String authCode) {
            this.type = type;
            this.amount = amount;
            this.reference = reference;
            this.authCode = authCode;
        }
    }

    /** Highest single sale the card's issuer approves, in minor units; more is declined. */
    public final long cardLimit;
    private final List<Entry> entries = new ArrayList<>();
    private int sequence;

    public Batch(long cardLimit) {
        this.cardLimit = cardLimit;
    }

    /**
     * Authorises a transaction: a sale above the card limit or any amount not above zero is
     * declined (null); a void needs an approved sale with that reference in the batch.
     */
    public synchronized Entry authorise(int type, long amount, String voidedReference) {
        if (amount <= 0 || (type == SALE && amount > cardLimit)) {
            return null;
        }
        if (type == VOID) {
            Entry sale = find(voidedReference);
            if (sale == null || sale.type != SALE) {
                return null;
            }
        }
        sequence++;
        Entry entry = new Entry(type, amount, String.format("%06d", sequence), String.format("%06d", (sequence * 7919) % 1000000));
        entries.add(entry);
        return entry;
    }

    private Entry find(String reference) {
        for (Entry e : entries) {
            if (e.reference.equals(reference)) {
                return e;
            }
        }
        return null;
    }

    public synchronized int count(int type) {
        int n = 0;
        for (Entry e : entries) {
            if (e.type == type) {
                n++;
            }
        }
        return n;
    }

    public synchronized long total(int type) {
        long sum = 0;
        for (Entry e : entries) {
            if (e.type == type) {
                sum += e.amount;
            }
        }
        return sum;
    }

    /** The transactions of the open batch, in order. */
    public synchronized List<Entry> entries() {
        return new ArrayList<>(entries);
    }

    /** Closes the batch: its transactions are settled and a new batch starts empty. */
    public synchronized void close() {
        entries.clear();
    }

    /** A listening socket on 127.0.0.1, reusable at once after a peer before it closed. */
    public static ServerSocket listen(int port) throws IOException {
        return listen(InetAddress.getLoopbackAddress(), port);
    }

    /** A listening socket on the address, reusable at once after a peer before it closed. */
    public static ServerSocket listen(InetAddress host, int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port), 10);
        return server;
    }

    /**
     * Listening sockets on the terminal's fixed ports (the command classes name them) at one
     * loopback address where all of them are free: 127.0.0.1 first, then other addresses of
     * 127.0.0.0/8, so a peer still starts when another program holds a port on 127.0.0.1.
     */
    public static List<ServerSocket> listenFree(int... ports) throws IOException {
        java.util.Random random = new java.util.Random();
        IOException last = null;
        for (int attempt = 0; attempt < 20; attempt++) {
            InetAddress host = attempt == 0 ? InetAddress.getLoopbackAddress()
                    : InetAddress.getByAddress(new byte[]{127, (byte) random.nextInt(256), (byte) random.nextInt(256), (byte) (1 + random.nextInt(254))});
            List<ServerSocket> servers = new ArrayList<>();
            try {
                for (int port : ports) {
                    servers.add(listen(host, port));
                }
                return servers;
            } catch (IOException e) {
                last = e;
                for (ServerSocket s : servers) {
                    s.close();
                }
            }
        }
        throw last;
    }
}
