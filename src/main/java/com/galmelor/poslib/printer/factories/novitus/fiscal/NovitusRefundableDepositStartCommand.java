/*
 * Opens a refundable-deposit sequence on a Novitus printer with a fixed "0$h" message. Fiscal info
 * is updated only on a FAILED status with an order set, and an unreadable response raises a
 * fiscalization alert.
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
 * Refundable deposit start
 */
public class NovitusRefundableDepositStartCommand extends NovitusAbstractCommand {

  public NovitusRefundableDepositStartCommand(Printer printer, Order order) {
    super(printer, OrderPrintType.refundable_deposit);
    this.order = order;
    this.message = initMessage();
  }

  public NovitusRefundableDepositStartCommand() {}

  @Override
  public boolean hasChecksum() {
    return true;
  }

  @Override
  public String initMessage() {
    // Constant; nothing from the order goes into the message.
    return "0$h";
  }

  @Override
  public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
    super.onPostExecute(status, response, app, transaction);
    // Success is left to the base class; a null order skips the update.
    if (status == ResponseStatus.FAILED && order != null) {
      PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
    }
  }

  @Override
  public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
    super.onUnableToReadResponse(app, transaction, printer);
    // Raised after the base handling, even when order is null.
    PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
  }
}
