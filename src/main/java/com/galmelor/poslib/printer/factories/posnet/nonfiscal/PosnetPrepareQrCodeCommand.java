/*
 * Builds the command that loads a QR code value into the printer as tab-separated fields, with the
 * value in the tx field.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

public class PosnetPrepareQrCodeCommand extends PosnetAbstractCommand {

    public String qrValue;

    public PosnetPrepareQrCodeCommand(final Printer printer, final String value) {
        super(printer, OrderPrintType.barcode);
        this.qrValue = value;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        // For the value "abc" the result is "qrcode\tpx8\tel2\thx0\ttxabc\t"; a null value is
        // concatenated as the text "null".
        return "qrcode\tpx8\tel2\thx0\ttx" + qrValue + "\t";
    }

    public PosnetPrepareQrCodeCommand() {
    }
}
