/*
 * Builds the formend frame that closes a non-fiscal form, carrying the form's function number as
 * the fn field, with each part ended by a tab.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.util.Locale;

public class PosnetNFEndCommand extends PosnetAbstractCommand {

    public PosnetNFEndCommand(int fiscalNumber, Printer printer) {
        super(printer, OrderPrintType.other);

        this.fiscalNumber = fiscalNumber;

        message = initMessage();
    }

    public PosnetNFEndCommand() {
    }

    /**
     * The response timeout is 200, the same value the header and line commands use.
     */
    @Override
    public long getResponseTimeout() {
        return 200;
    }

    public int fiscalNumber;

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("formend").append("\t");
        sb.append(String.format(Locale.ENGLISH, "fn%d\t", fiscalNumber));

        return sb.toString();
    }
}
