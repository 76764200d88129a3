/*
 * Builds a payment command for the register, sent to the "cmdline" endpoint. The constructor
 * stores the amount, order and payment type before it calls initMessage, because the message is
 * built from those fields and kept in message. The message is command code 53 with a tab, a
 * one-letter payment code and the amount.
 */
package com.galmelor.poslib.printer.factories.aspa;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;

public class ASPATransactionPaymentCommand extends ASPAAbstractCommand {

    public double amount;
    public PaymentType paymentType;

    public ASPATransactionPaymentCommand(Printer printer, OrderPrintType orderPrintType, Order order, double amount, PaymentType paymentType) {
        super(printer, orderPrintType);
        this.endpoint = "cmdline";

        this.amount = amount;
        this.order = order;
        this.paymentType = paymentType;

        this.message = initMessage();
    }

    /**
     * Voucher and transfer share "N", and any payment type not listed here falls to "P".
     */
    public final String paymentCode(PaymentType paymentType){
        switch (paymentType){
            case credit_card:
                return "C";
            case gift_card:
                return "D";
            case voucher:
            case transfer:
                return "N";
            default:
                return "P";
        }
    }

    @Override
    public String initMessage() {
        // The amount uses Java's default double text, so a credit-card payment of 12.5 gives
        // "\tC12.5".
        String parms = "\t" + paymentCode(paymentType) + amount;
        return generateMessage(53, parms);
    }

}
