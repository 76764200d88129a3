/*
 * Sends a buyer tax ID to the fiscal printer as one checksummed message for a receipt-type order.
 * The constructor stores the ID and the order before calling initMessage, because initMessage
 * reads the ID. A failed reply records fiscal info for the order. An unreadable reply also raises
 * a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

public class NovitusBillBuyerTaxIDCommand extends NovitusAbstractCommand {

    public String taxId;

    public NovitusBillBuyerTaxIDCommand(final Printer printer, final Order order, String taxId) {
        super(printer, OrderPrintType.receipt);
        this.taxId = taxId;
        this.order = order;
        this.message = initMessage();
    }

    /**
     * Leaves taxId, order and message unset, so getBytes returns an empty array until a message is
     * assigned.
     */
    public NovitusBillBuyerTaxIDCommand() {
    }

    @Override
    public String initMessage() {
        // taxId must be non-null. A trimmed ID of 13 characters or fewer becomes, for example,
        // "100;1$z1234567890\r". An ID of 14 or more returns null, which getBytes turns into zero
        // bytes.
        if (taxId.trim().length() < 14) {
            return String.format(Locale.ENGLISH,
                                 "100;1$z%s%s",
                                 taxId.trim(),
                                 CR);
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String msg, final POSlibApp app, final Transaction transaction) {
        super.onPostExecute(responseStatus, msg, app, transaction);
        if (responseStatus == ResponseStatus.FAILED) {
            PBLPrinterUtils.updateFiscalInfo(msg, order, responseStatus, app, printer,
                                             type, transaction, false);
        }
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);

        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app,
                                               AlertType.fiscalizationAlert);
    }
}
