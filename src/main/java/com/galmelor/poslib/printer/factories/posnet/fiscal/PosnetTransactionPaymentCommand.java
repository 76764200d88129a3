/*
 * Maps the app's payment types onto Posnet payment-form codes and sends one trpayment frame with a
 * code, an amount and a change value. The code is kept as a string and placed into the frame as it
 * is; the caller supplies it along with the order. Only a failed answer is written to the order's
 * fiscal info. The end command records the rest.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Locale;

/**
 * One payment form of the receipt ("trpayment"): ty is the printer's payment code, wa the amount in
 * grosze and re 1 when the record is the change given back.
 */
public class PosnetTransactionPaymentCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

	/**
	 * Posnet payment-form codes, inserted as the ty value without any check.
	 */
	public static final String CODE_CASH = "0";
	public static final String CODE_CARD = "2";
	public static final String CODE_CHEQUE = "3";
	public static final String CODE_VOUCHER = "4";
	public static final String CODE_CREDIT = "5";
	public static final String CODE_OTHER = "6";
	public static final String CODE_TRANSFER = "8";
	public static final String CODE_MOBILE = "9";

	public String code;
	public int amount;
	/**
	 * This value is formatted with %d as given. Nothing here limits it to 0 or 1.
	 */
	public int change;

	public PosnetTransactionPaymentCommand(Order order, Printer printer, String code, int amount, int change) {
		super(printer, OrderPrintType.receipt);
		this.order = order;
		this.code = code;
		this.amount = amount;
		this.change = change;
		message = initMessage();
	}

	public PosnetTransactionPaymentCommand() {}

	/**
	 * Posnet payment form for the receipt type; a missing type is paid "other".
	 */
	public static String getPaymentCode(PaymentType receiptType, POSlibApp app) {
		if (receiptType == null) {
			return CODE_OTHER;
		}
		// Several app types share one code. Credit and loyalty cards are card, gift cards and
		// vouchers are voucher, and every transfer kind, online and welrilin are transfer. Any
		// type not listed, including a value added to the enum later, falls through to other.
		switch (receiptType) {
			case cash:
				return CODE_CASH;
			case credit_card:
			case loyalty_card:
				return CODE_CARD;
			case gift_card:
			case voucher:
				return CODE_VOUCHER;
			case upon_receipt:
				return CODE_CREDIT;
			case transfer:
			case transfer_7d:
			case transfer_14d:
			case online:
			case welrilin:
				return CODE_TRANSFER;
			case blik:
				return CODE_MOBILE;
			default:
				return CODE_OTHER;
		}
	}

	@Override
	public String initMessage() {
		// For example, code 0 with 1500 grosze and change 0 gives trpayment\tty0\twa1500\tre0\t.
		return String.format(Locale.ENGLISH, "trpayment\tty%s\twa%d\tre%d\t", code, amount, change);
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// A success is left for the end command to record. A failed payment is written at once,
		// because the receipt cannot close properly after it.
		if (result == ResponseStatus.FAILED) {
			PBLPrinterUtils.updateFiscalInfo(response, order, result, app, printer, type, transaction, false);
		}
	}
}
