/*
 * Base class for POSNET protocol commands. Each subclass supplies a tab-separated text message,
 * and getBytes wraps it in an STX/ETX frame that carries a CRC-16 of the message, encoded in a
 * charset shared by all commands. Replies are matched by regular expressions for command errors
 * and syntax errors. processResponse maps an empty reply to UNKNOWN, a matched error to FAILED and
 * anything else to SUCCESS. Subclasses override processResponse or onPostExecute when a reply
 * needs more handling.
 */
package com.galmelor.poslib.printer.factories.posnet;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PosnetAbstractCommand extends AbstractCommand {

    protected static final String TAB = "\t";
    protected static final String SEPARATOR_LIGHT = "----------------------------";
    public static final String LF = "\n";
    protected static final int lineSize = 42;
    public static final String stxMarker = String.valueOf((char) 0x02);
    public static final String etxMarker = String.valueOf((char) 0x03);
    /**
     * This charset is shared by every POSNET command and is used both for the CRC input and for
     * the bytes sent. setCharset changes it for all commands at once.
     */
    public static Charset charset = Charset.forName("windows-1250");

    /**
     * Left-pads text with spaces so it sits centred in size columns; mode 711 uses size as is, mode
     * 183 uses size minus 6, and any other mode uses size plus 6, e.g. size 42 and length 10 in
     * mode 711 gives 16 spaces.
     */
    public static String addSpacesAroundStrings(String text, int size, int mode) {
        StringBuilder sb = new StringBuilder();
        int length;
        if (mode == 183) {
            length = text.length();
            for (int i = 0; i < ((size - 6) - length) / 2; i++) {
                sb.append(" ");
            }
            sb.append(text);
        } else if (mode == 711) {
            length = text.length();
            for (int i = 0; i < (size - length) / 2; i++) {
                sb.append(" ");
            }
            sb.append(text);
        } else {
            length = text.length();
            for (int i = 0; i < ((size + 6) - length) / 2; i++) {
                sb.append(" ");
            }
            sb.append(text);
        }
        return sb.toString();
    }

    public static void setCharset(Charset charset) {
        PosnetAbstractCommand.charset = charset;
    }


    public PosnetAbstractCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
    }

    public PosnetAbstractCommand() {}

    /**
     * The commands that make up this printout; a single frame is just itself. Printouts built of
     * several frames (notifications, settlement reports) return their own list.
     */
    public List<AbstractCommand> getCommands() {
        List<AbstractCommand> commands = new LinkedList<>();
        commands.add(this);
        return commands;
    }

    /**
     * Computes a bitwise CRC-16 with polynomial 0x1021 and initial value 0, reading each byte of
     * the charset-encoded data most significant bit first. Whenever the incoming bit differs from
     * bit 15 of the register, the shifted register is XORed with the polynomial.
     */
    public final int crc16(String data) {
        byte[] bytes = data.getBytes(charset);
        int crc = 0x0000;          // initial value
        int polynomial = 0x1021;   // poly value

        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                // The int register is not masked on each shift, so bits above 15 pile up. They are
                // never read, because only bit 15 is tested, and the final mask removes them.
                crc <<= 1;
                if (c15 ^ bit) {
                    crc ^= polynomial;
                }
            }
        }

        crc &= 0xffff;
        return crc;
    }

    @Override
    public byte[] getBytes() {
        // An empty or null message yields no bytes at all, not an empty frame.
        if (TextUtils.isEmpty(message)) {
            return new byte[0];
        }
        Log.i(getTag(), "prepping: " + message);

        // The frame is STX, the message, '#', the CRC as lowercase hex without leading zeros, then
        // ETX. For example, a CRC of 0x0ab1 is written as "ab1". The CRC covers only the message,
        // not the markers or the '#'.
        String contentWithCrc = stxMarker + message + "#" + Integer.toHexString(crc16(message)) + etxMarker;
        return contentWithCrc.getBytes(charset);
    }

    @Override
    public Printer.Protocol getProtocol() {
        return Printer.Protocol.POSNET;
    }

    public boolean isCommandError(String responseStr) {
        // Matches STX, a command name, a tab, then '?' with a numeric code, optional whitespace,
        // '#', a word and ETX. In other words, it matches a reply with a '?' code directly after
        // the command name.
        Pattern p = Pattern.compile("\\x02\\w+\t\\?(\\d+)(\\s)*#\\w+\\x03");
        Matcher m = p.matcher(responseStr);
        return m.find();
    }

    public boolean isSyntaxError(String responseStr) {
        // Matches a reply that starts with STX and ERR and contains, somewhere before ETX, a '?'
        // followed by digits.
        Pattern p = Pattern.compile("\\x02ERR\\t.*\\?(\\d+)(\\s)*.*\\x03");
        Matcher m = p.matcher(responseStr);
        return m.find();
    }

    public boolean isSuccess(String responseStr, String command) {
        // command is inserted into the pattern without escaping, so it must not contain regex
        // metacharacters. A success reply is the command name and a tab, followed directly by the
        // '#' checksum part.
        Pattern p = Pattern.compile("\\x02" + command + "\t#\\w+\\x03");
        Matcher m = p.matcher(responseStr);
        return m.find();
    }

    @Override
    public ResponseStatus processResponse(String responseStr, POSlibApp app) {
        // Any non-empty reply that matches neither error pattern counts as SUCCESS, even one that
        // isSuccess would not match.
        if (TextUtils.isEmpty(responseStr)) {
            return ResponseStatus.UNKNOWN;
        } else if (isCommandError(responseStr) || isSyntaxError(responseStr)) {
            return ResponseStatus.FAILED;
        } else {
            return ResponseStatus.SUCCESS;
        }
    }
}
