// Part of the payment-terminal peer (stubs/terminalpeer): a stand-in for a FROB card terminal (and
// the ITCard and KarTel terminals that speak it) on a loopback address, not a vendor SDK. It reads
// the frames FrobAbstractCommand writes and answers as FrobTerminalFactory.sendCommand and
// FrobResponseContainer read them.
package terminalpeer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames both ways: STX, fields separated by FS (token, message type, values), ETX, LRC (XOR of
 * the fields and ETX). Each frame is acknowledged with ACK (NAK when its LRC is wrong). The ECR
 * opens with a test (T1); the terminal answers D5 (ready for the transaction); the ECR sends the
 * sale (S1: token, S1, type, terminal id, reference, amount, base amount, surcharge, extra, all in
 * minor units), the terminal reports "authorising" (I1 40) and the result (S2 with the sale's
 * token: 0 approved / 1 declined, card token, merchant name, merchant id, transaction id, amount).
 * A refund is an S1 without base amount and surcharge, a void an S1 of type U naming the sale's
 * reference. The daily report (M1; SA from ITCard) is answered with the slip (D6) and its end (D3),
 * and closes the batch.
 */
public class FrobTerminalPeer implements Closeable {

    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    public static final int ACK = 0x06;
    public static final int NAK = 0x15;
    public static final char FS = 0x1C;

    public final Batch batch;
    public final String merchantId;
    public final String merchantName;
    /** The loopback address the peer listens on: the terminal's address setting. */
    public final String host;
    /** Frames the ECR sent, as text, in order. */
    public final List<String> frames = new ArrayList<>();
    public volatile int lrcErrors;
    public volatile int ecrAcks;
    private final ServerSocket server;

    public FrobTerminalPeer(Batch batch, String merchantId, String merchantName, int port) throws IOException {
        this.batch = batch;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        server = Batch.listenFree(port).get(0);
        host = server.getInetAddress().getHostAddress();
        Thread t = new Thread(this::accept, "FrobPeer-" + port);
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
            if (b == ACK) {
                ecrAcks++;
                continue;
            }
            if (b != STX) {
                continue;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            while ((b = in.read()) >= 0 && b != ETX) {
                data.write(b);
            }
            int lrc = in.read();
            if (b < 0 || lrc < 0) {
                return;
            }
            data.write(ETX);
            byte[] bytes = data.toByteArray();
            int expected = 0;
            for (byte x : bytes) {
                expected ^= x;
            }
            if ((expected & 0xFF) != lrc) {
                lrcErrors++;
                out.write(NAK);
                out.flush();
                continue;
            }
            out.write(ACK);
            String text = new String(bytes, 0, bytes.length - 1, StandardCharsets.ISO_8859_1);
            synchronized (frames) {
                frames.add(text);
            }
            String[] fields = text.split(String.valueOf(FS), -1);
            String token = fields[0];
            String type = fields.length > 1 ? fields[1] : "";
            switch (type) {
                case "T1": // the ECR's test: ready for the transaction
                    send(out, "000001" + FS + "D5" + FS);
                    break;
                case "S1": { // sale; a refund has no base amount nor surcharge; type U: void by reference
                    long amount = fields.length > 5 ? Long.parseLong(fields[5]) : 0;
                    int kind = "U".equals(fields[2]) ? Batch.VOID : fields.length < 10 ? Batch.REFUND : Batch.SALE;
                    send(out, "000002" + FS + "I1" + FS + "40" + FS);
                    Batch.Entry entry = batch.authorise(kind, amount, kind == Batch.VOID ? fields[4] : null);
                    if (entry == null) {
                        send(out, token + FS + "S2" + FS + "1" + FS + FS + merchantName + FS + merchantId + FS + FS + amount + FS);
                    } else {
                        send(out, token + FS + "S2" + FS + "0" + FS + entry.authCode + FS + merchantName + FS + merchantId + FS
                                + entry.reference + FS + entry.amount + FS);
                    }
                    break;
                }
                case "M1": // daily report (FROB): the slip, line by line, then its end
                case "SA": // settlement (ITCard): the same
                    send(out, "000003" + FS + "D6" + FS + slip() + FS);
                    send(out, "000004" + FS + "D3" + FS);
                    batch.close();
                    break;
                default:
                    out.flush();
            }
        }
    }

    /**
     * The settlement slip as the terminal prints it in a D6 message: each line its style marks
     * (SO big, DC1 bold, DC2 masked, DC3 not for the ECR) and text, ended by US.
     */
    private String slip() {
        final char us = 0x1F;
        return "\u000e" + "SETTLEMENT" + us + "\u0011" + "SALES " + batch.count(Batch.SALE) + us
                + "TOTAL " + batch.total(Batch.SALE) + us + "REFUNDS " + batch.count(Batch.REFUND) + us
                + "TOTAL " + batch.total(Batch.REFUND) + us + "\u0012" + "4242" + us + "\u0013" + "service" + us;
    }

    static void send(OutputStream out, String message) throws IOException {
        byte[] bytes = (message + (char) ETX).getBytes(StandardCharsets.ISO_8859_1);
        int lrc = 0;
        for (byte x : bytes) {
            lrc ^= x;
        }
        out.write(STX);
        out.write(bytes);
        out.write(lrc & 0xFF);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
