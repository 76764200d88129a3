/*
 * Produces the Posnet command that prints a prepared 2D barcode at a given size. For example,
 * qrSize 200 gives formbarcode2d, a tab, fn200 and a tab.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

public class PosnetFormQrCodeCommand extends PosnetAbstractCommand {

    public int qrSize;

    /**
     * Leaves qrSize at 0 and message unset.
     */
    public PosnetFormQrCodeCommand() {
    }


    public PosnetFormQrCodeCommand(Printer printer, int qrSize) {
        super(printer, OrderPrintType.barcode);
        this.qrSize = qrSize;

        message = initMessage();
    }

    @Override
    public String initMessage() {
        return "formbarcode2d\t" +
                "fn" + qrSize + "\t";
    }
}
