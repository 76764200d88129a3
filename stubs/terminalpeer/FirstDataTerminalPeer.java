// Part of the payment-terminal peer (stubs/terminalpeer): a stand-in for a First Data (Fiserv
// Polska) card terminal on a loopback address, not a vendor SDK. It reads the messages
// FirstDataTerminalFactory and the First Data command classes write and answers as
// FirstDataTerminalFactory.sendCommand and FirstDataAbstractCommand.parseResult read them.
package terminalpeer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Messages both ways: a 2-byte big-endian length, then {@code |<7-digit id>|fields|}. A session:
 * the ECR's hello (2841111) is answered 2840000; a sale (2811011, type 00; 20 a refund, 12-digit amount in
 * minor units) is authorised against the batch while the terminal sends "waiting for the PIN pad"
 * (2830110) and "authorising" (1111300); then the result, 1111100 approved or 1111200 refused,
 * laid out as the parser reads it (status "0000" or "1000" at offset 15, tags from offset 25:
 * four-character tags with a 4-hex-digit byte count and the value in hex, the date 9A and time
 * 9F21 with a 2-digit count and the value as text), and 2810000 ends the session. A settlement
 * (2881311, detailed "1" or summary "0") closes the batch and answers the cut-off 2880300 as
 * FirstDataDoSettlementCommand reads it: a 30-character header (the id, 00|01|, status, 0000|, the
 * batch number), the merchant and terminal, in a detailed one each sale and refund (time 9F21, date
 * 9A, reference 1B01, amount 9F02 as 12 digits, type 9C "00" or "20"), the totals 1C13
 * ("S;count;amount$R;count;amount") and 1C17 ("count;sales less refunds$"), then 2810000. Any
 * other message is answered with the error 2830010.
 */
public class FirstDataTerminalPeer implements Closeable {

    public final Batch batch;
    public final String merchantId;
    public final String terminalId;
    /** The loopback address the peer listens on: the terminal's address setting. */
    public final String host;
    /** Message ids the ECR sent, in order. */
    public final List<String> received = new ArrayList<>();
    private final ServerSocket server;
    private int batchNumber;

    public FirstDataTerminalPeer(Batch batch, String merchantId, String terminalId, int port) throws IOException {
        this.batch = batch;
        this.merchantId = merchantId;
        this.terminalId = terminalId;
        server = Batch.listenFree(port).get(0);
        host = server.getInetAddress().getHostAddress();
        Thread t = new Thread(this::accept, "FirstDataPeer-" + port);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                serve(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
            } catch (IOException e) {
                // connection dropped
            }
        }
    }

    private void serve(DataInputStream in, DataOutputStream out) throws IOException {
        String hello = read(in);
        if (!hello.startsWith("|2841111|")) {
            send(out, "|2830010|");
            return;
        }
        send(out, "|2840000|");
        String[] fields = read(in).split("\\|", -1);
        String id = fields.length > 1 ? fields[1] : "";
        if ("2881311".equals(id) && fields.length > 3) {
            settle(out, "1".equals(fields[3]));
            return;
        }
        if (!"2811011".equals(id) || fields.length < 4 || !("00".equals(fields[2]) || "20".equals(fields[2]))) {
            send(out, "|2830010|");
            return;
        }
        send(out, "|2830110|");
        send(out, "|1111300|");
        Batch.Entry entry = batch.authorise("20".equals(fields[2]) ? Batch.REFUND : Batch.SALE, Long.parseLong(fields[3].trim()), null);
        Date now = new Date();
        StringBuilder tags = new StringBuilder()
                .append(tag("1A1F", merchantId))
                .append(tag("1A20", terminalId))
                .append(tag("1A1B", "PLN"));
        if (entry != null) {
            tags.append(tag("1A05", "************4242"))
                    .append(tag("1A08", entry.authCode))
                    .append(tag("1B01", entry.reference));
        }
        tags.append("9F2103").append(new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(now))
                .append("9A03").append(new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(now));
        String result = (entry != null ? "|1111100|" : "|1111200|") + "00|01|" + (entry != null ? "0000" : "1000") + "|0000|";
        send(out, result + tags + "|");
        send(out, "|2810000|");
    }

    private void settle(DataOutputStream out, boolean detailed) throws IOException {
        List<Batch.Entry> entries = batch.entries();
        batch.close();
        Date now = new Date();
        String time = new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(now);
        String date = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(now);
        StringBuilder tags = new StringBuilder().append(tag("1A1F", merchantId)).append(tag("1A20", terminalId));
        int sales = 0;
        int refunds = 0;
        long salesSum = 0;
        long refundsSum = 0;
        for (Batch.Entry e : entries) {
            if (e.type == Batch.VOID) {
                continue;
            }
            if (e.type == Batch.SALE) {
                sales++;
                salesSum += e.amount;
            } else {
                refunds++;
                refundsSum += e.amount;
            }
            if (detailed) {
                tags.append("9F2103").append(time).append("9A03").append(date).append(tag("1B01", e.reference))
                        .append("9F0206").append(String.format(Locale.ENGLISH, "%012d", e.amount))
                        .append("9C01").append(e.type == Batch.SALE ? "00" : "20");
            }
        }
        tags.append(tag("1C13", "S;" + sales + ";" + salesSum + "$R;" + refunds + ";" + refundsSum))
                .append(tag("1C17", (sales + refunds) + ";" + (salesSum - refundsSum) + "$"));
        batchNumber++;
        send(out, "|2880300|00|01|0000|0000|" + String.format(Locale.ENGLISH, "%04d", batchNumber) + "|" + tags + "|");
        send(out, "|2810000|");
    }

    /** A tag with a four-character name: the byte count in 4 hex digits, the value in hex. */
    static String tag(String name, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.ENGLISH, "%02X", b & 0xFF));
        }
        return name + String.format(Locale.ENGLISH, "%04X", bytes.length) + hex;
    }

    private String read(DataInputStream in) throws IOException {
        byte[] message = new byte[in.readUnsignedShort()];
        in.readFully(message);
        String text = new String(message, StandardCharsets.ISO_8859_1);
        synchronized (received) {
            received.add(text.length() > 8 ? text.substring(1, 8) : text);
        }
        return text;
    }

    private static void send(DataOutputStream out, String message) throws IOException {
        byte[] bytes = message.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(bytes.length >> 8);
        frame.write(bytes.length);
        frame.write(bytes);
        out.write(frame.toByteArray());
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
