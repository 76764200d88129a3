/*
 * Builds the Posnet non-fiscal barcode frame: the formbarcode name, then the function number as
 * the fn field and the barcode data as the bc field, each ended by a tab.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

public class PosnetNFEBarcodeCommand extends PosnetAbstractCommand {

    public int functionNumber;
    public String barcodeData;

    public PosnetNFEBarcodeCommand(Printer printer, int functionNumber, String barcodeData) {
        super(printer, OrderPrintType.barcode);

        this.barcodeData = barcodeData;
        this.functionNumber = functionNumber;

        message = initMessage();
    }

    /**
     * The no-argument constructor leaves both fields at their defaults and builds no message.
     */
    public PosnetNFEBarcodeCommand() {
    }

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("formbarcode").append("\t");
        sb.append("fn").append(functionNumber).append("\t");
        sb.append("bc").append(barcodeData).append("\t");

        return sb.toString();
    }
}
