/*
 * Single Novitus command whose message is the QR data placed after a fixed header of line width
 * 200 and top margin 249 and followed by a carriage return; it asks for a checksum.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;

public class NovitusQrCode extends NovitusAbstractCommand {

    public String data;

    public NovitusQrCode(Printer printer, String data) {
        super(printer, OrderPrintType.other);

        this.data = data;

        this.message = initMessage();
    }

    /**
     * Leaves data and message unset.
     */
    public NovitusQrCode() {}

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {

        int lineWidth = 200;
        int topMargin = 249;
        return String.format(Locale.ENGLISH, "%d;%d;$w", lineWidth, topMargin) + data + "\r";
    }
}
