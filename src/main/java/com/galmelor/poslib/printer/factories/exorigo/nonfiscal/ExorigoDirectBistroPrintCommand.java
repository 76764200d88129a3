/*
 * Builds the print job for the location's direct-bistro text as a fresh list of Exorigo commands.
 * A status command comes first, then a non-fiscal document is opened with font "50". The text from
 * the current location is broken into lines by PBLStringUtils.splitStringByNumbers with a limit of
 * 40, and each piece is printed with style "11". The list closes with the end command and an app
 * print confirmation. Every command uses the client_card_code print type.
 */
package com.galmelor.poslib.printer.factories.exorigo.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAppConfirmPrint;
import com.galmelor.poslib.printer.factories.exorigo.fiscal.ExorigoStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class ExorigoDirectBistroPrintCommand {

    public OrderPrintType type = OrderPrintType.client_card_code;

    public Printer printer;
    public Order order;
    public POSlibApp app;

    public ExorigoDirectBistroPrintCommand(Printer printer, Order order, POSlibApp app) {
        this.printer = printer;
        this.order = order;
        this.app = app;
    }

    public List<AbstractCommand> initMessage() {
        List data = new LinkedList();
        data.add(new ExorigoStatusCommand(printer, order, type));

        data.add(new ExorigoNFStartCommand(printer, "50", order, type));
        data.add(new ExorigoNFEmptyLineCommand(printer, "50", type));
        // The location builds the text from this order; each piece produced by the split below
        // becomes one printed line.
        String directBistroString = app.getCurrentLocation().getDirectBistroString(order);
        String[] barcodeLines = PBLStringUtils.splitStringByNumbers(directBistroString, 40).toArray(new String[0]);
        for (String barcodeLine: barcodeLines)
            data.add(new ExorigoNFLineCommand(printer, "50", "11", type, barcodeLine));

        data.add(new ExorigoNFEmptyLineCommand(printer, "50", type));
        data.add(new ExorigoNFEndCommand(printer, order, type));
        // The confirmation is added after the end command, so it follows the finished document in
        // the list.
        data.add(new ExorigoAppConfirmPrint(printer, order, type));

        return data;
    }
}
