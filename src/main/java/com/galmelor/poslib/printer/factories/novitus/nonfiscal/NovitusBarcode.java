package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;

/**
 * Commands for printing barcode
 * <p/>
 * Wraps the Novitus "Print Barcode" command:
 * <ul>
 * <li><b>Command:</b> $w</li>
 * <li><b>Description:</b> This command enables printing bar codes in a non-fiscal receipt.</li>
 * </ul>
 */

public class NovitusBarcode extends NovitusAbstractCommand {
    public String barcode;

    @Override
    public boolean hasChecksum() {
        return true;
    }

    /**
     * Create this command.
     *
     * @param printer the printer on which this command will
     *                be executed
     * @param barcode the barcode content to print
     */
    public NovitusBarcode(Printer printer, String barcode) {
        super(printer, OrderPrintType.other);
        this.barcode = barcode;
        // The message is built once here from the barcode, so changing the field later does not
        // change what is sent.
        message = initMessage();
    }

    public NovitusBarcode() {}

    @Override
    public String initMessage() {
        // The two leading numbers are written in decimal, so the frame starts "254;249;$w",
        // followed by the barcode text and a carriage return that ends the command.
        return String.format(Locale.ENGLISH, "%d;%d;$w", 0xFE, 0xF9) + barcode + "\r";
    }
}
