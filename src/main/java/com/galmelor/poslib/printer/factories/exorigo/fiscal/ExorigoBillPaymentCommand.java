/*
 * Builds the payment line of a fiscal receipt: "R", a one- or two-character payment type code,
 * then the payment's subtotal formatted without currency. The payment and order are assigned
 * before initMessage runs in the constructor, so the frame is fixed at construction. A FAILED
 * status with an order updates the order's fiscal info.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

public class ExorigoBillPaymentCommand extends ExorigoAbstractCommand {

    public Payment payment;

    public ExorigoBillPaymentCommand(Printer printer, Order order, Payment payment) {
        super(printer, OrderPrintType.receipt);
        this.payment = payment;
        this.order = order;
        this.message = initMessage();
    }

    public ExorigoBillPaymentCommand() {

    }

    @Override
    public String getCommand() {
        return "R";
    }

    /**
     * Several payment types share a code: the three transfer variants give "+N", and loyalty card,
     * upon receipt and gift card give "t". A null type and any constant without a case fall back
     * to "A".
     */
    public final String mapPaymentType(PaymentType receiptType) {
        if (receiptType == null) {
            return "A";
        }
        switch (receiptType) {
            case cash:
                return "E";
            case credit_card:
                return "G";
            case transfer:
            case transfer_14d:
            case transfer_7d:
                return "+N";
            case voucher:
                return "H";
            case loyalty_card:
            case upon_receipt:
            case gift_card:
                return "t";
        }
        // Reached by enum constants not listed in the switch, which get the same "A" as null.
        return "A";
    }

    @Override
    public String initMessage() {
        // The amount is the payment's subtotal. For example, a cash payment of 20 gives "RE"
        // followed by 20 in the money helper's format.
        return getCommand() + mapPaymentType(payment.getReceiptType()) + PBLStringUtils.getMoneyStringWithoutCurrency(payment.getSubtotalAmount());
    }

    @Override
    public void onPostExecute(ResponseStatus status, String answerMessage, POSlibApp poslib, Transaction transaction) {
        super.onPostExecute(status, answerMessage, poslib, transaction);
        if (status == ResponseStatus.FAILED && order != null) {
            PBLPrinterUtils.updateFiscalInfo(answerMessage, order, status, poslib, printer, this.type, transaction, false);
        }
    }

}
