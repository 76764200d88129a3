/*
 * Builds and checks the framed messages shared by every eService command. A subclass names its
 * function id and may replace the body; getBytes wraps both in STX, FS and ETX and appends the
 * LRC. parseFields undoes that on a reply, checking the frame and the checksum before splitting on
 * FS, and isSuccessful then reads the result code. A damaged or unframed reply therefore counts as
 * an error in parseResult. minorUnits and the two date formats serve subclasses that put amounts
 * into bodies or read details from replies.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Base of the eService ECR messages.
 * <p>
 * Frame: {@code STX <function id> FS <body> ETX LRC}, FS = 0x1C, LRC = XOR of every byte after
 * STX up to and including ETX (EServiceTerminalConnection.sendAndRead reads up to ETX and one byte
 * more). A body starts with the message version "1"; replies have the same frame, their fields
 * split on FS: 0 the function id, 1 the result code (hex, 0 = done), 2 the terminal status code
 * (hex), 3 the session id, 4 comma-separated details.
 */
public abstract class EServiceAbstractCommand extends TerminalAbstractCommand {

    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    public static final int FS = 0x1C;

    /** Date and time items of the details, e.g. 261213 and 221530. */
    protected final DateFormat DATE_FORMAT = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
    protected final DateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss", Locale.ENGLISH);

    public EServiceAbstractCommand() {
        super(Device.TerminalProtocol.eService, UUID.randomUUID());
    }

    public abstract String getFunctionIdentifier();

    /**
     * The body; messages that carry nothing but the version send "1".
     */
    @Override
    public String initMessage() {
        return "1";
    }

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(STX);
        // initMessage is called twice, and null gives an empty body. ISO-8859-1 writes each char
        // as one byte, so FS stays 0x1C; characters outside that set become '?'.
        byte[] content = (getFunctionIdentifier() + (char) FS + (initMessage() == null ? "" : initMessage()))
                .getBytes(StandardCharsets.ISO_8859_1);
        frame.write(content, 0, content.length);
        frame.write(ETX);
        // Example: function 22 with body "1" gives 02 32 32 1C 31 03 2E, because
        // 0x32^0x32^0x1C^0x31^0x03 = 0x2E.
        frame.write(lrc(content));
        return frame.toByteArray();
    }

    /** XOR of the bytes and the ETX that follows them. */
    public static int lrc(byte[] content) {
        int lrc = 0;
        for (byte b : content) {
            lrc ^= b;
        }
        // Bytes above 0x7F are sign-extended in the XOR, but masking keeps only the low eight
        // bits, so the result lies in 0 to 255 and compares with an unsigned byte.
        return (lrc ^ ETX) & 0xFF;
    }

    /**
     * The fields of a reply frame, or null when it is no whole frame (no STX, no ETX) or its LRC
     * is wrong. Empty fields are kept, so positions stay as sent.
     */
    public List<String> parseFields(byte[] frame) {
        if (frame == null || frame.length < 3) {
            return null;
        }
        int start = frame[0] == STX ? 1 : -1;
        // The ETX must be the second-to-last byte, with exactly one LRC byte after it; any extra
        // trailing byte makes the frame fail.
        int etx = frame.length - 2;
        if (start < 0 || frame[etx] != ETX) {
            return null;
        }
        byte[] content = Arrays.copyOfRange(frame, start, etx);
        if (lrc(content) != (frame[frame.length - 1] & 0xFF)) {
            return null;
        }
        String text = new String(content, StandardCharsets.ISO_8859_1);
        // The limit -1 keeps trailing empty fields, so a reply ending in FS yields an empty last
        // string.
        return new ArrayList<>(Arrays.asList(text.split(String.valueOf((char) FS), -1)));
    }

    /**
     * Result code in field 1 is 0 (hex).
     */
    public boolean isSuccessful(List<String> args) {
        try {
            // The code is read as hex, so "0" and "00" both succeed; a missing or non-hex code
            // gives false instead of an exception.
            return args != null && args.size() > 1 && Integer.valueOf(args.get(1), 16) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public PaymentTerminalInfo parseResult(byte[] data) {
        PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.eService);
        // A null from parseFields (bad frame or LRC) falls through to error.
        info.setTransactionStatus(isSuccessful(parseFields(data)) ? TerminalStatus.ok.name() : TerminalStatus.error.name());
        return info;
    }

    @Override
    public int getPort() {
        return Device.TerminalProtocol.eService.getNetworkPort();
    }

    /**
     * Each message is answered at once (the transaction itself is followed by status polls), so
     * ten seconds is the wait for one answer.
     */
    @Override
    public int getTimeout() {
        return 10 * 1000;
    }

    /** Amount in minor units as text: 12.5 gives "1250". */
    protected static String minorUnits(double amount) {
        // Math.round picks the nearest whole number of minor units, so 0.1 gives "10" and a
        // negative amount keeps its sign.
        return String.valueOf(Math.round(amount * 100.0));
    }
}
