/*
 * Command that opens a non-fiscal form. Its message is "0;", the line width, ";", the top margin
 * and "$w", so the narrow layout gives "0;22;2$w". It asks for a checksum, reports a response
 * timeout of 200 and returns the order passed at construction.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

public class NovitusStartFormCommand extends NovitusAbstractCommand
    implements
        OnAppPrinterResponse {

    public int lineWidth;
    public int topMargin;

    public NovitusStartFormCommand(Printer printer, int lineWidth, int topMargin, Order order, OrderPrintType type) {
        super(printer, type);
        this.lineWidth = lineWidth;
        this.topMargin = topMargin;
        this.order = order;

        this.message = initMessage();
    }

    public NovitusStartFormCommand() {}

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public String initMessage() {
        return "0;" + Integer.toString(lineWidth) + ";" + Integer.toString(topMargin) + "$w";
    }

    @Override
    public long getResponseTimeout() {
        return 200L;
    }
}
