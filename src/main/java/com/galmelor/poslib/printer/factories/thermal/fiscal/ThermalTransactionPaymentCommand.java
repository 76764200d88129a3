/*
 * Builds the fiscal message that registers one payment of an order. The message holds a
 * payment-type code, the command, the payment's amount and its sanitized method name. The
 * constructor stores the payment and order and builds the message at once. Fiscal info is updated
 * from the reply only when the command fails.
 */
package com.galmelor.poslib.printer.factories.thermal.fiscal;

import android.content.Context;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

public class ThermalTransactionPaymentCommand extends ThermalAbstractCommand {
    public Payment payment;

    public ThermalTransactionPaymentCommand(Printer printer, Context context, Payment payment, Order order) {
        super(printer, OrderPrintType.receipt);
        this.payment = payment;
        this.order = order;
        message = initMessage();
    }

    public ThermalTransactionPaymentCommand() {}

    @Override
    public String getCommand() {
        return "$b";
    }

    @Override
    public String initMessage() {
        double total = PBLUtils.round(payment.getAmount());
        // The amount sent is this payment's rounded amount. It is appended as a raw double,
        // followed by the sanitized method name.
        return "1;" + getPaymentCode(payment.getReceiptType()) + getCommand() + total + "/" + PBLStringUtils.sanitize(payment.getMethodName()) + "\r";
    }

    @Override
    public void onPostExecute(ResponseStatus responseStatus, String response, POSlibApp POSlibApp, Transaction transaction) {
        super.onPostExecute(responseStatus, response, POSlibApp, transaction);

        // A successful reply needs no update here. Only a FAILED status passes the reply to
        // updateFiscalInfo.
        if (responseStatus == ResponseStatus.FAILED)
            PBLPrinterUtils.updateFiscalInfo(response, order, responseStatus, POSlibApp, printer, type, transaction, false);
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }

    /**
     * Maps a receipt type to a numeric code. Null and the online and transfer types give 4,
     * gift_card gives 7, credit_card gives 1, and every other type gives 0. A credit-card payment
     * of 12.5 therefore starts its message with "1;1$b12.5/".
     */
    public static int getPaymentCode(PaymentType receiptType) {
        if (receiptType == null) {
            return 4;
        }
        switch (receiptType) {
            case gift_card:
                return 7;
            case credit_card:
                return 1;
            case online:
            case transfer:
            case transfer_7d:
            case transfer_14d:
                return 4;
            default:
                return 0;
        }
    }
}
