/*
 * A line command using line code "01" with no text, which begins a non-fiscal printout. It also
 * carries the order so that getOrder can return it to response handling.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;

public class ExorigoNFStartCommand extends ExorigoNFLineCommand implements OnAppPrinterResponse {
	public ExorigoNFStartCommand() {}
	public ExorigoNFStartCommand(Printer printer, String report, Order order, OrderPrintType printType) {
        super(printer,report, "01",printType);
        // The order is set after the superclass has built the message, so it never affects the
        // text that is sent.
        this.order = order;

    }

    @Override
    public Order getOrder() {
        return order;
    }
}
