/*
 * Sends a return of a given amount for an order to a Novitus printer. The amount is rounded once
 * in the constructor, and initMessage wraps it between "#z" and "/". Every outcome updates the
 * order's fiscal info, and an unreadable response raises a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

/**
 * Return of order
 */
public class NovitusReturnCommand extends NovitusAbstractCommand implements OnAppPrinterResponse {

  public double amount;

  public NovitusReturnCommand(Printer printer, double amount, Order order) {
    super(printer, OrderPrintType.item_return);
    // Rounded before initMessage runs, so the message text uses the rounded value.
    this.amount = PBLUtils.round(amount);
    this.order = order;
    this.message = initMessage();
  }

  public NovitusReturnCommand() {}

  @Override
  public Order getOrder() {
    return order;
  }

  @Override
  public boolean hasChecksum() {
    return true;
  }

  public String initMessage() {
    // Concatenating a double uses Double.toString, not a locale format: 12.5 gives "#z12.5/", 10
    // gives "#z10.0/", and values of 10^7 or more switch to exponent form such as "1.0E7".
    return "#z" + amount + "/";
  }

  @Override
  public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
    super.onPostExecute(status, response, app, transaction);

    // Runs for every status, not just FAILED, unlike the invoice and deposit start commands.
    PBLPrinterUtils.updateFiscalInfo(response, getOrder(), status, app, printer, type, transaction, false);

  }

  @Override
  public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
    super.onUnableToReadResponse(app, transaction, printer);
    PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
  }

}
