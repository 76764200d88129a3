// Part of the payment-terminal peer (stubs/terminalpeer): a stand-in for an Elavon card terminal
// on 127.0.0.1, not a vendor SDK. It reads the frames ElavonAbstractCommand and the fixed
// Elavon commands write and answers as ElavonTerminalFactory / ElavonAbstractCommand.parseResult
// and ElavonStatusCommand.parseResult read them.
package terminalpeer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Frames: a 4-byte little-endian length, 00 02, a big-endian message code, then tags (2-byte
 * little-endian tag, 2-byte type, 4-byte little-endian length, value). Requests carry the tag body
 * length; answers the length of everything after it. Ports: transactions on the first, status and
 * cancel on the second, initialise and settlement on the third (5188, 5189, 5191 on a terminal).
 */
public class ElavonTerminalPeer implements Closeable {

    // message codes
    public static final int STATUS = 0x1C;
    public static final int DO_TRANSACTION = 0x30;
    public static final int DO_SETTLEMENT = 0x31;
    public static final int GET_SETTLEMENT = 0x32;
    public static final int BATCH_AUTO_CLOSE = 0x33;
    public static final int AUTO_SETTLEMENT = 0x34;
    public static final int INITIALISE = 0x35;
    public static final int CANCEL = 0x37;
    public static final int COMPLETION = 0x38;

    // tags
    public static final int TAG_TRANSACTION_TYPE = 0x01;
    public static final int TAG_AMOUNT1 = 0x02;
    public static final int TAG_INVOICE_NUMBER = 0x08;
    public static final int TAG_RECEIPT_PRINT = 0x60;
    public static final int TAG_STATUS = 0x20;
    public static final int TAG_AUTH_CODE = 0x21;
    public static final int TAG_PAN = 0x22;
    public static final int TAG_REFERENCE = 0x23;
    public static final int TAG_MERCHANT_ID = 0x24;
    public static final int TAG_TERMINAL_ID = 0x25;
    public static final int TAG_DATE = 0x28;
    public static final int TAG_AMOUNT = 0x2A;
    public static final int TAG_SALE_COUNT = 0x30;
    public static final int TAG_SALE_TOTAL = 0x31;
    public static final int TAG_REFUND_COUNT = 0x32;
    public static final int TAG_REFUND_TOTAL = 0x33;
    public static final int TAG_VOID_COUNT = 0x34;
    public static final int TAG_VOID_TOTAL = 0x35;

    // terminal states (ElavonStatusCommand.ElavonStatus)
    public static final int IDLE = 1;
    public static final int AUTHORIZING = 9;

    public final String merchantId;
    public final String terminalId;
    public final Batch batch;
    /** The card presented to the terminal, masked as printed. */
    public String maskedPan = "************4242";
    public volatile boolean receiptPrinting;
    public volatile int state = IDLE;
    public volatile boolean cancelled;
    /** When set, a transaction stays authorising (as the status port tells) until it is counted down. */
    public volatile java.util.concurrent.CountDownLatch hold;
    /** Last request frame seen, by message code, for checks from outside. */
    public final Map<Integer, byte[]> lastRequests = new LinkedHashMap<>();

    private final List<ServerSocket> servers = new ArrayList<>();
    /** The loopback address the peer listens on: the terminal's address setting. */
    public final String host;

