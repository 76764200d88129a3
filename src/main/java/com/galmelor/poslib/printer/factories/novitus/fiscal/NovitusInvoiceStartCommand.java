/*
 * Builds the invoice-header command for a Novitus fiscal printer from an invoice and its order,
 * and records fiscal info on failure. The constructor stores its inputs and then calls
 * initMessage, which needs all of them. The isNovitusNext branch matches the online variant. The
 * other branch wraps the client name into 44-character lines and sends, as the second field, a
 * line count derived from the name's length. onPostExecute calls the base class and then
 * updateFiscalInfo only for a FAILED status.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

/**
 * Invoice start
 */
public class NovitusInvoiceStartCommand extends NovitusAbstractCommand
    implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {

  public Invoice invoice;
  public int operatorNumber;
  public Context context;

  @Override
  public boolean hasChecksum() {
    return true;
  }

  public NovitusInvoiceStartCommand(Printer printer, int operatorNumber, Invoice invoice,
      Order order, Context context) {
    super(printer, OrderPrintType.invoice);
    this.operatorNumber = operatorNumber;
    this.invoice = invoice;
    this.order = order;
    this.context = context;
    // Kept after the field assignments because initMessage reads invoice, order and context.
    this.message = initMessage();
  }

  /**
   * Leaves all fields unset and message unbuilt.
   */
  public NovitusInvoiceStartCommand() {}

  public Invoice getInvoice() {
    return invoice;
  }
  public Order getOrder() {
    return order;
  }

  public String initMessage() {
    if (PBLUtils.isNovitusNext()) {
      final String clientName = PBLStringUtils.shorten(invoice.getClientName(), 256);
      final String clientStreet = PBLStringUtils.shorten(invoice.getClientStreet(), 44);
      final String clientCity = PBLStringUtils
          .shorten(invoice.getClientCity() + " " + invoice.getClientPostCode(), 44);
      final String paidTo = PBLUtils.formatDate(invoice.getPaidToAt());
      final String payment;
      // A single active payment is labelled by its receipt type; zero or several use the
      // multi-payment string.
      if (order.getActivePayments().size() == 1) {
        payment = order.getActivePayments().get(0).getReceiptType().getLocalizedString(context);
      } else {
        payment = context.getString(R.string.payment_type_multi);
      }
      // The Next layout has a fixed count of 3, an empty fifth field, three blank lines, and the
      // client name cut to 256 characters at the end.
      return PBLStringUtils.sanitize(String
          .format(Locale.ENGLISH,
              "%d;%d;1;1;1;0;0;0;0;1;$h%s\r" + "%s\r" + "%s\r" + "%s\r" + "%s\r" + "%s\r"
                  + "%s\r" + "\r" + "\r" + "\r" + "%s\r",

              operatorNumber, // 0
              3, // 1
              PBLStringUtils.shorten(invoice.getNumber(), 15), // 2
              clientStreet, // 3
              clientCity, // 4
              "", // 5
              invoice.getClientNip(), // 6
              paidTo, // 7
              payment, // 8
              clientName // 9
          ));
    } else {

      // '\r' is the field terminator of the message, so each 44-character chunk of the name
      // becomes its own field.
      final String clientName = PBLStringUtils.fitInLines(invoice.getClientName(), 44, '\r');
      final String clientStreet = PBLStringUtils.shorten(invoice.getClientStreet(), 44);
      final String clientCity = PBLStringUtils
          .shorten(invoice.getClientCity() + " " + invoice.getClientPostCode(), 44);
      final String paidTo = PBLUtils.formatDate(invoice.getPaidToAt());
      final String payment;
      if (order.getActivePayments().size() == 1) {
        payment = order.getActivePayments().get(0).getReceiptType().getLocalizedString(context);
      } else {
        payment = context.getString(R.string.payment_type_multi);
      }
      // Counts the 44-character lines the name fills. A 100-character name gives 100 / 44.0 =
      // 2.27, rounded up to 3, so field 1 becomes 5; an empty name gives 0 and field 1 is 2.
      final int clientNameLines = (int) Math.ceil(invoice.getClientName().length() / 44.0);
      return PBLStringUtils.sanitize(String
          .format(Locale.ENGLISH,
              "%d;%d;1;1;1;0;0;0;0;1;$h%s\r" + "%s\r" + "%s\r" + "%s\r" + "%s\r" + "%s\r"
                  + "%s\r",

              operatorNumber, // 0
              clientNameLines + 2, // 1
              PBLStringUtils.shorten(invoice.getNumber(), 15), // 2
              clientName, // 3
              clientStreet, // 4
              clientCity, // 5
              invoice.getClientNip(), // 6
              paidTo, // 7
              payment // 8
          ));
    }
  }

  @Override
  public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
    super.onPostExecute(status, response, app, transaction);
    // Only FAILED triggers the fiscal-info update.
    if (status == ResponseStatus.FAILED) {
      PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
    }
  }

  /**
   * Does not rebuild message, which still holds the text built from the constructor's invoice.
   */
  @Override public void setInvoice(Invoice invoice) {
    this.invoice = invoice;
  }
}
