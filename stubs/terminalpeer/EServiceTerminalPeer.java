// Part of the payment-terminal peer (stubs/terminalpeer): a stand-in for an eService card terminal
// on 127.0.0.1, not a vendor SDK. It reads the frames EServiceAbstractCommand writes and answers
// as EServiceTerminalConnection and the eService command classes read them.
package terminalpeer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Frame: STX, function id, FS, fields, ETX, LRC (XOR after STX through ETX). One connection
 * carries many frames; EOT (0x04) ends it. Answers: field 1 the result code (0 done), field 2 the
 * terminal state (0 ready, 5 transaction done and waiting for the end message), field 3 the
 * session id, field 4 the details. A sale (function 21, type 00) is authorised against the batch;
 * the end message (22) answers result 0 and the details of an approved sale, or result 5 for a
 * declined one, and the terminal is ready again. The daily report (26) closes the batch and waits
 * for the end message like a sale (its details: merchant and terminal at items 3 and 4); the
 * closed batch is then read (24): batch number 0 gives its totals in field 4 (sale count and sum,
 * refund count and sum, void count and sum, first and last reference), a number n from 1 its n-th
 * transaction in field 5 (type, auth code, merchant, PAN, date, time, brand, currency, terminal,
 * reference, batch number, amount), and past the last one result 8.
 */
public class EServiceTerminalPeer implements Closeable {

    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    public static final int EOT = 0x04;
    public static final char FS = 0x1C;

    public final Batch batch;
    public final String merchantId;
    public final String terminalId;
    private final ServerSocket server;
    /** The loopback address the peer listens on: the terminal's address setting. */
    public final String host;
    private volatile int state;
    private volatile Batch.Entry pending;
    private volatile boolean declined;
    private volatile boolean report;
    private List<Batch.Entry> closed = new ArrayList<>();
    private int closedNumber;
    private int session;

    public EServiceTerminalPeer(Batch batch, String merchantId, String terminalId, int port) throws IOException {
        this.batch = batch;
        this.merchantId = merchantId;
        this.terminalId = terminalId;
        server = Batch.listenFree(port).get(0);
        host = server.getInetAddress().getHostAddress();
        Thread t = new Thread(this::accept, "EServicePeer-" + port);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                serve(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                // connection dropped
            }
        }
    }

    private void serve(InputStream in, OutputStream out) throws IOException {
        int b;
        while ((b = in.read()) >= 0) {
            if (b == EOT) {
                return;
            }
            if (b != STX) {
                continue;
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            while ((b = in.read()) >= 0 && b != ETX) {
                content.write(b);
            }
            int lrc = in.read();
            byte[] bytes = content.toByteArray();
            int expected = ETX;
            for (byte x : bytes) {
                expected ^= x;
            }
            if ((expected & 0xFF) != lrc) {
                continue; // a broken frame gets no answer; the ECR resends
            }
            String[] fields = new String(bytes, StandardCharsets.ISO_8859_1).split(String.valueOf(FS), -1);
            out.write(frame(answer(fields)));
            out.flush();
        }
    }

    private String answer(String[] fields) {
        String sessionId = String.valueOf(session);
        switch (fields[0]) {
            case "20": // status
                return "20" + FS + "0" + FS + Integer.toHexString(state) + FS + sessionId + FS;
            case "21": { // transaction: 1, type, amount in minor units, ...
                String type = fields.length > 2 ? fields[2] : "";
                long amount = fields.length > 3 ? Long.parseLong(fields[3]) : 0;
                int kind = "00".equals(type) ? Batch.SALE : "20".equals(type) ? Batch.REFUND : Batch.VOID;
                session++;
                pending = batch.authorise(kind, amount, kind == Batch.VOID && fields.length > 4 ? fields[4] : null);
                declined = pending == null;
                state = 5;
                return "21" + FS + "0" + FS + "5" + FS + session + FS;
            }
            case "26": // daily report
                session++;
                closed = batch.entries();
                closedNumber++;
                batch.close();
                report = true;
                state = 5;
                return "26" + FS + "0" + FS + "5" + FS + session + FS;
            case "24": // batch read
                return batchRead(fields.length > 2 ? Integer.parseInt(fields[2]) : 0, sessionId);
            case "22": { // end
                state = 0;
                if (report) {
                    report = false;
                    return "22" + FS + "0" + FS + "0" + FS + sessionId + FS + ",,," + merchantId + "," + terminalId;
                }
                if (declined) {
                    return "22" + FS + "5" + FS + "0" + FS + sessionId + FS;
                }
                Batch.Entry e = pending;
                Date now = new Date();
                String details = e.authCode + ",************4242," + e.reference + "," + merchantId + "," + terminalId + ","
                        + new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(now) + ","
                        + new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(now) + "," + e.amount + ",VISA";
                return "22" + FS + "0" + FS + "0" + FS + sessionId + FS + details;
            }
            default:
                return fields[0] + FS + "1" + FS + Integer.toHexString(state) + FS + sessionId + FS;
        }
    }

    private String batchRead(int number, String sessionId) {
        String head = "24" + FS + "0" + FS + "0" + FS + sessionId + FS;
        if (number == 0) {
            long[] counts = new long[6];
            for (Batch.Entry e : closed) {
                counts[e.type * 2]++;
                counts[e.type * 2 + 1] += e.amount;
            }
            String first = closed.isEmpty() ? "" : closed.get(0).reference;
            String last = closed.isEmpty() ? "" : closed.get(closed.size() - 1).reference;
            return head + counts[0] + "," + counts[1] + "," + counts[2] + "," + counts[3] + "," + counts[4] + "," + counts[5]
                    + "," + first + "," + last;
        }
        if (number > closed.size()) {
            return "24" + FS + "8" + FS + "0" + FS + sessionId + FS;
        }
        Batch.Entry e = closed.get(number - 1);
        Date now = new Date();
        return head + closedNumber + FS + (e.type == Batch.SALE ? "00" : e.type == Batch.REFUND ? "20" : "10") + ","
                + e.authCode + "," + merchantId + ",************4242,"
                + new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(now) + ","
                + new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(now) + ",VISA,PLN," + terminalId + ","
                + e.reference + "," + closedNumber + "," + e.amount;
    }

    static byte[] frame(String content) {
        byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
        int lrc = ETX;
        for (byte x : bytes) {
            lrc ^= x;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(STX);
        out.write(bytes, 0, bytes.length);
        out.write(ETX);
        out.write(lrc & 0xFF);
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
