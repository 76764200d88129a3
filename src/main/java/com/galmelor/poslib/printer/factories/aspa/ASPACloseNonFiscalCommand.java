/*
 * Builds command 39 with an empty parameter for the cmdline endpoint. The optional order, null
 * from the two-argument constructor, lets the base class update its fiscal info when the command
 * fails.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPACloseNonFiscalCommand extends ASPAAbstractCommand {

    public ASPACloseNonFiscalCommand(Printer printer, OrderPrintType type) {
        this(printer, type, null);
    }

    public ASPACloseNonFiscalCommand(Printer printer, OrderPrintType type, Order order) {
        super(printer, type);
        this.endpoint = "cmdline";
        this.order = order;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return generateMessage(39, "");
    }

}
