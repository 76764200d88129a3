/*
 * Builds a non-fiscal printout of the current location's Kekemeke text for an order as a list of
 * Posnet sub-commands. initMessage queues a status check, a transaction cancel and a form start,
 * then the text wrapped to the separator width between blank lines, a form end and a
 * PosnetAppConfirmPrint for the order.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class PosnetKekemekePrintCommand extends PosnetAbstractCommand {

    /**
     * Runs no initMessage, so commands stays null until it is called.
     */
    public PosnetKekemekePrintCommand() {
    }

    public POSlibApp context;
    public List commands;

    public int lineCode = 711;
    public int separatorWidth = 38;

    public PosnetKekemekePrintCommand(final Printer printer, Order order, POSlibApp context) {
        super(printer, OrderPrintType.client_card_code);
        this.order = order;
        this.context = context;
        message = initMessage();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    /**
     * Returns null because the output is the commands list. POSNET_P keeps code 711 and width 38,
     * the old non-fiscal format switches to 183 and 28, and any other printer keeps the field
     * defaults.
     */
    @Override
    public String initMessage() {
        commands = new LinkedList<>();

        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));
        commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.other));
        commands.add(new PosnetSuperFormStart(printer, 31));

        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            lineCode = 711;
            separatorWidth = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            lineCode = 183;
            separatorWidth = 28;
        }

        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));

        // splitStringByNumbers breaks the location text using separatorWidth. Each piece becomes
        // its own form line with the chosen lineCode.
        for(String line: PBLStringUtils.splitStringByNumbers(context.getCurrentLocation().
                getKekemekeString(order), separatorWidth))
            commands.add(new PosnetSuperFormLine(printer, lineCode, line, type));

        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        // Unlike the bistro printout, no QR code follows: the form ends right after the text and a
        // blank line.
        commands.add(new PosnetSuperFormEndLine(printer));
        commands.add(new PosnetAppConfirmPrint(printer, order, type));

        return null;
    }
}
