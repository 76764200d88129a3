// Part of the payment-terminal peer (stubs/terminalpeer): starts the terminal stand-ins on
// 127.0.0.1 for a manual run of the program (a terminal set up in the settings with the address
// 127.0.0.1 and the protocol ELAVON, PeP or eService reaches them).
package terminalpeer;

public final class TerminalPeers {

    private TerminalPeers() {
    }

    /**
     * Arguments: the card limit in minor units (default 100000). Runs until the process ends.
     */
    public static void main(String[] args) throws Exception {
        long limit = args.length > 0 ? Long.parseLong(args[0]) : 100_000;
        Batch batch = new Batch(limit);
        new ElavonTerminalPeer("M-100200", "T-0042", batch, 5188, 5189, 5191);
        new PePTerminalPeer(batch, 5010);
        new EServiceTerminalPeer(batch, "M-100200", "T-0042", 3000);
        System.out.println("terminal peers on 127.0.0.1: Elavon 5188/5189/5191, PeP 5010, eService 3000");
        Thread.currentThread().join();
    }
}
