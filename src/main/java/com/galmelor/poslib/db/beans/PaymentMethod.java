/*
 * Wraps rows of the payment_methods table and answers questions about one payment method, such as
 * its kind, its display label and its rules for giving change or requiring a client. The static
 * lookups query only active rows ordered by position, so the first match for a type is the
 * lowest-positioned active one. getShortName and getPaymentMethodsNamesArray together build the
 * labels shown for a list of methods, adding a converted amount for methods whose currency factor
 * is not 1. Reads and writes go through the generated PaymentMethodTableWelroRia helper, and
 * persist and update log failures instead of throwing them.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.utils.PBLUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.PaymentMethodTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "payment_methods")
public class PaymentMethod extends AbstractBean {

	/**
	 * Returns the lowest-positioned active method whose type column equals paymentType, and throws
	 * IllegalArgumentException when no such row exists, so callers never get null back.
	 */
	public static PaymentMethod getPaymentMethodForPaymentType(String paymentType) {
		// quotes are doubled so the value cannot break out of the SQL literal
		PaymentMethod paymentGivenType = PaymentMethodTableWelroRia.getFirst(
				"active=1 AND type='" + (paymentType == null ? null : paymentType.replace("'", "''")) + "'",
				"position ASC");
		if (paymentGivenType == null) {
			throw new IllegalArgumentException("There is no payment method for " + paymentType);
		}
		return paymentGivenType;
	}

	/**
	 * Lists only active methods, sorted by ascending position.
	 */
	public static List<PaymentMethod> getPaymentMethods() {
		return PaymentMethodTableWelroRia.get("active=1", "position ASC");
	}

	public static String[] getPaymentMethodsNamesArray(List<PaymentMethod> payments) {
		return getPaymentMethodsNamesArray(payments, null);
	}

	/**
	 * Builds one label per method in list order; when amount is given and a method's factor
	 * differs from 1, the label also shows the amount divided by that factor. Example: amount
	 * 100.0 and factor 4.0 give the short name followed by " (25.00)" after PBLUtils.roundUp,
	 * using the decimal separator of the default locale. With a null amount every label is just
	 * the short name.
	 */
	public static String[] getPaymentMethodsNamesArray(List<PaymentMethod> payments, Double amount) {
		String[] namePosArray = new String[payments.size()];

		for (int i = 0; i < payments.size(); i++) {
			PaymentMethod current = payments.get(i);
			if (current.getCurrencyFactor() != 1 && amount != null) {
				namePosArray[i] = String.format(Locale.getDefault(), "%s (%.2f)", current.getShortName(),
						PBLUtils.roundUp(amount / current.getCurrencyFactor()));
			} else {
				namePosArray[i] = current.getShortName();
			}

		}
		return namePosArray;
	}

	/**
	 * When there is no active loyalty card method, the lookup's IllegalArgumentException
	 * propagates from here instead of a false result.
	 */
	public static boolean isLoyaltyCardFree() {
		PaymentMethod paymentMethod = getPaymentMethodForPaymentType(PaymentType.loyalty_card.name());
		return paymentMethod != null && paymentMethod.isFreeSale();
	}

	/**
	 * Moves loyalty card methods out of paymentMethods into the returned list, so the caller's
	 * list is modified and must support Iterator.remove. When forLoyaltyCard is false nothing is
	 * removed and the result is empty.
	 */
	public static List<PaymentMethod> removeAndGetMethod(List<PaymentMethod> paymentMethods, boolean forLoyaltyCard) {
		List<PaymentMethod> loyaltyCardMethod;
		loyaltyCardMethod = new ArrayList<>();
		Iterator<PaymentMethod> iterator = paymentMethods.iterator();
		while (iterator.hasNext()) {
			PaymentMethod paymentMethod = iterator.next();
			if (forLoyaltyCard && paymentMethod.isLoyaltyCard()) {
				loyaltyCardMethod.add(paymentMethod);
				iterator.remove();
			}
		}

		return loyaltyCardMethod;
	}

	public String name;

	public String type;

	public String depletionType;

	public boolean printReceipt;

	/**
	 * A value of 1 means the amount needs no conversion; hasCurrencyFactor compares against
	 * exactly 1.
	 */
	public double currencyFactor = 1;

	public boolean changeAllowed;

	public boolean clientRequired;

	public boolean askAboutRefundReason;

	public boolean probationaryOrder;

	public Double dailyLimit;

	public Double monthlyLimit;

	public Integer position;

	public Discount discount;

	/**
	 * Nullable, like openDrawer; isFreeSale and isOpenDrawer treat null as false.
	 */
	public Boolean freeSale;

	public Boolean openDrawer;

	public PaymentType receiptType;

	public PaymentMethod(){
		// Required by the ORM
	}

	public PaymentMethod(UUID id) {
		this.id = id;
	}

	public double getCurrencyFactor() {
		return currencyFactor;
	}

	public Double getDailyLimit() {
		return dailyLimit;
	}

	public String getDepletionType() {
		return depletionType;
	}

	public Discount getDiscount() {
		return discount;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
		return PaymentMethodTableWelroRia.getJSONObject(this, dateInterface);
	}

	public Double getMonthlyLimit() {
		return monthlyLimit;
	}

	public String getName() {
		return name;
	}

	public Integer getPosition() {
		return position;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
		return PaymentMethodTableWelroRia.getPushableRow(this, dateInterface);
	}

	public PaymentType getReceiptType() {
		return receiptType;
	}

	/**
	 * Cuts long names for display. With a currency factor, names over 15 characters keep 12 and
	 * gain "...", giving 15 in total. Otherwise names over 20 keep 17 and gain "...", giving 20.
	 * Example: a 25-character name without a factor becomes its first 17 characters plus "...". A
	 * null name gives an empty string.
	 */
	public String getShortName() {
		if (name != null) {
			if (hasCurrencyFactor() && name.length() > 15) {
				return name.substring(0, 12) + "...";
			} else if (name.length() > 20) {
				return name.substring(0, 17) + "...";
			} else {
				return name;
			}
		} else {
			return "";
		}
	}

	public String getType() {
		return type;
	}

	public boolean hasCurrencyFactor() {
		return currencyFactor != 1;
	}

	public boolean isAskAboutRefundReason() {
		return askAboutRefundReason;
	}

	public boolean isBlik() {
		return PaymentType.blik.name().equals(type);
	}

	public boolean isCash() {
		return PaymentType.cash.name().equals(type);
	}

	/**
	 * A loyalty card method never allows change, whatever the stored flag says.
	 */
	public boolean isChangeAllowed() {
		return changeAllowed && !isLoyaltyCard();
	}

	public boolean isClientRequired() {
		return clientRequired;
	}

	public boolean isCreditCard() {
		return PaymentType.credit_card.name().equals(type);
	}

	public boolean isFreeSale() {
		return freeSale == null ? false : freeSale;
	}

	public boolean isInpayBTC() {
		return PaymentType.inpay_btc.name().equals(type);
	}

	public boolean isLoyaltyCard() {
		return PaymentType.loyalty_card.name().equals(getType());
	}

	/**
	 * True for any instance whose id is null, such as one built with the no-argument constructor
	 * before an id is set.
	 */
	public boolean isNoPaymentMethod() {
		return this.getId() == null;
	}

	public boolean isOnline() {
		return PaymentType.online.name().equals(type);
	}

	public boolean isOpenDrawer() {
		return openDrawer == null ? false : openDrawer;
	}

	public boolean isPrintReceipt() {
		return printReceipt;
	}

	public boolean isProbationaryOrder() {
		return probationaryOrder;
	}

	public boolean isWelrilin() {
		return PaymentType.welrilin.name().equals(type);
	}

	/**
	 * Checks depletionType, not type, and accepts either the rw or the internal_expenditure value.
	 */
	public boolean isRW() {
		return PaymentType.rw.name().equals(getDepletionType()) || PaymentType.internal_expenditure.name().equals(getDepletionType());
	}

	public boolean isVoucher() {
		return PaymentType.voucher.name().equals(type);
	}

	/**
	 * Catches every exception, so a failed write is only logged and the caller cannot tell that it
	 * happened.
	 */
	@Override
	public void persist() {
		try {
			PaymentMethodTableWelroRia.persist(this);
		} catch (Exception e) {
			Log.e(PaymentMethod.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		PaymentMethodTableWelroRia.refreshFull(this);
	}

	public void setAskAboutRefundReason(boolean askAboutRefundReason) {
		this.askAboutRefundReason = askAboutRefundReason;
	}

	public void setChangeAllowed(boolean changeAllowed) {
		this.changeAllowed = changeAllowed;
	}

	public void setClientRequired(boolean clientRequired) {
		this.clientRequired = clientRequired;
	}

	public void setCurrencyFactor(double currencyFactor) {
		this.currencyFactor = currencyFactor;
	}

	public void setDailyLimit(Double dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public void setDepletionType(String depletionType) {
		this.depletionType = depletionType;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	public void setFreeSale(Boolean freeSale) {
		this.freeSale = freeSale;
	}

	public void setMonthlyLimit(Double monthlyLimit) {
		this.monthlyLimit = monthlyLimit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenDrawer(Boolean openDrawer) {
		this.openDrawer = openDrawer;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public void setPrintReceipt(boolean printReceipt) {
		this.printReceipt = printReceipt;
	}

	public void setProbationaryOrder(boolean probationaryOrder) {
		this.probationaryOrder = probationaryOrder;
	}

	public void setReceiptType(PaymentType receiptType) {
		this.receiptType = receiptType;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return this.name;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			PaymentMethodTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(PaymentMethod.class.getSimpleName(), e.toString(), e);
		}
	}

	/**
	 * Passes when no client is required; otherwise the order needs either a client or an invoice
	 * attached.
	 */
	public boolean validate(Order order) {
		return !isClientRequired() || (order.hasOrderClient() || order.hasOrderInvoice());
	}

}
