/*
 * Cancels the current receipt in one of two ways, chosen by a status command passed in. If that
 * status command exists and reports that the transaction is not closed, getBytes sends a short ESC
 * "+" sequence instead of the framed "T" message. processResponse then returns SUCCESS without
 * parsing the answer. In every other case, the base framing and response processing apply. A
 * FAILED status with an order updates fiscal info.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoCancelReceiptCommand extends ExorigoAbstractCommand {

    /**
     * Read in getBytes and processResponse to pick the path. A null value selects the default path
     * in both methods.
     */
    public ExorigoPrintStatusCommand printStatusCommand;

    public ExorigoCancelReceiptCommand(Printer printer, Order order, ExorigoPrintStatusCommand printStatusCommand) {
        super(printer, OrderPrintType.receipt);
        // initMessage runs before order is assigned. It reads neither order nor
        // printStatusCommand, so the message does not depend on them.
        this.message = initMessage();
        this.order = order;
        this.printStatusCommand = printStatusCommand;
    }

    public ExorigoCancelReceiptCommand() {

    }

    @Override
    public String getCommand() {
        return "T";
    }

    @Override
    public byte[] getBytes() {
        // This condition is the exact negation of the one in processResponse, so the short
        // sequence is always paired with the forced SUCCESS.
        if (printStatusCommand != null && !printStatusCommand.isCloseTransaction()) {
            byte[] bytes = PBLStringUtils.sanitize("+").getBytes(CHARSET);

            ByteArrayOutputStream messageBytes = new ByteArrayOutputStream();
            messageBytes.write(ESC);
            messageBytes.write(bytes, 0, bytes.length);
            // The short sequence ends with the byte value 9 and is not wrapped in the MFB/MFE
            // framing.
            messageBytes.write(9);
            return messageBytes.toByteArray();
        }
        return super.getBytes();
    }

    @Override
    public String initMessage() {
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(getCommand().getBytes(CHARSET));
            message.write(ESC);
            message.write(MFB1);
            // Unlike the cancel-all command, "c" here carries no amount.
            message.write(("c").getBytes(CHARSET));
            return new String(message.toByteArray(), CHARSET);
        } catch (IOException ex) {
            Log.e(ExorigoBillLineCommand.class.getSimpleName(), ex.toString(), ex);
        }
        return "";
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
        }
    }

    @Override
    public ResponseStatus processResponse(String answerMessage, POSlibApp poslib) {
        // An isCloseTransaction result is read again here, so it should not change between sending
        // and processing, or the two methods could take different paths.
        if (printStatusCommand == null || printStatusCommand.isCloseTransaction()) {
            return super.processResponse(answerMessage, poslib);
        }
        return ResponseStatus.SUCCESS;
    }

}
