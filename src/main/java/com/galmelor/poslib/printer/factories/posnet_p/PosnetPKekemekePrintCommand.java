/*
 * Builds a non-fiscal printout of the current location's kekemeke text for an order, as a list of
 * printer commands. The constructor stores the order and app, then calls initMessage, which queues
 * a first status check, a blank line, the text split for a width of 38, four blank lines and a
 * final print confirmation. getCommands returns that list.
 */
package com.galmelor.poslib.printer.factories.posnet_p;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetAppConfirmPrint;
import com.galmelor.poslib.printer.factories.posnet.nonfiscal.PosnetSuperFormLine;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class PosnetPKekemekePrintCommand extends PosnetAbstractCommand {


    public POSlibApp app;

    /**
     * Command sequence built by initMessage; it stays null when the no-argument constructor is
     * used.
     */
    public List commands;


    public PosnetPKekemekePrintCommand(Printer printer, Order order, POSlibApp app) {
        super(printer, OrderPrintType.client_card_code);

        this.order = order;

        // Must be set before initMessage below, which reads the current location through app.
        this.app = app;

        this.message = initMessage();
    }


    public List<AbstractCommand> getCommands() {
        return commands;
    }


    @Override
    public String initMessage() {

        // The status check goes first and the confirm-print command last, so the text lines are
        // sent between them.
        commands = new LinkedList<>();


        // status command
        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));

        commands.add(new PosnetSuperFormLine(printer, 711, "\n", type));

        String kekemekeString = app.getCurrentLocation().getKekemekeString(this.order);

        // PBLStringUtils.splitStringByNumbers with 38 produces the text lines, each sent as its
        // own 711 form line.
        for (String line : PBLStringUtils.splitStringByNumbers(kekemekeString, 38)){

            commands.add(new PosnetSuperFormLine(printer, 711, line, type));
        }

        commands.add(new PosnetSuperFormLine(printer, 711, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, 711, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, 711, "\n", type));
        commands.add(new PosnetSuperFormLine(printer, 711, "\n", type));

        commands.add(new PosnetAppConfirmPrint(printer, order, type));

        // The return is null; the output is the commands list.
        return null;
    }


    public PosnetPKekemekePrintCommand() {}
}
