/*
 * Carries one payment's parameters: order, method, amount, change and terminal data are fixed at
 * construction, while tip, flags and loyalty card are set later through setters that return this,
 * so calls can be chained. The shorter constructors delegate to the full one, passing null either
 * for paymentId and order or for paymentTerminalInfo.
 */
package com.galmelor.poslib.utils;

import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.PaymentMethod;

import java.math.BigDecimal;
import java.util.UUID;

public class PaymentSettings {
    public final Order order;
    public final boolean fullPayment;
    public final UUID paymentId;
    public final PaymentMethod paymentMethod;
    public final BigDecimal amount;
    public final BigDecimal change;
    public final PaymentTerminalInfo paymentTerminalInfo;
    /**
     * Null until setTip is called; getTip maps null to zero.
     */
    public BigDecimal tip;
    /**
     * These four flags start false and change through their setters or, being public, by direct
     * field writes.
     */
    public boolean trial = false;
    public boolean invoiceCopy = false;
    public boolean deposit = false;
    public boolean depositCopy = false;
    public LoyaltyCard loyaltyCard;

    public PaymentSettings(UUID paymentId, Order order, boolean fullPayment,
                           BigDecimal amount, BigDecimal change, PaymentMethod paymentMethod,
                           PaymentTerminalInfo paymentTerminalInfo) {
        this.paymentId = paymentId;
        this.amount = amount;
        this.change = change;
        this.order = order;
        this.fullPayment = fullPayment;
        this.paymentMethod = paymentMethod;
        this.paymentTerminalInfo = paymentTerminalInfo;
    }

    /**
     * Leaves paymentId and order null, so getPaymentId and getOrder return null for such settings.
     */
    public PaymentSettings(boolean fullPayment,
                           BigDecimal amount, BigDecimal change, PaymentMethod paymentMethod,
                           PaymentTerminalInfo paymentTerminalInfo) {
        this(null, null, fullPayment, amount, change, paymentMethod, paymentTerminalInfo);
    }

    /**
     * Carries no terminal data, so getPaymentTerminalInfo returns null.
     */
    public PaymentSettings(UUID paymentId, Order order, boolean fullPayment,
                           BigDecimal amount, BigDecimal change, PaymentMethod paymentMethod) {
        this(paymentId, order, fullPayment, amount, change, paymentMethod, null);
    }

    public UUID getPaymentId() {
        return paymentId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean isTrial() {
        return trial;
    }

    public PaymentSettings setTrial(boolean trial) {
        this.trial = trial;
        return this;
    }

    public PaymentSettings setInvoiceCopy(boolean invoiceCopy) {
        this.invoiceCopy = invoiceCopy;
        return this;
    }

    public boolean isInvoiceCopy() {
        return invoiceCopy;
    }

    public boolean isFullPayment() {
        return fullPayment;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public PaymentTerminalInfo getPaymentTerminalInfo() {
        return paymentTerminalInfo;
    }

    public BigDecimal getChange() {
        return change;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * An unset tip reads as 0.0; a set one goes through doubleValue, so trailing zeros and
     * precision beyond a double are lost, e.g. 1.10 becomes 1.1.
     */
    public Double getTip() {
        return tip == null ? 0.0 : tip.doubleValue();
    }

    public PaymentSettings setTip(BigDecimal tip) {
        this.tip = tip;
        return this;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public boolean isDepositCopy() {
        return depositCopy;
    }

    public PaymentSettings setDeposit(boolean deposit) {
        this.deposit = deposit;
        return this;
    }

    public PaymentSettings setDepositCopy(boolean depositCopy) {
        this.depositCopy = depositCopy;
        return this;
    }

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

    public PaymentSettings setLoyaltyCard(LoyaltyCard loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
        return this;
    }
}
