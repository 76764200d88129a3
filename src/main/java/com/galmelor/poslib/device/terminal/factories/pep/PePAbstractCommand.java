/*
 * Builds the byte frames sent to a PeP payment terminal and gives a first reading of its replies.
 * getBytes takes each subclass's type code from getType and its body from initMessage, and wraps
 * them in a fixed header, two field separators and the factory's ETX. It computes an XOR checksum
 * over that logical message, then puts the factory's STX in front and the checksum byte at the
 * end. parseResult looks only at the first byte of a reply, and getPort gives one port for every
 * PeP command unless a subclass overrides it.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import android.util.Log;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.elavon.ElavonRefundCommand;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

abstract class PePAbstractCommand extends TerminalAbstractCommand {

    /**
     * Two-character type code written right after "01" in the header; the subclasses here use
     * "01", "90" and "99".
     */
    public abstract String getType();

    //Message tags
    protected static final String TAG_TYPE = "DF01";
    protected static final String TAG_STATE = "DF03";
    protected static final String TAG_AMOUNT = "DF02";
    protected static final String TAG_CODE_CASHIER = "DF05";
    protected static final String TAG_DATE = "DF07";
    protected static final String TAG_TERMINAL_ID = "DF08";
    protected static final String TAG_PAN = "DF09";
    protected static final String TAG_TIP = "DF0C";
    protected static final String TAG_AUTHORIZATION = "DF04";
    protected static final String TAG_CARD_TYPE = "DF51";
    protected static final String TAG_AUTHORIZATION_TYPE = "DF50";
    protected static final String TAG_CARD_SUBJECT = "DF52";
    protected static final String TAG_CARD_PROCESS_TYPE = "DF53";
    protected static final String TAG_BALANCE = "DF54";
    protected static final String TAG_CARD_NAME = "DF55";
    protected static final String TAG_MERCHANT = "DF56";
    protected static final String TAG_DCC_VALUE = "DF90";
    protected static final String TAG_DCC_VALUE_COMMA = "DF91";
    protected static final String TAG_CURRENCY_CODE = "DF92";
    protected static final String TAG_EXCHANGE_RATE = "DF93";
    protected static final String TAG_EXCHANGE_VALUE = "DF94";
    protected static final String TAG_EXCHANGE_DATE = "DF95";
    protected static final String HEADER = "UP0";  // STX is excluded
    /**
     * parseResult treats a reply whose first byte is this value as ok, the same as one that starts
     * with STX.
     */
    protected static final char ACK = 0x06;

    public PePAbstractCommand() {
        // Every command is tagged with the PeP protocol and gets its own random UUID when it is
        // built.
        super(Device.TerminalProtocol.PeP, UUID.randomUUID());
    }

    // XOR checksum over all bytes of the given message
    public final byte checksum(ByteArrayOutputStream outputStream) {

        byte[] message = outputStream.toByteArray();
        // Starting from zero, bytes 0x55 and 0x30 give 0x65, and an empty message gives 0x00.
        int checksum = 0x00;

        for (byte b : message) {
            checksum = checksum ^ b;
        }
        // Each byte is sign-extended before the XOR, so the int may be negative; the cast keeps
        // only the low 8 bits, which equal the XOR of the raw bytes.
        return (byte) (checksum & 0xFF);
    }

    @Override
    public byte[] getBytes() {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ByteArrayOutputStream logicalMessage = new ByteArrayOutputStream();

            // STX goes only into the outer stream, so the checksum does not cover it.
            outputStream.write(PePTerminalFactory.STX);

            logicalMessage.write(HEADER.getBytes());
            logicalMessage.write("01".getBytes());
            logicalMessage.write(getType().getBytes());
            logicalMessage.write(0x1C);
            logicalMessage.write(0x1C);
            logicalMessage.write(initMessage().getBytes());
            // ETX is written inside the logical message, so the checksum covers it.
            logicalMessage.write(PePTerminalFactory.ETX);

            byte checksumValue = checksum(logicalMessage);
            logicalMessage.writeTo(outputStream);
            // The final frame is STX, "UP0", "01", the type, 0x1C 0x1C, the body, ETX and then the
            // checksum byte.
            outputStream.write(checksumValue);

            return outputStream.toByteArray();

        } catch (Exception e) {
            Log.e(ElavonRefundCommand.class.getName(), e.toString(), e);
        }
        // Any exception while building ends here, so callers get an empty array instead of an
        // exception.
        return new byte[0];
    }

    @Override
    public PaymentTerminalInfo parseResult(byte[] result) {
        PaymentTerminalInfo terminalInfo = new PaymentTerminalInfo(Device.TerminalProtocol.PeP);

        if (result != null) {
            // Only the first byte is examined; the rest of the reply is not read here.
            if (result[0] == PePTerminalFactory.STX) {
                terminalInfo.setTransactionStatus(TerminalStatus.ok.name());
            } else if (result[0] == ACK) {
                terminalInfo.setTransactionStatus(TerminalStatus.ok.name());
            } else {
                // Any other first byte gives unknown, and a null reply gives error.
                terminalInfo.setTransactionStatus(TerminalStatus.unknown.name());
            }
        } else {
            terminalInfo.setTransactionStatus(TerminalStatus.error.name());
        }

        return terminalInfo;
    }

    @Override
    public int getPort() {
        return 5010;
    }
}
