package com.galmelor.poslib.printer.factories.novitus;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public abstract class NovitusAbstractCommand extends AbstractCommand {

    public static final byte[] HEADER = {0x1B, 0x50};
    protected static final byte[] FOOTER = {0x1B, 0x5C};
    protected static Charset CHARSET          = Charset.forName("windows-1250");
    protected final char   CR              = '\r';
    protected final byte STATUS_ENQ = 5;
    protected final byte STATUS_DLE    = 16;
    protected int        lineSize            = 0;
    protected int        commandMode;
    protected int        commandType;
    protected final char SO = '\u000E'; //Shift Out

    public NovitusAbstractCommand(Printer printer, OrderPrintType type) {
        super(printer, type);
    }

    public NovitusAbstractCommand() {
    }

    public static void setCharset(Charset charset) {
        CHARSET = charset;
    }

    public final boolean isDleSuccessCode(int c) {
        return !isBitSet(c, 0)
                && !isBitSet(c, 1)
                && isBitSet(c, 2);
    }

    public final boolean isEnqSuccessCode(int c) {
        return isBitSet(c, 2);
    }

    /**
     * Novitus uses XOR checksum on each message
     *
     * @param message bytes on which checksum is generated
     * @return checksum value bytes
     */
    public byte[] checksum(byte[] message) {
        if (PBLUtils.isNovitusNext()) {
            return computeNextChecksum(message);
        } else {
            int checksum = 0xFF;
            for (byte value : message) {
                if (value == -1) {
                    checksum ^= 0x00FF;
                } else {
                    checksum ^= (value & 0xFF);
                }
            }
            String hex = Integer.toHexString(checksum).toUpperCase(Locale.ENGLISH);
            StringBuilder builder = new StringBuilder(hex);
            while (builder.length() < 2) {
                builder.insert(0, '0');
            }
            return new byte[]{(byte) builder.charAt(0), (byte) builder.charAt(1)};
        }
    }

    public final boolean isBitSet(int value, int bit) {
        return ((value >> bit) & 1) == 1;
    }

    public final byte[] computeNextChecksum(byte[] data) {
        int crc = 0xFFFF;

        // each byte is shifted by a position-dependent amount and XORed into a 16-bit value
        for (int i = 0; i < data.length; i++) {
            int c = ((data[i] & 0xff) << ((i + 170) % 9));
            crc ^= (c & 0xffff);
        }
        String hex = String.format("%04X", crc);
        return new byte[]{(byte) hex.charAt(0), (byte) hex.charAt(1), (byte) hex.charAt(2), (byte) hex.charAt(3)};
    }

    public abstract boolean hasChecksum();

    public final boolean isDleChar(int c) {
        return c >= 0x70 && c <= 0x77;
    }

    public final boolean isEnqChar(int c) {
        return c >= 0x60 && c <= 0x6F;
    }

    @Override
    public byte[] getBytes() {
        if (TextUtils.isEmpty(message)) {
            return new byte[0];
        } else {
            byte[] msg = PBLStringUtils.sanitize(message).getBytes(CHARSET);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytes.write(HEADER, 0, HEADER.length);
            bytes.write(msg, 0, msg.length);
            if (this.hasChecksum()) {
                byte[] checksum = checksum(msg);
                bytes.write(checksum, 0, checksum.length);
            }
            bytes.write(FOOTER, 0, FOOTER.length);
            bytes.write(STATUS_DLE);
            if (hasEnqStatus()) {
                bytes.write(STATUS_ENQ);
            }
            return bytes.toByteArray();
        }
    }

    public int getCommandMode() {
        return commandMode;
    }

    public int getCommandType() {
        return commandType;
    }

    @Override
    public Printer.Protocol getProtocol() {
        return Printer.Protocol.NOVITUS;
    }

    public final ResponseStatus verifyDleResponse(String response) {

        if (response == null || response.length() == 0) {
            return ResponseStatus.UNKNOWN;
        } else {
            String data = response.replaceAll("\\x1B\\x50[^\\x1B]+\\x1B\\x5C", "");
            Log.w("DEON", "verifyDLE response: " + data);
            for (int i = data.length() - 1; i >= 0; i--) {
                char ch = data.charAt(i);
                Log.w("DEON", "verifyDLE char: " + ch);
                if (this.isDleChar(ch)) {
                    Log.w("DEON", "verifyDLE char is DLE");
                    return isDleSuccessCode(ch)
                            ? ResponseStatus.SUCCESS
                            : ResponseStatus.FAILED;
                }
            }
        }

        return ResponseStatus.UNKNOWN;
    }

    public final ResponseStatus verifyEnqResponse(String response) {

        if (response == null || response.length() == 0) {
            return ResponseStatus.UNKNOWN;
        } else {
            String data = response.replaceAll("\\x1B\\x50[^\\x1B]+\\x1B\\x5C", "");
            Log.w("DEON", "verifyENQ response: " + data);
            for (int i = data.length() - 1; i >= 0; i--) {
                char ch = data.charAt(i);
                Log.e("DEON", "verifyENQ char: " + ch);
                if (this.isEnqChar(ch)) {
                    Log.w("DEON", "verifyENQ char is ENQ");
                    return isEnqSuccessCode(ch)
                            ? ResponseStatus.SUCCESS
                            : ResponseStatus.FAILED;
                }
            }
        }

        return ResponseStatus.UNKNOWN;
    }

    public boolean hasEnqStatus() {
        return false;
    }

    @Override
    public ResponseStatus processResponse(String response, POSlibApp app) {
        if (hasEnqStatus()) {
            Log.w("NOVITUS", "processResponse: " + response);
            ResponseStatus dleStatus = verifyDleResponse(response);
            ResponseStatus enqStatus = verifyEnqResponse(response);
            if (PBLUtils.isNovitusNext() && response != null && response.contains("P@s0;")) {
                return ResponseStatus.FAILED;
            } else if (dleStatus == ResponseStatus.SUCCESS && enqStatus == ResponseStatus.SUCCESS) {
                return ResponseStatus.SUCCESS;
            } else if (dleStatus == ResponseStatus.SUCCESS && enqStatus == ResponseStatus.UNKNOWN) {
                return ResponseStatus.SUCCESS;
            } else if (dleStatus == ResponseStatus.FAILED || enqStatus == ResponseStatus.FAILED) {
                return ResponseStatus.FAILED;
            } else {
                return ResponseStatus.UNKNOWN;
            }
        } else {
            return verifyDleResponse(response);
        }
    }

    public void setCommandMode(int command) {
        this.commandMode = command;
    }

    public void setCommandType(int command) {
        this.commandType = command;
    }

    @Override
    public long getResponseTimeout() {
        return 100L;
    }
}
