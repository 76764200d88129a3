/*
 * Records one payment of an order with its amounts, currency and payment method, plus copies of
 * that method's type, receipt type, name and depletion type. It also holds card-terminal
 * transaction fields, which setPaymaxInfo and getPaymentTerminalInfo move to and from a
 * PaymentTerminalInfo. copyPayment builds a refunded counterpart of an existing payment and
 * attaches it to the order. calculatePaymentFraction stores this payment's share of an order total
 * in totalPaymentFraction. isFiscal, isLoyaltyCard and shouldOpenDrawer answer from the linked
 * PaymentMethod, and the first two refresh it when its name is null. Storage and JSON conversion
 * go through static methods of the generated PaymentTableWelroRia, with save and update failures
 * logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.PaymentTableWelroRia;

/**
 * Every storage and conversion method below hands this bean to PaymentTableWelroRia, so a field
 * that must be saved or pushed also has to be known to that generated mapping.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "payments")
public class Payment extends PushableAbstractBean implements OnSendingOrderListener {

    public double amount;

    public Order order;

    /**
     * A plain string copied from the method's type, while receiptType holds the PaymentType enum;
     * copyPayment sets both from the same method, but the setters are independent.
     */
    public String paymentType;

    public PaymentType receiptType;

    public PaymentMethod method;

    public PaymentMethod oldPaymentMethod;

    public double currencyFactor;

    /**
     * calculatePaymentFraction and isFiscal both read subtotalAmount, not amount, so changing one
     * of the two does not affect those results.
     */
    public double subtotalAmount;

    public String currency;

    public String methodName;

    /**
     * Starts at 1, the value calculatePaymentFraction also gives when this payment covers the
     * whole order total, until a setter or that method changes it.
     */
    public double totalPaymentFraction = 1D;

    public String depletionType;

    public LoyaltyCard loyaltyCard;

    public double change;

    public double tipAmount;

    public Status status;

    public User cashier;


    // Paymax Fields //

    public Date transactionCreatedAt;

    public String transactionCode;

    public String transactionAuthCode;

    public String merchantId;

    public String pan;

    public String transactionStatus;

    public String merchantName;

    public String posId;

    public String authCode;

    public String aid;

    /**
     * copyPayment fills this from the app's terminal short id, not from the original payment.
     */
    public String terminalShortId;

    /**
     * Starts as the text of an empty JSON object; setPaymaxInfo and copyPayment overwrite it with
     * whatever their source holds.
     */
    public String extraInfo = "{}";

    public boolean deposit;

    public static Payment copyPayment(Payment payment, Order order, User user, POSlibApp app) {
        // Builds an unsaved refund record for payment with a new random id and the current date
        // from PBLDateUtils. Type, currency factor, receipt type, method, name and depletion type
        // come from payment's current method, not from payment's own stored copies. Amount,
        // subtotal, currency, deposit flag and terminal fields are copied unchanged. Change and
        // tip are zeroed, status is refunded, and the cashier and terminal short id come from the
        // arguments. payment.getMethod() must be non-null or the first method call throws
        // NullPointerException, and order must be non-null.
        Payment copyOfPayment = new Payment();
        copyOfPayment.setCreatedAt(PBLDateUtils.getDate());
        copyOfPayment.setId(UUID.randomUUID());
        copyOfPayment.setPaymentType(payment.getMethod().getType());
        copyOfPayment.setCurrencyFactor(payment.getMethod().getCurrencyFactor());
        copyOfPayment.setReceiptType(payment.getMethod().getReceiptType());
        copyOfPayment.setMethod(payment.getMethod());
        copyOfPayment.setMethodName(payment.getMethod().getName());
        copyOfPayment.setDepletionType(payment.getMethod().getDepletionType());
        copyOfPayment.setOrder(order);
        copyOfPayment.setCashier(user);
        copyOfPayment.setTerminalShortId(app.getTerminalShortId());
        copyOfPayment.setAmount(payment.getAmount());
        copyOfPayment.setSubtotalAmount(payment.getSubtotalAmount());
        copyOfPayment.setChange(0D);
        copyOfPayment.setStatus(Status.refunded);
        copyOfPayment.setTipAmount(0D);
        copyOfPayment.setTotalPaymentFraction(1D);
        copyOfPayment.setDeposit(payment.isDeposit());
        copyOfPayment.setCurrency(payment.getCurrency());
        // The fraction keeps the 1 set above. The next ten lines copy the terminal transaction
        // fields from the original payment.
        copyOfPayment.setTotalPaymentFraction(copyOfPayment.getTotalPaymentFraction());
        copyOfPayment.setTransactionCreatedAt(payment.getTransactionCreatedAt());
        copyOfPayment.setTransactionCode(payment.getTransactionCode());
        copyOfPayment.setTransactionAuthCode(payment.getTransactionAuthCode());
        copyOfPayment.setMerchantId(payment.getMerchantId());
        copyOfPayment.setPan(payment.getPan());
        copyOfPayment.setTransactionStatus(payment.getTransactionStatus());
        copyOfPayment.setMerchantName(payment.getMerchantName());
        copyOfPayment.setPosId(payment.getPosId());
        copyOfPayment.setAuthCode(payment.getAuthCode());
        copyOfPayment.setAid(payment.getAid());
        copyOfPayment.setExtraInfo(payment.getExtraInfo());
        // The copy is appended to the order's payment list here, so a caller that adds it again
        // would list it twice; nothing in this method persists it.
        order.getPayments().add(copyOfPayment);

        return copyOfPayment;
    }

    // wyliczanie ułamka każdej płatności
    public double calculatePaymentFraction(double totalOrderAmount) {
        // A zero order total yields 1 instead of dividing by zero.
        if (totalOrderAmount == 0) {
            totalPaymentFraction = 1D;
        } else {
            // Uses exact double comparison, so only a subtotal equal to the total gives 1
            // directly. Otherwise the ratio goes to PBLUtils.roundDown with 9 places: a subtotal
            // of 30 against a total of 90 passes 0.3333…, and 120 against 90 passes 1.3333…, since
            // a share above 1 is not capped here.
            if (subtotalAmount != totalOrderAmount) {
                totalPaymentFraction = PBLUtils.roundDown((subtotalAmount / totalOrderAmount), 9);
            } else {
                totalPaymentFraction = 1D;
            }
        }

        // The result is both stored in totalPaymentFraction and returned, so calling this replaces
        // any earlier fraction, including one set through the setter.
        return totalPaymentFraction;
    }

    public String getAid() {
        return aid;
    }

    public double getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public User getCashier() {
        return cashier;
    }

    public double getChange() {
        return change;
    }

    public String getCurrency() {
        return currency;
    }

    public double getCurrencyFactor() {
        return currencyFactor;
    }

    public String getDepletionType() {
        return depletionType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return PaymentTableWelroRia.getJSONObject(this, inferface);
    }

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public PaymentMethod getMethod() {
        return method;
    }

    public String getMethodName() {
        return methodName;
    }

    public PaymentMethod getOldPaymentMethod() {
        return oldPaymentMethod;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public UUID getOrderId() {
        if (order != null) {
            return order.getId();
        }
        return null;
    }

    public String getPan() {
        return pan;
    }

    public PaymentTerminalInfo getPaymentTerminalInfo() {
        // Builds a fresh PaymentTerminalInfo from the twelve terminal fields, sending currency out
        // as the currency code; setPaymaxInfo reads the same twelve fields back, so the two
        // methods mirror each other.
        PaymentTerminalInfo paymentTerminalInfo = new PaymentTerminalInfo();
        paymentTerminalInfo.setTransactionDate(transactionCreatedAt);
        paymentTerminalInfo.setTransactionCode(transactionCode);
        paymentTerminalInfo.setTransactionAuthCode(transactionAuthCode);
        paymentTerminalInfo.setMid(merchantId);
        paymentTerminalInfo.setPan(pan);
        paymentTerminalInfo.setTransactionStatus(transactionStatus);
        paymentTerminalInfo.setCurrencyCode(currency);
        paymentTerminalInfo.setMerchantName(merchantName);
        paymentTerminalInfo.setPosid(posId);
        paymentTerminalInfo.setAuthCode(authCode);
        paymentTerminalInfo.setAid(aid);
        paymentTerminalInfo.setExtraInfo(extraInfo);

        return paymentTerminalInfo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPosId() {
        return posId;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException {
        return PaymentTableWelroRia.getPushableRow(this, inferface);
    }

    public PaymentType getReceiptType() {
        return receiptType;
    }

    // Marker for the generated query that loads only these columns.
    @WelroRiaLazyMethod(values = {"id", "amount", "payment_type",
            "payment_method_name", "subtotal_amount"})
    public void getPaymentsForDeliverySettlement() {
    }

    public Status getStatus() {
        return status;
    }

    public double getSubtotalAmount() {
        return subtotalAmount;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public double getTotalPaymentFraction() {
        return totalPaymentFraction;
    }

    public String getTransactionAuthCode() {
        return transactionAuthCode;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public Date getTransactionCreatedAt() {
        return transactionCreatedAt;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public boolean isFiscal() {
        // When the method's name is null, method.refresh() runs before its printReceipt flag is
        // read. A payment without a method, or with a subtotal of zero or less, is never fiscal;
        // for example, a subtotal of 0 on a receipt-printing method gives false.
        if (method != null) {
            if (method.getName() == null) {
                method.refresh();
            }
        }
        return (method != null) ? method.isPrintReceipt() && subtotalAmount > 0D : false;
    }

    public boolean isLoyaltyCard() {
        // Same refresh step as isFiscal; a null method gives false without any lookup.
        if (method != null) {
            if (method.getName() == null) {
                method.refresh();
            }
        }
        return (method != null) ? method.isLoyaltyCard() : false;
    }

    public boolean isPaymax() {
        // True whenever transactionAuthCode is non-null, which holds after setPaymaxInfo or
        // copyPayment copies a non-null code from their source.
        return transactionAuthCode != null;
    }

    @Override
    public void persist() {
        try {
            // Only SQLException is caught and logged; other exceptions from the helper reach the
            // caller.
            PaymentTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Payment.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date updatedAt) {
        // setDataForPersist must come first so the values it sets from updatedAt are included in
        // this save.
        setDataForPersist(updatedAt);
        persist();
    }

    @Override
    public void refresh() {
        PaymentTableWelroRia.refresh(this);
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCashier(User cashier) {
        this.cashier = cashier;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyFactor(double currencyFactor) {
        this.currencyFactor = currencyFactor;
    }

    public void setDepletionType(String depletionType) {
        this.depletionType = depletionType;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLoyaltyCard(LoyaltyCard loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMethod(PaymentMethod method) {
        this.method = method;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setOldPaymentMethod(PaymentMethod oldPaymentMethod) {
        this.oldPaymentMethod = oldPaymentMethod;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPaymaxInfo(PaymentTerminalInfo paymentTerminalInfo) {
        // Assigns all twelve terminal fields unconditionally, so any left unset in
        // paymentTerminalInfo overwrite earlier values here. currency is one of them, which
        // replaces the payment's own currency with the terminal's code.
        transactionCreatedAt = paymentTerminalInfo.getTransactionDate();
        transactionCode = paymentTerminalInfo.getTransactionCode();
        transactionAuthCode = paymentTerminalInfo.getTransactionAuthCode();
        merchantId = paymentTerminalInfo.getMid();
        pan = paymentTerminalInfo.getPan();
        transactionStatus = paymentTerminalInfo.getTransactionStatus();
        currency = paymentTerminalInfo.getCurrencyCode();
        merchantName = paymentTerminalInfo.getMerchantName();
        posId = paymentTerminalInfo.getPosid();
        authCode = paymentTerminalInfo.getAuthCode();
        aid = paymentTerminalInfo.getAid();
        extraInfo = paymentTerminalInfo.getExtraInfo();
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setReceiptType(PaymentType receiptType) {
        this.receiptType = receiptType;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSubtotalAmount(double subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTotalPaymentFraction(double totalPaymentFraction) {
        this.totalPaymentFraction = totalPaymentFraction;
    }

    public void setTransactionAuthCode(String transactionAuthCode) {
        this.transactionAuthCode = transactionAuthCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public void setTransactionCreatedAt(Date transactionCreatedAt) {
        this.transactionCreatedAt = transactionCreatedAt;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public boolean shouldOpenDrawer() {
        // A payment without a method never opens the drawer.
        return (method != null) ? method.isOpenDrawer() : false;
    }

    @Override
    public void update(WelroRiaUpdateBuilder update) {
        try {
            // An SQLException from the update is logged and not rethrown.
            PaymentTableWelroRia.update(update, this);
        } catch (SQLException e) {
            Log.e(Payment.class.getSimpleName(), e.toString(), e);
        }
    }

    public static List<Payment> parseBeanCollection(JSONArray jsonArray) throws Exception {
        // Keeps the array's order in a LinkedList, reading dates with the inherited getDateFormat;
        // an empty array yields an empty list, and a non-object element aborts the whole call.
        List<Payment> beans = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            beans.add(PaymentTableWelroRia.parseBean(jsonArray.getJSONObject(i), getDateFormat()));
        }
        return beans;
    }

    public Payment(UUID id) {
        // Sets only the id; totalPaymentFraction and extraInfo still take their field defaults of
        // 1 and an empty JSON object.
        this.id = id;
    }

    public Payment() {
    }
}
