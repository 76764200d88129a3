/*
 * Closes a refundable-deposit sequence on a Novitus printer with a fixed message carrying zero
 * amounts. After execution it records fiscal info for the order whatever the status, and on an
 * unreadable response it raises a fiscalization alert.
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

/**
 * End refundable_deposit
 */
public class NovitusRefundableDepositEndCommand extends NovitusAbstractCommand {

  public NovitusRefundableDepositEndCommand(Printer printer, Order order) {
    super(printer, OrderPrintType.refundable_deposit);
    // Optional: with a null order, onPostExecute skips the fiscal-info update.
    this.order = order;
    this.message = initMessage();
  }

  public NovitusRefundableDepositEndCommand() {}

  @Override
  public boolean hasChecksum() {
    return true;
  }

  @Override
  public String initMessage() {
    // Fixed text; both amounts are always 0.00.
    return "1;$e0\r0.00/0.00/";
  }

  @Override public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
    super.onPostExecute(status, response, app, transaction);
    // Unlike the start and line commands, this runs for success and failure alike, as long as an
    // order is set.
    if (order != null) {
      PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
    }
  }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        // Called without a null check on order.
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
    }
}
