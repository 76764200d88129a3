// Stand-in for the Bluetooth PIN pad of the TellaLix (CardEase Mobile) library, on the two ends of
// its serial link (com.tellalix.cardeasemobile.BluetoothPortComms): it reads the command frames the
// library writes (0x01 0x00, command code, TLV template E0, CRC-16/CCITT) and answers as the
// library's CardPaymentSession reads (0x01 0x00, code, status, TLV template E1 with result C1 and
// the card's EMV tags, CRC-16). A card is "presented" by setCard; without one the read fails.
package terminalpeer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TellaLixPinPadPeer implements AutoCloseable {

    public static final int START_EMV = 0x10;
    public static final int CONTINUE_EMV = 0x11;
    public static final int ABORT = 0x13;

    private final InputStream fromTerminal;
    private final OutputStream toTerminal;
    private final Thread thread;
    private volatile boolean closed;
    private volatile String pan;
    private volatile String expiry;
    private int atc;
    /** Commands received (code) and, for CONTINUE_EMV, the gateway's response code (tag 8A). */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public TellaLixPinPadPeer(InputStream fromTerminal, OutputStream toTerminal) {
        this.fromTerminal = fromTerminal;
        this.toTerminal = toTerminal;
        thread = new Thread(this::serve, "TellaLixPinPadPeer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The card the next StartEMVTransaction reads: PAN digits and expiry YYMMDD. */
    public void setCard(String pan, String expiry) {
        this.pan = pan;
        this.expiry = expiry;
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    @Override
    public void close() {
        closed = true;
        thread.interrupt();
    }

    private void serve() {
        while (!closed) {
            try {
                serveOne();
            } catch (IOException e) {
                // the writer side may have ended between transactions: keep the link until closed
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private int read() throws IOException {
        int b = fromTerminal.read();
        if (b < 0) {
            throw new IOException("link closed");
        }
        return b;
    }

    private void serveOne() throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        while (true) {
            int b = read();
            if (b == 0x01) {
                break;
            }
        }
        frame.write(0x01);
        int second = read();
        frame.write(second);
        int code = read();
        frame.write(code);
        int tag = read();
        frame.write(tag);
        int length = read();
        frame.write(length);
        if (length >= 0x80) {
            int count = length & 0x7F;
            length = 0;
            for (int i = 0; i < count; i++) {
                int b = read();
                frame.write(b);
                length = (length << 8) | b;
            }
        }
        byte[] content = new byte[length];
        for (int i = 0; i < length; i++) {
            content[i] = (byte) read();
        }
        frame.write(content, 0, length);
        int crc = (read() << 8) | read();
        if (second != 0x00 || tag != 0xE0 || crc16(frame.toByteArray()) != crc) {
            answer(code, 0x01, new byte[0]);
            return;
        }
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        if (code == START_EMV) {
            log.add("StartEMVTransaction");
            String card = pan;
            if (card == null) {
                tlv(tlv, 0xC1, new byte[]{0x02});
            } else {
                tlv(tlv, 0xC1, new byte[]{0x00});
                tlv(tlv, 0x5A, bcd(card.length() % 2 == 0 ? card : card + "F"));
                tlv(tlv, 0x5F24, bcd(expiry));
                // The application transaction counter is two bytes in EMV and counts up to 65535,
                // but here the high byte is always 0x00 and the low byte, cast from atc, goes back
                // to 0x00 after 0xFF, so each value repeats every 256 card reads.
                tlv(tlv, 0x9F36, new byte[]{0x00, (byte) ++atc});
                tlv(tlv, 0x9A, bcd(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())));
                tlv(tlv, 0x9F21, bcd(new SimpleDateFormat("HHmmss", Locale.US).format(new Date())));
                tlv(tlv, 0x9F02, find(content, 0x9F02));
            }
        } else if (code == CONTINUE_EMV) {
            byte[] verdict = find(content, 0x8A);
            log.add("ContinueEMVTransaction " + new String(verdict, java.nio.charset.StandardCharsets.US_ASCII));
            tlv(tlv, 0xC1, new byte[]{0x00});
        } else if (code == ABORT) {
            log.add("Abort");
            tlv(tlv, 0xC1, new byte[]{0x01});
        } else {
            answer(code, 0x02, new byte[0]);
            return;
        }
        answer(code, 0x00, tlv.toByteArray());
    }

    private void answer(int code, int status, byte[] tlvContent) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x01);
        frame.write(0x00);
        frame.write(code);
        frame.write(status);
        tlv(frame, 0xE1, tlvContent);
        int crc = crc16(frame.toByteArray());
        frame.write(crc >> 8);
        frame.write(crc & 0xFF);
        toTerminal.write(frame.toByteArray());
        toTerminal.flush();
    }

    /** The value of a one- or two-byte tag among the TLVs of content, or an empty array. */
    static byte[] find(byte[] content, int wanted) {
        int pos = 0;
        while (pos + 2 <= content.length) {
            int tag = content[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                tag = (tag << 8) | (content[pos++] & 0xFF);
            }
            // Each length is read as a single byte. In the BER-TLV encoding that EMV uses, 0x81 or
            // 0x82 instead announces one or two length bytes that follow, so a value of 128 bytes
            // or more, written by tlv with its 0x81 prefix, is not found.
            int length = content[pos++] & 0xFF;
            if (pos + length > content.length) {
                break;
            }
            if (tag == wanted) {
                byte[] value = new byte[length];
                System.arraycopy(content, pos, value, 0, length);
                return value;
            }
            pos += length;
        }
        return new byte[0];
    }

    static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag & 0xFF);
        if (value.length >= 0x80) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    static byte[] bcd(String digits) {
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** CRC-16/CCITT, polynomial 0x1021, start 0xFFFF. */
    static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte value : bytes) {
            crc ^= (value & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
