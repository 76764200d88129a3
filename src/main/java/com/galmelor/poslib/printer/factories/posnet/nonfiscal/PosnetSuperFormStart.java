/*
 * Builds the command that opens a form of a given height, "formstart\tfn200\tfh<height>\t", with a
 * response timeout of 200.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.util.Locale;

public class PosnetSuperFormStart extends PosnetAbstractCommand {

    public int formHeight;

    public PosnetSuperFormStart(final Printer printer, final int height) {
        super(printer, OrderPrintType.other);
        this.formHeight = height;
        this.message = initMessage();
    }

    public PosnetSuperFormStart() {
    }

    @Override
    public String initMessage() {
        // With a height of 31, the value used by the receipt builders, the message is
        // "formstart\tfn200\tfh31\t".
        return String.format(Locale.ENGLISH,
                "formstart%sfn%d%sfh%d%s", "\t", 200, "\t", formHeight, "\t");
    }

    @Override
    public long getResponseTimeout() {
        return 200L;
    }
}
