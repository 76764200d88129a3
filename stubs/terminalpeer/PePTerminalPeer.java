// Part of the payment-terminal peer (stubs/terminalpeer): a stand-in for a PeP card terminal on
// 127.0.0.1, not a vendor SDK. It reads the frames PePAbstractCommand writes and answers as
// PePTerminalFactory reads them.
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
 * Frame: STX "UP0" "01" type FS FS body ETX LRC (LRC = XOR from after STX through ETX). A frame
 * with a wrong LRC is answered NAK; a good one ACK, then the answer frame, which the ECR
 * acknowledges. Sales, refunds and voids are authorised against the batch; an approved one is
 * answered with the state tag DF03 "00" and the authorisation code DF04, a declined one is not
 * acknowledged: the terminal ends the connection, which the ECR reads as a failure (its parser
 * takes any answer frame for an approval). Settlement (close day, settlement) closes the batch.
 */
public class PePTerminalPeer implements Closeable {

    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    public static final int ACK = 0x06;
    public static final int NAK = 0x15;
    public static final int FS = 0x1C;

    public final Batch batch;
    private final ServerSocket server;
    /** The loopback address the peer listens on: the terminal's address setting. */
    public final String host;
    /** Frames received, in order, and ACKs the ECR sent for the answers. */
    public final List<byte[]> frames = new ArrayList<>();
    public volatile int ecrAcks;

    public PePTerminalPeer(Batch batch, int port) throws IOException {
        this.batch = batch;
        server = Batch.listenFree(port).get(0);
        host = server.getInetAddress().getHostAddress();
        Thread t = new Thread(this::accept, "PePPeer-" + port);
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

    static int lrc(byte[] data, int from, int to) {
        int lrc = 0;
        for (int i = from; i < to; i++) {
            lrc ^= data[i];
        }
        return lrc & 0xFF;
    }

    static byte[] readFrame(InputStream in) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != STX) {
            // skip to STX
        }
        if (b < 0) {
            return null;
        }
        frame.write(b);
        while ((b = in.read()) >= 0) {
            frame.write(b);
            if (b == ETX) {
                frame.write(in.read());
                return frame.toByteArray();
            }
        }
        return null;
    }

    private void serve(InputStream in, OutputStream out) throws IOException {
        byte[] frame;
        while ((frame = readFrame(in)) != null) {
            synchronized (frames) {
                frames.add(frame);
            }
            if (lrc(frame, 1, frame.length - 1) != (frame[frame.length - 1] & 0xFF)) {
                out.write(NAK);
                out.flush();
                continue;
            }
            break;
        }
        if (frame == null) {
            return;
        }
        String message = new String(frame, 1, frame.length - 3, StandardCharsets.ISO_8859_1);
        String type = message.substring(5, 7);
        String body = message.substring(message.indexOf((char) FS) + 2);
        String operation = body.contains("DF0102") ? body.substring(body.indexOf("DF0102") + 6, body.indexOf("DF0102") + 10) : "";
        String answerBody;
        switch (operation) {
            case "0001": // sale
            case "0003": // refund
            case "0002": { // void
                long amount = Long.parseLong(amountDigits(body));
                int kind = "0001".equals(operation) ? Batch.SALE : "0003".equals(operation) ? Batch.REFUND : Batch.VOID;
                String reference = kind == Batch.VOID ? body.substring(body.indexOf("DF0303") + 6, body.indexOf("DF0102")) : null;
                Batch.Entry entry = batch.authorise(kind, amount, reference);
                if (entry == null) {
                    return;
                }
                answerBody = "DF030200" + "DF0406" + entry.authCode + "DF0803" + entry.reference;
                break;
            }
            case "0070": // settlement
            case "0072": // close day
                batch.close();
                answerBody = "DF030200";
                break;
            default: // test, cancel
                answerBody = "DF030200";
        }
        out.write(ACK);
        out.flush();
        byte[] content = ("UP0" + "01" + type + (char) FS + (char) FS + answerBody + (char) ETX).getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        answer.write(STX);
        answer.write(content);
        answer.write(lrc(content, 0, content.length));
        out.write(answer.toByteArray());
        out.flush();
        if (in.read() == ACK) {
            ecrAcks++;
        }
    }

    /**
     * Amount digits (DF02) of a PeP body: tag, 2-digit length L (bytes, including the one
     * format byte), format byte "21", then L-1 bytes as 2(L-1) digits.
     */
    static String amountDigits(String body) {
        int i = body.indexOf("DF02");
        int length = Integer.parseInt(body.substring(i + 4, i + 6));
        return body.substring(i + 8, i + 8 + (length - 1) * 2);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
