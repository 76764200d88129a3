/*
 * Reuses all of the sale-line formatting and overrides only sign(), so a returned item priced 4.50
 * with quantity 2 is sent as -4.50*2.000.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

/**
 * A returned item: the sale line (command 49) with a negative price.
 */
public class ASPAReturnItemCommand extends ASPATransactionItemCommand {

    public ASPAReturnItemCommand(Printer printer, OrderPrintType orderPrintType, Order order, OrderItem item) {
        super(printer, orderPrintType, order, item);
    }

    /**
     * Called from the superclass initMessage during construction, before this subclass's own
     * fields would be set, so it must stay a constant.
     */
    @Override
    protected String sign() {
        return "-";
    }
}
