/*
 * Builds a promotional printout as a list of commands: a status check, a transaction cancel and a
 * form start come first. The location's QR description follows as wrapped text lines between blank
 * lines. Then come the QR code, loaded by PosnetPrepareQrCodeCommand and printed by
 * PosnetFormQrCodeCommand, a form end and a print confirmation. initMessage fills commands from
 * the constructor, and callers read them through getCommands.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.POSlibApp;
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

public class PosnetQrPromoPrintCommand extends PosnetAbstractCommand {

    public POSlibApp app;

    public List<AbstractCommand> commands;
    public int textLineFont = 711;
    public int wrapWidth = 38;

    public PosnetQrPromoPrintCommand(final Printer printer, POSlibApp app) {
        super(printer, OrderPrintType.other);
        this.app = app;
        this.message = initMessage();
    }

    public List<AbstractCommand> getCommands() {
        return commands;
    }

    @Override
    public String initMessage() {
        commands = new LinkedList<>();

        // Here the status check comes before the cancel, which is the reverse of the points
        // receipt. The order field is passed along without being set in this class.
        commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));
        commands.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.other));

        commands.add(new PosnetSuperFormStart(printer, 31));

        // The font is chosen after the form start has been added; the form start does not depend
        // on it.
        if (printer.getProtocol() == Printer.Protocol.POSNET_P) {
            this.textLineFont = 711;
            this.wrapWidth = 38;
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            this.textLineFont = 183;
            this.wrapWidth = 28;
        }

        // No separate blank-line font exists here, so blank lines use textLineFont too.
        commands.add(new PosnetSuperFormLine(printer, textLineFont, "\n", type));
        // getCurrentLocation is called twice, once for the description and once for the link, so
        // both values come from whatever location is current at build time.
        List<String> lines = PBLStringUtils.splitStringByNumbers(app.getCurrentLocation().getQrDescription(), wrapWidth);
        for (String line : lines) {
            commands.add(new PosnetSuperFormLine(printer, textLineFont, line, type));
        }
        commands.add(new PosnetSuperFormLine(printer, textLineFont, "\n", type));

        commands.add(new PosnetPrepareQrCodeCommand(printer, app.getCurrentLocation().getQrLink()));
        commands.add(new PosnetFormQrCodeCommand(printer, 200));
        commands.add(new PosnetSuperFormEndLine(printer));

        commands.add(new PosnetAppConfirmPrint(printer, order, type));
        // Returns null; the printout is carried by commands.
        return null;
    }

    public PosnetQrPromoPrintCommand() {
    }
}
