// Stand-in for the printers reached over a socket (not rebuilt here): Posnet, Novitus, Thermal,
// ESC/POS, Star, Exorigo and Pegas fiscal and receipt printers on 127.0.0.1. It reads the framing
// the command classes write and answers as their processResponse reads it. A printer set up in the
// settings with the protocol and the address 127.0.0.1:<port> (connection "net") reaches it; the
// tests also serve a Bluetooth link's streams with it. Port 0 takes a free port.
package printerpeer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A printer on 127.0.0.1: it reads the framing the command classes write and answers as a device
 * of that protocol does.
 * <ul>
 * <li>POSNET: STX msg "#" crc16 ETX. A wrong CRC is answered "ERR ?8"; a command named in
 * {@link #fail} with "?code"; sprn with the printer state, scnt with the receipt counter, getrealid
 * with the serial number; any other command with its name.</li>
 * <li>NOVITUS / THERMAL: ESC P msg [checksum] ESC \ DLE [ENQ]. The checksum (XOR from 0xFF, upper
 * hex, two digits) is checked when the frame ends in one;
 * "#s" is answered with the totalizer frame, "#v" with the version frame "1#RDELIO;2.06"; DLE with
 * 0x74 (online) or 0x75 (error), ENQ with 0x64 (last command done) or 0x60.</li>
 * <li>ESCPOS: raw bytes are kept; GS I C is answered with the model name, DLE EOT 2 with the
 * offline status byte.</li>
 * <li>STAR: raw bytes are kept (raster data needs no answer).</li>
 * <li>EXORIGO: ESC 0x80 msg ESC 0x83, answered ACK (0x06), or NAK (0x15) for a frame holding a
 * {@link #fail} key; "C" opens a receipt, "E" ends it, the cancel ("T" ending in "c") drops it. The
 * status queries outside a frame, ESC "+" TAB and ESC "+" SOH, are answered with the status
 * record: ESC "+", the query byte, NUL, then four status bytes, the first holding 0x01 while a
 * receipt is open and the error bits of {@link #state} (0x02, 0x04, 0x08), the others 0.</li>
 * <li>PEGAS: FS SOH msg EOT [XOR checksum], answered ACK, or NAK and the error code.</li>
 * </ul>
 */
public class PrinterPeer implements AutoCloseable {

    public enum Mode { POSNET, NOVITUS, THERMAL, ESCPOS, STAR, EXORIGO, PEGAS }

    public static final Charset CHARSET = Charset.forName("windows-1250");

    private final Mode mode;
    private final ServerSocket server;
    private final List<String> frames = new ArrayList<>();
    private final ByteArrayOutputStream raw = new ByteArrayOutputStream();
    private final List<Socket> sockets = new ArrayList<>();

    /** Commands to answer with an error code (Posnet: "?code"; Novitus: error status). */
    public final Map<String, Integer> fail = new HashMap<>();
    /** Posnet sprn state (0 ready, 4 paper end, 1 cover open); ESC/POS status byte; Exorigo error bits. */
    public volatile int state = 0;
    public volatile int receiptCounter = 41;
    public volatile String serial = "ABC12345678";
    public volatile int checksumErrors = 0;
    /** Exorigo: a receipt was started and not yet ended or cancelled. */
    private boolean receiptOpen;

    public PrinterPeer(Mode mode) throws IOException {
        this(mode, 0);
    }

    public PrinterPeer(Mode mode, int port) throws IOException {
        this.mode = mode;
        this.server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "printer-peer-" + mode);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The address to put in the printer's address setting. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public synchronized List<String> frames() {
        return new ArrayList<>(frames);
    }

    public synchronized byte[] rawBytes() {
        return raw.toByteArray();
    }

    /** Waits until a received frame (Posnet/Novitus) or the raw stream (ESC/POS) contains text. */
    public boolean await(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            synchronized (this) {
                if (mode == Mode.ESCPOS || mode == Mode.STAR) {
                    if (new String(raw.toByteArray(), CHARSET).contains(text)) {
                        return true;
                    }
                } else {
                    for (String frame : frames) {
                        if (frame.contains(text)) {
                            return true;
                        }
                    }
                }
            }
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return false;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                synchronized (this) {
                    sockets.add(socket);
                }
                Thread reader = new Thread(() -> serve(socket), "printer-peer-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            serve(socket.getInputStream(), socket.getOutputStream());
        } catch (IOException e) {
            // connection closed by the app
        }
    }

    /** Serves one link given as its two streams (e.g. a Bluetooth socket's), on a new thread. */
    public void serveOn(InputStream in, OutputStream out) {
        Thread reader = new Thread(() -> serve(in, out), "printer-peer-stream");
        reader.setDaemon(true);
        reader.start();
    }

    private void serve(InputStream input, OutputStream output) {
        try (InputStream in = input; OutputStream out = output) {
            ByteArrayOutputStream frame = null;
            int beforePrevious = -1;
            int previous = -1;
            boolean lastOk = true;
            int b;
            while ((b = in.read()) != -1) {
                synchronized (this) {
                    raw.write(b);
                }
                switch (mode) {
                    case POSNET:
                        if (b == 0x02) {
                            frame = new ByteArrayOutputStream();
                        } else if (b == 0x03 && frame != null) {
                            out.write(posnetAnswer(new String(frame.toByteArray(), CHARSET)));
                            out.flush();
                            frame = null;
                        } else if (frame != null) {
                            frame.write(b);
                        }
                        break;
                    case NOVITUS:
                    case THERMAL:
                        if (previous == 0x1B && b == 0x50) {
                            frame = new ByteArrayOutputStream();
                        } else if (previous == 0x1B && b == 0x5C && frame != null) {
                            byte[] bytes = frame.toByteArray();
                            // the ESC of the footer was written into the frame
                            String payload = new String(bytes, 0, bytes.length - 1, CHARSET);
                            lastOk = novitusFrame(payload, out);
                            frame = null;
                        } else if (frame != null) {
                            frame.write(b);
                        } else if (b == 0x10) {
                            out.write(lastOk ? 0x74 : 0x75);
                            out.flush();
                        } else if (b == 0x05) {
                            out.write(lastOk ? 0x64 : 0x60);
                            out.flush();
                        }
                        break;
                    case EXORIGO:
                        if (previous == 0x1B && b == 0x80) {
                            frame = new ByteArrayOutputStream();
                        } else if (previous == 0x1B && b == 0x83 && frame != null) {
                            byte[] bytes = frame.toByteArray();
                            String payload = new String(bytes, 0, bytes.length - 1, CHARSET);
                            out.write(exorigoFrame(payload) == null ? 0x06 : 0x15);
                            out.flush();
                            frame = null;
                        } else if (frame != null) {
                            frame.write(b);
                        } else if (beforePrevious == 0x1B && previous == '+' && (b == 0x09 || b == 0x01)) {
                            out.write(exorigoStatus(b));
                            out.flush();
                        }
                        break;
                    case PEGAS:
                        if (previous == 0x1C && b == 0x01 && frame == null) {
                            frame = new ByteArrayOutputStream();
                        } else if (b == 0x04 && frame != null) {
                            Integer code = record(new String(frame.toByteArray(), CHARSET));
                            out.write(code == null ? new byte[]{0x06} : new byte[]{0x15, code.byteValue()});
                            out.flush();
                            frame = null;
                        } else if (frame != null) {
                            frame.write(b);
                        }
                        break;
                    case STAR:
                        break;
                    case ESCPOS:
                        if (previous == 0x1D && b == 0x49) {
                            frame = new ByteArrayOutputStream();
                        } else if (frame != null && frame.size() == 0 && b == 67) {
                            out.write(("_TM-T20II" + '\0').getBytes(CHARSET));
                            out.flush();
                            frame = null;
                        } else if (previous == 0x04 && b == 2 && lastRawEndsWithDleEot()) {
                            out.write(state);
                            out.flush();
                        } else {
                            frame = null;
                        }
                        break;
                }
                beforePrevious = previous;
                previous = b;
            }
        } catch (IOException e) {
            // connection closed by the app
        }
    }

    private synchronized boolean lastRawEndsWithDleEot() {
        byte[] bytes = raw.toByteArray();
        return bytes.length >= 3 && bytes[bytes.length - 3] == 0x10 && bytes[bytes.length - 2] == 0x04;
    }

    /** Keeps the frame; the error code of the first {@link #fail} key it holds, or null. */
    private synchronized Integer record(String payload) {
        frames.add(payload);
        for (Map.Entry<String, Integer> entry : fail.entrySet()) {
            if (payload.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ Exorigo

    /** Keeps the frame and follows the receipt it opens or closes; the error code, or null. */
    private synchronized Integer exorigoFrame(String payload) {
        Integer code = record(payload);
        if (code == null) {
            if (payload.startsWith("C")) {
                receiptOpen = true;
            } else if (payload.equals("E") || (payload.startsWith("T") && payload.endsWith("c"))) {
                receiptOpen = false;
            }
        }
        return code;
    }

    private synchronized byte[] exorigoStatus(int query) {
        int status = (receiptOpen ? 0x01 : 0) | (state & 0x0E);
        return new byte[]{0x1B, '+', (byte) query, 0, (byte) status, 0, 0, 0};
    }

    // ------------------------------------------------------------------ Posnet

    public static int crc16(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }

    private static byte[] posnetFrame(String msg) {
        String crc = Integer.toHexString(crc16(msg.getBytes(CHARSET)));
        return ("\u0002" + msg + "#" + crc + "\u0003").getBytes(CHARSET);
    }

    private byte[] posnetAnswer(String content) {
        synchronized (this) {
            frames.add(content);
        }
        int hash = content.lastIndexOf('#');
        if (hash < 0) {
            return posnetFrame("ERR\t?1\t");
        }
        String msg = content.substring(0, hash);
        String crc = content.substring(hash + 1);
        if (!crc.equals(Integer.toHexString(crc16(msg.getBytes(CHARSET))))) {
            checksumErrors++;
            return posnetFrame("ERR\t?8\t");
        }
        String name = msg.contains("\t") ? msg.substring(0, msg.indexOf('\t')) : msg;
        if (name.startsWith("!")) {
            name = name.substring(1);
        }
        if (fail.containsKey(name)) {
            return posnetFrame(name + "\t?" + fail.get(name) + "\t");
        }
        switch (name) {
            case "sprn":
                return posnetFrame("sprn\tpr" + state + "\t");
            case "scnt":
                return posnetFrame("scnt\thn" + receiptCounter + "\t");
            case "getrealid":
                return posnetFrame("getrealid\tnu" + serial + "\t");
            case "trend":
                receiptCounter++;
                return posnetFrame("trend\t");
            default:
                return posnetFrame(name + "\t");
        }
    }

    // ------------------------------------------------------------------ Novitus / Thermal

    public static String novitusChecksum(String payload, boolean padded) {
        int checksum = 0xFF;
        for (byte b : payload.getBytes(CHARSET)) {
            checksum ^= b & 0xFF;
        }
        String hex = Integer.toHexString(checksum).toUpperCase();
        return padded && hex.length() < 2 ? "0" + hex : hex;
    }

    /** Records the frame and tells whether the device accepts it. */
    private boolean novitusFrame(String payload, OutputStream out) throws IOException {
        synchronized (this) {
            frames.add(payload);
        }
        if (!checksumOk(payload)) {
            checksumErrors++;
            return false;
        }
        for (String code : fail.keySet()) {
            if (payload.contains(code)) {
                return false;
            }
        }
        if (payload.startsWith("21#s")) {
            out.write(new byte[]{0x1B, 0x50});
            out.write(("1;0;0;0;/" + receiptCounter + "/0/").getBytes(CHARSET));
            out.write(new byte[]{0x1B, 0x5C});
            out.flush();
        } else if (payload.startsWith("#v")) {
            out.write(new byte[]{0x1B, 0x50});
            out.write("1#RDELIO;2.06".getBytes(CHARSET));
            out.write(new byte[]{0x1B, 0x5C});
            out.flush();
        }
        return true;
    }

    /**
     * A frame that ends in upper-case hex digits carries a checksum over what comes before them;
     * a mismatch is an error. Frames ending otherwise carry none.
     */
    private boolean checksumOk(String payload) {
        int max = 2;
        int digits = 0;
        while (digits < max && digits < payload.length()
                && "0123456789ABCDEF".indexOf(payload.charAt(payload.length() - 1 - digits)) >= 0) {
            digits++;
        }
        if (digits == 0) {
            return true;
        }
        for (int n = digits; n >= 1; n--) {
            String body = payload.substring(0, payload.length() - n);
            String sum = payload.substring(payload.length() - n);
            if (sum.equals(novitusChecksum(body, true))) {
                return true;
            }
        }
        // after a field separator the digits are a checksum, and it is wrong; anywhere else they
        // belong to the command itself
        if (payload.length() == digits) {
            return true;
        }
        char before = payload.charAt(payload.length() - 1 - digits);
        return !(before == '/' || before == '\r' || before == ';');
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (this) {
            for (Socket socket : sockets) {
                socket.close();
            }
        }
    }

    /**
     * Arguments: the protocol (POSNET, NOVITUS, THERMAL, ESCPOS, STAR, EXORIGO or PEGAS) and the
     * port (default the protocol's; Pegas has none, so a free one). Runs until killed.
     */
    public static void main(String[] args) throws Exception {
        Mode mode = Mode.valueOf(args.length > 0 ? args[0] : "POSNET");
        int port = args.length > 1 ? Integer.parseInt(args[1])
                : mode == Mode.POSNET ? 6666 : mode == Mode.NOVITUS ? 6001 : mode == Mode.THERMAL ? 50001
                : mode == Mode.EXORIGO ? 6090 : mode == Mode.PEGAS ? 0 : 9100;
        PrinterPeer peer = new PrinterPeer(mode, port);
        System.out.println(mode + " printer on " + peer.address());
        Thread.currentThread().join();
    }
}
