/*
 * Builds the invoice-header command sent to a Novitus fiscal printer and records fiscal info when
 * the printer reports failure. The constructor stores the operator number, invoice, order and
 * context, then calls initMessage, which reads all of them, so they must be assigned first.
 * initMessage picks one of two layouts depending on PBLUtils.isNovitusNext(); both take the client
 * address, payment date and a payment label from the order. After execution, onPostExecute defers
 * to the base class and then passes the response to PBLPrinterUtils.updateFiscalInfo only when the
 * status is FAILED.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Context;
import android.text.TextUtils;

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
public class NovitusInvoiceOnlineStartCommand extends NovitusAbstractCommand
    implements OnAppPrinterResponse, OnAppPrinterInvoiceListener {

  public Invoice invoice;
  public int operatorNumber;
  public Context context;

  @Override
  public boolean hasChecksum() {
    return true;
  }

  public NovitusInvoiceOnlineStartCommand(Printer printer, int operatorNumber, Invoice invoice,
      Order order, Context context) {
    super(printer, OrderPrintType.invoice);
    this.operatorNumber = operatorNumber;
    this.invoice = invoice;
    this.order = order;
    this.context = context;
    // Must stay last: initMessage reads invoice, order and context, which are null before the
    // assignments above.
    this.message = initMessage();
  }

  /**
   * Leaves every field at its default and builds no message.
   */
  public NovitusInvoiceOnlineStartCommand() {}

  public Invoice getInvoice() {
    return invoice;
  }
  public Order getOrder() {
    return order;
  }

  /**
   * Street and city are cut to 44 characters and the invoice number to 15 in both branches; the
   * city field is the city, a space and the post code.
   */
  public String initMessage() {
    if (PBLUtils.isNovitusNext()) {
      final String clientName = PBLStringUtils.shorten(invoice.getClientName(), 256);
      final String clientStreet = PBLStringUtils.shorten(invoice.getClientStreet(), 44);
      final String clientCity = PBLStringUtils
          .shorten(invoice.getClientCity() + " " + invoice.getClientPostCode(), 44);
      final String paidTo = PBLUtils.formatDate(invoice.getPaidToAt());
      final String payment;
      // Exactly one active payment uses its receipt type's localized name; zero or several active
      // payments fall back to the shared multi-payment string.
      if (order.getActivePayments().size() == 1) {
        payment = order.getActivePayments().get(0).getReceiptType().getLocalizedString(context);
      } else {
        payment = context.getString(R.string.payment_type_multi);
      }
      // Starts with the operator number, then a count of 3 and fixed flags, then the invoice
      // number after "$h". After that come street, city, an empty field, NIP, payment date and
      // payment label, three empty lines, and finally the client name cut to 256 characters. Each
      // field ends with '\r'.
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
      // Here the count is 2, and the NIP follows the city directly. Two empty lines come after the
      // payment label, then the order's transaction id prefixed with '#', then the wrapped client
      // name.
      return PBLStringUtils.sanitize(String
          .format(Locale.ENGLISH,
              "%d;%d;1;1;1;0;0;0;0;1;$h%s\r"
                  + "%s\r"
                  + "%s\r"
                  + "%s\r"
                  + "%s\r"
                  + "%s\r"
                  + "\r"
                  + "\r"
                  + "%s\r"
                  +"%s\r",

              operatorNumber, // 0
              2, // 1
              PBLStringUtils.shorten(invoice.getNumber(), 15), // 2
              clientStreet, // 3
              clientCity, // 4
              invoice.getClientNip(), // 5
              paidTo, // 6
              payment, //7
              "#"+order.getTransactionId(), // 8
              formatClientName() // 9
          ));
    }
  }

  /**
   * Returns an empty string when the client name is null or empty. Otherwise it passes the name to
   * fitInLines with width 40 and '\n' as the separator, then appends one more '\n'.
   */
  public final String formatClientName() {
    final StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(invoice.getClientName())) {
      sb.append(PBLStringUtils.fitInLines(invoice.getClientName(), 40, '\n'));
      sb.append('\n');
    }

    return sb.toString();
  }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        // A successful status gets no extra handling beyond the base class.
        if (status == ResponseStatus.FAILED) {
            PBLPrinterUtils.updateFiscalInfo(response, order, status, app, printer, type, transaction, false);
        }
    }

  /**
   * Only replaces the field; message was already built in the constructor from the previous
   * invoice and is not rebuilt here.
   */
  @Override public void setInvoice(Invoice invoice) {
    this.invoice = invoice;
  }


}
