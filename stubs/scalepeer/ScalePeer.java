// A stand-in for a weighing scale on a serial link (Bluetooth SPP or a USB serial adapter), not a
// vendor SDK: it reads the requests ScaleDigiCommand / ScaleElzabCommand write and answers with the
// weight frames their parseResult reads.
package scalepeer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A scale on the two ends of a serial link. Requests: ESC 'M' 0x03 'b' LF sets the scale up (no
 * answer); Digi (CAS AP1) asks for the weight with ENQ (0x05) and gets
 * {@code "S" sign weight(6) unit(2) CR LF}, "S" only when the pan is stable ("U" while it moves);
 * Elzab asks with ESC 'M' 0x03 'r' LF and gets the weight in kilograms, {@code "  0.350" CR LF}
 * ({@code " -0.350"} below zero).
 */
public class ScalePeer implements Closeable {

    public enum Protocol { DIGI, ELZAB }

    public static final int ENQ = 0x05;
    public static final int ESC = 0x1B;

    public final Protocol protocol;
    /** The load on the pan, in grams. */
    public volatile long grams;
    public volatile boolean stable = true;
    /** Weight requests answered. */
    public volatile int requests;

    private final InputStream in;
    private final OutputStream out;
    private final Thread thread;
    private volatile boolean closed;

    /**
     * @param in  what the program writes to the scale
     * @param out where the scale's answers go to the program
     */
    public ScalePeer(Protocol protocol, long grams, InputStream in, OutputStream out) {
        this.protocol = protocol;
        this.grams = grams;
        this.in = in;
        this.out = out;
        thread = new Thread(this::serve, "ScalePeer-" + protocol);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        try {
            int b;
            while (!closed && (b = in.read()) >= 0) {
                if (b == ENQ && protocol == Protocol.DIGI) {
                    answer(digiFrame());
                } else if (b == ESC) {
                    ByteArrayOutputStream sequence = new ByteArrayOutputStream();
                    while ((b = in.read()) >= 0 && b != '\n') {
                        sequence.write(b);
                    }
                    byte[] s = sequence.toByteArray();
                    if (protocol == Protocol.ELZAB && s.length == 3 && s[0] == 'M' && s[1] == 3 && s[2] == 'r') {
                        answer(elzabFrame());
                    }
                }
            }
        } catch (IOException e) {
            // the link was closed
        }
    }

    private void answer(String frame) throws IOException {
        requests++;
        out.write(frame.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    String digiFrame() {
        long g = grams;
        return (stable ? "S" : "U") + (g < 0 ? "-" : " ")
                + String.format(Locale.ENGLISH, "%06.3f", Math.abs(g) / 1000.0) + "kg\r\n";
    }

    String elzabFrame() {
        return String.format(Locale.ENGLISH, "%7.3f", grams / 1000.0) + "\r\n";
    }

    @Override
    public void close() {
        closed = true;
        thread.interrupt();
    }
}
