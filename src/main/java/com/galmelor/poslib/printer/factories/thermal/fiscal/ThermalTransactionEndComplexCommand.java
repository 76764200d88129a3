/*
 * Builds the fiscal transaction-closing message for an order's receipt, splitting its fiscal
 * payments into separate totals and reporting change as tips. initMessage runs in the constructor,
 * so the order and printer must be ready by then. It walks the active payments once, filling three
 * sums and three presence flags. calculateFlags and formatTotals then turn these into the header
 * flags and the amount fields. Replies update fiscal info whatever their status, and an unreadable
 * reply raises a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Locale;

public class ThermalTransactionEndComplexCommand extends ThermalAbstractCommand implements OnAppPrinterResponse, OnUnableToReadResponse {

    public ThermalTransactionEndComplexCommand(Printer printer, Order order) {
        super(printer, OrderPrintType.receipt);
        this.order = order;
        message = initMessage();
    }

    public ThermalTransactionEndComplexCommand() {}

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String getCommand() {
        return "$x";
    }

    @Override
    public long getResponseTimeout() {
        return 1600;
    }

    @Override
    public String initMessage() {
        // The total leaves out the order's non-fiscal payment value, in step with the loop below,
        // which ignores non-fiscal payments.
        double total = PBLUtils.round(order.getGrossPriceTotal() - order.getNonFiscalPaymentValue());

        double amountDue = 0;
        double tips = 0;
        double cash = 0;
        double other = 0;
        boolean bCash = false;
        boolean bTips = false;
        boolean bOther = false;

        // Each active fiscal payment lands in exactly one bucket. Change-allowed methods add their
        // amount to amountDue and their change to tips. Credit-card receipts add their subtotal to
        // cash, and every other payment adds its subtotal to other. A flag is set as soon as its
        // bucket receives a payment, even a zero one.
        for (Payment payment : order.getActivePayments()) {
            if (payment.isActive() && payment.isFiscal()){

                if (payment.getMethod().isChangeAllowed()){
                    amountDue += payment.getAmount();
                    tips += payment.getChange();
                    bTips = true;
                } else if (payment.getReceiptType() == PaymentType.credit_card) {
                    cash += payment.getSubtotalAmount();
                    bCash = true;
                } else {
                    other += payment.getSubtotalAmount();
                    bOther = true;
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        // The header splices in the three flags and a final digit that is 1 only when tips is
        // positive. With change-allowed and other payments but no change, this gives
        // "1;0;0;0;1;0;0;1;0;0;0$x". Locale.ENGLISH keeps a dot as the decimal separator.
        sb.append(String.format(Locale.ENGLISH, "1;0;0;0;%s0;0;%d$x", calculateFlags(bTips, bCash, bOther), (tips > 0) ? 1 : 0));
        sb.append('\r');

        String order_receipt_id = PBLPrinterUtils.getResetTransactionId(order, getPrinter());

        // The id is shortened to 15 characters by PBLStringUtils.shorten. Eight carriage returns
        // follow: the first ends the id line and the rest leave seven empty segments before the
        // amount line.
        sb.append(String.format("#%s", PBLStringUtils.shorten(order_receipt_id, 15)));
        sb.append('\r');
        sb.append('\r');
        sb.append('\r');
        sb.append('\r');
        sb.append('\r');
        sb.append('\r');
        sb.append('\r');
        sb.append('\r');

        // Example: total 15, amountDue 10, cash 0, other 5 and tips 0 give
        // "15.00/0.00/10.00/0.00/0.00/5.00/0.00/0.00/0.00/".
        sb.append(String.format(Locale.ENGLISH, "%.2f/0.00/%s0.00/0.00/%.2f/", total, formatTotals(amountDue, cash, other), tips));

        return sb.toString();
    }

    /**
     * Returns four semicolon-terminated fields: the tips flag, the cash flag, a fixed 0, and the
     * other flag, each as 1 or 0. For example, only cash gives "0;1;0;0;".
     */
    public final String calculateFlags(boolean bTips, boolean bCash, boolean bOther) {
        StringBuilder f = new StringBuilder();
        if (bTips){
            f.append("1;");
        } else {
            f.append("0;");
        }
        if (bCash){
            f.append("1;0;");
        } else {
            f.append("0;0;");
        }
        if (bOther){
            f.append("1;");
        } else {
            f.append("0;");
        }

        return f.toString();
    }

    /**
     * A fixed 0.00 sits between cash and other, so the result always has four two-decimal fields
     * ending in a slash.
     */
    public final String formatTotals(double amountDue, double cash, double other) {
        return String.format(Locale.ENGLISH, "%.2f/%.2f/0.00/%.2f/", amountDue, cash, other);
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    @Override
    public boolean hasEnqStatus() {
        return true;
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp POSlibApp, Transaction transaction) {
        super.onPostExecute(responseStatus, response, POSlibApp, transaction);
        PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, POSlibApp, printer, type, transaction, false);
    }

    @Override
    public void onUnableToReadResponse(POSlibApp POSlibApp, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(POSlibApp, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, POSlibApp, AlertType.fiscalizationAlert);
    }
}
