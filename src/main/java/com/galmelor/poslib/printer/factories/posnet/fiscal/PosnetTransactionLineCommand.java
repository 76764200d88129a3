/*
 * Builds a trline frame from loose values rather than from an order item. The order only chooses
 * the print type: receipt when given, other when null. Name, VAT index, price and quantity are
 * always sent. The discount and description fields are added only when they are set.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import android.text.TextUtils;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

/**
 * One sale line given by its parts ("trline"): name, VAT index, unit price in the currency,
 * quantity, and an optional discount in grosze and description. PosnetInvoiceLineCommand builds
 * the same frame from an order item.
 */
public class PosnetTransactionLineCommand extends PosnetAbstractCommand {

	public String name;
	public int vat;
	public double price;
	public double quantity;
	public int discount;
	public String description;

	public PosnetTransactionLineCommand(Printer printer, String name, int vat, double price,
			double quantity, int discount, String description, Order order) {
		super(printer, order != null ? OrderPrintType.receipt : OrderPrintType.other);
		this.name = name;
		this.vat = vat;
		this.price = price;
		this.quantity = quantity;
		this.discount = discount;
		this.description = description;
		this.order = order;
		message = initMessage();
	}

	public PosnetTransactionLineCommand() {}

	@Override
	public String initMessage() {
		// Names may take 80 characters on POSNET_ONLINE and 40 on every other protocol. The name
		// is sanitized first and then shortened. printer must be set, so the no-argument
		// constructor cannot build this message.
		int lineWidth = printer.getProtocol() == Printer.Protocol.POSNET_ONLINE ? 80 : 40;
		// Price becomes grosze by rounding price*100 rather than truncating it. For example,
		// 0.29*100 is 28.999999999999996 in double and still gives 29. Quantity always carries
		// three decimals, so 2 gives il2.000.
		StringBuilder sb = new StringBuilder(String.format(Locale.ENGLISH,
				"trline\tna%s\tvt%d\tpr%d\til%.3f\t",
				PBLStringUtils.shorten(PBLStringUtils.sanitizeFiscal(name), lineWidth), vat,
				(int) Math.round(price * 100), quantity));
		// A zero or negative discount adds no fields. A positive one adds rd1 and rw with the
		// grosze amount.
		if (discount > 0) {
			sb.append(String.format(Locale.ENGLISH, "rd1\trw%d\t", discount));
		}
		if (!TextUtils.isEmpty(description)) {
			// The description is cut to 35 characters before it is sanitized, which is the reverse
			// of the order used for the name.
			sb.append(String.format(Locale.ENGLISH, "op%s\t",
					PBLStringUtils.sanitizeFiscal(PBLStringUtils.shorten(description, 35))));
		}
		return sb.toString();
	}
}
