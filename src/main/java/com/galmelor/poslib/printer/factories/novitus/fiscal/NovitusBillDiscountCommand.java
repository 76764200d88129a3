/*
 * Sends a bill-level discount for a receipt-type order as one checksummed message holding the
 * discount amount and its base. A failed reply records fiscal info for the order. An unreadable
 * reply also raises a fiscalization alert.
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

public class NovitusBillDiscountCommand extends NovitusAbstractCommand {

    public double discountAmount;
    public double discountBase;

    /**
     * Both amounts are set before initMessage runs, because it formats them into the message.
     */
    public NovitusBillDiscountCommand(final Printer printer, final Order order, double discount, double discountBase) {
        super(printer, OrderPrintType.receipt);
        this.discountAmount = discount;
        this.order = order;
        this.discountBase = discountBase;
        this.message = initMessage();
    }

    /**
     * Leaves message unset, so getBytes returns no bytes.
     */
    public NovitusBillDiscountCommand() {
    }

    @Override
    public String initMessage() {
        // The two leading fields are fixed at 3 and 0. Amounts get two decimals with a dot, so 5
        // off a base of 50 gives "3;0$Y5.00/50.00/".
        return String.format(
                Locale.ENGLISH,
                "%d;%d$Y%.2f/%.2f/",
                3,
                0,
                discountAmount,
                discountBase);
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String msg, final POSlibApp app, final Transaction transaction) {
        super.onPostExecute(responseStatus, msg, app, transaction);

        // Only a failed reply updates fiscal info; other statuses go through the base handling
        // alone.
        if (responseStatus == ResponseStatus.FAILED) {
            PBLPrinterUtils.updateFiscalInfo(msg, order, responseStatus, app, printer, type, transaction, false);
        }
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);

        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app,
                                               AlertType.fiscalizationAlert);
    }
}
