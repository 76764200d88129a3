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
 * 9F21 with a 2-digit count and the value as text), and 2810000 ends the session. Any other
 * message is answered with the error 2830010.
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
