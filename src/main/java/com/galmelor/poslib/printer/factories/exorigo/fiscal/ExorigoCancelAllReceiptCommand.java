/*
 * Sends a receipt cancellation that needs no order: the message is "T", ESC MFB1, then "c" with a
 * zero amount. getBytes sends that message in one ESC MFB … ESC MFE frame and then appends a
 * second frame holding only "N". Both frames go out in one byte array. No response hook is
 * overridden, so only base handling follows execution.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoCancelAllReceiptCommand extends ExorigoAbstractCommand {

    public ExorigoCancelAllReceiptCommand(Printer printer) {
        super(printer, OrderPrintType.receipt);
        this.message = initMessage();
    }

    public ExorigoCancelAllReceiptCommand() {

    }

    @Override
    public String getCommand() {
        return "T";
    }

    @Override
    public byte[] getBytes() {
        // The message is sanitized before encoding, even though it already holds the ESC control
        // byte written in initMessage.
        byte[] bytes = PBLStringUtils.sanitize(message).getBytes(CHARSET);

        ByteArrayOutputStream messageBytes = new ByteArrayOutputStream();
        messageBytes.write(ESC);
        messageBytes.write(MFB);
        messageBytes.write(bytes, 0, bytes.length);
        messageBytes.write(ESC);
        messageBytes.write(MFE);
        messageBytes.write(ESC);
        messageBytes.write(MFB);
        // The second frame reuses the same framing bytes around the single letter "N".
        bytes = "N".getBytes(CHARSET);
        messageBytes.write(bytes, 0, bytes.length);
        messageBytes.write(ESC);
        messageBytes.write(MFE);
        return messageBytes.toByteArray();
    }

    @Override
    public String initMessage() {
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(getCommand().getBytes(CHARSET));
            message.write(ESC);
            message.write(MFB1);
            // The amount is the money helper's format of 0.0, written after "c".
            message.write(("c" + PBLStringUtils.getMoneyStringWithoutCurrency(0.0)).getBytes(CHARSET));
            return new String(message.toByteArray(), CHARSET);
        } catch (IOException ex) {
            Log.e(ExorigoBillLineCommand.class.getSimpleName(), ex.toString(), ex);
        }
        return "";
    }

}
