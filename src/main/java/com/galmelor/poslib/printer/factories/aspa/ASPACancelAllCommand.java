/*
 * Builds command 57 with an empty parameter for the cmdline endpoint. The two-argument constructor
 * passes a null order; when an order is given, a failure updates its fiscal info through the base
 * class.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

public class ASPACancelAllCommand extends ASPAAbstractCommand {

    public ASPACancelAllCommand(Printer printer, OrderPrintType type) {
        this(printer, type, null);
    }

    public ASPACancelAllCommand(Printer printer, OrderPrintType type, Order order) {
        super(printer, type);
        this.endpoint = "cmdline";
        this.order = order;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return generateMessage(57, "");
    }

}
