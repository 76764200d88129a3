/*
 * Prints one refundable-deposit line on a Novitus printer for a single order item. initMessage
 * picks a tax code from the item's status and formats the absolute price and quantity. On a FAILED
 * response with an order set, it updates fiscal info and flags the case where the printer answered
 * "p". An unreadable response raises a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

/**
 * Novitus refunded_refundable_deposit/ Compensation
 */
public class NovitusRefundableDepositLineCommand extends NovitusAbstractCommand {

  public OrderItem orderItem;

  public NovitusRefundableDepositLineCommand(Printer printer, OrderItem item, Order order) {
    super(printer, OrderPrintType.refundable_deposit);
    this.orderItem = item;
    this.order = order;
    // initMessage reads orderItem, so it must be assigned before this call.
    this.message = initMessage();
  }

  public NovitusRefundableDepositLineCommand() {}

  @Override
  public boolean hasChecksum() {
    return true;
  }

  @Override
  public String initMessage() {
    int tax;
    // Items with status refunded_refundable_deposit get code 10; every other status gets 6.
    if(orderItem.getStatus() == Status.refunded_refundable_deposit){
      tax = 10;
    }else{
      tax = 6;
    }

    // Locale.ENGLISH forces a '.' decimal separator. Negative values are made positive first: a
    // total of -12.50 and a quantity of -2 give "6$d12.50/1\r2.00\r" for a code-6 item.
    return String.format(Locale.ENGLISH,
        "%d$d%.2f/" // tax, price
            + "1\r"
            + "%.2f\r", // Quantity
        tax,
        PBLUtils.round(Math.abs(orderItem.getGrossPriceTotalWithGlobalDiscount())),
        Math.abs(orderItem.getQuantity())

    );
  }

  @Override
  public void onPostExecute(ResponseStatus status, String response,
                            POSlibApp app, Transaction transaction) {
    super.onPostExecute(status, response,app, transaction);
    if (status == ResponseStatus.FAILED && order != null) {
      // A "p" reply sets the last updateFiscalInfo argument to true; any other failure text sets
      // it to false.
      if ("p".equals(response)) {
        PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, true);

      } else {
        PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
      }
    }

  }

  @Override
  public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
    super.onUnableToReadResponse(app, transaction, printer);
    // order is passed as is, even when null.
    PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
  }
}
