/*
 * Records card terminal transactions in the payment_terminal_transactions table as pushable beans
 * tied to an order, a cashier and a device. generatePaymentTerminalInfo is the entry point: it
 * copies the fields reported by a PaymentTerminalInfo into a new bean with a random id and stores
 * it through persistWithTime. persistWithTime runs the inherited setDataForPersist before the
 * generated helper writes the row. The bean is created with no payment link, and errors during
 * saving are logged rather than thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Contract;
import com.galmelor.poslib.interfaces.CheckBeanOrderDependencyInterface;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.PaymentTerminalTransactionTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "payment_terminal_transactions")
public class PaymentTerminalTransaction extends PushableAbstractBean implements CheckBeanOrderDependencyInterface {

	/**
	 * Any exception while building or saving is caught and logged, so a failed recording leaves no
	 * row and gives the caller no signal.
	 */
	public static void generatePaymentTerminalInfo(POSlibApp app, PaymentTerminalInfo paymentTerminalInfo, Order order, User cashier, Device device, TransactionType tranType, double amount,
																								 double tipAmount) {
		try {

			PaymentTerminalTransaction transaction = new PaymentTerminalTransaction(UUID.randomUUID());

			// Uses the current date when the terminal reported no transaction time.
			transaction.setTransactionCreatedAt(paymentTerminalInfo.getTransactionDate() == null ? PBLDateUtils.getDate() : paymentTerminalInfo.getTransactionDate());
			transaction.setTransactionCode(paymentTerminalInfo.getTransactionCode());
			transaction.setTransactionAuthCode(paymentTerminalInfo.getTransactionAuthCode());
			transaction.setMerchantId(paymentTerminalInfo.getMid());
			transaction.setPan(paymentTerminalInfo.getPan());
			transaction.setTransactionStatus(paymentTerminalInfo.getTransactionStatus());
			transaction.setCurrency(paymentTerminalInfo.getCurrencyCode());
			transaction.setMerchantName(paymentTerminalInfo.getMerchantName());
			transaction.setPosId(paymentTerminalInfo.getPosid());
			transaction.setAuthCode(paymentTerminalInfo.getAuthCode());
			transaction.setAid(paymentTerminalInfo.getAid());
			transaction.setOrder(order);
			// The payment link starts empty; setPayment can attach one later.
			transaction.setPayment(null);
			transaction.setCashier(cashier);
			transaction.setDevice(device);
			transaction.setTerminalShortId(app.getTerminalShortId());
			transaction.setAmount(amount);
			transaction.setTipAmount(tipAmount);
			transaction.setType(tranType);
			transaction.setExtraInfo(paymentTerminalInfo.getExtraInfo());

			// Saved through persistWithTime rather than persist, so the persist data for the
			// current date is set before the write.
			transaction.persistWithTime(PBLDateUtils.getDate());
		} catch (Exception e) {
			Log.e(PaymentTerminalTransaction.class.getName(), e.toString(), e);
		}
	}

	/**
	 * Kind of terminal operation, held in the transactionType field and accessed through getType
	 * and setType.
	 */
	public enum TransactionType {
		sale, cancel, refund;

		/**
		 * values() returns a new array on each call, so callers can change the result without
		 * affecting the enum.
		 */
		public static TransactionType[] getAll() {
			return TransactionType.values();
		}

	}

	public Date transactionCreatedAt;

	public String transactionCode;

	public String transactionAuthCode;

	public String authCode;

	public String aid;

	public String merchantId;

	public String terminalShortId;

	public String pan;

	public String currency;

	public String posId;

	public String merchantName;

	public String transactionStatus;

	public String comment;

	/**
	 * Starts as an empty JSON object, but generatePaymentTerminalInfo overwrites it with whatever
	 * the terminal info supplies.
	 */
	public String extraInfo = "{}";

	public TransactionType transactionType;

	/**
	 * The charged amount, kept separate from tipAmount.
	 */
	public double amount;

	public double tipAmount;

	public Order order;

	public Payment payment;

	public User cashier;

	public Device device;

	public PaymentTerminalTransaction() {
		// Empty constructor for ORM
	}

	/**
	 * generatePaymentTerminalInfo calls this with a random UUID; the no-argument constructor
	 * leaves the id for the ORM to fill.
	 */
	public PaymentTerminalTransaction(UUID id) {
		this.id = id;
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

	public String getComment() {
		return comment;
	}

	public String getCurrency() {
		return currency;
	}

	public Device getDevice() {
		return device;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
		return PaymentTerminalTransactionTableWelroRia.getJSONObject(this, dateInterface);
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	/**
	 * Implements the order lookup of CheckBeanOrderDependencyInterface by returning the linked
	 * order, which may be null.
	 */
	@Override
	public Order getOrder() {
		return order;
	}

	public String getPan() {
		return pan;
	}

	public Payment getPayment() {
		return payment;
	}

	public String getPosId() {
		return posId;
	}

	/**
	 * Always returns null, so this bean lists no related rows for push and callers must handle a
	 * null result.
	 */
	@Override
	public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		return null;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
		return PaymentTerminalTransactionTableWelroRia.getPushableRow(this, dateInterface);
	}

	public String getTerminalShortId() {
		return terminalShortId;
	}

	public double getTipAmount() {
		return tipAmount;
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

	public TransactionType getType() {
		return transactionType;
	}

	/**
	 * Catches only SQLException; other runtime exceptions from the helper reach the caller.
	 */
	@Override
	public void persist() {
		try {
			PaymentTerminalTransactionTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(PaymentTerminalTransaction.class.getSimpleName(), e.toString(), e);
		}

	}

	/**
	 * setDataForPersist runs with the given date before persist, so whatever it sets on the bean
	 * is included in the write.
	 */
	@Override
	public void persistWithTime(Date date) {
		setDataForPersist(date);
		persist();
	}

	@Override
	public void refresh() {
		PaymentTerminalTransactionTableWelroRia.refresh(this);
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

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public void setTerminalShortId(String terminalShortId) {
		this.terminalShortId = terminalShortId;
	}

	public void setTipAmount(double tipAmount) {
		this.tipAmount = tipAmount;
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

	public void setType(TransactionType type) {
		this.transactionType = type;
	}

	/**
	 * SQL failures are logged and swallowed, leaving the caller unaware that the update did not
	 * apply.
	 */
	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			PaymentTerminalTransactionTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(Contract.PaymentTerminalTrasaction.class.getSimpleName(), e.toString(), e);
		}
	}

}
