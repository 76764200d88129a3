/*
 * Builds the non-fiscal promotional printout for the current location as a plain command list, not
 * a Transaction. The form holds the location's QR description split into lines, then the QR link.
 * Thermal and old-format printers get that link as wrapped text, while any other printer gets a
 * NovitusQrCode command. No order is involved, so the totalizers, start-form and confirmation
 * commands are all built with null.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class NovitusQrPromoPrintCommand {

    /**
     * Wide defaults that initMessage narrows in place; they stay narrowed if the same object
     * builds again.
     */
    public int lineWidth = 200;
    public int topMargin = 0;
    public int indent = 0;
    public int wrapWidth = 38;

    public final POSlibApp app;
    public final OrderPrintType printType = OrderPrintType.other;
    public final Printer printer;

    public NovitusQrPromoPrintCommand(Printer printer, POSlibApp app) {
        this.printer = printer;
        this.app = app;
    }

    /**
     * Returns the list for the caller to send, one form framed by a totalizers command and an app
     * confirmation.
     */
    public List<AbstractCommand> initMessage() {

        // Same switch as the points printout: old-format or thermal printers get 22, 2, 14 and 31.
        boolean useOldNonFiscalLayout = printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) ||
                                        printer.getProtocol() == Printer.Protocol.THERMAL;

        if (useOldNonFiscalLayout) {
            lineWidth = 22;
            topMargin = 2;
            indent = 14;
            wrapWidth = 31;
        }

        List<AbstractCommand> commands = new LinkedList<>();

        commands.add(new NovitusStatusTotalizersCommand(printer, null));

        commands.add(new NovitusStartFormCommand(printer, lineWidth, topMargin, null, printType));

        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, printType));

        // add qr description
        for (String textLine : PBLStringUtils.splitStringByNumbers(
                app.getCurrentLocation().getQrDescription(),
                wrapWidth)) {
            commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, printType, textLine));
        }

        // Two blank lines separate the description from the link text or QR code.
        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, printType));
        commands.add(new NovitusEmptyLineFormCommand(printer, lineWidth, printType));

        // Thermal is tested first, and both text branches wrap the link the same way at wrapWidth.
        // Example: an old-format printer that is not thermal takes the second branch and prints
        // the link as text; only a printer that is neither gets the QR command.
        if (printer.getProtocol() == Printer.Protocol.THERMAL) {
            String qrCodeDescription = app.getCurrentLocation().getQrLink();
            for (String textLine : PBLStringUtils.splitStringByNumbers(qrCodeDescription, wrapWidth)) {
                commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, printType, textLine));
            }
        } else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)){
            String qrCodeDescription = app.getCurrentLocation().getQrLink();
            for (String textLine : PBLStringUtils.splitStringByNumbers(qrCodeDescription, wrapWidth)) {
                commands.add(new NovitusFormLineCommand(printer, lineWidth, indent, printType, textLine));
            }
        } else {
            // add qr code
            commands.add(new NovitusQrCode(printer, app.getCurrentLocation().getQrLink()));
        }

        commands.add(new NovitusEndFormCommand(printer, lineWidth, printType, AlertType.nonFiscalizationAlert));

        commands.add(new NovitusAppConfirmPrint(printer, null, printType));

        return commands;
    }
}
