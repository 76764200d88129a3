/*
 * Builds the checksummed "$w" message that prints a barcode. The message is a fixed numeric
 * prefix, then the barcode text, then a carriage return, and the constructor builds it once.
 */
package com.galmelor.poslib.printer.factories.thermal.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Locale;

public class ThermalNFBarcodeCommand extends ThermalAbstractCommand {

    public String barcodeData;

    public ThermalNFBarcodeCommand(Printer printer, String barcodeData) {
        super(printer, OrderPrintType.barcode);
        this.barcodeData = barcodeData;
        // barcodeData must be assigned before this call, because initMessage reads it.
        this.message = initMessage();
    }

    public ThermalNFBarcodeCommand() {
    }

    @Override
    public String initMessage() {
        // 0xFE is 254 in decimal, so the prefix always comes out as "22;254;0$w".
        String message = String.format(Locale.ENGLISH, "%d;%d;0$w", 22, 0xFE);

        message += barcodeData + "\r";

        return message;
    }

    @Override
    public String getCommand() {
        return "$w";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
