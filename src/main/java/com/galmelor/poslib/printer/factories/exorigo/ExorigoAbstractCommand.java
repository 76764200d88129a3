/*
 * Frames a text command for an Exorigo printer and interprets its reply. Subclasses supply the
 * text through getCommand, the inherited message field holds it, and getBytes encodes it with
 * CHARSET and wraps it between ESC+MFB and ESC+MFE. processResponse hands the printer's reply to
 * parseResponseStatus, which looks for an ACK or NAK byte. CHARSET is static, so setCharset
 * changes the encoding for every later command of every subclass.
 */
package com.galmelor.poslib.printer.factories.exorigo;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoPrintStatusCommand;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public abstract class ExorigoAbstractCommand extends AbstractCommand {

    /**
     * Shared by all instances; getBytes and the hex log in parseResponseStatus both encode with
     * it.
     */
    protected static Charset CHARSET = Charset.forName("windows-1250");
    protected static final char CR = '\r';
    protected static final char LF = '\n';
    protected static final char TAB = '\t';
    protected static final char SOH = 0x01; //Start of Heading
    protected static final char CAN = 0x18; //Cancel

    protected static final char NULL = 0x00;
    protected static final char MFE = 0x83; //Format end character
    protected static final char MFB = 0x80; //Sent before the message body
    protected static final char MFB1 = 0x81;
    protected static final char MFB2 = 0x82;

    protected static final char ESC = 0x1b;

    public ExorigoAbstractCommand() {
    }

    public ExorigoAbstractCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
    }

    public static void setCharset(Charset charset) {
        CHARSET = charset;
    }

    public abstract String getCommand();

    /**
     * 0x06 is the ASCII ACK control code.
     */
    public final boolean isAck(int value) {
        return value == 0x06;
    }

    /**
     * 0x15 is the ASCII NAK control code.
     */
    public final boolean isNak(int value) {
        return value == 0x15;
    }

    /**
     * Null or empty replies, and replies holding neither ACK nor NAK, give UNKNOWN.
     */
    public final ResponseStatus parseResponseStatus(final String response) {
        ResponseStatus responseStatus = ResponseStatus.UNKNOWN;

        if (response == null || response.length() == 0) {
            return responseStatus;
        }
        Log.w(ExorigoPrintStatusCommand.class.getName(), "Response byte: " + HexUtils.hexify(response.getBytes(CHARSET), true));
        // We will check from the end
        for (int i = response.length() - 1; i >= 0; i--) {
            char code = response.charAt(i);
            if (isAck(code)) {
                Log.w(ExorigoAbstractCommand.class.getSimpleName(), "verify char is ACK");
                responseStatus = ResponseStatus.SUCCESS;
                break;
            } else if (isNak(code)) {
                Log.w(ExorigoAbstractCommand.class.getSimpleName(), "verify char is NAK");
                responseStatus = ResponseStatus.FAILED;
                break;
            }
        }
        return responseStatus;
    }

    @Override
    public byte[] getBytes() {
        // A null or empty message yields zero bytes, with no ESC framing at all.
        if (TextUtils.isEmpty(message)) {
            return new byte[0];
        }

        final byte[] msg = PBLStringUtils.sanitize(message).getBytes(CHARSET);

        // For message "AB" the output is 1B 80 41 42 1B 83. ByteArrayOutputStream.write(int) keeps
        // only the low eight bits of each char, so each marker becomes one byte.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(ESC);
        baos.write(MFB);
        baos.write(msg, 0, msg.length);
        baos.write(ESC);
        baos.write(MFE);

        return baos.toByteArray();
    }

    @Override
    public Printer.Protocol getProtocol() {
        return Printer.Protocol.EXORIGO;
    }

    @Override
    public long getResponseTimeout() {
        return 100;
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp posLib) {
        return parseResponseStatus(response);
    }
}
