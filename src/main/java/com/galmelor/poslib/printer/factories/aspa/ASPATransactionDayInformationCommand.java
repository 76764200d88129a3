/*
 * Builds one of two parameterless ASPA read requests, chosen by inReceipt when the object is
 * constructed. The three-argument constructor defaults inReceipt to false, giving the query meant
 * for after the close.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;

/**
 * Reads the day's information from the printer. Inside the open receipt (inReceipt) it asks for
 * the additional daily information (FP-550 command 110, the payments of the day); after the close
 * it asks for the last fiscal entry (command 113: number of the receipt just printed).
 */
public class ASPATransactionDayInformationCommand extends ASPAAbstractCommand {

    /**
     * Read only by initMessage during construction; changing it later leaves the already built
     * message in place.
     */
    public boolean inReceipt;

    public ASPATransactionDayInformationCommand(Printer printer, OrderPrintType orderPrintType, Order order) {
        this(printer, orderPrintType, order, false);
    }

    public ASPATransactionDayInformationCommand(Printer printer, OrderPrintType orderPrintType, Order order, boolean inReceipt) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";
        this.order = order;
        // inReceipt must be assigned before initMessage runs, because the choice of command reads
        // it.
        this.inReceipt = inReceipt;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        return inReceipt ? generateMessage(110, "") : generateMessage(113, "");
    }
}
