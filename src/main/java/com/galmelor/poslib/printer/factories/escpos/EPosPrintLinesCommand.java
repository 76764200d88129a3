/*
 * Turns a list of text lines into a print message, which the constructor builds once by ending
 * each line with a newline. If the printer's response cannot be read, the base handling runs first
 * and then the non-fiscalization alert is shown for the command's order.
 */
package com.galmelor.poslib.printer.factories.escpos;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.List;

public class EPosPrintLinesCommand extends EPosAbstractCommand implements OnAppPrinterResponse {

    public POSlibApp app;
    public List<String> lines;

    /**
     * The message is built here from the list as it is at this moment, so later changes to lines
     * do not reach the printed text unless initMessage is called again.
     */
    public EPosPrintLinesCommand(Printer printer, List<String> lines, POSlibApp app) {
        super(printer, OrderPrintType.other);
        this.app = app;
        this.lines = lines;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        // Every line gets a trailing newline, including the last, so ["A","B"] gives "A\nB\n"; an
        // empty list adds no lines, and a null list throws here.
        for (String line : lines) {
            builder.append(line);
            builder.append("\n");
        }
        return builder.toString();
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    public EPosPrintLinesCommand() {}

}
