/*
 * Builds a short printout whose body comes from the current location's getDirectBistroString for
 * the order. The text is prefixed by a newline, left alignment and normal weight, then passed
 * through PBLStringUtils.sanitize. It is created with the client_card_code print type, and an
 * unreadable printer response raises a non-fiscal alert.
 */
package com.galmelor.poslib.printer.factories.escpos;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

public class EPosDirectBistroCommand extends EPosAbstractCommand
        implements OnAppPrinterResponse {

    public POSlibApp app;

    /**
     * app must be set before initMessage runs, because initMessage reads the current location from
     * it.
     */
    public EPosDirectBistroCommand(Printer printer, Order order, POSlibApp app) {
        super(printer, OrderPrintType.client_card_code);
        this.order = order;
        this.app = app;
        this.message = initMessage();
    }

    public EPosDirectBistroCommand() {}

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append(ALIGN_LEFT).append(WEIGHT_NORMAL);
        builder.append(app.getCurrentLocation().getDirectBistroString(order));
        return PBLStringUtils.sanitize(builder.toString());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp context,
                                       Transaction transaction,
                                       Printer printer) {
        super.onUnableToReadResponse(context, transaction, printer);
        // The base handling runs first, then the non-fiscalization alert is shown.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, context, AlertType.nonFiscalizationAlert);
    }

}
