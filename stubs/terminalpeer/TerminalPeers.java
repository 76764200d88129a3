// Part of the payment-terminal peer (stubs/terminalpeer): starts the terminal stand-ins on
// 127.0.0.1 for a manual run of the program (a terminal set up in the settings with the address
// 127.0.0.1 and the protocol ELAVON, PeP, eService, FirstData, FROB or ITCARD reaches them).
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
        ElavonTerminalPeer elavon = new ElavonTerminalPeer("M-100200", "T-0042", batch, 5188, 5189, 5191);
        PePTerminalPeer pep = new PePTerminalPeer(batch, 5010);
        EServiceTerminalPeer eService = new EServiceTerminalPeer(batch, "M-100200", "T-0042", 3000);
        FirstDataTerminalPeer firstData = new FirstDataTerminalPeer(batch, "M-100200", "T-0042", 8181);
        FrobTerminalPeer frob = new FrobTerminalPeer(batch, "M-100200", "Bistro", 5002);
        FrobTerminalPeer itCard = new FrobTerminalPeer(batch, "M-100200", "Bistro", 4545);
        FrobTerminalPeer karTel = new FrobTerminalPeer(batch, "M-100200", "Bistro", 5020);
        System.out.println("terminal peers: Elavon " + elavon.host + ":5188/5189/5191, PeP " + pep.host + ":5010, eService "
                + eService.host + ":3000, FirstData " + firstData.host + ":8181, FROB " + frob.host + ":5002, ITCard "
                + itCard.host + ":4545, KarTel " + karTel.host + ":5020 (127.0.0.1 unless a port there was taken)");
        Thread.currentThread().join();
    }
}
