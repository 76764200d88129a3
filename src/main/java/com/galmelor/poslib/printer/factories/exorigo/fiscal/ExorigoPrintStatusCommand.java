/*
 * Sends a status query framed as ESC, the sanitized "+" and a trailing 0x1 byte. It then reads the
 * reply to decide whether the current transaction should be closed. A reply longer than 7 bytes
 * with any non-zero byte at index 4 to 7 sets closeTransaction, which callers read through
 * isCloseTransaction. The status itself is UNKNOWN for a null or empty reply and SUCCESS
 * otherwise, so the flag is the only signal. The reply wait is 200.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;

public class ExorigoPrintStatusCommand extends ExorigoAbstractCommand {

    /**
     * This class only ever sets the flag to true and never resets it. It is per instance, so a new
     * command starts at false.
     */
    public boolean closeTransaction = false;

    public ExorigoPrintStatusCommand(Printer printer, Order order, OrderPrintType orderPrintType) {
        super(printer, orderPrintType);
        this.order = order;
        this.message = initMessage();
    }

    public ExorigoPrintStatusCommand() {}

    @Override
    public String getCommand() {
        return "+";
    }

    @Override
    public String initMessage() {
        return getCommand();
    }

    @Override
    public byte[] getBytes() {
        // The message is sanitized before encoding. The same ESC prefix is used by
        // ExorigoStatusCommand, which ends the frame with 0x9 instead of 0x1.
        byte[] command = PBLStringUtils.sanitize(message).getBytes(CHARSET);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(ESC);
        output.write(command, 0, command.length);
        output.write(0x1);
        return output.toByteArray();
    }

    @Override
    public ResponseStatus processResponse(String content, POSlibApp app) {
        return checkResponse(content);
    }

    private ResponseStatus checkResponse(String response) {
        // An empty or missing reply returns UNKNOWN and leaves closeTransaction unchanged.
        if (null == response || response.length() == 0) {
            return ResponseStatus.UNKNOWN;
        }

        Log.w(ExorigoPrintStatusCommand.class.getName(), "Response byte: " + HexUtils.hexify(response.getBytes(CHARSET), true));
        // Replies of 7 bytes or fewer skip the byte checks and still return SUCCESS.
        if (response.getBytes().length > 7) {
            // The chain stops at the first non-zero byte. For example, bytes 4 to 7 of 0x00, 0x10,
            // 0x00, 0x00 set the flag at the second branch.
            if (response.getBytes(CHARSET)[4] != 0) {
                closeTransaction = true;
            } else if (response.getBytes(CHARSET)[5] != 0) {
                closeTransaction = true;
            } else if (response.getBytes(CHARSET)[6] != 0) {
                closeTransaction = true;
            } else if (response.getBytes(CHARSET)[7] != 0) {
                closeTransaction = true;
            }
        }

        // SUCCESS is returned whether or not the flag was set.
        return ResponseStatus.SUCCESS;
    }

    @Override
    public long getResponseTimeout() {
        return 200L;
    }

    public boolean isCloseTransaction() {
        return closeTransaction;
    }
}