    public ElavonTerminalPeer(String merchantId, String terminalId, Batch batch, int transactionPort, int statusPort, int settlementPort) throws IOException {
        this.merchantId = merchantId;
        this.terminalId = terminalId;
        this.batch = batch;
        servers.addAll(Batch.listenFree(transactionPort, statusPort, settlementPort));
        host = servers.get(0).getInetAddress().getHostAddress();
        for (ServerSocket server : servers) {
            Thread t = new Thread(() -> accept(server), "ElavonPeer-" + server.getLocalPort());
            t.setDaemon(true);
            t.start();
        }
    }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                serve(socket);
            } catch (IOException e) {
                // connection dropped by the ECR or the peer closed
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        byte[] header = new byte[8];
        in.readFully(header);
        ByteBuffer hb = ByteBuffer.wrap(header);
        int length = hb.order(ByteOrder.LITTLE_ENDIAN).getInt();
        int code = hb.order(ByteOrder.BIG_ENDIAN).getShort(6) & 0xFFFF;
        byte[] body = new byte[length];
        in.readFully(body);
        synchronized (lastRequests) {
            lastRequests.put(code, concat(header, body));
        }
        Map<Integer, String> tags = readTags(body);
        switch (code) {
            case STATUS:
                out.write(answer(STATUS, tag(TAG_STATUS, new byte[]{(byte) state})));
                break;
            case CANCEL:
                cancelled = true;
                out.write(answer(CANCEL));
                break;
            case INITIALISE:
                receiptPrinting = !"\u0001".equals(tags.get(TAG_RECEIPT_PRINT));
                out.write(answer(INITIALISE));
                break;
            case DO_TRANSACTION:
                out.write(transaction(tags));
                break;
            case COMPLETION:
                out.write(answer(COMPLETION, text(TAG_STATUS, "0")));
                break;
            case DO_SETTLEMENT:
            case BATCH_AUTO_CLOSE:
            case AUTO_SETTLEMENT:
                out.write(settlement(code, true));
                break;
            case GET_SETTLEMENT:
                out.write(settlement(code, false));
                break;
            default:
                out.write(answer(code, text(TAG_STATUS, "99")));
        }
        out.flush();
    }

    private byte[] transaction(Map<Integer, String> tags) throws IOException {
        state = AUTHORIZING;
        try {
            if (hold != null) {
                try {
                    hold.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            int type = Integer.parseInt(tags.getOrDefault(TAG_TRANSACTION_TYPE, "0").trim());
            long amount = Long.parseLong(tags.getOrDefault(TAG_AMOUNT1, "0").trim());
            Batch.Entry entry = batch.authorise(type, amount, tags.getOrDefault(TAG_INVOICE_NUMBER, "").trim());
            if (entry == null) {
                // 5: declined by the issuer
                return answer(DO_TRANSACTION, text(TAG_STATUS, "5"), text(TAG_MERCHANT_ID, merchantId), text(TAG_TERMINAL_ID, terminalId));
            }
            return answer(DO_TRANSACTION,
                    text(TAG_STATUS, "0"),
                    text(TAG_AUTH_CODE, entry.authCode),
                    text(TAG_PAN, maskedPan),
                    text(TAG_REFERENCE, entry.reference),
                    text(TAG_MERCHANT_ID, merchantId),
                    text(TAG_TERMINAL_ID, terminalId),
                    text(TAG_DATE, new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date())),
                    text(TAG_AMOUNT, String.format(Locale.ENGLISH, "%012d", entry.amount)));
        } finally {
            state = IDLE;
        }
    }

    private byte[] settlement(int code, boolean close) throws IOException {
        byte[] reply = answer(code,
                text(TAG_STATUS, "0"),
                text(TAG_MERCHANT_ID, merchantId),
                text(TAG_TERMINAL_ID, terminalId),
                text(TAG_SALE_COUNT, String.valueOf(batch.count(Batch.SALE))),
                text(TAG_SALE_TOTAL, String.format(Locale.ENGLISH, "%012d", batch.total(Batch.SALE))),
                text(TAG_REFUND_COUNT, String.valueOf(batch.count(Batch.REFUND))),
                text(TAG_REFUND_TOTAL, String.format(Locale.ENGLISH, "%012d", batch.total(Batch.REFUND))),
                text(TAG_VOID_COUNT, String.valueOf(batch.count(Batch.VOID))),
                text(TAG_VOID_TOTAL, String.format(Locale.ENGLISH, "%012d", batch.total(Batch.VOID))));
        if (close) {
            batch.close();
        }
        return reply;
    }

    static Map<Integer, String> readTags(byte[] body) {
        Map<Integer, String> tags = new LinkedHashMap<>();
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        while (in.remaining() >= 8) {
            int tag = in.getShort() & 0xFFFF;
            in.getShort();
            int length = in.getInt();
            if (length < 0 || length > in.remaining()) {
                break;
            }
            byte[] value = new byte[length];
            in.get(value);
            tags.put(tag, new String(value, StandardCharsets.ISO_8859_1));
        }
        return tags;
    }

    static byte[] tag(int tag, byte[] value) {
        ByteBuffer b = ByteBuffer.allocate(8 + value.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) tag).putShort((short) 2).putInt(value.length).put(value);
        return b.array();
    }

    static byte[] text(int tag, String value) {
        return tag(tag, value.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Length of what follows, 00 02, the code, the tags. */
    static byte[] answer(int code, byte[]... tags) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(new byte[]{0, 2, (byte) (code >> 8), (byte) code});
        for (byte[] t : tags) {
            body.write(t);
        }
        ByteBuffer length = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(body.size());
        return concat(length.array(), body.toByteArray());
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Override
    public void close() throws IOException {
        for (ServerSocket s : servers) {
            s.close();
        }
    }
}
