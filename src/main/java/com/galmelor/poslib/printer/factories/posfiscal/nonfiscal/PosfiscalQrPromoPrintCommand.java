/*
 * Builds a non-fiscal POSfiscal printout that promotes the current location's QR code. The
 * printout holds the location's description as text lines, a blank line and a QR code for its
 * link, and is serialized to JSON for the /printNonFiscal endpoint. The message is built once, in
 * the constructor. If a reply cannot be read, a non-fiscalization alert is shown, but only when an
 * order is attached.
 */
package com.galmelor.poslib.printer.factories.posfiscal.nonfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posfiscal.POSfiscalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.UUID;

public class PosfiscalQrPromoPrintCommand extends POSfiscalAbstractCommand implements OnAppPrinterResponse {

    public POSlibApp app;

    /**
     * app is assigned before initMessage runs, because building the message reads the current
     * location from it. The no-argument constructor builds no message.
     */
    public PosfiscalQrPromoPrintCommand(Printer printer, POSlibApp app) {
        super(printer, OrderPrintType.other);
        this.app = app;
        this.message = initMessage();
    }

    public PosfiscalQrPromoPrintCommand() {}

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {
        try {
            POSfiscalNonFiscalPrintout nonFiscalPrintout = new POSfiscalNonFiscalPrintout(UUID.randomUUID());

            // The description is split by PBLStringUtils.splitStringByNumbers with 100 (10 * 10),
            // and each piece becomes its own text line.
            for (String part : PBLStringUtils.splitStringByNumbers(app.getCurrentLocation().getQrDescription(), 10 * 10)) {
                nonFiscalPrintout.addText(part);

            }

            nonFiscalPrintout.addText("");
            nonFiscalPrintout.addQrCodeWithDescription(app.getCurrentLocation().getQrLink(), "");
            return nonFiscalPrintout.toJson().toString();
        } catch (Exception e) {
            Log.e("PosfiscalQrPromo", e.toString(), e);
        }
        return "";
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // The constructor here never assigns order, so the alert appears only if an order was set
        // on the command some other way.
        if (order != null) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }

    @Override
    public String getURL() {
        return "/printNonFiscal";
    }
}
