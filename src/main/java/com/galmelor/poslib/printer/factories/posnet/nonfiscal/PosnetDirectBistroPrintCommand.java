/*
 * Builds a non-fiscal printout of the current location's direct bistro text for an order, followed
 * by a QR code of the order barcode, as a list of Posnet sub-commands. initMessage queues a status
 * check, a transaction cancel and a form start, then the wrapped text lines, the QR code, the form
 * end and an app print confirmation.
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

public class PosnetDirectBistroPrintCommand extends PosnetAbstractCommand {

    /**
     * Runs no initMessage, so commands stays null.
     */
    public PosnetDirectBistroPrintCommand() {
    }

    public POSlibApp context;
    public List commands;

    public int lineCode = 711;
    public int separatorWidth = 38;

    public PosnetDirectBistroPrintCommand(final Printer printer, Order order, POSlibApp context) {
        super(printer, OrderPrintType.client_card_code);
        this.order = order;
        this.context = context;
        message = initMessage();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    /**
     * lineCode and separatorWidth are chosen after the first three commands but before any form
     * line, because every text line uses them. The text is split by splitStringByNumbers with
     * separatorWidth as the width: 38, or 28 in the old format.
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

        for(String line: PBLStringUtils.splitStringByNumbers(context.getCurrentLocation().
                getDirectBistroString(order), separatorWidth))
            commands.add(new PosnetSuperFormLine(printer, lineCode, line, type));

        commands.add(new PosnetSuperFormLine(printer, lineCode, "\n", type));
        // The QR data is first prepared from order.getBarcode(). The form command then prints it
        // at size 200, before the form is closed.
        commands.add(new PosnetPrepareQrCodeCommand(printer, order.getBarcode()));
        commands.add(new PosnetFormQrCodeCommand(printer, 200));
        commands.add(new PosnetSuperFormEndLine(printer));
        commands.add(new PosnetAppConfirmPrint(printer, order, type));

        return null;
    }
}
