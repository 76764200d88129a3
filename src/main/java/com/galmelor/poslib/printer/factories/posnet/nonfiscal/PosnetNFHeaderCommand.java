/*
 * Builds the formstart frame that opens a non-fiscal form, with the function number as the fn
 * field and the header number as the fh field, each ended by a tab; for example 3 and 1 give
 * formstart, fn3 and fh1, separated by tabs.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.util.Locale;

public class PosnetNFHeaderCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {


    public int fiscalNumber;
    public int fiscalHeader;

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    public PosnetNFHeaderCommand(int fiscalNumber, int fiscalHeader, Printer printer, Order order) {
        super(printer, OrderPrintType.other);

        this.fiscalNumber = fiscalNumber;
        this.fiscalHeader = fiscalHeader;
        this.order = order;

        message = initMessage();
    }

    public PosnetNFHeaderCommand() {
    }

    /**
     * Returns the order stored by the four-argument constructor, as the OnAppPrinterResponse
     * interface requires.
     */
    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("formstart").append("\t");
        sb.append(String.format(Locale.ENGLISH, "fn%d\t", fiscalNumber));
        sb.append(String.format(Locale.ENGLISH, "fh%d\t", fiscalHeader));

        return sb.toString();
    }
}
