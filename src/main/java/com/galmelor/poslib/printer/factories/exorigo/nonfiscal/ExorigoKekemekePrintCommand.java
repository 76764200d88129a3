/*
 * Builds the print job for the location's kekemeke text as a new list of Exorigo commands, in the
 * same order as the direct-bistro job. A status check comes first, then a non-fiscal document is
 * opened with font "50". The text from the current location is split by
 * PBLStringUtils.splitStringByNumbers with a limit of 40, and each piece is printed with style
 * "11". The list ends with the end command and an app print confirmation, all using the
 * client_card_code print type.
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

public class ExorigoKekemekePrintCommand {

    public OrderPrintType type = OrderPrintType.client_card_code;

    public Printer printer;
    public Order order;
    public POSlibApp app;

    public ExorigoKekemekePrintCommand(Printer printer, Order order, POSlibApp app) {
        this.printer = printer;
        this.order = order;
        this.app = app;
    }

    /**
     * Every call builds and returns a new list, so repeated calls do not share or accumulate
     * commands.
     */
    public List<AbstractCommand> initMessage() {
        List data = new LinkedList();
        data.add(new ExorigoStatusCommand(printer, order, type));

        data.add(new ExorigoNFStartCommand(printer, "50", order, type));
        data.add(new ExorigoNFEmptyLineCommand(printer, "50", type));
        // The location builds the text from this order; the split below turns it into the printed
        // lines.
        String kekemekeString = app.getCurrentLocation().getKekemekeString(order);
        String[] barcodeLines = PBLStringUtils.splitStringByNumbers(kekemekeString, 40).toArray(new String[0]);
        for (String barcodeLine: barcodeLines)
            data.add(new ExorigoNFLineCommand(printer, "50", "11", type, barcodeLine));

        data.add(new ExorigoNFEmptyLineCommand(printer, "50", type));
        data.add(new ExorigoNFEndCommand(printer, order, type));
        // Placing the confirmation after the end command means it follows the closed document.
        data.add(new ExorigoAppConfirmPrint(printer, order, type));

        return data;
    }
}
