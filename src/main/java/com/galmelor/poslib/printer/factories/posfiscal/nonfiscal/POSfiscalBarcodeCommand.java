/*
 * Builds the request body that prints one barcode as a non-fiscal printout and sends it to the
 * "/printNonFiscal" path. The constructor fills the message straight away. The no-argument
 * constructor leaves both the barcode and the message unset.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.util.Log;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;

import java.util.UUID;

public class POSfiscalBarcodeCommand extends POSfiscalAbstractCommand {
    public String barcode;

    public POSfiscalBarcodeCommand(Printer printer, String barcode) {
        super(printer, OrderPrintType.barcode);
        this.barcode = barcode;

        // The message is built once, here, so changing barcode later does not change what gets
        // sent.
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        try {
            // A new random UUID is drawn on each build, so two commands for the same barcode still
            // carry different printout ids.
            POSfiscalNonFiscalPrintout printout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());

            printout.addBarcode(barcode);

            return printout.toJson().toString();
        } catch (Exception e) {
            // Any failure is logged and turned into an empty message, not thrown, so the caller
            // gets an empty body.
            Log.e("POSfiscalPeriodicReport", e.toString(), e);
            return "";
        }
    }

    public POSfiscalBarcodeCommand() {}

    @Override
    public String getURL() {
        return "/printNonFiscal";
    }
}
