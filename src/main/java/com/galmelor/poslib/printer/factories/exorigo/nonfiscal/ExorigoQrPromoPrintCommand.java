/*
 * Prints a promotional slip containing the current location's QR description and a QR code for its
 * link. No order is involved, so null is passed as the order to the status, start, end and
 * confirmation commands. The returned list runs in this order: status, start, description, QR
 * code, end, app confirmation.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class ExorigoQrPromoPrintCommand {

    public final Printer printer;
    public final POSlibApp app;
    public final OrderPrintType printType = OrderPrintType.other;

    public ExorigoQrPromoPrintCommand(Printer printer, POSlibApp app){

        this.printer = printer;
        this.app = app;
    }

    public List<AbstractCommand> initMessage() {
        List<AbstractCommand> commands = new LinkedList<>();
        String printWidth = "50";
        String printHeight = "11";

        commands.add(new ExorigoStatusCommand(printer, null, printType));
        commands.add(new ExorigoNFStartCommand(printer, printWidth, null, printType));
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));


        // The description is split with a fixed width of 50 here, not a shared lineLength, and
        // each piece becomes its own line command.
        List<String> desc_messages = PBLStringUtils.splitStringByNumbers(app.getCurrentLocation().getQrDescription(), 50);

        for (String desc_message : desc_messages){
            commands.add(new ExorigoNFLineCommand(printer, printWidth, printHeight, printType, desc_message));
        }
        commands.add(new ExorigoNFEmptyLineCommand(printer, printWidth, printType));


        // The QR code is printed after the description and before the end command closes the
        // receipt.
        commands.add(new ExorigoNFQrCodeCommand(printer, app.getCurrentLocation().getQrLink(), printType));
        commands.add(new ExorigoNFEndCommand(printer, null, printType));
        commands.add(new ExorigoAppConfirmPrint(printer, null, printType));

        return commands;
    }
}
