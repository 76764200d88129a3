/*
 * Builds the single checksummed message that closes a receipt, carrying the order's fiscal
 * payments, cashier, transaction ID, total and change. initMessage walks the active payments four
 * times. The first pass sums change-giving payments into one main amount and counts the rest. The
 * next three passes use the opposite filter, so they emit a code, a description and an amount for
 * each counted payment, in the same order. The command expects both DLE and ENQ status and records
 * the outcome in the order's fiscal info.
 */
package com.galmelor.poslib.printer.factories.novitus.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

public class NovitusBillCompleteWithPaymentsCommand extends NovitusAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    /**
     * The order must be assigned before initMessage runs, since every section of the message reads
     * its payments and totals.
     */
    public NovitusBillCompleteWithPaymentsCommand(final Printer printer, Order order, final Context context) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        this.message = initMessage();
    }

    public NovitusBillCompleteWithPaymentsCommand() {
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * Cash maps to 0, credit card to 1, gift or loyalty card to 3 and any transfer to 8; null or
     * any other type gives 4, so transfer_14d gives 8.
     */
    public final int getPaymentCode(PaymentType type) {
        if (type == null) {
            return 4;
        } else {
            switch (type) {
                case credit_card:
                    return 1;
                case cash:
                    return 0;
                case gift_card:
                case loyalty_card:
                    return 3;
                case transfer:
                case transfer_14d:
                case transfer_7d:
                    return 8;
            }
            return 4;
        }
    }

    public final String getPaymentDescription(final Payment payment, int paymentCode) {
        return "";
    }

    @Override
    public String initMessage() {

        StringBuilder resetBuilder = new StringBuilder();
        // Eight zero fields come before the three payment flags appended below.
        resetBuilder.append(String.format(Locale.ENGLISH, "0;0;0;0;0;0;0;0;"));

        // payments that give no change are counted separately; the rest sum up to the main payment
        int additionalPaymentsCount = 0;
        double returnMoney = 0;
        double totalPayment = 0;
        // Take a cash payment of 50.00 with 5.00 change and a gift card payment of 20.00 whose
        // method disallows change: totalPayment becomes 50.00, returnMoney 5.00 and
        // additionalPaymentsCount 1, so the flags read "1;1;1;".
        for (Payment payment : order.getActivePayments()) {
            if (payment.isActive() && payment.isFiscal()) {
                // A payment whose method disallows change but whose receipt type is cash counts
                // toward the main amount, so the per-payment loops below skip it as well.
                if (payment.getMethod().isChangeAllowed() || payment.getMethod().getReceiptType() == PaymentType.cash) {
                    totalPayment += payment.getAmount();
                    returnMoney += payment.getChange();
                } else {
                    additionalPaymentsCount += 1;
                }
            }
        }

        //Inserts data for change type and amount
        String paymentFlags = String.format(Locale.ENGLISH,
                                            "%d;%d;%d;",
                                            additionalPaymentsCount,
                                            returnMoney > 0 ? 1 : 0,
                                            totalPayment > 0 ? 1 : 0);
        resetBuilder.append(paymentFlags);

        for (Payment payment : order.getActivePayments()) {
            if (payment.isActive() && payment.isFiscal()) {
                if (!payment.getMethod().isChangeAllowed() && payment.getMethod().getReceiptType() != PaymentType.cash) {
                    // The code comes from the payment's own receipt type, while the filter checks
                    // the receipt type of the payment's method.
                    int payCode = getPaymentCode(payment.getReceiptType());
                    String payCodeEntry = String.format(Locale.ENGLISH,
                                                        "%d;",
                                                        payCode);
                    resetBuilder.append(payCodeEntry);
                }
            }
        }

        //cashier and transaction row
        String cashier = printer.supportsMode(Mode.CASHIER_NAME)
                ? PBLStringUtils.shorten(order.getCashier().getNameOrEmail(), 32)
                : "";
        // CR fills every %1$c slot and ends each field. The cashier is empty unless the printer
        // supports the cashier-name mode, and it is cut to 32 characters; the transaction ID is
        // cut to 16.
        resetBuilder.append(String.format(Locale.ENGLISH,
                                          "$yKasa 001%1$c%2$s%1$c%3$s%1$c",
                                          CR,
                                          PBLStringUtils.sanitizeFiscal(cashier),
                                          PBLStringUtils.shorten(PBLPrinterUtils.getResetTransactionId(order, getPrinter()), 16)));

        for (Payment payment : order.getActivePayments()) {
            if (payment.isActive() && payment.isFiscal()) {
                if (!payment.getMethod().isChangeAllowed() && payment.getMethod().getReceiptType() != PaymentType.cash) {
                    int payCode = getPaymentCode(payment.getReceiptType());
                    // Each counted payment adds a description of at most 16 characters, ended by
                    // CR, in the same order as its code above.
                    resetBuilder.append(PBLStringUtils.shorten(getPaymentDescription(payment, payCode), 16)).append(CR);
                }
            }
        }

        //total/0.00/0.00/totalPaymentMain/addPaymentsSum0/.../addPaymentsSumN/

        resetBuilder.append(String.format(Locale.ENGLISH,
                                          "%.2f/0.00/0.00/%.2f/",
                                          PBLUtils.round(order.getGrossPriceTotal() - order.getNonFiscalPaymentValue()),
                                          totalPayment));


        // The total is the gross price minus non-fiscal payments, rounded. With a 65.00 order in
        // the example, the line so far reads "65.00/0.00/0.00/50.00/", and this loop adds "20.00/"
        // from the gift card's subtotal amount. Locale.ENGLISH keeps every decimal point a dot.
        for (Payment payment : order.getActivePayments()) {
            if (payment.isActive() && payment.isFiscal()) {
                if (!payment.getMethod().isChangeAllowed() && payment.getMethod().getReceiptType() != PaymentType.cash) {
                    resetBuilder.append(String.format(Locale.ENGLISH, "%.2f/", payment.getSubtotalAmount()));
                }
            }
        }

        // Change comes last, as "5.00/" in the example, and is summed only from change-giving
        // payments.
        resetBuilder.append(String.format(Locale.ENGLISH, "%.2f/", returnMoney)); //reszta

        return PBLStringUtils.sanitize(resetBuilder.toString());
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    /**
     * getBytes then appends the ENQ byte after DLE, and processResponse combines both checks, so
     * DLE success with no ENQ answer still counts as success.
     */
    @Override
    public boolean hasEnqStatus() {
        return true;
    }

    @Override
    public long getResponseTimeout() {
        // Raises the base response timeout of 100 to 800.
        return 800;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String msg, final POSlibApp app, final Transaction transaction) {
        super.onPostExecute(responseStatus, msg, app, transaction);

        // The last argument is true only when the reply is exactly "p". Here fiscal info is
        // updated on every status, not only on failure.
        if ("p".equals(msg)) {
            PBLPrinterUtils.updateFiscalInfo(msg, order, responseStatus, app, printer, type, transaction, true);
        } else {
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
